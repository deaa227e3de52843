/*
 * Runnable that loads a position's native ad into NativeAdManager without showing it, so a later
 * showNativeAd for the same position can attach it at once.
 */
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

  public LoadNativeAdTask(NativeAdManager manager, Activity activity, String adId, FrameLayout.LayoutParams params, boolean showTopedge, boolean showBottomedge, OnNativeAdListener listener) {
    super();
    this.manager = manager;
    this.activity = activity;
    this.adId = adId;
    this.params = params;
    this.listener = listener;
  }

  @Override
  public final void run() {
    // Show is false, so the rendered ad stays off screen; the params are kept by the manager and
    // used when showNativeAd later attaches it.
    manager.load(this.activity, this.adId, this.params, this.listener, false);
  }
}
