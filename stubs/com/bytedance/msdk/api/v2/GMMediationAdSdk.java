// Stand-in for the GroMore mediation SDK entry (com.bytedance.msdk.api.v2.GMMediationAdSdk): init makes the config ready.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static final String TAG = "Stub";
    private static volatile boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    /** Takes the app's settings; with an app id the mediation config counts as loaded and waiting callbacks hear configLoad. */
    public static void initialize(Context context, GMAdConfig config) {
        Log.i(TAG, "GMMediationAdSdk.initialize " + config);
        if (TextUtils.isEmpty(config.appId)) {
            Log.w(TAG, "GMMediationAdSdk: no app id, config not loaded");
            return;
        }
        // This stub marks the config loaded at once from any non-empty app id, while the real SDK
        // fetches it from its servers, so configLoadSuccess() is true here as soon as initialize
        // returns.
        configLoaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<GMSettingConfigCallback> waiting;
                synchronized (callbacks) {
                    waiting = new ArrayList<>(callbacks);
                    callbacks.clear();
                }
                for (GMSettingConfigCallback cb : waiting) {
                    Log.i(TAG, "GMMediationAdSdk configLoad -> " + cb);
                    cb.configLoad();
                }
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        Log.i(TAG, "GMMediationAdSdk.registerConfigCallback " + callback);
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        Log.i(TAG, "GMMediationAdSdk.unregisterConfigCallback " + callback);
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public static void initUnityForBanner(Activity activity) {
        Log.i(TAG, "GMMediationAdSdk.initUnityForBanner " + activity);
    }
}
