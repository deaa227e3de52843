// Stand-in for GroMore's rewarded video ad (com.bytedance.msdk.api.v2.ad.reward.GMRewardAd): a show is watched to the end and rewarded.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        load(slot, () -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /** Shown, rewarded, closed: onRewardedAdShow, onRewardVerify, onRewardedAdClosed (onRewardedAdShowFail when not loaded). */
    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener l = listener;
        if (!takeForShow(l)) {
            if (l != null) {
                post(() -> l.onRewardedAdShowFail(notReady()));
            }
            return;
        }
        log("showing on " + activity + ": onRewardedAdShow, onRewardVerify, onRewardedAdClosed");
        // Show, reward and close fire back to back; the real ad rewards only after the video is
        // watched and closes on the user's action.
        post(l::onRewardedAdShow, () -> l.onRewardVerify(new RewardItem()), l::onRewardedAdClosed);
    }
}
