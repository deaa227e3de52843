/*
 * Keeps one interstitial preloaded and shows it when allowed. The listener sets isfisrtinter to
 * true once a load finishes. showCoverCha clears the flag before it shows the ad. When the ad is
 * dismissed, the listener stamps HelperGuan.lastshowlun and starts a new load if no load has
 * finished. loadCoverChaInterstitial ignores calls made within 3000 ms of the last accepted one,
 * so repeated triggers from HelperGuan collapse into a single load. All state is static and is
 * read and written by HelperGuan too.
 */
package com.dorbetor.zx.strategyOne;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.Utils;

public class HelperCoverCha {
    /**
     * True only between onAdLoaded and the next showCoverCha. HelperGuan reads it to choose
     * between showing and loading.
     */
    static boolean isfisrtinter = false;
    public static SDKWrapper.OnInterstitialAdListener interstitialAdListener = new SDKWrapper.OnInterstitialAdListener() {
        public void onAdShow() {
            Logger.log("--Interstitial--onAdShow--");
        }

        public void onAdClicked() {
            Logger.log("--Interstitial--onAdClicked--");
        }

        public void onAdDissmiss() {
            Logger.log("--Interstitial--onAdDissmiss--");
            // Dismissal restarts the rotation timer that HelperGuan.showLun measures against.
            HelperGuan.lastshowlun = System.currentTimeMillis();
            if (!HelperCoverCha.isfisrtinter) {
                HelperCoverCha.loadCoverChaInterstitial();
            }
        }

        public void onAdFailed(String message, int code) {
            Logger.log(code + "--Interstitial--onAdFailed--" + message);
        }

        public void onError(int code, String message) {
            Logger.log(code + "--Interstitial--onError--" + message);
        }

        public void onAdLoaded() {
            Logger.log("--Interstitial--onAdLoaded--插屏1加载成功");
           HelperCoverCha.isfisrtinter = true;
        }
    };
    /**
     * Time of the last accepted load request. Starting at 0 lets the first call always pass.
     */
    static long lastloadCover = 0;

    static void loadCoverChaInterstitial(){
        Logger.log("--loadCoverChaInterstitial---");
        // Example: an accepted call at 10000 makes a call at 12000 do nothing, while a call at
        // 13001 loads again.
        if(System.currentTimeMillis()-lastloadCover>3000) {
            lastloadCover = System.currentTimeMillis();
            Utils.loadIn("in", interstitialAdListener);
        }else {
            Logger.log("--loadCoverChaInterstitial---预加载太频繁，静默3");
        }
    }

    static void showCoverCha(){
        Logger.log("--showCoverCha---");
        if(Utils.isToshow233Full(SDKWrapperConfig.getInstance().getInterstitialId())){
            // Cleared before showing, so the dismiss callback sees false and preloads the next
            // one.
            isfisrtinter = false;
            SDKWrapper.showInterstitialAd(SDKWrapperConfig.getInstance().getInterstitialId());
        }else {
            Logger.log("cha 未达到首次启动时间或间隔时间");
        }

    }
}
