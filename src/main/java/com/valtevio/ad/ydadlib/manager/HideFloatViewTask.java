/*
 * Runnable that, when run, asks the manager's floatManager to hide its float view.
 */
package com.valtevio.ad.ydadlib.manager;

public final class HideFloatViewTask implements Runnable {
  final YunAdManager manager;
  
  public HideFloatViewTask(YunAdManager manager) {
    super();
    this.manager = manager;
  }
  
  @Override
  public final void run() {
    manager.floatManager.hideFloatView();
  }
}
