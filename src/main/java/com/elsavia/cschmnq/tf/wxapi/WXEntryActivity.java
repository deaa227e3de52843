package com.elsavia.cschmnq.tf.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

/**
 * Lives under the wxapi package path so WeChat callbacks reach the inherited QGWXEntryActivity.
 */
public class WXEntryActivity extends QGWXEntryActivity
{
}
