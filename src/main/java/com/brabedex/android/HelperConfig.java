/*
 * Starts ad loading from the JSON config and decides when a configured position may be shown. load
 * reads "gostyle"; when it is 2 it requests some positions at once and others after 2, 4 and 5
 * seconds, then always requests the native ads. Each loader turns a config key into a position id
 * with optString and requests it only when isvau finds a non-empty value. Check233ToShow lets an
 * id be shown only when it is non-empty, its display interval has passed and PolySDK reports the
 * position as enabled. The static flags here are shared with the listener classes, which write
 * fullscreenshown and videoovertime.
 */
package com.brabedex.android;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.valtevio.ad.ydadlib.PolySDK;

import java.util.HashMap;
import java.util.Map;

public class HelperConfig {


    static Map<String, String> mapvaule = new HashMap<>();

    public static void load(){
        try {
            // Set before any step that can throw, so it stays true even if the config read fails.
            BrabeDexApp.issdked = true;
            if (Helper.config == null){
                Helper.config = SDKWrapperConfig.getInstance();
            }
            // getInt throws when "gostyle" is missing or not a number. The catch below then also
            // skips the native loads at the end.
            int gamestyle = Helper.config.getJsonObject().getInt("gostyle");
            if (gamestyle == 2){

                loadRv("g2_233rv", HelperGuan2.rewardedVideoListener_g2_233rv);
                HelperConfig.loadInFv("g2_gb_infv", HelperGuan2.fullScreenVideoAdListener_g2_gb_infv);
                HelperConfig.loadFv("g2_233fv", HelperGuan2.fullScreenVideoAdListener_g2_233fv);
                // The small position is requested when the big key has a value or its id is
                // enabled. loadInFv still skips "g2_gs_infv" itself when that key is empty.
                if (isvau("g2_gb_infv")|| PolySDK.instance().isPositionEnabled(Helper.config.getJsonObject().optString("g2_gb_infv"))) {
                    loadInFv("g2_gs_infv", HelperGuan2.fullScreenVideoAdListener_g2_gs_infv);
                }
                // Delays count from this call, not from each other. So the 2000 ms full-screen
                // block runs first, then the 4000 ms rewarded block, then this 5000 ms block,
                // whatever their order in the source.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInFv("n2_gb_infv", HelperChaNormal2.fullScreenVideoAdListener_n2_big_infv);
                        loadIn("n2_233_in", HelperChaNormal2.interstitialAdListener_normal233in2);
                        if (isvau("n2_gb_infv")|| PolySDK.instance().isPositionEnabled(Helper.config.getJsonObject().optString("n2_gb_infv"))) {
                            loadInFv("n2_gs_infv", HelperChaNormal2.fullScreenVideoAdListener_n2_small_infv);
                        }
                    }
                }, 5000);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Records when the delayed rewarded loads were requested, for
                        // HelperReward2 to read.
                        HelperReward2.diaoload = System.currentTimeMillis();
                        loadRv("rv", HelperReward2.rewardedVideoListener_01);
                        loadRv("rvbig", HelperReward2.rewardedVideoListener_rvbig);
                        if (isvau("rvbig")|| PolySDK.instance().isPositionEnabled(Helper.config.getJsonObject().optString("rvbig"))) {
                            loadRv("rv3", HelperReward2.rewardedVideoListener_03);
                        }
                    }
                }, 4000);

                //全屏

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInFv("fv2_gb_infv", HelperQuanNormal2.fullScreenVideoAdListener_fv2_big_infv);
                        loadFv("fv2_233_fv", HelperQuanNormal2.fullScreenVideoAdListener_normal233fv2);
                        if (isvau("fv2_gb_infv")|| PolySDK.instance().isPositionEnabled(Helper.config.getJsonObject().optString("fv2_gb_infv"))) {
                            loadInFv("fv2_gs_infv", HelperQuanNormal2.fullScreenVideoAdListener_fv2_small_infv);
                        }
                    }
                }, 2000);

            }
            // Runs for every gostyle value, but only when nothing above threw.
            HelperNative.LoadFirstNative();
            HelperNative.LoadSecondNative();
            HelperNative.LoadThreeNative();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the key maps to a non-empty string. optString returns "" for a
     * missing key, so absent keys give false. Any exception is printed and counted as no value.
     */
    static boolean isvau(String key){
        try {
            if(Helper.config == null){
                Helper.config = SDKWrapperConfig.getInstance();
            }
            String val = Helper.config.getJsonObject().optString(key);
            if (val!=null&& !val.isEmpty() && val.length() > 0){
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }
    static boolean isrvLoading = false;
    static boolean isfvLoadingbig = false;
    static boolean isfvLoading = false;
    static boolean isinfvLoading = false;
    static boolean rewardshown = false;
    /**
     * Written by the full-screen listeners: true from onFullScreenAdShow until an error, failure,
     * completion, skip or close resets it.
     */
    static boolean fullscreenshown = false;
    /**
     * Epoch milliseconds of the most recent full-screen close, or 0 if none has happened yet.
     */
    static long videoovertime = 0;
    static boolean isinLoading = false;



    /**
     * Common pattern for all four loaders: the config key is looked up twice, once for the log and
     * once for the request. An empty key only logs "---none", and the listener is never called.
     */
    static void loadRv(String position, SDKWrapper.OnRewardedVideoListener listener){
        if (isvau(position)){
            if (Helper.config == null){
                Helper.config = SDKWrapperConfig.getInstance();
            }
            Logger.log(position+"-激励加载:"+Helper.config.getJsonObject().optString(position,""));
            SDKWrapper.loadRewardedAd(Helper.config.getJsonObject().optString(position,""),
                    listener);
        }else {
            Logger.log(position+"---none");
        }
    }

    static void loadFv(String position, SDKWrapper.OnFullScreenVideoAdListener listener){
        if (isvau(position)){
            if (Helper.config == null){
                Helper.config = SDKWrapperConfig.getInstance();
            }
            Logger.log(position+"--全屏加载:"+Helper.config.getJsonObject().optString(position,""));
            SDKWrapper.loadFullscreenAd(Helper.config.getJsonObject().optString(position,""), listener);
        }else {
            Logger.log(position+"---none");
        }
    }

    static void loadIn(String position, SDKWrapper.OnInterstitialAdListener interstitialAdListener){
        if (isvau(position)){
            if (Helper.config == null){
                Helper.config = SDKWrapperConfig.getInstance();
            }
            Logger.log(position+"--插屏加载:"+Helper.config.getJsonObject().optString(position,""));
            SDKWrapper.loadInterstitialAd(Helper.config.getJsonObject().optString(position,""), interstitialAdListener);
        }else {
            Logger.log(position+"---none");
        }
    }

    /**
     * Used by the helper classes for both the big and the small full-screen positions, each with
     * its own listener.
     */
    static void loadInFv(String position, SDKWrapper.OnFullScreenVideoAdListener listener){
        if (isvau(position)){
            if (Helper.config == null){
                Helper.config = SDKWrapperConfig.getInstance();
            }
            Logger.log(position+"--插全屏加载:"+Helper.config.getJsonObject().optString(position,""));
            SDKWrapper.loadInterstitialFullAd(Helper.config.getJsonObject().optString(position,""),
                    listener);
        }else {
            Logger.log(position+"---none");
        }
    }


    /**
     * The id is the resolved position id, not the config key. Interval gating runs before the
     * PolySDK enable check, and any exception from either yields false.
     */
    public static boolean Check233ToShow(String id) {
        boolean ret = false;
        try {
            if (id != null && id.length() > 0 && isToshow233Full(id)){
                if(PolySDK.instance().isPositionEnabled(id)){
                    ret = true;
                }
            }
            Logger.log("Check233ToShow02 id："+id+" , canShow :"+ret);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Check233ToShow02 id："+id+" , canShow :"+false);
            ret = false;
        }
        return ret;
    }

    static boolean isToshow233Full(String positionId) {
        // The interval is in seconds and lastDisplayTime is in epoch milliseconds; the next line
        // converts the difference to seconds so they compare.
        long interval = PolySDK.instance().getInterval(positionId);
        long lastDisplayTime = SDKWrapper.getLastDisplayTime(positionId);
        // Math.abs keeps delta non-negative even if the stored time is ahead of the clock.
        long delta = Math.abs(System.currentTimeMillis() - lastDisplayTime) / 1000;
        Logger.log("lastDisplayTime："+lastDisplayTime+",delta:"+delta+",interval:"+interval);
        Logger.log("\n,positionId :" + positionId + "\n,interval :" + interval + "\n,lastDisplayTime :" + lastDisplayTime + "\n,gamestarttime :" + BrabeDexApp.gamestarttime+ "\n,currentTimeMillis :" + System.currentTimeMillis() + "\n,delta :" + delta +"\n,delta2 :" + (System.currentTimeMillis() - BrabeDexApp.gamestarttime) + "\n, delta < interval :" + (delta < interval));
        Logger.log("start:"+((System.currentTimeMillis() - BrabeDexApp.gamestarttime)/1000)+"\nlastDisplayTime:"+lastDisplayTime);
        // Example with interval 30: a display 10 s ago gives delta 10 < 30, so false. With no
        // display yet, lastDisplayTime is 0 and delta is huge, but the second clause still blocks
        // until 30 000 ms have passed since BrabeDexApp.gamestarttime.
        if (delta < interval || (System.currentTimeMillis() - BrabeDexApp.gamestarttime < interval * 1000 && lastDisplayTime == 0)) {
            Logger.log("isToshow:position " + positionId + " time interval too short：" + lastDisplayTime);
            return false;
        }

        return true;
    }

    /**
     * Same interval test as isToshow233Full, but measured from Helper.levelStartTimer, and the
     * start-time clause applies even after earlier displays.
     */
    static boolean isToshowTimerFull(String positionId) {
        long interval = PolySDK.instance().getInterval(positionId);
        long lastDisplayTime = SDKWrapper.getLastDisplayTime(positionId);
        long delta = Math.abs(System.currentTimeMillis() - lastDisplayTime) / 1000;
        Logger.log("\n,positionId :" + positionId + "\n,interval :" + interval + "\n,lastDisplayTime :" + lastDisplayTime + "\n,gamestarttime :" + Helper.levelStartTimer+ "\n,currentTimeMillis :" + System.currentTimeMillis() + "\n,delta :" + delta +"\n,delta2 :" + (System.currentTimeMillis() - Helper.levelStartTimer));
        Logger.log("isToshow233Full:"+(System.currentTimeMillis() - Helper.levelStartTimer)+"\nlastDisplayTime:"+lastDisplayTime);
        // Example with interval 20: 15 s into a level this returns false even if the last display
        // was long ago; from 20 s on, only delta decides.
        if (delta < interval ||  System.currentTimeMillis() - Helper.levelStartTimer < interval * 1000) {
            Logger.log("isToshow233Full:position " + positionId + " time interval too short：" + lastDisplayTime);
            return false;
        }

        return true;
    }
}
