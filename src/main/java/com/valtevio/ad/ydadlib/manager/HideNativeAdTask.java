package com.valtevio.ad.ydadlib.manager;

import android.app.Activity;

/**
 * Run by hideNativeAd: takes the native ad off the activity.
 */
public final class HideNativeAdTask implements Runnable {
  final NativeAdManager manager;
  final Activity activity;

  public HideNativeAdTask(NativeAdManager manager, Activity activity) {
    super();
    this.manager = manager;
    this.activity = activity;
  }

  @Override
  public final void run() {
    manager.hide(this.activity);
  }
}
