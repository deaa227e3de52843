/*
 * Runnable that shows the reward ad for a position only when isRewardedVideoAdReady confirms it.
 * When the ad is not ready it returns without calling any listener.
 */
package com.valtevio.ad.ydadlib.manager;

import android.app.Activity;

import com.valtevio.ad.ydadlib.poly.utils.AdLogger;

public final class ShowRewardTask implements Runnable {
  final YunAdManager manager;
  final String adId;
  final Activity activity;
  
  public ShowRewardTask(YunAdManager manager, String adId, Activity activity) {
    super();
    this.manager = manager;
    this.adId = adId;
    this.activity = activity;
  }
  
  @Override
  public final void run() {
    AdLogger.log("showRewardAd");
    if (manager.isRewardedVideoAdReady(this.adId)) {
      YunAdManager.RewardVideoHolder rewardHolder = manager.rewardAds.get(this.adId);
      if (rewardHolder != null && rewardHolder.rewardAd != null) {
        AdLogger.log("showRewardAd adNetworkPlatformId: " + rewardHolder.rewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + rewardHolder.rewardAd.getAdNetworkRitId() + "   preEcpm: " + rewardHolder.rewardAd.getPreEcpm() + " listener:" + rewardHolder.listener);
        // A fresh listener is built for each show and copies holder.listener at this moment. On
        // close or error it destroys the holder's ad and clears it.
        rewardHolder.rewardAd.setRewardAdListener(new YunAdManager.RewardVideoListener(this.activity, this.adId, rewardHolder));
        rewardHolder.rewardAd.showRewardAd(this.activity);
      }
    }
  }
}
