// Stand-in for GroMore's ad base (com.bytedance.msdk.api.v2.ad.GMBaseAd): code id, load outcome, callbacks on the main looper.
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.function.Consumer;

public abstract class GMBaseAd {
    protected static final String TAG = "Stub";
    /** Network that served the ad: 1 is Pangle (6 would be Baidu). */
    private static final int PLATFORM_PANGLE = 1;
    private static final int ERROR_CONFIG = 40001;
    private static final int ERROR_CODE_ID = 40002;
    private static final int ERROR_NOT_READY = 40003;

    protected final Context context;
    protected final String codeId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Loaded and not yet shown or destroyed. */
    protected boolean ready;

    protected GMBaseAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
        log("created, code id " + codeId);
    }

    /** Answers a load on the main looper: onLoaded (ad ready) once the SDK config is loaded and the code id is set, else onFail. */
    protected void load(Object slot, final Runnable onLoaded, final Consumer<AdError> onFail) {
        log("loadAd " + slot);
        handler.post(() -> {
            AdError error = !GMMediationAdSdk.configLoadSuccess() ? new AdError(ERROR_CONFIG, "mediation config not loaded")
                    : TextUtils.isEmpty(codeId) ? new AdError(ERROR_CODE_ID, "code id is empty") : null;
            if (error != null) {
                log("load failed: " + error);
                onFail.accept(error);
                return;
            }
            ready = true;
            log("loaded");
            onLoaded.run();
        });
    }

    /** Takes the loaded ad for one show; false (after logging) when nothing is loaded. */
    protected boolean takeForShow(Object listener) {
        log("show, listener " + listener);
        boolean ok = ready && listener != null;
        ready = false;
        if (!ok) {
            log("show failed: " + (listener == null ? "no listener" : "not ready"));
        }
        return ok;
    }

    protected AdError notReady() {
        return new AdError(ERROR_NOT_READY, "ad not ready");
    }

    /** Delivers the steps on the main looper, each as its own message, in the given order. */
    protected void post(Runnable... steps) {
        for (Runnable step : steps) {
            handler.post(step);
        }
    }

    protected void postDelayed(Runnable step, long delayMs) {
        handler.postDelayed(step, delayMs);
    }

    protected void log(String msg) {
        Log.i(TAG, getClass().getSimpleName() + "[" + codeId + "] " + msg);
    }

    /** Releases the ad: it is no longer ready and undelivered callbacks are dropped. */
    public void destroy() {
        log("destroy");
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }

    public int getAdNetworkPlatformId() {
        return PLATFORM_PANGLE;
    }

    public String getAdNetworkRitId() {
        return codeId;
    }

    public String getPreEcpm() {
        return "0";
    }
}
