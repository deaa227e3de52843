// Stand-in for ByteDance AppLog analytics (com.bytedance.applog.AppLog): init, start, sessions and events, logged.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class AppLog {
    private static final String TAG = "Stub";
    private static InitConfig sConfig;
    private static String sDid;
    private static boolean sStarted;

    /** No OAID provider runs here, so the observer is never called. */
    public static void setOaidObserver(IOaidObserver observer) {
        Log.i(TAG, "AppLog setOaidObserver: no OAID provider");
    }

    /** Keeps the settings and gives the device its id (kept across runs); starts at once only with autoStart. */
    public static void init(Context context, InitConfig config) {
        sConfig = config;
        SharedPreferences sp = context.getSharedPreferences("stub_applog", Context.MODE_PRIVATE);
        sDid = sp.getString("did", null);
        if (sDid == null) {
            // The real AppLog gets its did from device registration with its servers, not from a
            // local UUID.
            sDid = UUID.randomUUID().toString();
            sp.edit().putString("did", sDid).apply();
        }
        log("init appId:" + config.appId + " channel:" + config.channel + " did:" + sDid + " uri:" + config.uriConfig
                + " play:" + config.enablePlay + " ab:" + config.abEnable + " autoTrack:" + config.autoTrackEnabled);
        if (config.autoStart) {
            start();
        }
    }

    public static void start() {
        if (sConfig == null) {
            log("start ignored: not initialised");
            return;
        }
        sStarted = true;
        log("start");
    }

    public static void onResume(Activity activity) {
        if (sStarted) {
            log("session resume " + activity.getClass().getSimpleName());
        }
    }

    public static void onPause(Activity activity) {
        if (sStarted) {
            log("session pause " + activity.getClass().getSimpleName());
        }
    }

    public static String getDid() {
        return sDid;
    }

    /** Events are reported (logged) once started. */
    public static void onEventV3(String event, JSONObject params) {
        if (sStarted) {
            // Only logged here; the real AppLog uploads events to its servers.
            log("event " + event + " " + params);
        } else {
            log("event " + event + " dropped: not started");
        }
    }

    private static void log(String msg) {
        Log.i(TAG, "AppLog " + msg);
        if (sConfig != null && sConfig.logEnable && sConfig.logger != null) {
            sConfig.logger.log(msg, null);
        }
    }
}
