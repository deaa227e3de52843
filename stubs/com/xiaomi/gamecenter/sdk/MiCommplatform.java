// Stand-in for the Xiaomi game SDK (com.xiaomi.gamecenter.sdk.MiCommplatform): init, agreement, login, exit.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "Stub";
    private static final int LOGIN_SUCCESS = 0;
    private static final int LOGIN_FAIL = -102;
    private static final int EXIT = 10001;
    private static MiCommplatform sInstance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MiAppInfo appInfo;
    private boolean userAgreed;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        Log.i(TAG, "Xiaomi Init appId:" + appInfo.getAppId());
        sInstance = new MiCommplatform(appInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(Collections.singletonList("account"), 0);
                listener.onMiSplashEnd();
            }
        });
    }

    /** Before Init this is an SDK without app credentials whose logins fail. */
    public static MiCommplatform getInstance() {
        if (sInstance == null) {
            sInstance = new MiCommplatform(new MiAppInfo());
        }
        return sInstance;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "Xiaomi onUserAgreed");
        userAgreed = true;
    }

    /** Logs in a Xiaomi account once Init had credentials and the user agreed; otherwise the login fails. */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        Log.i(TAG, "Xiaomi miLogin");
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appInfo.getAppId()) || TextUtils.isEmpty(appInfo.getAppKey()) || !userAgreed) {
                    Log.i(TAG, "Xiaomi login failed: not initialised or not agreed");
                    listener.finishLoginProcess(LOGIN_FAIL, null);
                    return;
                }
                // uid is random on each call, unlike Xiaomi's, which its server issues and which
                // stays the same for an account; the nickname is built from it.
                String uid = UUID.randomUUID().toString();
                listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo(uid, "mi_" + uid.substring(0, 8)));
            }
        });
    }

    /** Asks the player; confirming answers the exit code 10001, cancelling just closes the dialog. */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        Log.i(TAG, "Xiaomi miAppExit: asking");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(EXIT);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
