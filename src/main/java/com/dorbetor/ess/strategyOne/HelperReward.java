/*
 * Runs the rewarded-ad flow and reports each outcome to the game. showRewardedAd plays the "rvbig"
 * slot when it has loaded; otherwise showRewardedAd2 tries the "rv" slot under a loading dialog
 * with a 9-second timeout, and falls back to showRV3 for the "rv3" slot. Three listeners share
 * static flags (rvbigloading, rvsmallloading, rewardtoshow, VideoComplete) and chain reloads
 * between rvbig and rv3. Outcomes reach the game through a reflective call to JavaUnity in
 * RewardCallBackSeccess or RewardCallBackFail, and both of these cancel the pending timeout.
 */
package com.dorbetor.ess.strategyOne;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.enen.strategysdk.R;
import com.dorbetor.Logger;
import com.dorbetor.Utils;

import java.lang.reflect.Method;

public class HelperReward {

    /**
     * Set when a reward ad shows; showRewardedAd2 clears it for each request. The timeout runnable
     * uses it to tell whether any ad appeared.
     */
    static boolean rewardtoshow = false;

    /**
     * Set by showRewardedAd2 only when isUse234...
     */
    static boolean jili233lai = false;
    static boolean zdcallbackfail = false;
    /**
     * Time of the last showRewardedAd call that got past the 1500 ms throttle.
     */
    static long rewardt = 0;
    /**
     * True from a successful rvbig load until showRewardedAd spends it, so it marks a ready ad
     * rather than a load in progress.
     */
    static boolean rvbigloading = false;
    /**
     * True from a successful rv3 load until showRV3 spends it.
     */
    static boolean rvsmallloading = false;
    /**
     * Cleared by the first rvbig load result, whether success or failure; with rvsmallloading it
     * decides whether that result starts an rv3 load.
     */
    static boolean rvsmallfirstload = true;

    /**
     * Becomes true on a completed video and false on show and close. The skip callbacks report a
     * failure only while it is false.
     */
    static boolean VideoComplete = true;

