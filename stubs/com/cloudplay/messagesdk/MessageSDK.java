// Stand-in for the cloud-play message channel to the cloud host (what MiguSdk.getMsgInstance() returns).
package com.cloudplay.messagesdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class MessageSDK {
    private static final String TAG = "Stub";
    private final boolean runningCloud;

    /** This stand-in is its own cloud host: the game runs "in the cloud" once the SDK holds a cp id. */
    public MessageSDK(String cpId) {
        runningCloud = !TextUtils.isEmpty(cpId);
    }

    public boolean isRunningCloud() {
        Log.i(TAG, "Migu isRunningCloud " + runningCloud);
        return runningCloud;
    }

    public void sendMessage(final String message, final SendListener listener) {
        Log.i(TAG, "Migu sendMessage " + message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!runningCloud || TextUtils.isEmpty(message)) {
                    listener.sendResult(false, runningCloud ? "empty message" : "not running in cloud");
                } else {
                    listener.sendResult(true, UUID.randomUUID().toString());
                }
            }
        });
    }
}
