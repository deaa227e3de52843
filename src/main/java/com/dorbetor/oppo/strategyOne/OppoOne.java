/*
 * Implements Strategy by forwarding each entry point to the helper classes: rewards to
 * HelperReward, level and full ads to HelperGuan, banners to HelperBanner, and native ads to
 * HelperNative. The timing task is not supported; showing it displays a toast, and stopping it
 * does nothing.
 */
package com.dorbetor.oppo.strategyOne;

import android.widget.Toast;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.dorbetor.Logger;
import com.dorbetor.Utils;
import com.dorbetor.communal.HelperBanner;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.config.Strategy;

public class OppoOne extends Strategy {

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
        HelperGuan.showGuan(delay);
    }

    @Override
    public void showOtherClickAd(long delay) {
        HelperNative.showNative01(delay);
        // After the native ad is shown, a rewarded video is preloaded if none is ready for the
        // config's rewarded ID, using the shared listener.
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
            // Any exception, for example from a missing current activity, is swallowed, and no
            // toast is shown.
            Toast.makeText(WrapperApplicationManager.getInstance().getCurrentActivity(), "该策略不支持本接口", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    @Override
    public void stopTimingTask() {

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
            // The splash ID comes from the "sp" key, and optString gives an empty string when the
            // key is absent.
            SDKWrapper.showSplashAd(SDKWrapperConfig.getInstance().getJsonObject().optString("sp"));
        } catch (Exception e) {
            Logger.log("showsplash:" + e);
        }
    }

    @Override
    public void resetTimingTime() {
        Logger.log("resetTimingTime____" + HelperGuan.lastshowlun);
        // Sets HelperGuan.lastshowlun to now, the same field that a rewarded ad's close also
        // stamps.
        HelperGuan.lastshowlun = System.currentTimeMillis();
    }
}
