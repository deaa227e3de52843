package com.valtevio.ad.ydadlib.manager;

import android.widget.FrameLayout;

/**
 * Requires initSDK to have created floatManager.
 */
public final class ShowFloatViewTask implements Runnable {
  final YunAdManager manager;
  final FrameLayout.LayoutParams params;
  
  public ShowFloatViewTask(YunAdManager manager2, FrameLayout.LayoutParams params2) {
    super();
    manager = manager2;
    params = params2;
  }
  
  @Override
  public final void run() {
    manager.floatManager.showFloatView(this.params);
  }
}
