// Stand-in for GroMore's interstitial ad (com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd): a show is seen and closed.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd extends GMBaseAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitial slot, final GMInterstitialAdLoadCallback callback) {
        load(slot, callback::onInterstitialLoad, callback::onInterstitialLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    /** onInterstitialShow, onInterstitialClosed (onInterstitialShowFail when not loaded). */
    public void showAd(Activity activity) {
        final GMInterstitialAdListener l = listener;
        if (!takeForShow(l)) {
            if (l != null) {
                post(() -> l.onInterstitialShowFail(notReady()));
            }
            return;
        }
        log("showing on " + activity + ": onInterstitialShow, onInterstitialClosed");
        // Both fire back to back with no user action; the real ad calls onInterstitialClosed only
        // when the user closes it.
        post(l::onInterstitialShow, l::onInterstitialClosed);
    }
}
