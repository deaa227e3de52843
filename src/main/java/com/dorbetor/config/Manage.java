/*
 * Static entry points for the game's ad requests, each routed to one shared Strategy chosen from
 * SDKWrapperConfig. Each ad method first calls getStrategy. It then returns early when the config
 * reports no-ads, and otherwise forwards its arguments to the strategy. The splash methods call
 * SDKWrapper directly instead. Exceptions, including those from a strategy that was never
 * resolved, are caught and logged, not rethrown. load also stamps Utils.gamestarttime, which
 * HelperChaNormal reads as the baseline for its first interstitial interval.
 */
package com.dorbetor.config;

import android.widget.Toast;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.dorbetor.Logger;
import com.dorbetor.Utils;
import com.dorbetor.ess.strategyOne.EssOne;
import com.dorbetor.iqiyi.strategyOne.IqiyiOne;
import com.dorbetor.oppo.strategyOne.OppoOne;
import com.dorbetor.zx.strategyOne.ZxOne;

import java.lang.reflect.Method;

import org.json.JSONException;

public class Manage {
    final String SDKVersion = "2022010601";
    /**
     * Holds the strategy picked by getStrategy. It stays null until the config yields a known
     * gostyle, and once set it is kept for as long as the class stays loaded.
     */
    static Strategy strategy=null;

    public static void showReward() {
        getStrategy();
        try {
            // With no-ads on, the reward is granted at once through a reflective call to the
            // static RewardCallBackSeccess on com.brabedex.android.JavaUnity, and the strategy is
            // skipped. If that class or method is absent, the exception lands in the catch below
            // and no reward is reported.
            if(SDKWrapperConfig.getInstance().isNoAds()){
                //免广告时直接回调Unity奖励成功
                Class<?> unityClass = Class.forName("com.brabedex.android.JavaUnity");
                Method method = unityClass.getMethod("RewardCallBackSeccess");
                method.invoke(null);
                return;
            }
            // If getStrategy matched no gostyle, strategy is null here. The NullPointerException
            // goes to the catch, so the call only logs. The same holds for every forwarding method
            // below.
            strategy.showReward();
        } catch (Exception e) {
            Logger.log("showReward:"+e);
        }
    }
    public static void showLevelAd(long dealyed) {
        getStrategy();
        try {
            // The no-ads check comes after getStrategy and inside the try, so the strategy is
            // still resolved when no ad will be shown. Every wrapper below repeats this shape.
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.showLevelAd(dealyed);
        } catch (Exception e) {
            Logger.log("showLevelAd:"+e);
        }
    }
    public static void showOtherClickAd(long dealyed) {
        getStrategy();
        Logger.log("---showOtherClickAd---");
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.showOtherClickAd(dealyed);
        } catch (Exception e) {
            Logger.log("showOtherClickAd:"+e);
        }

    }
    public static void showOtherClickFullAd(long dealyed) {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.showOtherClickFullAd(dealyed);
        } catch (Exception e) {
            Logger.log("showOtherClickFullAd:"+e);
        }
    }
    public static void showTimingTask() {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.showTimingTask();
        } catch (Exception e) {
            Logger.log("showTimingTask:"+e);
        }
    }
    public static void stopTimingTask() {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.stopTimingTask();
        } catch (Exception e) {
            Logger.log("stopTimingTask:"+e);
        }
    }
    public static void load() {
        getStrategy();
        // The start time is stamped before the no-ads check, so it is recorded in every mode. With
        // an interval of 30 s, HelperChaNormal shows no click interstitial until 30 s after this
        // call.
        Utils.gamestarttime = System.currentTimeMillis();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.load();
        } catch (Exception e) {
            Logger.log("load:"+e);
        }
    }
    public static void showBannerAd(long dealyed,long time) {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.showBannerAd(dealyed,time);
        } catch (Exception e) {
            Logger.log("load:"+e);
        }
    }
    public static void hideBannerAd(long dealyed) {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.hideBannerAd(dealyed);
        } catch (Exception e) {
            Logger.log("load:"+e);
        }
    }
    public static void showNativeTiepian(long dealyed) {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.showNativeTiepian(dealyed);
        } catch (Exception e) {
            Logger.log("showNativeTiepian:"+e);
        }
    }
    public static void showNativeChaPing1(long dealyed) {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.showNativeChaPing1(dealyed);
        } catch (Exception e) {
            Logger.log("showNativeChaPing1:"+e);
        }
    }
    public static void showNativeChaPing2(long dealyed) {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.showNativeChaPing2(dealyed);
        } catch (Exception e) {
            Logger.log("showNativeChaPing2:"+e);
        }
    }
    public static void hideCenterNativeAd() {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.hideCenterNativeAd();
        } catch (Exception e) {
            Logger.log("hideCenterNativeAd:"+e);
        }
    }
    //显示闪屏1
    public static void showsplash1() {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            // Splash bypasses the strategy: the slot id is read straight from config key "sp1"
            // with optString, which returns a fallback instead of throwing when the key is absent.
            SDKWrapper.showSplashAd(SDKWrapperConfig.getInstance().getJsonObject().optString("sp1"));
        } catch (Exception e) {
            Logger.log("showsplash1:"+e);
        }
    }
    public static void showsplash() {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            // Same as showsplash1 but with key "sp". EssOne.showsplash makes the same call, but
            // Manage never reaches it.
            SDKWrapper.showSplashAd(SDKWrapperConfig.getInstance().getJsonObject().optString("sp"));
        } catch (Exception e) {
            Logger.log("showsplash:"+e);
        }
    }
    public static void resetTimingTime() {
        getStrategy();
        try {
            if(SDKWrapperConfig.getInstance().isNoAds()){return;}
            strategy.resetTimingTime();
        } catch (Exception e) {
            Logger.log("hideCenterNativeAd:"+e);
        }
    }
    /**
     * Uses the application context rather than an Activity. It is the only method here that
     * neither resolves the strategy nor checks no-ads.
     */
    public static void showToast(String text) {
        try {
            Toast.makeText(WrapperApplicationManager.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            Logger.log("showToast:"+e);
        }
    }

    /**
     * Lazily resolves strategy from the integer "gostyle" in the wrapper config. Because the null
     * check runs on each call, a failed lookup is retried at the next entry point. getInt throws
     * JSONException when the key is missing or not numeric; that is logged and strategy stays
     * null.
     */
    static void getStrategy(){
        try {
            if (strategy == null) {
                int gostyle= SDKWrapperConfig.getInstance().getJsonObject().getInt("gostyle");
                // Example: gostyle 201 or 301 both pick OppoOne, and 101 picks EssOne. A value
                // such as 401 matches no case and leaves strategy null.
                switch (gostyle){
                    case 201:
                    case 301:
                        strategy=new OppoOne();
                        break;
                    case 101:
                        strategy=new EssOne();
                        break;
                    case 501:
                        strategy=new IqiyiOne();
                        break;
                    case 601:
                        strategy=new ZxOne();
                        break;
                }
            }
        }catch (JSONException e){
            Logger.log("getStrategy:"+e);
        }
    }
}
