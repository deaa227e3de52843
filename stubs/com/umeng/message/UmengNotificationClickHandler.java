// Stand-in for UMeng push's notification click handler (com.umeng.message.UmengNotificationClickHandler).
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /** Opens the app at its launcher activity. */
    public void launchApp(Context context, UMessage msg) {
        Log.i("Stub", "UMeng push click: launch app for " + msg.msg_id);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Only logs; UMeng opens the message's URL.
     */
    public void openUrl(Context context, UMessage msg) {
        Log.i("Stub", "UMeng push click: open url for " + msg.msg_id);
    }

    /**
     * Only logs; UMeng starts the activity the message names.
     */
    public void openActivity(Context context, UMessage msg) {
        Log.i("Stub", "UMeng push click: open activity for " + msg.msg_id);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
        Log.i("Stub", "UMeng push click: custom action for " + msg.msg_id);
    }
}
