/*
 * Decides which full-screen ad to show and keeps one preloaded. showGuan schedules
 * showFullscreenAd on a Handler and preloads a rewarded video. showFullscreenAd shows the
 * full-screen video when the gate allows it and one is loaded; otherwise it falls back to
 * HelperCoverCha's interstitial. showLun paces ads by an interval in seconds taken from PolySDK,
 * trying full-screen video, then native, then interstitial. lastshowlun is also written by
 * HelperCoverCha and holds the time of the last show or close.
 */
package com.dorbetor.oppo.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

public class HelperGuan {
    /**
     * Set by onFullScreenAdLoaded and cleared just before each show, so it marks a full-screen
     * video as ready; the close callback loads another only while it is false.
     */
    static boolean isoppofvLoading = false;
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_fv = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int err, String msg) {
            Logger.log(err + "--oppo_fv--onError--" + msg);
            Utils.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--oppo_fv-onFullScreenAdShow--");
            // Utils.fullscreenshown stays true from show until an error, completion, skip, close
            // or failure clears it.
            Utils.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--oppo_fv--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--oppo_fv--onFullScreenAdVideoComplete--");
            Utils.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--oppo_fv--onFullScreenAdSkippedVideo--");
            Utils.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--oppo_fv--onFullScreenAdClose--");
            Utils.fullscreenshown = false;
            // Both timestamps restart at the close, so showLun's interval counts from when the ad
            // was left.
            Utils.videoovertime = System.currentTimeMillis();
            HelperGuan.lastshowlun = System.currentTimeMillis();
            if(!isoppofvLoading){
                HelperGuan.loadGuanFull();
            }
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--oppo_fv--onFullScreenAdLoaded--预加载成功");
            isoppofvLoading = true;
        }

        @Override
        public void onFullScreenAdFailed() {
            Utils.fullscreenshown = false;
            Logger.log("--oppo_fv--onFullScreenAdFailed-----加载失败");
        }
    };
    static long lastshowlun = 0;
    public static void showGuan(long showdelay) {
        // new Handler() binds to the calling thread's Looper, so showGuan must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                HelperGuan.showFullscreenAd();
                // Stamped after the show, 12 ms past the current time, which pushes showLun's next
                // interval out from this moment.
                HelperGuan.lastshowlun = System.currentTimeMillis()+12;
            }
        }, showdelay);

        // This rewarded preload runs immediately rather than after the delay.
        if(!SDKWrapper.isRewardedVideoAdReady(SDKWrapperConfig.getInstance().getRewardedId())){
            Utils.loadRv("rv",HelperReward.rewardedVideoListener_03);
        }

    }


    public static void showFullscreenAd() {
        // When the config reports no ads, nothing is shown or loaded.
        boolean isyulanbox = SDKWrapperConfig.getInstance().isNoAds();
        if(isyulanbox){
            return;
        }

        // The fv key of the config JSON names the full-screen position; the same value is used as
        // the gate key and as the show id.
        String fvpos = SDKWrapperConfig.getInstance().getJsonObject().optString("fv");
        Logger.log("fv:"+fvpos);
        // When the gate refuses the full-screen slot, the interstitial is shown if it is loaded;
        // otherwise a load starts so that a later call can show it.
        if(!Utils.isToshow233Full(fvpos)){
            Logger.log("---全屏间隔未到，插屏");
            if (HelperCoverCha.isfisrtinter) {
                HelperCoverCha.showCoverCha();
            }else{
                HelperCoverCha.loadCoverChaInterstitial();
            }
        }else{
            Logger.log(isoppofvLoading+",2fv:"+fvpos);
            if (isoppofvLoading) {
                // Cleared before showing so the same loaded ad is not shown twice and the close
                // callback knows to reload.
                isoppofvLoading = false;
                SDKWrapper.showFullscreenAd(fvpos);
                // Preloads the interstitial so that it is ready as the fallback next time.
                if(!HelperCoverCha.isfisrtinter){
                    HelperCoverCha.loadCoverChaInterstitial();
                }
            } else {
                // A reload is requested only when a full-screen position is configured.
                if (fvpos != null && !fvpos.equals("")) {
                    Logger.log("loadFullscreenAd(2):" + fvpos);
                    loadGuanFull();
                }
                if (HelperCoverCha.isfisrtinter) {
                    HelperCoverCha.showCoverCha();
                }else{
                    HelperCoverCha.loadCoverChaInterstitial();
                }
            }
        }


    }

    public static void loadGuanFull(){
        // Loads only when Utils.isvau approves the fv key and PolySDK enables that position;
        // otherwise no load is requested.
        if (Utils.isvau("fv")) {
            String fvpos = SDKWrapperConfig.getInstance().getJsonObject().optString("fv");
            if (PolySDK.instance().isPositionEnabled(fvpos)) {
                Utils.loadFv("fv",fullScreenVideoAdListener_fv);
            }
        }
    }

    public static void showLun() {
        boolean isyulanbox = SDKWrapperConfig.getInstance().isNoAds();
        if(isyulanbox){
            return;
        }

        // Zero means nothing has been stamped yet, so the first interval is counted from
        // Utils.gamestarttime.
        if(lastshowlun == 0){
            lastshowlun = Utils.gamestarttime;
        }
        Logger.log("---chainterval---"+PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval")) + ",," +
                                        PolySDK.instance().getInterval(SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval")));
        // Proceeds when the chainterval key fails Utils.isvau, or when its PolySDK position is
        // enabled with a nonzero interval; an enabled chainterval whose interval is 0 turns the
        // rotation off.
        if(!Utils.isvau("chainterval") ||
                (PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval")) &&
                 PolySDK.instance().getInterval(SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval")) != 0)) {
            String fvpos = SDKWrapperConfig.getInstance().getJsonObject().optString("fv");
            String chainterval = SDKWrapperConfig.getInstance().getJsonObject().optString("chainterval");
            long interval = 0;
            // The interval comes from chainterval when that key is valid, and from the fv position
            // otherwise.
            if(Utils.isvau("chainterval")){
                interval =  PolySDK.instance().getInterval(chainterval);
            }else{
                interval =  PolySDK.instance().getInterval(fvpos);
            }
            // The interval is in seconds: with interval 30 and lastshowlun 40000 ms ago, 40000 >=
            // 30000, so an ad is shown; at 20000 ms the call waits.
            if (System.currentTimeMillis() - lastshowlun >= interval * 1000) {
                // Stamped before the tiers are tried, so a round that shows nothing still waits a
                // full interval.
                lastshowlun = System.currentTimeMillis();

                // fall back from fullscreen to native, then to interstitial
                if (isoppofvLoading) {
                    isoppofvLoading = false;
                    Logger.log("间隔时间："+interval+",show 全屏");
                    SDKWrapper.showFullscreenAd(fvpos);
                } else {
                    // Starts a full-screen reload for the next round while this round falls back.
                    loadGuanFull();
                    if (HelperNative.isfisrtnative) {
                        // Cleared before the native show so the same loaded native ad is not
                        // reused.
                        HelperNative.isfisrtnative = false;
                        Logger.log("间隔时间："+interval+",全屏加载失败，show 信息流");
                        SDKWrapper.showNativeAd(SDKWrapperConfig.getInstance().getNativeAdId(),false, HelperNative.nativeAdListener_01);
                    } else {
                        // Requests a native load for the next round before trying the
                        // interstitial.
                        HelperNative.LoadFirstNative();
                        if (HelperCoverCha.isfisrtinter) {
                            Logger.log("间隔时间："+interval+",信息流加载失败，show 插屏");
                            HelperCoverCha.showCoverCha();
                        }else{
                            Logger.log("间隔时间："+interval+",三个级均加载失败不展示");
                            HelperCoverCha.loadCoverChaInterstitial();
                        }
                    }
                }


            } else {
                Logger.log("间隔时间："+interval+",未到达，静默"+(System.currentTimeMillis() - lastshowlun)/1000);
                // While waiting, keeps a full-screen video and a rewarded video loading so they
                // are ready when the interval passes.
                if(!isoppofvLoading){
                    HelperGuan.loadGuanFull();
                }
                if(!SDKWrapper.isRewardedVideoAdReady(SDKWrapperConfig.getInstance().getRewardedId())){
                    Utils.loadRv("rv",HelperReward.rewardedVideoListener_03);
                }
            }
        }else{
            Logger.log("---chainterval---没开启");
        }

    }






}
