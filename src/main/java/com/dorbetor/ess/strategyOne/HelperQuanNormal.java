/*
 * Shows at most one full-screen ad per turn. Each turn starts after a delay and only once a
 * configured interval has passed since lastshowlun. It then tries three ad slots in order, with
 * ids read from the SDKWrapperConfig JSON: "fv2_gb_infv" first, then "fv2_233_fv", then
 * "fv2_gs_infv". A stage passes to the next one when Utils.isvau or Utils.Check233ToShow rejects
 * its id, or when a preloaded stage has no loaded ad. The static flags isfvLoadingbig and
 * isfvLoadingsmall mark a loaded ad waiting in that slot: listeners set them on load, show methods
 * clear them when they use an ad, and close callbacks start new preloads. All state is static and
 * shared with no locking.
 */
package com.dorbetor.ess.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

public class HelperQuanNormal {
    // true until the first preload of the small full-screen ad has been triggered
    static boolean isSmallfirstload = true;
    /**
     * Set by the big slot's onFullScreenAdLoaded and cleared by showAbnormalBig just before it
     * shows that ad, so true means one loaded ad is waiting.
     */
    static boolean isfvLoadingbig = false;
    /**
     * Same role for the small slot: set in its listener's onFullScreenAdLoaded and cleared by
     * showAbnormalSmall when it shows.
     */
    static boolean isfvLoadingsmall = false;
   /**
    * Schedules one interval check after delay milliseconds. On the first call lastshowlun is 0, so
    * it is seeded with Utils.gamestarttime and the first interval counts from that time, not from
    * the epoch. new Handler() binds to the calling thread's Looper, so the caller needs a Looper
    * thread; otherwise the constructor throws and the catch only prints it.
    */
   public static void showNormal(long delay){
       try {
           if(lastshowlun == 0){
               lastshowlun=Utils.gamestarttime;
           }
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   // The interval is looked up by the big slot's ad id and is in seconds, hence
                   // the *1000. Example: interval 30 with lastshowlun 40000 ms ago gives 40000 >=
                   // 30000, so the cascade runs; at 20000 ms it only logs 20 and shows nothing.
                   long timeInterval = PolySDK.instance().getInterval(SDKWrapperConfig.getInstance().getJsonObject().optString("fv2_gb_infv"));
                   if(System.currentTimeMillis()-lastshowlun>=timeInterval*1000){
                       // lastshowlun is updated before the cascade runs, so the interval restarts
                       // even when no stage ends up showing an ad.
                       lastshowlun = System.currentTimeMillis();
                       showAbnormalBig();
                   }else{
                       Logger.log("间隔时间："+timeInterval+",未到达，静默"+(System.currentTimeMillis()-lastshowlun)/1000);
                   }
               }},delay);
       }catch (Exception e){
           e.printStackTrace();
       }
   }
    /**
     * First stage. If the id passes both checks and an ad is loaded, it is shown and the flag is
     * cleared so the same ad is not shown twice. If no ad is loaded, it starts a load and falls
     * through to the 233 stage for this turn. Any failed check also falls through.
     */
    static void showAbnormalBig() {
        if (Utils.isvau("fv2_gb_infv")) {
            String adFunId = SDKWrapperConfig.getInstance().getJsonObject().optString("fv2_gb_infv");
            if (Utils.Check233ToShow(adFunId)) {
                Logger.log("点击我们插全屏big1:--"+adFunId+"  "+isfvLoadingbig);
                if(isfvLoadingbig){
                    isfvLoadingbig = false;
                    Logger.log("点击我们插全屏big:-show-"+adFunId);
                    SDKWrapper.showInterstitialFullAd(adFunId);
                }else{
                    // The result arrives later through fullScreenVideoAdListener_fv2_big_infv,
                    // which sets isfvLoadingbig ready for the next turn.
                    Utils.loadInFv("fv2_gb_infv",fullScreenVideoAdListener_fv2_big_infv);
                    showAbnormal233fv();
                }
            } else {
              showAbnormal233fv();
            }
        } else {
            showAbnormal233fv();
        }
    }
    /**
     * Second stage. Unlike the others it has no isvau check and no preload: it calls
     * showFullscreenAd directly and drops to the small stage only when Check233ToShow rejects the
     * id.
     */
    static void showAbnormal233fv(){
        String adFunId = SDKWrapperConfig.getInstance().getJsonObject().optString("fv2_233_fv");
        if (Utils.Check233ToShow(adFunId)) { //233比例 显示成功
            Logger.log("点击233全屏2:-show-"+adFunId);
            SDKWrapper.showFullscreenAd(adFunId);
        } else { //233比例 显示失败 则执行quan小屏逻辑
            Logger.log("点击我们插quan屏3:--gogogo");
            showAbnormalSmall();
        }
    }
/**
 * Last stage, with no further fallback: if either check fails, nothing is shown or loaded. With no
 * loaded ad it only requests one, so this turn shows nothing and a later call can show it.
 */
