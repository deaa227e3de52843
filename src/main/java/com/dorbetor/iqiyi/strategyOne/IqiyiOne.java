/*
 * Game-facing ad strategy that passes each request to a helper. Rewarded video goes to
 * HelperReward; level and click full-screen ads and the timing task go to HelperFull; banners and
 * natives go to the communal helpers; the splash goes straight to SDKWrapper with the config's sp
 * id. load() hands start-up loading to Load. Only showOtherClickFullAd is not served; it shows a
 * toast instead.
 */
package com.dorbetor.iqiyi.strategyOne;

import android.widget.Toast;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.dorbetor.Logger;
import com.dorbetor.communal.HelperBanner;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.config.Strategy;

public class IqiyiOne extends Strategy {

    @Override
    public void load() {
        Load.load();
    }

    @Override
    public void showReward() {
        HelperReward.showRewardedAd();
    }

    @Override
    public void showLevelAd(long delay) {
        HelperFull.showFull1(delay);
    }

    @Override
    public void showOtherClickAd(long delay) {
        HelperFull.showFull2(delay);
    }

    @Override
    public void showOtherClickFullAd(long delay) {
        try {

            // The toast goes on the current activity; any exception, such as there being no
            // current activity, is swallowed, so the caller sees nothing.
            Toast.makeText(WrapperApplicationManager.getInstance().getCurrentActivity(),
                    "该策略不支持本接口", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
        }
    }

    @Override
    public void showTimingTask() {
        HelperFull.showFullscreenDelay();
    }

    @Override
    public void stopTimingTask() {
        HelperFull.stoptask();
    }

    @Override
    public void showBannerAd(long delay, long hiderestart) {
        HelperBanner.showBannerAd(delay, hiderestart);
    }

    @Override
    public void hideBannerAd(long hiderestart) {
        HelperBanner.hideBannerAd(hiderestart);
    }

    @Override
    public void showNativeTiepian(long delay) {
        HelperNative.showNative03(delay);
    }

    @Override
    public void showNativeChaPing1(long delay) {
        HelperNative.showNative01(delay);
    }

    @Override
    public void showNativeChaPing2(long delay) {
        HelperNative.showNative02(delay);
    }

    @Override
    public void hideCenterNativeAd() {
        HelperNative.hideCenterNativeAd();
    }

    @Override
    public void showsplash() {
        try {
            // sp is read on each call, so a config change takes effect on the next splash; any
            // error is only logged.
            String sp = SDKWrapperConfig.getInstance().getJsonObject().optString("sp");
            SDKWrapper.showSplashAd(sp);
        } catch (Exception e) {
            Logger.log("showsplash:" + e);
        }
    }

    @Override
    public void resetTimingTime() {
        // Restarts the timing task from now: lasttiming is set first, then the old task is stopped
        // before a new one is scheduled.
        HelperFull.lasttiming = System.currentTimeMillis();
        stopTimingTask();
        showTimingTask();
    }
}
