// Stand-in for the vivo union SDK (com.vivo.unionsdk.open.VivoUnionSDK): init, login and exit.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "Stub";
    private static String sAppId;
    private static VivoAccountCallback sAccountCallback;

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "vivo initSdk appId:" + appId + " debug:" + debug);
        sAppId = appId;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    /** Logs in a vivo account; without init (an app id) the login is cancelled. */
    public static void login(Activity activity) {
        Log.i(TAG, "vivo login");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sAccountCallback == null) {
                    return;
                }
                if (TextUtils.isEmpty(sAppId)) {
                    Log.i(TAG, "vivo login cancelled: not initialised");
                    sAccountCallback.onVivoAccountLoginCancel();
                    return;
                }
                // openId and authToken are random on each call, unlike vivo's, which come from its
                // account server and stay the same for an account.
                String openId = UUID.randomUUID().toString();
                Log.i(TAG, "vivo login success " + openId);
                sAccountCallback.onVivoAccountLogin(openId, "vivo_" + openId.substring(0, 8), UUID.randomUUID().toString());
            }
        });
    }

    /** Asks the player and answers confirm or cancel. */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        Log.i(TAG, "vivo exit: asking");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