    /**
     * Handles the rvbig slot. Show and close keep the shared flags current, and close reloads the
     * slot. Every load result, success or failure, starts an rv3 load unless rv3 is already ready.
     */
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_rvbig = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int code, String msg) {
            Logger.log(code +"--rvbig-onError--" + msg);
        }

        @Override
        public void onAdShow() {
            Logger.log("--rvbig-onAdShow--");
            rewardtoshow =true;
            Utils.rewardshown = true;
            dismissLoadingDialog();
            VideoComplete=false;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rvbig-onAdVideoClick--");
            rewardtoshow =false;

        }

        @Override
        public void onAdClose() {
            Logger.log("--rvbig-onAdClose--");
            rewardtoshow =false;
            Utils.videoovertime = System.currentTimeMillis();
            Utils.rewardshown = false;

            dismissLoadingDialog();

            // Reloads only when the SDK reports the rvbig id as not ready, so an ad that is still
            // ready is not loaded again.
            if(!SDKWrapper.isRewardedVideoAdReady(SDKWrapperConfig.getInstance().getJsonObject().optString("rvbig"))){
                Utils.loadRv("rvbig", rewardedVideoListener_rvbig);
            }

            VideoComplete = false;

        }

        @Override
        public void onVideoComplete() {
            Logger.log("--rvbig-onVideoComplete--");
            dismissLoadingDialog();
            dismissVivoNotSeccessDialog();
            RewardCallBackSeccess();
            VideoComplete = true;
        }

        @Override
        public void onVideoError() {
            Logger.log("--rvbig-onVideoError--");

            Utils.rewardshown = false;

            // A play error on rvbig still gives the player an attempt, through the rv and rv3 path
            // in showRewardedAd2.
            showRewardedAd2();

        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rvbig-onSkippedVideo--");

            Utils.rewardshown = false;

            // onVideoComplete sets VideoComplete to true first, so a skip that follows a finished
            // video does not also report a failure.
            if(!VideoComplete){
                RewardCallBackFail();
            }

        }

        @Override
        public void onAdFailed() {
            Logger.log("--rvbig-onAdFailed--"+ "激励big加载失败");

            Utils.rewardshown = false;


            // Because the same check runs on success, rv3 is prepared as the fallback whether or
            // not rvbig loaded.
            if(rvsmallfirstload||!rvsmallloading){

                rvsmallfirstload = false;
                Logger.log("rvbig-onAdFailed后加载rv3");
                Utils.loadRv("rv3", rewardedVideoListener_03);
            }

        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--rvbig-onRewardedVideoAdLoaded--"+ "激励big加载成功");
            rvbigloading = true;

            if(rvsmallfirstload||!rvsmallloading){
                rvsmallfirstload = false;
                Logger.log("rvbig-onRewardedVideoAdLoaded后加载rv3");
                Utils.loadRv("rv3", rewardedVideoListener_03);
            }

        }
    };


    /**
     * Handles the "rv" slot that showRewardedAd2 plays. It grants on completion and reports a
     * failure when the video is skipped before it completes.
     */
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_01 = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int code, String msg) {
            Logger.log(code +"--rewarded--onError-加载失败-" + msg);
        }

        @Override
        public void onAdShow() {
            Logger.log("--rewarded--onAdShow--");
            rewardtoshow =true;

            dismissLoadingDialog();

            Utils.rewardshown = true;
            VideoComplete=false;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rewarded--onAdVideoClick--");
        }

        @Override
        public void onAdClose() {
            Logger.log("--rewarded--onAdClose--");
            Utils.videoovertime = System.currentTimeMillis();

            dismissLoadingDialog();
            Utils.rewardshown = false;
            VideoComplete=false;
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--rewarded--onVideoComplete--");
            VideoComplete=true;

            dismissLoadingDialog();

            dismissVivoNotSeccessDialog();

            RewardCallBackSeccess();
        }

        @Override
        public void onVideoError() {
            Logger.log("--rewarded--onVideoError--"+"233显示失败");

            boolean isvivo = SDKWrapperConfig.getInstance().isUseVivo();
            // Under the vivo config a play error fails at once. Otherwise the 9-second runnable
            // decides, because rewardtoshow stays false unless onAdShow ran.
            if(isvivo){
                RewardCallBackFail();
                return;
            }

            Utils.rewardshown = false;

        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rewarded--onSkippedVideo--");

            Utils.rewardshown = false;

            if(!VideoComplete){
                RewardCallBackFail();
            }

        }

        @Override
        public void onAdFailed() {
            Logger.log("--rewarded--onAdFailed--");
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--rewarded--onRewardedVideoAdLoaded--");

        }
    };

    static long diaoload = 0;
    /**
     * Handles the rv3 slot, the last fallback. It reloads itself after each close, refills rvbig
     * at most every 5 seconds, and delivers a failure that RewardCallBackFail postponed.
     */
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_03 = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int code, String msg) {
            Logger.log(code +"--rewarded-03-onError--" + msg);

        }

        @Override
        public void onAdShow() {
            Logger.log("--rewarded-03-onAdShow--");
            rewardtoshow =true;
            // After rv3 has shown, a later rv3 load failure no longer reports a failure for this
            // request.
            zdcallbackfail=false;
            Utils.rewardshown = true;

            dismissLoadingDialog();
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rewarded-03-onAdVideoClick--");
        }

        @Override
        public void onAdClose() {
            Logger.log("--rewarded-03-onAdClose--");
            Utils.videoovertime = System.currentTimeMillis();
            Utils.rewardshown = false;

            dismissLoadingDialog();

            Logger.log("rv3关闭后加载rv3");
            // rvsmallloading stays false until this reload reports loaded, so showRV3 meanwhile
            // reloads and fails.
            Utils.loadRv("rv3", rewardedVideoListener_03);

        }

        @Override
        public void onVideoComplete() {
            Logger.log("--rewarded-03-onVideoComplete--");

            dismissLoadingDialog();

            dismissVivoNotSeccessDialog();

            RewardCallBackSeccess();

        }

        @Override
        public void onVideoError() {
            Logger.log("--rewarded-03-onVideoError--");


            Utils.rewardshown = false;

            // No further fallback exists after rv3, so a play error goes straight to the failure
            // report.
            RewardCallBackFail();

        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rewarded-03-onSkippedVideo--");

            Utils.rewardshown = false;

        }

        @Override
        public void onAdFailed() {
            Logger.log("--rewarded-03-onAdFailed--"+rvbigloading);

            Utils.rewardshown = false;

            // Reload the big rewarded slot, at most once every 5 seconds
            if(!rvbigloading){
                // Load sets diaoload at 2600 ms. A failure at 5600 ms gives a difference of 3000,
                // which is not over 5000, so nothing loads. A failure at 8000 ms gives 5400, so
                // rvbig loads and the window restarts.
                if(System.currentTimeMillis() - diaoload>5000){
                    diaoload = System.currentTimeMillis();
                    Utils.loadRv("rvbig", rewardedVideoListener_rvbig);
                }
                else{
                    Logger.log("---5s内不是循环");
                }
            }


            // Delivers the failure that RewardCallBackFail postponed when it handed the request to
            // rv3.
            if(zdcallbackfail){
                zdcallbackfail=false;
                RewardCallBackFail();
            }

        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--rewarded-03-onRewardedVideoAdLoaded--"+ "激励3加载成功");
            rvsmallloading = true;

            // Once rv3 is ready, rvbig is refilled too, using the same 5-second window shared
            // through diaoload.
            if(!rvbigloading){
                if(System.currentTimeMillis() - diaoload>5000){
                    diaoload = System.currentTimeMillis();
                    Utils.loadRv("rvbig", rewardedVideoListener_rvbig);
                }
                else{
                    Logger.log("---5s内不是循环");
                }
            }

        }
    };


    /**
     * Holds the vivo failure prompt so dismissVivoNotSeccessDialog can close it after a completed
     * video.
     */
    private static AlertDialog.Builder normalDialogbuilder;
    private static AlertDialog normalDialog;

    /**
     * Each showLoadingDialog call replaces this reference, so dismissLoadingDialog reaches only
     * the most recent loading dialog.
     */
    private static AlertDialog alertDialog;

    /**
     * Opens a modal loading dialog with a blank background that ignores the back and search keys
     * and touches outside it. Any exception, such as an invalid window, is printed and ignored.
     */
    public static void showLoadingDialog(Context context){
        try{
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_SEARCH
                            || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            alertDialog.show();
            // The content view is set after show(), because AlertDialog builds its default layout
            // on the first show and that layout would replace a view set earlier.
            alertDialog.setContentView(R.layout.m_loading_alert);

            alertDialog.setCanceledOnTouchOutside(false);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so the many callbacks that call
     * it can repeat it.
     */
    public static void dismissLoadingDialog(){
        try{
            if(alertDialog!=null&&alertDialog.isShowing()){
                alertDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Called by the timeout under the vivo config. It shows a non-cancelable prompt whose button
     * reports the failure, unless an ad has appeared meanwhile.
     */
    public static void VivoNotSeccess(Activity activity){

        try {

            Logger.log("---VivoNotSeccess---");

            if(!rewardtoshow){

                normalDialogbuilder = new AlertDialog.Builder(activity);
                normalDialogbuilder.setCancelable(false);
                normalDialogbuilder.setTitle("激励获取失败");

                normalDialogbuilder.setMessage("奖励获取失败，点击返回游戏");
                normalDialogbuilder.setPositiveButton("回到游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        RewardCallBackFail();

                    }
                });

                normalDialog = normalDialogbuilder.create();

                normalDialog.show();

            }

        }
        catch (Exception e){
            e.printStackTrace();
        }



    }


    /**
     * Runs on each completed video, so a failure prompt raised by the timeout does not stay open
     * over a granted reward.
     */
    public static void dismissVivoNotSeccessDialog() {

        try {

            Logger.log("---dismissVivoNotSeccessDialog---");

            if(normalDialog!=null&&normalDialog.isShowing()){
                normalDialog.dismiss();
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * The timeout is removed first, so it cannot later report a failure for a request that already
     * succeeded. It then calls the no-argument static JavaUnity method, and a missing class or
     * method is only logged.
     */
    static void RewardCallBackSeccess() {

        try {

            Logger.log("---RewardCallBackSeccess---");

            try{
                handler.removeCallbacks(runnable);
                dismissLoadingDialog();
            }
            catch (Exception e){
            }

            Class<?> unityClass = Class.forName("com.brabedex.android.JavaUnity");
            Method method = unityClass.getMethod("RewardCallBackSeccess");
            method.invoke(null);
        }
        catch (Exception e){
            Logger.log("---RewardCallBackSeccess---" + e);
        }

    }

    /**
     * Reports a failure to the game. The exception is the first failure of a request armed by
     * showRewardedAd2, which is instead handed to rv3.
     */
    static void RewardCallBackFail() {

        try {

        // The first failure after showRewardedAd2 set jili233lai is turned into an rv3 attempt
        // instead of a report. zdcallbackfail lets rv3's onAdFailed deliver the postponed failure
        // once; a failure report or rv3's show clears it.
        if(jili233lai){
            jili233lai = false;
            zdcallbackfail=true;
            showRV3();
        }
        else {

            try{
                handler.removeCallbacks(runnable);
                dismissLoadingDialog();
            }
            catch (Exception e){
            }
            zdcallbackfail=false;


            Logger.log("---RewardCallBackFail---");
            Class<?> unityClass = Class.forName("com.brabedex.android.JavaUnity");
            Method method = unityClass.getMethod("RewardCallBackFail");
            method.invoke(null);


            // The toast appears only when the reflective call succeeds, because an exception jumps
            // to the outer catch.
            Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "奖励获取失败，请稍后重试…………", Toast.LENGTH_SHORT).show();

        }

        }
        catch (Exception e){
            Logger.log("---RewardCallBackFail---" + e);
        }

    }



    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, and
     * every timeout runs there.
     */
    static Handler handler = new Handler();

    /**
     * Runs 9 seconds after showRewardedAd2 shows an ad. When no onAdShow has set rewardtoshow, it
     * closes the loading dialog and then fails, or asks the player first under the vivo config.
     */
    static Runnable runnable = new Runnable(){
        @Override
        public void run() {

            if(!rewardtoshow){

                boolean isvivo = SDKWrapperConfig.getInstance().isUseVivo();

                dismissLoadingDialog();

                if(!isvivo){
                    RewardCallBackFail();
                }
                else {
                    VivoNotSeccess(WrapperApplicationManager.getInstance().getCurrentActivity());
                }
            }
        }
    };

    /**
     * Entry point for a reward request. The noAds config grants the reward immediately; other
     * requests are throttled and then routed to rvbig or to showRewardedAd2.
     */
    public static void showRewardedAd(){
        try{

            boolean noAds = SDKWrapperConfig.getInstance().isNoAds();
            if(noAds){
                RewardCallBackSeccess();
                return;
            }
            // Taps at 1000 ms and 2200 ms are 1200 ms apart, under 1500, so the second is refused.
            // rewardt stays at 1000, so a tap at 2600 ms passes.
            if( System.currentTimeMillis() - rewardt<1500){

                Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "点击频繁，加载中，请重新尝试……", Toast.LENGTH_SHORT).show();

                return;
            }

            rewardt = System.currentTimeMillis();


            // The flag is cleared before the show so a quick second request cannot reuse the same
            // ad. This path has no loading dialog and no timeout.
            if(rvbigloading){
                rvbigloading = false;
                Logger.log("--rvbig--show");
                SDKWrapper.showRewardedAd(SDKWrapperConfig.getInstance().getJsonObject().optString("rvbig"));
            }
            else{

                // rvbig is reloaded here only when rv3 is not ready either.
                if(!rvsmallloading){//再次加载
                    Utils.loadRv("rvbig", rewardedVideoListener_rvbig);
                }


                showRewardedAd2();

            }



        }
        catch (Exception e){
            Logger.log("showRewardedAd:"+ e);
        }
    }



    /**
     * Plays the "rv" slot when Utils.isvau or Check233ToShow accepts it, with a loading dialog and
     * the 9-second timeout. Otherwise it goes straight to rv3.
     */
    public static void showRewardedAd2(){


        try {

            if(Utils.isvau("rv")||Utils.Check233ToShow(SDKWrapperConfig.getInstance().getJsonObject().optString("rv"))){

                showLoadingDialog(WrapperApplicationManager.getInstance().getCurrentActivity());


                Logger.log("--rv233--show");
                // Reset before the show so the timeout measures only this request.
                rewardtoshow =false;

                SDKWrapper.showRewardedAd(SDKWrapperConfig.getInstance().getRewardedId());

                // Arms one retry, so the first failure report for this request goes to rv3 instead
                // of the game.
                if(SDKWrapperConfig.getInstance().isUse233()){
                    jili233lai = true;
                }

                SDKWrapperConfig.getInstance().isUseVivo();


                Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "获取中…………", Toast.LENGTH_LONG).show();

                // Fail the reward if no ad has shown within 9 seconds
                handler.postDelayed(runnable,9000);

            }
            else{
                showRV3();
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Plays the rv3 slot when it is ready, and otherwise reports a failure.
     */
    static void showRV3() {

        try {

            String rv3 = SDKWrapperConfig.getInstance().getJsonObject().optString("rv3");


            // Cleared first so any RewardCallBackFail below reports directly instead of calling
            // showRV3 again.
            jili233lai = false;
            // optString returns an empty string for a missing key, so an id shorter than two
            // characters counts as no rv3 slot.
            if (rv3 != null && !rv3.isEmpty() && rv3.length() >= 2) {
                Logger.log("3rv3:"+rv3);

                if(rvsmallloading){
                    rvsmallloading = false;

                    Logger.log("show---3rv3:"+rv3);
                    SDKWrapper.showRewardedAd(rv3);
                }
                else{
                    // Starts a load for the next request and fails this one at once.
                    Logger.log("调激励时，rv3没加载成成功，加载rv3");
                    Utils.loadRv("rv3", rewardedVideoListener_03);
                    RewardCallBackFail();
                }


            } else {
                dismissLoadingDialog();
                RewardCallBackFail();


            }

        }
        catch (Exception e){
            Logger.log("showRV3---"+e);
        }

    }


}
