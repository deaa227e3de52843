package com.valtevio.ad.ydadlib.manager;

/**
 * Requires initSDK to have created floatManager.
 */
public final class HideFloatViewTask implements Runnable {
  final YunAdManager manager;
  
  public HideFloatViewTask(YunAdManager manager2) {
    super();
    manager = manager2;
  }
  
  @Override
  public final void run() {
    manager.floatManager.hideFloatView();
  }
}
