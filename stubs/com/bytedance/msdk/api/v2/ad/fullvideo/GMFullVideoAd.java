// Stand-in for GroMore's full-screen video ad (com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd): a show plays to the end.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void loadAd(GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        load(slot, () -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    /** onFullVideoAdShow, onVideoComplete, onFullVideoAdClosed (onFullVideoAdShowFail when not loaded). */
    public void showFullAd(Activity activity) {
        final GMFullVideoAdListener l = listener;
        if (!takeForShow(l)) {
            if (l != null) {
                post(() -> l.onFullVideoAdShowFail(notReady()));
            }
            return;
        }
        log("showing on " + activity + ": onFullVideoAdShow, onVideoComplete, onFullVideoAdClosed");
        // All three fire back to back without playback; the real ad reports them as the video
        // plays and the user closes it.
        post(l::onFullVideoAdShow, l::onVideoComplete, l::onFullVideoAdClosed);
    }
}
