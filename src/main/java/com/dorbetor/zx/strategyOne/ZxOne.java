/*
 * Implements Strategy by forwarding each ad request to the helper that owns it: rewards to
 * HelperReward, level and full-screen ads to HelperGuan, banners to HelperBanner, natives to
 * HelperNative and preloading to Load. The timing-task calls are not supported and only show a
 * toast.
 */
package com.dorbetor.zx.strategyOne;

import android.widget.Toast;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.dorbetor.Logger;
import com.dorbetor.Utils;
import com.dorbetor.communal.HelperBanner;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.config.Strategy;

public class ZxOne extends Strategy {

    @Override
    public void load() {//加载
        Load.load();//加载广告资源
    }

    @Override
    public void showReward() {
        HelperReward.showRewardedAd();
    }

    @Override
    public void showLevelAd(long delay) {
        HelperGuan.showGuan(delay);
    }

    /**
     * Shows the first native, then starts a rewarded load with HelperReward's listener when the
     * SDK does not report the configured rewarded id ready, so a later reward request can find an
     * ad.
     */
    @Override
    public void showOtherClickAd(long delay) {
        HelperNative.showNative01(delay);
        if (!SDKWrapper.isRewardedVideoAdReady(SDKWrapperConfig.getInstance().getRewardedId())) {
            Utils.loadRv("rv", HelperReward.rewardedVideoListener_03);
        }
    }

    @Override
    public void showOtherClickFullAd(long delay) {
        HelperGuan.showLun();
    }

    @Override
    public void showTimingTask() {
        try {
            // Any exception from the toast is ignored, so the unsupported call has no other
            // effect.
            Toast.makeText(WrapperApplicationManager.getInstance().getCurrentActivity(), "该策略不支持本接口", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    @Override
    public void stopTimingTask() {
        try {
            Toast.makeText(WrapperApplicationManager.getInstance().getCurrentActivity(), "该策略不支持本接口", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    @Override
    public void showBannerAd(long delay, long hiderestart) {
        HelperBanner.showBannerAd(delay,hiderestart);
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
            // Shows the splash for the config's sp id; failures are only logged.
            SDKWrapper.showSplashAd(SDKWrapperConfig.getInstance().getJsonObject().optString("sp"));
        } catch (Exception e) {
            Logger.log("showsplash:" + e);
        }
    }

    @Override
    public void resetTimingTime() {
        Logger.log("resetTimingTime____" + HelperGuan.lastshowlun);
        // Sets the same timestamp that HelperReward's onAdClose stamps after a rewarded ad closes.
        HelperGuan.lastshowlun = System.currentTimeMillis();
    }

}
