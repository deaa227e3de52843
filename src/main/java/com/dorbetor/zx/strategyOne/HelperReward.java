/*
 * Runs one rewarded-video request at a time for the game and reports its outcome back to it.
 * showRewardedAd debounces taps, shows a blocking loading dialog, arms an 8-second timeout and
 * hands off to showRV3, which either shows a ready ad or fails at once and starts a load. The SDK
 * then drives the shared static flags through rewardedVideoListener_03: onAdShow cancels the
 * timeout, onVideoComplete reports success, and close, skip, error or timeout report failure.
 * Outcomes reach the game through reflective calls to static methods on
 * com.brabedex.android.JavaUnity, and both report paths cancel the timeout and close the loading
 * dialog.
 */
package com.dorbetor.zx.strategyOne;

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
     * Set by onAdShow and cleared on click or close; the timeout runnable and VivoNotSeccess act
     * only while it is false, meaning no ad has appeared yet.
     */
    static boolean rewardtoshow=false;//激励是否已展示
    /**
     * Holds only the most recent loading dialog; each showLoadingDialog replaces it, so
     * dismissLoadingDialog can close just the latest one.
     */
    private static AlertDialog alertDialog;
    /**
     * Kept so onVideoComplete can close the failure dialog if a reward arrives after it appeared.
     */
    private static AlertDialog normalDialog;
     private static AlertDialog.Builder normalDialogbuilder;
    static boolean jili233lai=false;
    /**
     * Time in milliseconds of the last accepted showRewardedAd call; rejected taps leave it
     * unchanged.
     */
    static long rewardt=0;//激励点击
    static boolean  rvbigloading =false;
    static boolean  rvsmallloading =false;

    static boolean  rvsmallfirstload =true;
    /**
     * Starts true and is cleared by onAdShow, set by onVideoComplete and by a skip's failure report;
     * onAdClose and onSkippedVideo report failure while it is false, so closing before the video
     * ends gives no reward, and a skip then close fails once.
     */
    static boolean	VideoComplete=true;
    static long diaoload=0;


    /**
     * One listener is passed to every Utils.loadRv call in these files, so its callbacks serve
     * both the loads started here and the ads shown by showRV3.
     */
    static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_03 = new SDKWrapper.OnRewardedVideoListener() {



        @Override
        public void onError(int errorCode, String message) {
            Logger.log(errorCode+"--rewarded-03-onError--" + message );
        }

        @Override
        public void onAdShow() {
            Logger.log("--rewarded-03-onAdShow--" );
            rewardtoshow=true;
            Utils.rewardshown=true;
            // The ad appeared, so the pending 8-second timeout must not report failure.
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            VideoComplete=false;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rewarded-03-onAdVideoClick--" );
            rewardtoshow=false;
        }

        @Override
        public void onAdClose() {
            Logger.log("--rewarded-03-onAdClose--" );
            rewardtoshow=false;
            Utils.videoovertime=System.currentTimeMillis();
            Utils.rewardshown=false;
            dismissLoadingDialog();
            Logger.log("rv关闭后加载rv");
            // Close without a preceding onVideoComplete or skip report counts as a failed reward.
            if(!VideoComplete) {
                HelperReward.RewardCallBackFail();
            }
            VideoComplete=false;

            // Stamps HelperGuan.lastshowlun with the close time, the same field
            // ZxOne.resetTimingTime sets.
            HelperGuan.lastshowlun = System.currentTimeMillis();
            // The delayed reload runs only if the SDK does not already report the rv placement
            // ready, so a ready ad is not loaded twice.
            new Handler().postDelayed(new Runnable() { //激励关闭后5秒 加载rv
                @Override
                public void run() {
                    String rv = SDKWrapperConfig.getInstance().getJsonObject().optString("rv");
                    if(!SDKWrapper.isRewardedVideoAdReady(rv)){//激励是否加载成功
                        Utils.loadRv("rv",rewardedVideoListener_03);
                    }
                }
            },5000);
        }


        @Override
        public void onVideoComplete() {
            Logger.log("--rewarded-03-onVideoComplete--" );
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            dismissVivoNotSeccessDialog();
            RewardCallBackSeccess();
            // Marks the reward as reported so the onAdClose that follows does not also send a
            // failure.
            VideoComplete=true;
        }

        @Override
        public void onVideoError() {
            Logger.log("--rewarded-03-onVideoError--");
            Utils.rewardshown=false;
            // zdcallbackfail is armed by each showRewardedAd and cleared here, so video errors
            // give at most one failure report per request.
            if(zdcallbackfail){
                zdcallbackfail=false;
                RewardCallBackFail();
            }
        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rewarded-03-onSkippedVideo--");
            Utils.rewardshown=false;
            if(!VideoComplete) {
                HelperReward.RewardCallBackFail();
                VideoComplete=true; // reported, so the close that follows reports nothing more
            }
        }

        @Override
        public void onAdFailed() {
            Logger.log("--rewarded-03-onAdFailed--"+rvbigloading);
            Utils.rewardshown=false;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--rewarded-03-onRewardedVideoAdLoaded--激励3加载成功");
            // Cleared again in showRV3 just before a ready ad is shown.
            rvsmallloading=true;
        }
    };

    static boolean zdcallbackfail=false;
    /**
     * Builds a new non-cancelable loading dialog with a transparent background on the given
     * context; back and search keys are consumed, so only a report path or the timeout closes it.
     * Any exception is printed and the request goes on without a dialog.
     */
    public static void showLoadingDialog(Context context) {
        try {
            Logger.log("---showLoadingDialog---");

            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            alertDialog.show();
            // An AlertDialog installs its own layout when first shown, so the custom layout is set
            // after show() to take effect.
            alertDialog.setContentView(R.layout.m_loading_alert);
            alertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissLoadingDialog() {
        try {
            Logger.log("---dismissLoadingDialog---");
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    static Handler handler = new Handler();
    /**
     * Timeout posted by showRewardedAd for 8000 ms. If no ad has shown by then, it closes the
     * loading dialog and reports failure directly, or, when the config uses vivo, shows the
     * failure dialog whose button reports it instead.
     */
    static Runnable runnable = new Runnable() {
        public void run() {
            if(!rewardtoshow){//激励超时仍未展示
                boolean isvivo = SDKWrapperConfig.getInstance().isUseVivo();
                dismissLoadingDialog();
                if(!isvivo) {
                    RewardCallBackFail();
                }else{
                    VivoNotSeccess(WrapperApplicationManager.getInstance().getCurrentActivity());
                }
            }
        }
    };

    /**
     * Shows a non-cancelable failure dialog unless an ad has appeared meanwhile; failure is
     * reported only when its button is tapped.
     */
    public static void VivoNotSeccess(Activity activity) {
        try {
            Logger.log("---VivoNotSeccess---");
            if(!rewardtoshow) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void dismissVivoNotSeccessDialog() {
        try {
            Logger.log("---dismissVivoNotSeccessDialog---");
            if (normalDialog != null && normalDialog.isShowing()) {
                normalDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports success to the game by looking up JavaUnity by name and invoking its static
     * no-argument RewardCallBackSeccess; if the class or method is missing, the exception is only
     * logged and the game gets no callback.
     */
    static void RewardCallBackSeccess(){
        try {
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            Logger.log("---RewardCallBackSeccess---");
            Class<?> unityClass = Class.forName("com.brabedex.android.JavaUnity");
            Method method = unityClass.getMethod("RewardCallBackSeccess");
            method.invoke(null);
        } catch (Exception e) {
            Logger.log("---RewardCallBackSeccess---"+e);
        }
    }

    /**
     * Same reflective report for failure, followed by a toast; the toast is skipped when the
     * lookup or invoke throws, since it sits inside the same try.
     */
    static void RewardCallBackFail(){
        try {
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            Logger.log("---RewardCallBackFail---");
            Class<?> unityClass = Class.forName("com.brabedex.android.JavaUnity");
            Method method = unityClass.getMethod("RewardCallBackFail");
            method.invoke(null);
            Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "奖励获取失败，请稍后重试………", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.log("---RewardCallBackFail---"+e);
        }
    }

    /**
     * Entry point for a reward request. With the no-ads setting on, success is reported at once
     * and nothing is shown or loaded.
     */
    public static void showRewardedAd() {
        if(SDKWrapperConfig.getInstance().isNoAds()){
            RewardCallBackSeccess();
            return;
        }
        // Taps within 1500 ms of the last accepted one are refused. Example: accepted at 10000, a
        // tap at 11200 gives 1200 < 1500 and is refused; a tap at 11600 gives 1600 and goes
        // through.
        if(System.currentTimeMillis()-rewardt<1500){
            Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(),"点击频繁，加载中，请重新尝试……", Toast.LENGTH_SHORT).show();
            return;
        }
        rewardt=System.currentTimeMillis();
        try {
            Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(),"加载中……", Toast.LENGTH_SHORT).show();
        }catch(Exception e){
            Logger.log("showRewardedAd-e:"+e);
        }

        try {
            showLoadingDialog(WrapperApplicationManager.getInstance().getCurrentActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
		// Posted before showRV3, so a failure it reports at once also cancels the timeout.
		handler.postDelayed(runnable,8000);
        // Arms the single failure report that onVideoError may send for this request.
        zdcallbackfail=true;
		showRV3();
    }

    /**
     * Shows the ad for the config's rv id when the SDK says it is ready; otherwise reports failure
     * now and starts a load so a later request can succeed.
     */
    static void showRV3(){
        try {
            String rv = SDKWrapperConfig.getInstance().getJsonObject().optString("rv");//激励id

            jili233lai=false;

            // A missing id or one shorter than two characters fails the request at once, without
            // starting a load.
            if (rv != null && !rv.isEmpty() && rv.length() >= 2) {

                Logger.log("rv:" + rv);

                if (SDKWrapper.isRewardedVideoAdReady(rv)) {

                    // Clears the loaded flag set by onRewardedVideoAdLoaded, since the loaded ad
                    // is now being shown.
                    rvsmallloading = false;


                    Logger.log("show---rv:" + rv);
                    SDKWrapper.showRewardedAd(rv);

                } else {
                    Logger.log("调激励时，rv没加载成成功，加载rv");
                    // Reporting failure here also cancels the timeout and closes the loading
                    // dialog.
                    RewardCallBackFail();
                    Utils.loadRv("rv",rewardedVideoListener_03);
                }
            } else {
                RewardCallBackFail();
            }
        }catch(Exception e){
            Logger.log("showRV---"+e);
        }
    }

}
