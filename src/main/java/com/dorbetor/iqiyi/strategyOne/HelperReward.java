/*
 * Drives one rewarded-video request from the player's tap to a result for the game. showRewardedAd
 * throttles taps, shows a modal loading dialog, posts an 8000 ms timeout and calls showRV3.
 * showRV3 shows the ad only if the listener has recorded a finished load; otherwise it reports
 * failure and starts a new load. The shared listener then clears the timeout and dialog when the
 * ad shows, reports success on completion and reloads after close. Every result reaches the game
 * through RewardCallBackSeccess or RewardCallBackFail, and these paths share state through static
 * fields.
 */
package com.dorbetor.iqiyi.strategyOne;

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
    private static AlertDialog alertDialog;
    /**
     * True from onAdShow until click or close. While it is true the timeout runnable and
     * VivoNotSeccess do nothing, so an ad already on screen is not reported as failed.
     */
    static boolean rewardtoshow = false;
    static boolean jili233lai = false;
    /**
     * Time in ms of the last accepted showRewardedAd call. A call within 1500 ms of it is rejected
     * with a toast; for example, taps at 10000 and 11000 ms give only one attempt.
     */
    static long rewardt = 0;

    static boolean rvbigloading = false;
    /**
     * Set true when a load finishes and cleared just before each show, so one load serves at most
     * one showRV3 call; showRV3 treats false as nothing ready.
     */
    static boolean rvsmallloading = false;
    static boolean rvsmallfirstload = true;
    static boolean VideoComplete = true;
    static long diaoload = 0;

    /**
     * VideoComplete is set false when the ad shows and true in onVideoComplete or once a skip has
     * reported failure; close, skip and error use it to decide whether the game gets a failure.
     */
    static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_03 = new SDKWrapper.OnRewardedVideoListener() {
        /**
         * 激励视频播放错误时回调
         *
         */
        @Override
        public void onError(int code, String message) {
            // Only logs; failure for a playback error is reported from onVideoError.
            Logger.log(code + "--rewarded-03-onError--" + message);
        }

        /**
         * 当激励视频广告展示时回调
         */
        @Override
        public void onAdShow() {
            Logger.log("--rewarded-03-onAdShow--");
            HelperReward.rewardtoshow = true;
            Utils.rewardshown = true;
            // Cancels the 8000 ms timeout posted by showRewardedAd, since the ad reached the
            // screen in time.
            handler.removeCallbacks(runnable);
            HelperReward.dismissLoadingDialog();
            VideoComplete = false;
        }

        /**
         * 当激励视频广告播放被点击时回调
         */
        @Override
        public void onAdVideoClick() {
            Logger.log("--rewarded-03-onAdVideoClick--");
            rewardtoshow = false;
        }

        /**
         * 当激励视频广告播放关闭时回调
         *
         */
        @Override
        public void onAdClose() {
            Logger.log("--rewarded-03-onAdClose--");
            rewardtoshow = false;
            Utils.videoovertime = System.currentTimeMillis();
            Utils.rewardshown = false;
            HelperReward.dismissLoadingDialog();
            Logger.log("rv关闭后加载rv");
            boolean isoppo = SDKWrapperConfig.getInstance().isUseHeyTap();

            // On the channel selected by the config flag read into isoppo, closing before
            // onVideoComplete reports failure here; on other channels a close reports nothing from
            // this method.
            if (isoppo && !VideoComplete) {
                RewardCallBackFail();
            }
            // Reloads 4000 ms after close unless an ad for the configured rv id is already ready,
            // so the next request has something to show; new Handler() binds to the looper of the
            // thread running onAdClose.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!SDKWrapper.isRewardedVideoAdReady(SDKWrapperConfig.getInstance().getJsonObject().optString("rv"))) {
                        Utils.loadRv("rv", HelperReward.rewardedVideoListener_03);
                    }
                }
            }, 4000);
            // Reset for the next ad; this comes after the check above, because resetting it
            // earlier would make every close report failure on that channel.
            VideoComplete = false;
        }

        /**
         * 当激励视频播放完毕时回调
         *
         */
        @Override
        public void onVideoComplete() {
            Logger.log("--rewarded-03-onVideoComplete--");
            handler.removeCallbacks(runnable);
            HelperReward.dismissLoadingDialog();
            // Also closes the failure prompt in case the timeout already opened it, so the player
            // is not left with a stale prompt after a success.
            HelperReward.dismissVivoNotSeccessDialog();
            RewardCallBackSeccess();
            // Set after the success report so the close that follows sees completion and reports
            // no failure.
            VideoComplete = true;
        }

        @Override
        public void onVideoError() {
            Logger.log("--rewarded-03-onVideoError--");
            Utils.rewardshown = false;
            // zdcallbackfail is armed by showRewardedAd and cleared here, so onVideoError reports
            // at most one failure per arming.
            if (zdcallbackfail) {
                zdcallbackfail = false;
                RewardCallBackFail();
            }

        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rewarded-03-onSkippedVideo--");
            Utils.rewardshown = false;
            if (!VideoComplete) {
                RewardCallBackFail();
                VideoComplete = true; // reported, so the close that follows reports nothing more
            }
        }

        @Override
        public void onAdFailed() {

            Logger.log("--rewarded-03-onAdFailed--" + rvbigloading);
            // Reports nothing to the game; a pending request is still ended by the 8000 ms
            // timeout.
            Utils.rewardshown = false;
        }

        /**
         * 激励视频加载成功时回调
         */
        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--rewarded-03-onRewardedVideoAdLoaded--激励3加载成功");
            // This flag is what showRV3 checks; no readiness query is made to the SDK at show
            // time.
            rvsmallloading = true;
        }

    };

    /**
     * Creates a new dialog on each call and stores it in alertDialog, replacing any earlier
     * reference, so dismissLoadingDialog closes only the latest one.
     */
    public static void showLoadingDialog(Context context) {
        try {
            Logger.log("---showLoadingDialog---");
            alertDialog = new AlertDialog.Builder(context).create();
            // A transparent ColorDrawable replaces the default window frame, so only the layout
            // set below is visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Eats the back and search keys, so the dialog cannot be closed by
                    // the user and stays until dismissLoadingDialog runs.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            alertDialog.show();
            // Content is set after show(), because an AlertDialog installs its own content when
            // first shown and would replace a layout set earlier.
            alertDialog.setContentView(R.layout.m_loading_alert);
            alertDialog.setCanceledOnTouchOutside(false);

        } catch (Exception e) {
            // A failure here is only printed; showRewardedAd still goes on to post the timeout and
            // try the show.
            e.printStackTrace();
        }
    }

    public static void dismissLoadingDialog() {
        try {
            Logger.log("---dismissLoadingDialog---");
            // The null check covers calls made before any dialog was created, since the callbacks
            // call this on many paths.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static AlertDialog normalDialog;
    private static AlertDialog.Builder normalDialogbuilder;

    /**
     * Shows a non-cancelable prompt whose only button reports failure, so on this path the game
     * learns of the failure only after the player taps it; nothing is shown while an ad is on
     * screen.
     */
    public static void VivoNotSeccess(Activity activity) {
        try {
            Logger.log("---VivoNotSeccess---");
            if (rewardtoshow == false) {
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
                // normalDialog keeps the latest prompt so that onVideoComplete can close it
                // through dismissVivoNotSeccessDialog.
                normalDialog = normalDialogbuilder.create();
                normalDialog.show();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    public static void dismissVivoNotSeccessDialog() {
        try {
            Logger.log("---dismissVivoNotSeccessDialog---");
            if (normalDialog != null && normalDialog.isShowing()) {
                normalDialog.dismiss();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the timeout and loading dialog first, then calls the static no-argument method on
     * the class named below by reflection. If that class or method is absent the exception is only
     * logged and the game gets no result.
     */
    static void RewardCallBackSeccess() {
        try {
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            Logger.log("---RewardCallBackSeccess---");
            Class clazz = Class.forName("com.brabedex.android.JavaUnity");
            Method m = clazz.getMethod("RewardCallBackSeccess");
            m.invoke(null);
        } catch (Exception e) {
            Logger.log("---RewardCallBackSeccess---" + e);
        }
    }

    /**
     * Works like RewardCallBackSeccess but invokes the failure method; cancelling the timeout here
     * stops the runnable from later reporting a second result.
     */
    static void RewardCallBackFail() {
        try {
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            Logger.log("---RewardCallBackFail---");
            Class clazz = Class.forName("com.brabedex.android.JavaUnity");
            Method m = clazz.getMethod("RewardCallBackFail");
            m.invoke(null);
        } catch (Exception e) {
            Logger.log("---RewardCallBackFail---" + e);
        }
    }

    /**
     * Armed for each request just before showRV3 and consumed by the next onVideoError.
     */
    static boolean zdcallbackfail = false;

    public static void showRewardedAd() {
        boolean isNoAds = SDKWrapperConfig.getInstance().isNoAds();

        // With the no-ads flag set, the reward is granted at once, ahead of the tap throttle, so
        // no dialog, timeout or SDK call happens.
        if (isNoAds) {
            Logger.log("---白包直接发放--");
            RewardCallBackSeccess();
            return;
        }
        if (System.currentTimeMillis() - rewardt < 1500) {
            Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "点击频繁，加载中，请重新尝试……", Toast.LENGTH_SHORT).show();
            return;
        }
        // rewardt is updated only for calls that pass the throttle, so repeated fast taps do not
        // keep pushing the window forward.
        rewardt = System.currentTimeMillis();
        try {
            HelperReward.showLoadingDialog(WrapperApplicationManager.getInstance().getCurrentActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set before showRV3 so an error raised during the show can report failure. The 8000 ms
        // timeout is posted before the show attempt, so a failure reported at once cancels it.
        handler.postDelayed(runnable, 8000);
        zdcallbackfail = true;
        showRV3();

    }

    /**
     * Created when the class loads and bound to that thread's looper. The same runnable object is
     * posted and removed on every path, so removeCallbacks cancels a pending timeout whichever
     * request posted it.
     */
    static Handler handler = new Handler();
    /**
     * Timeout that fires 8000 ms after a request. If no onAdShow came in time, it closes the
     * loading dialog and either reports failure at once or, for the channel checked below, opens
     * the VivoNotSeccess prompt, which reports failure when the player taps it.
     */
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (rewardtoshow == false) {
                boolean isvivo = SDKWrapperConfig.getInstance().isUseVivo();
                HelperReward.dismissLoadingDialog();

                if (!isvivo) {         //非Vivo渠道直接回调失败
                    RewardCallBackFail();
                } else {               //Vivo渠道弹出提示窗口
                    VivoNotSeccess(WrapperApplicationManager.getInstance().getCurrentActivity());

                }

            }
        }
    };

    /**
     * Reads the rv position id from config; an id that is missing, empty or shorter than 2
     * characters fails at once, so "a" fails while "ab" goes on to the show.
     */
    static void showRV3() {
        try {
            String rv = SDKWrapperConfig.getInstance().getJsonObject().optString("rv");
            jili233lai = false;
            if (rv == null || rv.equals("") || rv.length() < 2) {
                RewardCallBackFail();
            } else {
                Logger.log("rv:" + rv);
                // Shows only when a finished load is recorded; the flag is cleared first, so a
                // second call without a new load falls to the else branch.
                if (rvsmallloading == true) {
                    rvsmallloading = false;
                    Logger.log("show---rv:" + rv);
                    SDKWrapper.showRewardedAd(rv);
                } else {
                    Logger.log("调激励时，rv没加载成成功，加载rv");
                    // Reports failure at once and starts a fresh load so a later tap can succeed;
                    // the timeout posted earlier is cancelled inside RewardCallBackFail.
                    RewardCallBackFail();
                    Utils.loadRv("rv", rewardedVideoListener_03);
                }
            }

        } catch (Exception e) {
            // An exception here is only logged; the 8000 ms timeout still ends the request.
            Logger.log("showRV---" + e);
        }
    }

}
