// Stand-in for GroMore's interstitial-full ad (com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd): a show plays to the end.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        load(slot, () -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, callback::onInterstitialFullLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /** onInterstitialFullShow, onVideoComplete, onInterstitialFullClosed (onInterstitialFullShowFail when not loaded). */
    public void showAd(Activity activity) {
        final GMInterstitialFullAdListener l = listener;
        if (!takeForShow(l)) {
            if (l != null) {
                post(() -> l.onInterstitialFullShowFail(notReady()));
            }
            return;
        }
        log("showing on " + activity + ": onInterstitialFullShow, onVideoComplete, onInterstitialFullClosed");
        // All three fire back to back without playback; the real ad reports them as the video
        // plays and the user closes it.
        post(l::onInterstitialFullShow, l::onVideoComplete, l::onInterstitialFullClosed);
    }
}
