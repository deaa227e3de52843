/*
 * Shows a click-triggered interstitial after a delay, rate-limited by a configured interval. Slots
 * are tried in a fixed fallback order: the big full-screen slot n2_gb_infv, then the 233
 * interstitial n2_233_in, then the small full-screen slot n2_gs_infv. Each full-screen slot has a
 * static flag that its listener sets when a load finishes and that is cleared when the ad is
 * shown. An unready slot is loaded instead of shown. The listeners keep Utils.fullscreenshown in
 * step with the screen and reload a slot after it closes. They also start the first small-slot
 * load once the big slot first reports loaded or failed.
 */
package com.dorbetor.ess.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

public class  HelperChaNormal {
    /**
     **----ess-one策略-----常规插屏
     **/
    static long lastshowlun=0;
    //大插屏1
    public static void showChaNormal(long dealyed){
        // new Handler() binds to the calling thread's Looper, so the caller needs a thread with
        // one. The runnable runs on that thread after dealyed ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(lastshowlun==0)lastshowlun= Utils.gamestarttime;
                // The interval is in seconds, hence the ×1000. Example: t = 30 and the last show
                // 20000 ms ago gives 20000 < 30000, so it logs 20 and returns. At 31000 ms it
                // passes.
                long t=PolySDK.instance().getInterval(SDKWrapperConfig.getInstance().getJsonObject().optString("n2_gb_infv"));
                if ((System.currentTimeMillis() - lastshowlun) <t*1000)  {
                    Logger.log("间隔时间："+t+",未到达，静默"+(System.currentTimeMillis() - lastshowlun)/1000);
                    return;
                }
                // Stamped before any slot is checked, so the window restarts even when no slot
                // ends up showing.
                lastshowlun=System.currentTimeMillis();
                showAbnormalBig();
            }
        }, dealyed);
    }
    /**-----大插屏--start-------------------------*/
    static boolean isNormalinfvLoadingBig = false;
    /**
     * Receives callbacks for both the direct big-slot load in showAbnormalBig and the reloads
     * through Utils.loadInFv. isNormalinfvLoadingBig is true only between onFullScreenAdLoaded and
     * the next show.
     */
    public  static  SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_n2_big_infv =new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            Logger.log(i+"--n2_big_infv--onError--" + s);
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdShow() {
            Logger.log("--n2_big_infv--onFullScreenAdShow--");
            Utils.fullscreenshown = true;
        }
        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--n2_big_infv--onFullScreenAdVideoBarClick--");
        }
        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--n2_big_infv--onFullScreenAdVideoComplete--");
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--n2_big_infv--onFullScreenAdSkippedVideo--");
            Utils.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--n2_big_infv--onFullScreenAdClose--");
            Utils.fullscreenshown = false;
            Utils.videoovertime = System.currentTimeMillis();
            // The flag was cleared when this ad was shown, so a reload is normally requested here.
            // It is skipped only if a newer load already reported ready.
            if (!isNormalinfvLoadingBig) {
                Utils.loadInFv("n2_gb_infv",fullScreenVideoAdListener_n2_big_infv);
            }
        }
        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--n2_big_infv--onFullScreenAdLoaded--加载成功");
            isNormalinfvLoadingBig = true;
            // The small slot's first load starts here, after the big slot's first result. Later it
            // is reloaded only when it has no ready ad.
            if(isSmallfirstload||!isNormalinfvLoadingSmall){
                isSmallfirstload=false;
                Utils.loadInFv("n2_gs_infv", fullScreenVideoAdListener_n2_small_infv);
            }
        }
        @Override
        public void onFullScreenAdFailed() {
            Utils.fullscreenshown = false;
            Logger.log("--n2_big_infv--onFullScreenAdFailed--加载未成功");
            // A failed big load still starts the small load, so the last fallback slot can get an
            // ad even when the big slot has none.
            if(isSmallfirstload||!isNormalinfvLoadingSmall) {
                isSmallfirstload = false;
                Utils.loadInFv("n2_gs_infv", fullScreenVideoAdListener_n2_small_infv);
            }
        }
    };
    static void showAbnormalBig(){
        //大插屏判断加载否
        if (Utils.isvau("n2_gb_infv")) {
            String key = SDKWrapperConfig.getInstance().getJsonObject().optString("n2_gb_infv");
            //大插屏判断配置开启和次数达到没
            if(Utils.Check233ToShow(key)) {
                Logger.log("点击我们插全屏big1:--" + key+"  "+ isNormalinfvLoadingBig);
                // A ready ad is shown and its flag cleared at once, so a second click takes the
                // load branch. Without a ready ad, a load starts for later and this click falls
                // through to the 233 slot.
                if (isNormalinfvLoadingBig) {
                    isNormalinfvLoadingBig = false;
                    Logger.log("点击我们插全屏big:-show-" + key);
                    SDKWrapper.showInterstitialFullAd(key);
                } else {
                    SDKWrapper.loadInterstitialFullAd(key, fullScreenVideoAdListener_n2_big_infv);
                    showAbnormal233In();
                }
            }else{
                showAbnormal233In();
            }
        } else {
            showAbnormal233In();
        }
    }
    //233插屏2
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
        public void onAdFailed(String message, int i) {
            Logger.log(i+"--normal233in2--onAdFailed--");
            Logger.log(i+"--normal233in2--onAdFailed--233插屏展示失败弹");
            showAbnormalSmall();
        }

        @Override
        public void onError(int i, String message) {
            Logger.log(i+"--normal233in2--onError--" + message);
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--normal233in2--onAdLoaded--插屏233加载成功");
        }
    };
    static void showAbnormal233In() {
        String key = SDKWrapperConfig.getInstance().getJsonObject().optString("n2_233_in");
        //插屏2
        if(Utils.Check233ToShow(key)){
            Logger.log("点击233插屏2-show:--" + key);
            // No ready check is made here. Failure handling, if any, comes through
            // interstitialAdListener_normal233in2, whose onAdFailed passes on to
            // showAbnormalSmall.
            SDKWrapper.showInterstitialAd(key);
        }else{
            Logger.log("点击插q屏3:--gogogo");
            showAbnormalSmall();
        }
    }
    /*---小插屏--start-------------------------*/
    static boolean isNormalinfvLoadingSmall = false;
    /**
     * True until the big listener starts the first small-slot load. After that the big listener
     * reloads small only when isNormalinfvLoadingSmall is false.
     */
    static boolean isSmallfirstload = true;
    /**
     * Same bookkeeping as the big listener, except that a failed load only clears fullscreenshown
     * and starts no other load.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_n2_small_infv = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            Logger.log(i+"--n2_small_infv--onError--" + s);
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdShow() {
            Logger.log("--n2_small_infv--onFullScreenAdShow--");
            Utils.fullscreenshown = true;
        }
        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--n2_small_infv--onFullScreenAdVideoBarClick--");
        }
        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--n2_small_infv--onFullScreenAdVideoComplete--");
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--n2_small_infv--onFullScreenAdSkippedVideo--");
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdClose() {
            Logger.log("--n2_small_infv--onFullScreenAdClose--");
            Utils.fullscreenshown = false;
            Utils.videoovertime = System.currentTimeMillis();
            if (!isNormalinfvLoadingSmall) {
                Utils.loadInFv("n2_gs_infv",fullScreenVideoAdListener_n2_small_infv);
            }
        }
        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--n2_small_infv--onFullScreenAdLoaded--加载成功");
            isNormalinfvLoadingSmall = true;
        }
        @Override
        public void onFullScreenAdFailed() {
            Utils.fullscreenshown = false;
        }
    };
    /**
     * Last step of the chain. With a ready ad it shows it and clears the flag; otherwise it only
     * starts a load, so this click shows nothing. If isvau or Check233ToShow rejects the slot,
     * nothing happens.
     */
    static void showAbnormalSmall(){
        //小插屏判断加载否
        if (Utils.isvau("n2_gs_infv")) {
            String key = SDKWrapperConfig.getInstance().getJsonObject().optString("n2_gs_infv");
            //小插屏判断配置开启和次数达到没
            if(Utils.Check233ToShow(key)) {
                Logger.log("点击我们插全屏small3:--" + key+"  "+ isNormalinfvLoadingSmall);
                if (isNormalinfvLoadingSmall) {
                    isNormalinfvLoadingSmall = false;
                    Logger.log("点击我们插全屏small3--show:--" + key);
                    SDKWrapper.showInterstitialFullAd(key);
                } else {
                    SDKWrapper.loadInterstitialFullAd(key, fullScreenVideoAdListener_n2_small_infv);
                }
            }
        }
    }
}
