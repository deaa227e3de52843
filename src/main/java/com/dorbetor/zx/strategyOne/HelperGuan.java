/*
 * Picks which ad to show at a slot. It tries the full-screen ad first, then the native ad, then
 * the interstitial from HelperCoverCha. isoppofvLoading is set by the full-screen listener when a
 * load completes and cleared when that ad is shown. lastshowlun holds the last show or close time,
 * which showLun compares with a configured interval in seconds. showGuan runs showFullscreenAd
 * after a delay, while showLun is the interval-driven path. Each path loads whatever was not
 * ready, and the close handler reloads, so the next slot has an ad waiting.
 */
package com.dorbetor.zx.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

public class HelperGuan {
    /**
     * True only between onFullScreenAdLoaded and the next show.
     */
    static boolean isoppofvLoading = false;
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_fv = new SDKWrapper.OnFullScreenVideoAdListener() {
        public void onError(int code, String message) {
            Logger.log(code + "--zx_fv--onError--" + message);
            // fullscreenshown is true only while the ad is on screen. Every ending callback resets
            // it.
            Utils.fullscreenshown = false;
        }

        public void onFullScreenAdShow() {
            Logger.log("--zx_fv-onFullScreenAdShow--");
            Utils.fullscreenshown = true;
        }

        public void onFullScreenAdVideoBarClick() {
            Logger.log("--zx_fv--onFullScreenAdVideoBarClick--");
        }

        public void onFullScreenAdVideoComplete() {
            Logger.log("--zx_fv--onFullScreenAdVideoComplete--");
            Utils.fullscreenshown = false;
        }

        public void onFullScreenAdSkippedVideo() {
            Logger.log("--zx_fv--onFullScreenAdSkippedVideo--");
            Utils.fullscreenshown = false;
        }

        public void onFullScreenAdClose() {
            Logger.log("--zx_fv--onFullScreenAdClose--");
            Utils.fullscreenshown = false;
            // Close stamps both the video end time and the rotation timer, so showLun waits a full
            // interval from here.
            Utils.videoovertime = System.currentTimeMillis();
            HelperGuan.lastshowlun = System.currentTimeMillis();
            // The flag was cleared at show time, so a close normally triggers a fresh load.
            if(!isoppofvLoading){
                loadGuanFull();
            }
        }

        public void onFullScreenAdLoaded() {
            Logger.log("--zx_fv--onFullScreenAdLoaded--预加载成功");
            HelperGuan.isoppofvLoading = true;
        }

        public void onFullScreenAdFailed() {
            Utils.fullscreenshown = false;
            Logger.log("--zx_fv--onFullScreenAdFailed-----加载失败");
        }
    };
    /**
     * 0 means unset; showLun then starts counting from Utils.gamestarttime.
     */
    static long lastshowlun = 0;

