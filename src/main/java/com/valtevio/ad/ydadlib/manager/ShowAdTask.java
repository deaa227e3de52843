/*
 * Runnable that decides whether to call floatManager.showAd(0) and, when it does, records the
 * display time for adId in the manager's config.
 */
package com.valtevio.ad.ydadlib.manager;

import com.valtevio.ad.ydadlib.poly.utils.AdLogger;
import com.valtevio.ad.ydadlib.poly.utils.AdUtils;

public final class ShowAdTask implements Runnable {
  final YunAdManager manager;
  final int showMode;
  final String adId;
  final int variant;
  
  public ShowAdTask(YunAdManager manager, int showMode, String adId, int variant) {
    super();
    this.manager = manager;
    this.showMode = showMode;
    this.adId = adId;
    this.variant = variant;
  }
  
  @Override
  public final void run() {
    // Mode 0 shows only when AdUtils.checkTime(serverTime) is false, and with it true does
    // nothing. Mode 1 always shows for variant 1, and otherwise only when AdUtils.randomChance(30)
    // returns true. Any other mode does nothing.
    if (this.showMode == 0 && !AdUtils.checkTime(manager.serverTime)) {
      manager.floatManager.showAd(0);
      manager.yunConfig.updateLastDisplayTime(this.adId);
      return;
    }
    boolean showed = true;
    if (this.showMode == 1) {
      if (this.variant == 1) {
        AdLogger.log("run 1");
      } else {
        AdLogger.log("run 2");
        showed = AdUtils.randomChance(30);
      }
      if (showed) {
        manager.floatManager.showAd(0);
        manager.yunConfig.updateLastDisplayTime(this.adId);
      }
    }
  }
}
