package com.dorbetor.iqiyi.strategyOne;

import android.widget.Toast;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.dorbetor.Logger;
import com.dorbetor.communal.HelperBanner;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.config.Strategy;

/**
 * Maps each Strategy entry point to the reward, full-screen, banner and native helpers of this
 * package.
 */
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
    public void showLevelAd(long count) {
        HelperFull.showFull1(count);
    }

    @Override
    public void showOtherClickAd(long count) {
        HelperFull.showFull2(count);
    }

    @Override
    public void showOtherClickFullAd(long count) {
        // This strategy has no such ad. It only shows a toast, and any exception (for example with
        // no current activity) is ignored.
        try {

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
    public void showBannerAd(long YPx, long XPx) {
        HelperBanner.showBannerAd(YPx, XPx);
    }

    @Override
    public void hideBannerAd(long XPx) {
        HelperBanner.hideBannerAd(XPx);
    }

    @Override
    public void showNativeTiepian(long Px) {
        HelperNative.showNative03(Px);
    }

    @Override
    public void showNativeChaPing1(long Px) {
        HelperNative.showNative01(Px);
    }

    @Override
    public void showNativeChaPing2(long Px) {
        HelperNative.showNative02(Px);
    }

    @Override
    public void hideCenterNativeAd() {
        HelperNative.hideCenterNativeAd();
    }

    @Override
    public void showsplash() {
        try {
            // optString returns an empty string when "sp" is absent, and that value is passed on
            // as is.
            String sp = SDKWrapperConfig.getInstance().getJsonObject().optString("sp");
            SDKWrapper.showSplashAd(sp);
        } catch (Exception e) {
            Logger.log("showsplash:" + e);
        }
    }

    @Override
    public void resetTimingTime() {
        // Stamps lasttiming first, then stops and restarts the timing task.
        HelperFull.lasttiming = System.currentTimeMillis();
        stopTimingTask();
        showTimingTask();
    }
}