static void showAbnormalSmall()
{
    if (Utils.isvau("fv2_gs_infv")) {
        String adFunId1 = SDKWrapperConfig.getInstance().getJsonObject().optString("fv2_gs_infv");
        if (Utils.Check233ToShow(adFunId1)) {
            Logger.log("点击我们插全屏small3:--"+adFunId1+"  "+isfvLoadingsmall);
            if(isfvLoadingsmall){
                isfvLoadingsmall = false;
                Logger.log("点击我们插全屏small3:-show-"+adFunId1);
                SDKWrapper.showInterstitialFullAd(adFunId1);
            }else{
                SDKWrapper.loadInterstitialFullAd(adFunId1,fullScreenVideoAdListener_fv2_small_infv);
            }
        }
    }
}
    /**
     * Listener for the big slot. Every event that ends a show clears Utils.fullscreenshown, which
     * onFullScreenAdShow sets.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_fv2_big_infv = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int code , String message) {
            Logger.log( code+"--fv2_big_infv--onError--" + message);
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdShow() {
            Logger.log("--fv2_big_infv--onFullScreenAdShow--");
            Utils.fullscreenshown = true;
        }
        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--fv2_big_infv--onFullScreenAdVideoBarClick--");

        }
        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--fv2_big_infv--onFullScreenAdVideoComplete--");
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--fv2_big_infv--onFullScreenAdSkippedVideo--");
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdClose() {
            Logger.log("--fv2_big_infv--onFullScreenAdClose--");
            Utils.fullscreenshown = false;
            // Records the close time in Utils.videoovertime and, if no big ad is waiting, preloads
            // the next one.
            Utils.videoovertime = System.currentTimeMillis();
            if (!isfvLoadingbig) {
                Utils.loadInFv("fv2_gb_infv", fullScreenVideoAdListener_fv2_big_infv);
            }
        }
        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--fv2_big_infv--onFullScreenAdLoaded--");
            // When a big ad loads, the small slot is preloaded too, but only if no small ad is
            // waiting or the small slot has never been preloaded. isSmallfirstload is cleared, so
            // that forced first load happens only once.
            isfvLoadingbig = true;
            if(!isfvLoadingsmall||isSmallfirstload){
                isSmallfirstload = false;
                Utils.loadInFv("fv2_gs_infv",fullScreenVideoAdListener_fv2_small_infv);
            }
        }
        @Override
        public void onFullScreenAdFailed() {
            Utils.fullscreenshown = false;
            // A failed big load still starts the small preload under the same condition, so the
            // small slot gets its first load either way.
            if(!isfvLoadingsmall||isSmallfirstload){
                isSmallfirstload = false;
                Utils.loadInFv("fv2_gs_infv",fullScreenVideoAdListener_fv2_small_infv);
            }

        }
    };
    /**
     * Interstitial listener whose only action beyond logging is to fall back to the small stage
     * when onAdFailed fires.
     */
    public static SDKWrapper.OnInterstitialAdListener interstitialAdListener_abnormal233in3 = new SDKWrapper.OnInterstitialAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--abnormal233in3--onAdShow--");

        }

        @Override
        public void onAdClicked() {
            Logger.log("--abnormal233in3--onAdClicked--");
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--abnormal233in3--onAdDissmiss--");

        }

        @Override
        public void onAdFailed(String err, int code) {
            Logger.log( code+"--abnormal233in3--onAdFailed--");
            Logger.log( code+"--abnormal233in3--onAdFailed--233插屏展示失败弹");
            showAbnormalSmall();
        }
        @Override
        public void onError(int code , String message) {
            Logger.log( code+"--abnormal233in3--onError--" + message);
        }
        @Override
        public void onAdLoaded() {
            Logger.log("--abnormal233in3--onAdLoaded--插屏3加载成功");
        }
    };
    /**
     * Listener for the 233 slot. On close it preloads the small slot if none is waiting; on a
     * failed ad it runs the small stage at once.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_normal233fv2 = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int code , String message) {
            Logger.log( code+"--normal233fv2--onError--" + message);
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdShow() {
            Logger.log("--normal233fv2--onFullScreenAdShow--");
            Utils.fullscreenshown = true;
        }
        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--normal233fv2--onFullScreenAdVideoBarClick--");

        }
        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--normal233fv2--onFullScreenAdVideoComplete--");
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--normal233fv2--onFullScreenAdSkippedVideo--");
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdClose() {
            Logger.log("--normal233fv2--onFullScreenAdClose--");
            Utils.fullscreenshown = false;
            Utils.videoovertime = System.currentTimeMillis();
            if (!isfvLoadingsmall) {
                // Marks the small slot's first preload as done, so the big listener does not force
                // another one.
                isSmallfirstload = false;
                Utils.loadInFv("fv2_gs_infv", fullScreenVideoAdListener_fv2_small_infv);
            }
        }
        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--normal233fv2--onFullScreenAdLoaded--");
        }
        @Override
        public void onFullScreenAdFailed() {
            Utils.fullscreenshown = false;
            Logger.log("--normal233fv2--onFullScreenAdFailed--233全屏失败");
            showAbnormalSmall();
        }
    };
    static long quan = 0;
    /**
     * Listener for the small slot. It tracks only the show flag and the close time and does not
     * reload after close, so the next small load comes from the other listeners or from
     * showAbnormalSmall.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_fv2_small_infv = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int code , String message) {
            Logger.log( code+"--fv2_small_infv--onError--" + message);
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdShow() {
            Logger.log("--fv2_small_infv--onFullScreenAdShow--");
            Utils.fullscreenshown = true;
        }
        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--fv2_small_infv--onFullScreenAdVideoBarClick--");

        }
        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--fv2_small_infv--onFullScreenAdVideoComplete--");
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--fv2_small_infv--onFullScreenAdSkippedVideo--");
            Utils.fullscreenshown = false;
        }
        @Override
        public void onFullScreenAdClose() {
            Logger.log("--fv2_small_infv--onFullScreenAdClose--");
            Utils.fullscreenshown = false;
            Utils.videoovertime = System.currentTimeMillis();
        }
        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--fv2_small_infv--onFullScreenAdLoaded--");

            // Makes the next showAbnormalSmall call show this ad instead of loading one.
            isfvLoadingsmall = true;

        }
        @Override
        public void onFullScreenAdFailed() {
            Utils.fullscreenshown = false;
        }
    };
    /**
     * Time in milliseconds when the last cascade started; 0 means unset and is replaced on the
     * next showNormal call.
     */
    static long lastshowlun = 0;

}
