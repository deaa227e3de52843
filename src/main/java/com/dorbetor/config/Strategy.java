/*
 * The set of ad operations a network-specific class such as EssOne implements. Manage keeps one
 * instance and forwards calls to it, except splash, which Manage sends to SDKWrapper itself. The
 * dealyed values arrive unchanged from Manage.
 */
package com.dorbetor.config;

public abstract class Strategy {
    public abstract void load();
    public abstract void showReward();
    public abstract void showLevelAd(long dealyed);
    public abstract void showOtherClickAd(long dealyed);
    public abstract void showOtherClickFullAd(long dealyed);
    public abstract void showTimingTask();
    public abstract void stopTimingTask();
    public abstract void showBannerAd(long dealyed,long time);
    public abstract void hideBannerAd(long dealyed);
    public abstract void showNativeTiepian(long dealyed);
    public abstract void showNativeChaPing1(long dealyed);
    public abstract void showNativeChaPing2(long dealyed);
    public abstract void hideCenterNativeAd();
    public abstract void showsplash();
    public abstract void resetTimingTime();
}
