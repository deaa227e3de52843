// Stand-in for UMeng push's message handler (com.umeng.message.UmengMessageHandler): logs what it is handed.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Log.i("Stub", "UMeng push notification " + msg.msg_id + ": " + msg.text);
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
        Log.i("Stub", "UMeng push custom message " + msg.msg_id + ": " + msg.text);
    }
}
