package com.valtevio.ad.ydadlib.manager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.valtevio.ad.ydadlib.OnNativeAdListener;

/**
 * Loads the position's native ad, to be laid out with the given params.
 */
public final class LoadNativeAdTask implements Runnable {
  final NativeAdManager manager;
  final Activity activity;
  final String adId;
  final FrameLayout.LayoutParams params;
  final OnNativeAdListener listener;

  public LoadNativeAdTask(NativeAdManager manager2, Activity activity2, String adId2, FrameLayout.LayoutParams params2, boolean showTopedge, boolean showBottomedge, OnNativeAdListener listener2) {
    super();
    manager = manager2;
    this.activity = activity2;
    adId = adId2;
    params = params2;
    listener = listener2;
  }

  @Override
  public final void run() {
    manager.load(this.activity, this.adId, this.params, this.listener, false);
  }
}
