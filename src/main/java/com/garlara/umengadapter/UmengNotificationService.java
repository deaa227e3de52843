package com.garlara.umengadapter;

import android.content.Context;
import android.content.Intent;

import com.garlara.sdkwrapper.LogUtils;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Push intent service that UMengHelper hands to PushAgent: reads the push payload (extra "body")
 * and logs the message text.
 */
public class UmengNotificationService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra("body")));
            LogUtils.i("push message:" + msg.text);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
