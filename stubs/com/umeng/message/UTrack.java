// Stand-in for UMeng push's message tracking (com.umeng.message.UTrack): logs each report.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Only logs; UMeng reports clicks to its servers.
     */
    public void trackMsgClick(UMessage msg) {
        Log.i("Stub", "UMeng push track click " + msg.msg_id);
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.i("Stub", "UMeng push track dismissed " + msg.msg_id);
    }
}
