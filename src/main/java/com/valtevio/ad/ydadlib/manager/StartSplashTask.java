/*
 * Runnable that forwards its captured arguments to startSplash when run. extra1, extra2 and extra3
 * go, in that order, to the video URL, video file path and image URL parameters.
 */
package com.valtevio.ad.ydadlib.manager;

import android.app.Activity;

public final class StartSplashTask implements Runnable {
  final YunAdManager manager;
  final Activity activity;
  final String adId;
  final int splashType;
  final String extra1;
  final String extra2;
  final String extra3;
  
  public StartSplashTask(YunAdManager manager, Activity activity, String adId, int splashType, String extra1, String extra2, String extra3) {
    super();
    this.manager = manager;
    this.activity = activity;
    this.adId = adId;
    this.splashType = splashType;
    this.extra1 = extra1;
    this.extra2 = extra2;
    this.extra3 = extra3;
  }
  
  @Override
  public final void run() {
    manager.startSplash(this.activity, this.adId, this.splashType, this.extra1, this.extra2, this.extra3);
  }
}
