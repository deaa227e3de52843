/*
 * Runnable that carries layout params and, when run, has the manager's floatManager show its float
 * view with those params.
 */
package com.valtevio.ad.ydadlib.manager;

import android.widget.FrameLayout;

public final class ShowFloatViewTask implements Runnable {
  final YunAdManager manager;
  final FrameLayout.LayoutParams params;
  
  public ShowFloatViewTask(YunAdManager manager, FrameLayout.LayoutParams params) {
    super();
    this.manager = manager;
    this.params = params;
  }
  
  @Override
  public final void run() {
    manager.floatManager.showFloatView(this.params);
  }
}