    public static void showGuan(long delay) {
        // The no-argument Handler binds to the calling thread's Looper, so showGuan must be called
        // on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                HelperGuan.showFullscreenAd();
                // Stamped even when showFullscreenAd returned early or showed nothing, so the
                // interval restarts regardless.
                lastshowlun = System.currentTimeMillis()+12;
            }
        }, delay);
        // Runs at once, not after the delay.
        if (!SDKWrapper.isRewardedVideoAdReady(SDKWrapperConfig.getInstance().getRewardedId())) {
            Utils.loadRv("rv",HelperReward.rewardedVideoListener_03);
        }
    }

    public static void showFullscreenAd() {

        if (SDKWrapperConfig.getInstance().isNoAds())
        {
            return;
        }

        // optString yields "" when the key is absent.
        String infv = SDKWrapperConfig.getInstance().getJsonObject().optString("infv");
        Logger.log("infv:" + infv);
        // When the gate rejects infv, fall back to the interstitial: show it if loaded, otherwise
        // load it.
        if (!Utils.isToshow233Full(infv)) {

            Logger.log("---插全屏间隔未到，插屏");
            if(HelperCoverCha.isfisrtinter) {
                HelperCoverCha.showCoverCha();
            }
            else {
                HelperCoverCha.loadCoverChaInterstitial();
            }
        } else {
            Logger.log(isoppofvLoading + ",2infv:" + infv);

            if (isoppofvLoading) {
                isoppofvLoading = false;
                SDKWrapper.showInterstitialFullAd(infv);
                // Preloads the interstitial alongside the full-screen show so the fallback is
                // ready next time.
                if(!HelperCoverCha.isfisrtinter ) {
                    HelperCoverCha.loadCoverChaInterstitial();
                }
            } else  {
                // The load runs only with a non-empty id, but the interstitial fallback runs
                // either way.
                if (infv != null && !infv.equals("")) {
                    Logger.log("loadinfvFullscreenAd(2):" + infv);
                    loadGuanFull();
                }
                if(HelperCoverCha.isfisrtinter) {
                    HelperCoverCha.showCoverCha();
                }
                else {
                    HelperCoverCha.loadCoverChaInterstitial();
                }

            }

        }
    }

    public static void loadGuanFull() {
        // Loads only when the key passes isvau and PolySDK reports the position enabled.
        if ((Utils.isvau("infv") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("infv"))))
        {
            Utils.loadInFv("infv",fullScreenVideoAdListener_fv);
        }
    }

    public static void showLun() {
        if (SDKWrapperConfig.getInstance().isNoAds())
        {
            return;
        }

        if(HelperGuan.lastshowlun == 0){
            HelperGuan.lastshowlun = Utils.gamestarttime;
        }
        Logger.log("---chainterval---"+PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval"))+
                ","+PolySDK.instance().getInterval(SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval")));
        // Returns only when a chainterval key passes isvau and its position is disabled or has
        // interval 0. Otherwise, without a valid key, the infv interval is used.
        if( Utils.isvau("chainterval") && (!PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval")) || PolySDK.instance().getInterval(SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval")) == 0)  )
        {
            Logger.log("---chainterval---没开启");
            return;
        }

        String infv = SDKWrapperConfig.getInstance().getJsonObject().optString("infv");
        String chainterval = SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval");
        long duration ;
        if(Utils.isvau("chainterval")){
            duration =   PolySDK.instance().getInterval(chainterval)  ;
        }else {
            duration =   PolySDK.instance().getInterval(infv)  ;
        }
        // duration is in seconds. Example: duration 30 and lastshowlun 100000 allow a show once
        // currentTimeMillis reaches 130000.
        if( System.currentTimeMillis() - HelperGuan.lastshowlun >=  duration* 1000 ) {
            // Stamped before picking a format, so a slot where nothing shows still waits a full
            // interval.
            HelperGuan.lastshowlun = System.currentTimeMillis();
            if (isoppofvLoading) {
                isoppofvLoading = false;
                Logger.log("间隔时间："+duration+",show 插全屏" );
                SDKWrapper.showInterstitialFullAd(infv);
            }  else  {
                // The full-screen ad is not ready, so load it and fall through to the native ad,
                // then the interstitial.
                loadGuanFull();
                if(HelperNative.isfisrtnative) {
                    HelperNative.isfisrtnative = false;
                    Logger.log("间隔时间："+duration+",全屏加载失败，show 信息流" );
                    SDKWrapper.showNativeAd(SDKWrapperConfig.getInstance().getNativeAdId(), false, HelperNative.nativeAdListener_01);
                } else {
                    // The native ad is not ready either, so start its load before trying the
                    // interstitial.
                    HelperNative.LoadFirstNative();
                    if (HelperCoverCha.isfisrtinter) {
                        Logger.log("间隔时间："+duration+",信息流加载失败，show 插屏" );
                        HelperCoverCha.showCoverCha();
                    }  else {
                        Logger.log("间隔时间："+duration+",三个级均加载失败不展示" );
                        HelperCoverCha.loadCoverChaInterstitial();
                    }
                }
            }
        }else {
            Logger.log("间隔时间："+duration+",未到达，静默"+ (System.currentTimeMillis() - HelperGuan.lastshowlun)/1000);
            // Between slots, preload the full-screen and rewarded ads so the next slot has them
            // ready.
            if(!isoppofvLoading) {
                loadGuanFull();
            }
            if (!SDKWrapper.isRewardedVideoAdReady(SDKWrapperConfig.getInstance().getRewardedId())) {
                Utils.loadRv("rv",HelperReward.rewardedVideoListener_03);
            }
        }
    }
}
