/*
 * Implements Strategy by forwarding each call to a static helper. HelperGuan handles level and
 * timed ads, HelperChaNormal and HelperQuanNormal handle click interstitials, and HelperNative and
 * the shared HelperBanner handle native and banner slots. The class keeps no state; timing state
 * lives in static helper fields, which resetTimingTime rewrites. The two native interstitial calls
 * are unsupported here and only show a toast.
 */
package com.dorbetor.ess.strategyOne;

import android.widget.Toast;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.dorbetor.Logger;
import com.dorbetor.communal.HelperBanner;
import com.dorbetor.config.Strategy;

public class EssOne extends Strategy {
    @Override
    public void load() {
        Load.load();
    }
    @Override
    public void showReward() {
        HelperReward.showRewardedAd();
    }
    @Override
    public void showLevelAd(long dealyed) {
        HelperGuan.showGuan(dealyed);
    }
    @Override
    public void showOtherClickAd(long dealyed) {
        HelperChaNormal.showChaNormal(dealyed);
    }
    @Override
    public void showOtherClickFullAd(long dealyed) {
        HelperQuanNormal.showNormal(dealyed);
    }
    @Override
    public void showTimingTask() {
        HelperGuan.showFullscreenDelay();
    }
    @Override
    public void stopTimingTask() {
        HelperGuan.stoptask();
    }
    @Override
    public void showBannerAd(long dealyed,long time) {
        HelperBanner.showBannerAd(dealyed,time);
    }
    @Override
    public void hideBannerAd(long dealyed) {
        HelperBanner.hideBannerAd(dealyed);
    }
    @Override
    public void showNativeTiepian(long dealyed) {
        HelperNative.showNative03(dealyed);
    }
    @Override
    public void showNativeChaPing1(long dealyed) {
        try{
            // The message says this strategy does not support the call yet. Any exception from
            // making or showing the toast is ignored, so nothing reaches Manage's catch.
            Toast.makeText(WrapperApplicationManager.getInstance().getCurrentActivity(), "该策略暂不支持本接口", Toast.LENGTH_SHORT).show();
        }catch (Exception ignored){}
    }
    @Override
    public void showNativeChaPing2(long dealyed) {
        try{
            Toast.makeText(WrapperApplicationManager.getInstance().getCurrentActivity(), "该策略暂不支持本接口", Toast.LENGTH_SHORT).show();
        }catch (Exception ignored){}
    }
    @Override
    public void hideCenterNativeAd() {
        HelperNative.hideCenterNativeAd();
    }

    @Override
    public void showsplash() {
        try {
            // Reads the slot id from config key "sp", the same call Manage.showsplash makes; a
            // failure is logged, not rethrown.
            SDKWrapper.showSplashAd(SDKWrapperConfig.getInstance().getJsonObject().optString("sp"));
        } catch (Exception e) {
            Logger.log("showsplash:"+e);
        }
    }

    @Override
    public void resetTimingTime() {
        // Setting every last-show time to now restarts all interval windows. With a 30 s interval,
        // showChaNormal stays silent for 30 s after this call, whatever happened before.
        // stopTimingTask halts HelperGuan's timed task.
        HelperGuan.lasttiming=System.currentTimeMillis();
        stopTimingTask();
        HelperQuanNormal.lastshowlun=System.currentTimeMillis();
        HelperChaNormal.lastshowlun=System.currentTimeMillis();
    }
}
