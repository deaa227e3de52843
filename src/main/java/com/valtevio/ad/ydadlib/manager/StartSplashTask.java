package com.valtevio.ad.ydadlib.manager;

import android.app.Activity;

/**
 * Forwards to startSplash. The three extras are passed, in order, as the video URL, video file
 * path and image URL.
 */
public final class StartSplashTask implements Runnable {
  final YunAdManager manager;
  final Activity activity;
  final String adId;
  final int splashType;
  final String extra1;
  final String extra2;
  final String extra3;
  
  public StartSplashTask(YunAdManager manager2, Activity activity2, String adId2, int splashType2, String extra12, String extra22, String extra3) {
    super();
    manager = manager2;
    this.activity = activity2;
    this.adId = adId2;
    this.splashType = splashType2;
    this.extra1 = extra12;
    this.extra2 = extra22;
    this.extra3 = extra3;
  }
  
  @Override
  public final void run() {
    manager.startSplash(this.activity, this.adId, this.splashType, this.extra1, this.extra2, this.extra3);
  }
}
