// Stand-in for GroMore's splash ad (com.bytedance.msdk.api.v2.ad.splash.GMSplashAd): shows a plain view in the container for a few seconds.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    /** How long the splash stays on screen before onAdDismiss. */
    private static final long SHOW_MS = 3000;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void loadAd(GMAdSlotSplash slot, final GMSplashAdLoadCallback callback) {
        load(slot, callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void loadAd(GMAdSlotSplash slot, TTNetworkRequestInfo floorInfo, final GMSplashAdLoadCallback callback) {
        log("floor request " + floorInfo);
        loadAd(slot, callback);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /** Puts the splash view into the container, then onAdShow and, SHOW_MS later, onAdDismiss (onAdShowFail when not loaded). */
    public void showAd(ViewGroup container) {
        final GMSplashAdListener l = listener;
        if (!takeForShow(l)) {
            if (l != null) {
                post(() -> l.onAdShowFail(notReady()));
            }
            return;
        }
        View view = new View(context);
        view.setBackgroundColor(Color.GREEN);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        log("splash view shown in " + container + ", dismiss in " + SHOW_MS + " ms");
        post(l::onAdShow);
        postDelayed(l::onAdDismiss, SHOW_MS);
    }
}
