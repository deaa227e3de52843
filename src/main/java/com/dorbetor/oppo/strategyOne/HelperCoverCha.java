/*
 * Manages one interstitial ad using static state shared with HelperGuan. A shared listener records
 * load and dismiss events in static flags. loadCoverChaInterstitial throttles load requests to at
 * most one per three seconds. showCoverCha displays the configured interstitial when
 * Utils.isToshow233Full allows it. Dismissal stamps HelperGuan.lastshowlun and requests another
 * load if no interstitial is marked loaded.
 */
package com.dorbetor.oppo.strategyOne;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.Utils;

public class HelperCoverCha {
    /**
     * Set true by onAdLoaded and cleared by showCoverCha; HelperGuan reads it to choose between
     * showing and loading an interstitial.
     */
    static boolean isfisrtinter = false;
    public static SDKWrapper.OnInterstitialAdListener interstitialAdListener = new SDKWrapper.OnInterstitialAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--Interstitial--onAdShow--");
        }

        @Override
        public void onAdClicked() {
            Logger.log("--Interstitial--onAdClicked--");
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--Interstitial--onAdDissmiss--");
            // Writing HelperGuan's timestamp makes a dismissed interstitial restart the interval
            // that HelperGuan.showLun waits before its next ad.
            HelperGuan.lastshowlun = System.currentTimeMillis();
            if(!isfisrtinter){
                HelperCoverCha.loadCoverChaInterstitial();
            }
        }

        @Override
        public void onAdFailed(String msg, int code) {
            Logger.log(code+"--Interstitial--onAdFailed--"+msg);
        }

        @Override
        public void onError(int err, String msg) {
            Logger.log(err+"--Interstitial--onError--"+msg);
        }
        @Override
        public void onAdLoaded() {
            Logger.log("--Interstitial--onAdLoaded--插屏1加载成功");
            // Marks an interstitial as ready, which lets showCoverCha be chosen over a new load.
            isfisrtinter = true;
        }
    };

    /**
     * Time in milliseconds of the last accepted load request; zero lets the first call through.
     */
    static long lastloadCover = 0;
    static void loadCoverChaInterstitial(){
        Logger.log("--loadCoverChaInterstitial---");
        // Example: a call 2000 ms after the last accepted one is only logged, while a call 3001 ms
        // after it loads.
        if(System.currentTimeMillis()-lastloadCover >3000){
            lastloadCover = System.currentTimeMillis();
            Utils.loadIn("in", interstitialAdListener);
        }else{
            Logger.log("--loadCoverChaInterstitial---预加载太频繁，静默3");
        }
    }

    static void  showCoverCha(){
        Logger.log("--showCoverCha---");
        if(Utils.isToshow233Full(SDKWrapperConfig.getInstance().getInterstitialId())){
                // Cleared before showing because the loaded ad is consumed; this lets the dismiss
                // callback request a reload.
                isfisrtinter = false;
                SDKWrapper.showInterstitialAd(SDKWrapperConfig.getInstance().getInterstitialId());
        }else{
            Logger.log("cha 未达到首次启动时间或间隔时间");
        }
   }




}
