package com.elsavia.cschmnq.tf.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

/**
 * Pay callbacks are handled by the same inherited QGWXEntryActivity as WXEntryActivity.
 */
public class WXPayEntryActivity extends QGWXEntryActivity
{
}
