/*
 * Shows an ad after a delay by falling through three configured positions in order, "n2_gb_infv",
 * then "n2_233_in", then "n2_gs_infv", until one passes HelperConfig.Check233ToShow and is ready.
 * The two full-screen listeners set a ready flag when their ad loads, and the show methods clear
 * that flag when they show the ad, so each loaded ad is shown at most once before a new load is
 * needed. The big listener starts the small position's load once its own load ends, whether it
 * loaded or failed. The interstitial listener falls back to the small position when showing fails.
 * Every full-screen listener updates HelperConfig.fullscreenshown, and the close callbacks stamp
 * HelperConfig.videoovertime.
 */
package com.brabedex.android;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;

public class HelperChaNormal2 {

    /**
     * timediff is in milliseconds. new Handler() binds to the calling thread's Looper, so this
     * must be called from a thread that has one, such as the main thread.
     */
    static void showChaNormal(long timediff){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAbnormalBig();
            }
        }, timediff);
    }

    static void showAbnormalBig(){
        // When "n2_gb_infv" has no configured value, the whole chain is skipped and nothing is
        // shown, not even the later positions.
        if (HelperConfig.isvau("n2_gb_infv")){
            String val = Helper.config.getJsonObject().optString("n2_gb_infv");
            if (HelperConfig.Check233ToShow(val)){
                Logger.log( "点击我们插全屏big1:--"+val+"  "+isNormalinfvLoadingBig);
                // True only after fullScreenVideoAdListener_n2_big_infv reported a load and no
                // show since; clearing it first means the next call requests a fresh load instead
                // of showing the same ad again.
                if (isNormalinfvLoadingBig){
                    isNormalinfvLoadingBig = false;
                    Logger.log( "点击我们插全屏big:--"+val);
                    SDKWrapper.showInterstitialFullAd(val);
                }else {
                    // Not ready yet: request a load for a later call and fall through to the
                    // interstitial right away, so this call can still show something.
                    SDKWrapper.loadInterstitialFullAd(val, fullScreenVideoAdListener_n2_big_infv);
                    showAbnormal233In();
                }
            }else {
                showAbnormal233In();
            }
        }
    }

    static void showAbnormal233In(){
        // No isvau check here; an empty id still fails Check233ToShow because it requires a
        // non-empty string, which sends control to the small position.
        String val = Helper.config.getJsonObject().optString("n2_233_in");
        if (HelperConfig.Check233ToShow(val)){
            Logger.log( "点击233插屏2:--"+val);
            SDKWrapper.showInterstitialAd(val);
        }else {
            Logger.log( "点击插q屏3:--gogogo");
            showAbnormalSmall();
        }
    }

    /**
     * End of the chain. When the small ad is not ready this only requests a load, so nothing is
     * shown on this call.
     */
    static void showAbnormalSmall(){
        if (HelperConfig.isvau("n2_gs_infv")){
            String val = Helper.config.getJsonObject().optString("n2_gs_infv");
            if (HelperConfig.Check233ToShow(val)){
                Logger.log( "点击我们插全屏small3:--"+val +"  "+isNormalinfvLoadingSmall);
                if (isNormalinfvLoadingSmall){
                    isNormalinfvLoadingSmall = false;
                    Logger.log( "点击我们插全屏small3:--"+val);
                    SDKWrapper.showInterstitialFullAd(val);
                }else {
                    SDKWrapper.loadInterstitialFullAd(val, fullScreenVideoAdListener_n2_small_infv);
                }
            }
        }
    }

    /**
     * Ready flags: set by the matching listener's onFullScreenAdLoaded and cleared just before
     * each show.
     */
    static boolean isNormalinfvLoadingBig = false;
    static boolean isNormalinfvLoadingSmall = false;
    /**
     * Lets the first big load or failure start the small load even though the small flag is still
     * false by default.
     */
    static boolean isSmallfirstload = true;

    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_n2_big_infv = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Logger.log(code+"--n2_big_infv--onError--"+message);
            HelperConfig.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--n2_big_infv--onFullScreenAdShow--");
            HelperConfig.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--n2_big_infv--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--n2_big_infv--onFullScreenAdVideoComplete--");
            HelperConfig.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--n2_big_infv--onFullScreenAdSkippedVideo--");
            HelperConfig.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--n2_big_infv--onFullScreenAdClose--");
            HelperConfig.fullscreenshown = false;
            HelperConfig.videoovertime  = System.currentTimeMillis();
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--n2_big_infv--onFullScreenAdLoaded--加载成功");
            isNormalinfvLoadingBig = true;
            // Example: on the first big load isSmallfirstload is true, so the small load starts
            // and the flag drops to false; on later big loads the small load is requested again
            // only while no small ad is ready.
            if (isSmallfirstload || !isNormalinfvLoadingSmall){
                isSmallfirstload = false;
                HelperConfig.loadInFv("n2_gs_infv", fullScreenVideoAdListener_n2_small_infv);
            }
        }

        @Override
        public void onFullScreenAdFailed() {
            // A failed big load still feeds the small position, using the same rule as a
            // successful load, so the final fallback has an ad to show.
            HelperConfig.fullscreenshown = false;
            if (isSmallfirstload || !isNormalinfvLoadingSmall){
                isSmallfirstload = false;
                HelperConfig.loadInFv("n2_gs_infv", fullScreenVideoAdListener_n2_small_infv);
            }
        }
    };

    public static SDKWrapper.OnInterstitialAdListener interstitialAdListener_normal233in2 = new SDKWrapper.OnInterstitialAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--normal233in2--onAdShow--");
        }

        @Override
        public void onAdClicked() {
            Logger.log("--normal233in2--onAdClicked--");
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--normal233in2--onAdDissmiss--");
        }

        @Override
        public void onAdFailed(String message, int code) {
            Logger.log(code+"--normal233in2--onAdFailed--");
            Logger.log(code+"--normal233in2--onAdFailed--233插屏展示失败弹");
            // A failed show of the interstitial jumps straight to the small position, the same
            // step showAbnormal233In takes when its check fails.
            HelperChaNormal2.showAbnormalSmall();
        }

        @Override
        public void onError(int code, String message) {
            Logger.log(code+"--normal233in2--onError--"+message);
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--normal233in2--onAdLoaded--插屏233加载成功");
        }
    };


    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_n2_small_infv = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Logger.log(code+"--n2_small_infv--onError--"+message);
            HelperConfig.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--n2_small_infv--onFullScreenAdShow--");
            HelperConfig.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--n2_small_infv--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--n2_small_infv--onFullScreenAdVideoComplete--");
            HelperConfig.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--n2_small_infv--onFullScreenAdSkippedVideo--");
            HelperConfig.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--n2_small_infv--onFullScreenAdClose--");
            HelperConfig.fullscreenshown = false;
            HelperConfig.videoovertime  = System.currentTimeMillis();
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--n2_small_infv--onFullScreenAdLoaded--加载成功");
            // Checked by showAbnormalSmall and by the big listener before another small load is
            // requested.
            isNormalinfvLoadingSmall = true;
        }

        @Override
        public void onFullScreenAdFailed() {
            // Unlike the big listener, a failure here starts no further load; the next
            // showAbnormalSmall call requests one.
            HelperConfig.fullscreenshown = false;
        }
    };
}
