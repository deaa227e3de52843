/*
 * Runnable that shows a loaded interstitial-full ad for one position or reloads it. It reads the
 * holder that loadInterstitialFullAd stored for adId. With no holder it does nothing.
 */
package com.valtevio.ad.ydadlib.manager;

import android.app.Activity;

import com.valtevio.ad.ydadlib.poly.utils.AdLogger;

public final class ShowInterstitialFullTask implements Runnable {
  final YunAdManager manager;
  final String adId;
  final Activity activity;
  
  public ShowInterstitialFullTask(YunAdManager manager, String adId, Activity activity) {
    super();
    this.manager = manager;
    this.adId = adId;
    this.activity = activity;
  }
  
  @Override
  public final void run() {
    YunAdManager.InterstitialFullHolder fullHolder = manager.interstitialFullAds.get(this.adId);
    if (fullHolder != null) {
      // A missing config, a closed position or a mediation SDK that is not ready gives the stored
      // listener onError(-1, "ad closed").
      if (manager.yunConfig == null || !manager.yunConfig.isDisplayAd(this.adId) || !manager.sdkReady) {
        if (fullHolder.listener != null) {
          fullHolder.listener.onError(-1, "ad closed");
        }
        return;
      } else if (fullHolder.interstitialFullAd != null && fullHolder.interstitialFullAd.isReady()) {
        AdLogger.log("showInterstitialFullAd adNetworkPlatformId: " + fullHolder.interstitialFullAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + fullHolder.interstitialFullAd.getAdNetworkRitId() + "   preEcpm: " + fullHolder.interstitialFullAd.getPreEcpm());
        // The show listener is bound here, not at load. On close, show failure or video error it
        // destroys and nulls the holder's ad, so the next run takes the reload branch.
        fullHolder.interstitialFullAd.setAdInterstitialFullListener(new YunAdManager.InterstitialFullListener(this.activity, this.adId, fullHolder.listener));
        fullHolder.interstitialFullAd.showAd(this.activity);
      } else {
        // When the ad is missing or not ready, it is loaded again with the holder's listener, and
        // nothing is shown in this run.
        manager.loadInterstitialFullAd(this.activity, this.adId, fullHolder.listener);
      }
    }
  }
}
