/*
 * Drives the game's ads through an SDK wrapper. Static listeners record each ad's lifecycle in
 * shared flags on Helper and in private flags here. The show methods walk fixed fallback chains
 * for the level-clear, retry, timed and pause placements. Each step asks a Check method whether
 * the placement is enabled and its minimum interval has passed, and otherwise moves on; some steps
 * show only an ad their listener reported loaded, else start a load and fall through. Failure
 * callbacks re-enter the chains, and closes stamp Helper.videoovertime, which gates the timed
 * chain. The rv and rv3 listeners pair with a loading dialog, a timeout runnable and a failure
 * dialog to report the reward result through Helper.
 */
package com.brabedex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.paradyme.citysmash.R;
import com.valtevio.ad.ydadlib.PolySDK;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示回调函数 --
 * 用于回调中的sdk整个交互流程
 */

public class HelperCallBack {
    //激励视频监听
    //第一个优先位  名字为guanrv_1
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_guanrv1 = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int errCode, String message) {

            // Load errors are only logged; whether showGuanRv1 tries this slot again depends on
            // Check233ToShow, not on load state.
            Logger.log(errCode + "--guanrv1--onError-加载失败-" + message);

        }

        @Override
        public void onAdShow() {
            Logger.log("--guanrv1--onAdShow--");
            // Every rewarded listener sets Helper.rewardshown on show and clears it on close,
            // completion, skip or show error; the timeout runnable and VivoNotSeccess read it to
            // tell whether a video reached the screen.
            Helper.rewardshown = true;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--guanrv1--onAdVideoClick--");
        }

        @Override
        public void onAdClose() {
            Logger.log("--guanrv1--onAdClose--");
            Helper.rewardshown = false;
            // The next guanrv1 ad is requested as soon as this one closes, so the first
            // level-clear step is ready for the next pass. The close time then feeds the 2-second
            // guard in showTimingRv1.
            HelperConfig.loadRv("guanrv1", rewardedVideoListener_guanrv1);
            Helper.videoovertime = System.currentTimeMillis();
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--guanrv1--onVideoComplete--");
            Helper.rewardshown = false;
        }

        @Override
        public void onVideoError() {
            Logger.log("--guanrv1--onVideoError--233显示失败");
            Helper.rewardshown = false;
            // A show error jumps straight to the second level-clear step, the same step
            // showGuanRv1 takes when its check fails.
            showGuanFv2();// 关卡233全屏2
        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--guanrv1--onSkippedVideo--");
            Helper.rewardshown = false;
        }

        @Override
        public void onAdFailed() {
            Logger.log("--guanrv1--onAdFailed--");
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--guanrv1--onRewardedVideoAdLoaded--");
        }

    };    //名字为guanrv_4
    /**
     * Listener for the fourth level-clear step. It does not reload on close, because showGuanRv4
     * starts a new load itself whenever it finds no ad ready.
     */
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_guanrv4 = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--guanrv4--onError-加载失败-" + message);
        }

        @Override
        public void onAdShow() {
            Logger.log("--guanrv4--onAdShow--");
            Helper.rewardshown = true;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--guanrv4--onAdVideoClick--");
        }

        @Override
        public void onAdClose() {
            Logger.log("--guanrv4--onAdClose--");
            Helper.rewardshown = false;
            Helper.videoovertime = System.currentTimeMillis();
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--guanrv4--onVideoComplete--");
            Helper.rewardshown = false;
        }

        @Override
        public void onVideoError() {
            Logger.log("--guanrv4--onVideoError" + "--非233参数不在这里处理");
            // Unlike guanrv1, a show error here does not advance the level-clear chain.
            Helper.rewardshown = false;
        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--guanrv4--onSkippedVideo--");
            Helper.rewardshown = false;
        }

        @Override
        public void onAdFailed() {
            Logger.log("--guanrv4--onAdFailed--");
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--guanrv4--onRewardedVideoAdLoaded--预加载成功");
            // Arms the ready flag that showGuanRv4 consumes. It is cleared there before each show,
            // so one successful load permits exactly one show.
            Helper.isGuanrv4Loading = true;
        }
    };

    //定时激励视频监听
    //第一个优先位  名字为timingrv_1
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_timingrv1 = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--timingrv1--onError-加载失败-" + message);
        }

        @Override
        public void onAdShow() {
            Logger.log("--timingrv1--onAdShow--");
            Helper.rewardshown = true;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--timingrv1--onAdVideoClick--");
        }

        @Override
        public void onAdClose() {
            Logger.log("--timingrv1--onAdClose--");
            Helper.rewardshown = false;
            // The timingrv1 slot is reloaded on close so the first timed step has an ad for the
            // next run.
            HelperConfig.loadRv("timingrv1", rewardedVideoListener_timingrv1);
            Helper.videoovertime = System.currentTimeMillis();
            //定时触发的广告关闭时才记录定时结束时间
            if(isTimerAd){
                Helper.timerVideoOverTime = System.currentTimeMillis();
                // Resetting the flag means the timer end is stamped once per showTimingRv1 run, by
                // whichever of the four timed listeners reports a close first.
                isTimerAd = false;
            }
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--timingrv1--onVideoComplete--");
            Helper.rewardshown = false;
        }

        @Override
        public void onVideoError() {
            Logger.log("--timingrv1--onVideoError--233显示失败");
            // A show error does not advance the timed chain; only onAdFailed does, and only when
            // 233 is in use.
            Helper.rewardshown = false;
        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--timingrv1--onSkippedVideo--");
            Helper.rewardshown = false;
        }

        @Override
        public void onAdFailed() {
            Logger.log("--timingrv1--onAdFailed--");
            // With 233 in use a failed timingrv1 falls to the second timed step; otherwise nothing
            // more is shown for this run.
            if (Helper.isUse233) {
                showTimingFv2();// 定时233全屏2
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--timingrv1--onRewardedVideoAdLoaded--");
        }

    };    //名字为timingfv_2
    /**
     * Listener for the second timed step. Its close, like those of timingrv1, timingrv3 and
     * timingfv4, stamps Helper.timerVideoOverTime while a timed run is active.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_timingfv2 = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--timingfv2--onError--" + message);
            // Clearing fullscreenshown on error keeps the shared flag from reporting an ad that
            // never appeared.
            Helper.fullscreenshown = false;

        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--timingfv2--onFullScreenAdShow--");
            Helper.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--timingfv2--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--timingfv2--onFullScreenAdVideoComplete--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--timingfv2--onFullScreenAdSkippedVideo--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--timingfv2--onFullScreenAdClose--");
            Helper.fullscreenshown = false;
            Helper.videoovertime = System.currentTimeMillis();
            //定时触发的广告关闭时才记录定时结束时间
            if(isTimerAd){
                Helper.timerVideoOverTime = System.currentTimeMillis();
                isTimerAd = false;
            }
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--FullScreen--onFullScreenAdLoaded--");
        }

        @Override
        public void onFullScreenAdFailed() {
            Helper.fullscreenshown = false;
            Logger.log("--guanfv2--onFullScreenAdFailed--233全屏失败");
            // With 233 in use a failure continues to the third timed step, which may only start a
            // load if that ad is not ready.
            if (Helper.isUse233) {
                showTimingRv3();// 定时激励3
            }
        }
    };    //名字为timingrv_3
    /**
     * Listener for the third timed step; its load success arms Helper.isTimerRv2Loading, and its
     * close takes part in the timer-end stamp.
     */
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_timingrv3 = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--timingrv2--onError-加载失败-" + message);
        }

        @Override
        public void onAdShow() {
            Logger.log("--timingrv2--onAdShow--");
            Helper.rewardshown = true;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--timingrv2--onAdVideoClick--");
        }

        @Override
        public void onAdClose() {
            Logger.log("--timingrv2--onAdClose--");
            Helper.rewardshown = false;
            Helper.videoovertime = System.currentTimeMillis();
            //定时触发的广告关闭时才记录定时结束时间
            if(isTimerAd){
                Helper.timerVideoOverTime = System.currentTimeMillis();
                isTimerAd = false;
            }
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--timingrv2--onVideoComplete--");
            Helper.rewardshown = false;
        }

        @Override
        public void onVideoError() {
            Logger.log("--timingrv2--onVideoError--非233参数不在这里处理");
            Helper.rewardshown = false;
        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--timingrv2--onSkippedVideo--");
            Helper.rewardshown = false;
        }

        @Override
        public void onAdFailed() {
            // Load failures for this slot only log and do not move the timed chain on.
            Logger.log("--guanrv4--onAdFailed--");
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--timingrv2--onRewardedVideoAdLoaded--预加载成功");
            Helper.isTimerRv2Loading = true;
        }

    };

    //名字为timingfv_4
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_timingfv4 = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--timingfv4--onError--" + message);

            Helper.fullscreenshown = false;

        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--timingfv4--onFullScreenAdShow--");
            Helper.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--timingfv4--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--timingfv4--onFullScreenAdVideoComplete--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--timingfv4--onFullScreenAdSkippedVideo--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--timingfv4--onFullScreenAdClose--");
            Helper.fullscreenshown = false;
            Helper.videoovertime = System.currentTimeMillis();
            //定时触发的广告关闭时才记录定时结束时间
            if(isTimerAd){
                Helper.timerVideoOverTime = System.currentTimeMillis();
                isTimerAd = false;
            }
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--timingfv4--onFullScreenAdLoaded--");
            // Arms the private ready flag that showTimingFv4 reads and clears, so a later timed
            // run can show what this load fetched.
            isTimerfv2Loading = true;
        }

        @Override
        public void onFullScreenAdFailed() {
            Helper.fullscreenshown = false;
            // Failures never advance the chain here; showTimingFv4 is the last timed step.
            Logger.log("--timingfv4--onFullScreenAdFailed--" + "非233参数不在这里处理");
        }
    };

    //全屏监听
    //名字为guanfv_2
    private static boolean isTimerfv2Loading = false;
    /**
     * Listener for the second level-clear step. isGuanfv2Load follows this ad's state and is read
     * only on the non-233 path of showGuanFv2.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_guanfv2 = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--guanfv2--onError--" + message);

            Helper.fullscreenshown = false;

        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--guanfv2--onFullScreenAdShow--");
            Helper.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--guanfv2--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--guanfv2--onFullScreenAdVideoComplete--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--guanfv2--onFullScreenAdSkippedVideo--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--guanfv2--onFullScreenAdClose--");
            Helper.fullscreenshown = false;
            Helper.videoovertime = System.currentTimeMillis();
            // Clearing on close makes the next non-233 showGuanFv2 put a default interstitial
            // first, until onFullScreenAdLoaded reports a fresh ad.
            isGuanfv2Load = false;
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--FullScreen--onFullScreenAdLoaded--");
            isGuanfv2Load = true;
        }

        @Override
        public void onFullScreenAdFailed() {
            Helper.fullscreenshown = false;
            Logger.log("--guanfv2--onFullScreenAdFailed--233全屏失败");
            isGuanfv2Load = false;
            // Only with 233 in use does the failure continue to the third level-clear step; the
            // load flag is cleared either way.
            if (Helper.isUse233) {
                showGuanIn3();// 关卡233插屏3
            }
        }
    };    //名字为guanfv_5
    /**
     * True between this ad's load report and its next close or failure; starts false, so the first
     * non-233 pass shows the default interstitial as well.
     */
    private static boolean isGuanfv2Load = false;
    /**
     * Listener for the fifth level-clear step. Its load sets Helper.isGuanfv5Loading, which
     * showGuanFv5 clears before each show. It never advances the chain on failure, since
     * showGuanFv5 already chose its fallback.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_guanfv5 = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--guanfv5--onError--" + message);
            Helper.fullscreenshown = false;

        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--guanfv5--onFullScreenAdShow--");
            Helper.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--guanfv5--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--guanfv5--onFullScreenAdVideoComplete--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--guanfv5--onFullScreenAdSkippedVideo--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--guanfv5--onFullScreenAdClose--");
            Helper.fullscreenshown = false;
            Helper.videoovertime = System.currentTimeMillis();
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--guanfv5--onFullScreenAdLoaded--");
            Helper.isGuanfv5Loading = true;
        }

        @Override
        public void onFullScreenAdFailed() {
            Helper.fullscreenshown = false;
            Logger.log("--guanfv5--onFullScreenAdFailed--" + "非233参数不在这里处理");
        }
    };
    //插屏监听
    //名字为guanin_3
    public static SDKWrapper.OnInterstitialAdListener interstitialAdListener_guanin3 = new SDKWrapper.OnInterstitialAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--guanin3--onAdShow--");
        }

        @Override
        public void onAdClicked() {
            Logger.log("--guanin3--onAdClicked--");
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--guanin3--onAdDissmiss--");
        }

        @Override
        public void onAdFailed(String message, int code) {
            Logger.log(code + "--guanin3--onAdFailed--");

            Logger.log(code + "--guanin3--onAdFailed--233插屏展示失败弹");

            // After233In holds which method set up the last 233 interstitial: 1 from showGuanIn3,
            // 2 from showGuanIn6, 3 from showRetry233in. Any other value ends here with no
            // fallback.
            if (Helper.After233In == 1) {
                showGuanRv4();// 我们的激励4
            } else if (Helper.After233In == 2) {
                // Value 2 retries with the configured default interstitial id, through the helper
                // that picks the GroMore interstitial-full call when isGroMore is set.
                showInterstitialAd(Helper.config.getInterstitialId());
            } else if (Helper.After233In == 3) {
                showRetryFv2();//重新开始我们的全屏2
            }
        }

        @Override
        public void onError(int errCode, String message) {
            Logger.log(errCode + "--guanin3--onError--" + message);
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--guanin3--onAdLoaded--" + "插屏3加载成功");

        }
    };    //名字为guan233_in
    /**
     * Full-screen listener that only logs, apart from stamping the close time; it never advances a
     * chain or touches the shown flags.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_guan233in = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--guan233in--onError--" + message);

        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--guan233in--onFullScreenAdShow--");

        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--guan233in--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--guan233in--onFullScreenAdVideoComplete--");
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--guan233in--onFullScreenAdSkippedVideo--");
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--guan233in--onFullScreenAdClose--");
            Helper.videoovertime = System.currentTimeMillis();
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--guan233in--onFullScreenAdLoaded--");
        }

        @Override
        public void onFullScreenAdFailed() {
            Logger.log("--guan233in--onFullScreenAdFailed--" + "非233参数不在这里处理");
        }


    };



    //激励视频监听
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_rv = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int errCode, String message) {
            Logger.log(errCode + "--rewarded--onError-加载失败-" + message);
        }

        @Override
        public void onAdShow() {
            Logger.log("--rewarded--onAdShow--");
            // Once the video is on screen the loading dialog and the pending timeout go.
            // VideoComplete is reset, so a skip counts as a failure until onVideoComplete runs.
            Helper.rewardshown = true;
            dismissLoadingDialog();//取消loading框
            handler.removeCallbacks(runnable);
            VideoComplete = false;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rewarded--onAdVideoClick--");
            Helper.rewardshown = false;

        }

        @Override
        public void onAdClose() {
            Logger.log("--rewarded--onAdClose--");
            Helper.rewardshown = false;
            // The rv slot is reloaded under the key "rv" for the next request. VideoComplete then
            // reads false, so any skip report arriving after the close calls RewardCallBackFail.
            HelperConfig.loadRv("rv", rewardedVideoListener_rv);
            Helper.videoovertime = System.currentTimeMillis();
            dismissLoadingDialog();//取消loading框
            VideoComplete = false;
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--rewarded--onVideoComplete--");
            dismissLoadingDialog();//取消loading框
            // The timeout is cancelled and any failure dialog closed before the reward is granted
            // through Helper. VideoComplete becoming true stops a later skip from also reporting
            // failure.
            handler.removeCallbacks(runnable);
            dismissVivoNotSeccessDialog();
            Helper.RewardCallBackSeccess();
            Helper.rewardshown = false;
            VideoComplete = true;
        }

        @Override
        public void onVideoError() {
            Logger.log("--rewarded--onVideoError--显示失败");
            Helper.rewardshown = false;
            // A show error clears the dialog and the timeout. With 233 it also reports failure at
            // once; otherwise no failure callback is made from here.
            dismissLoadingDialog();//取消loading框
            handler.removeCallbacks(runnable);
            if (Helper.isUse233) {
                Helper.RewardCallBackFail();
            }

        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rewarded--onSkippedVideo--");
            Helper.rewardshown = false;
            // VideoComplete starts true at class load, so a skip that arrives before any show has
            // reset it is ignored.
            if (!VideoComplete) {
                Helper.RewardCallBackFail();
            }

        }

        @Override
        public void onAdFailed() {
            Logger.log("--rewarded--onAdFailed--");
            // A failed load only removes the dialog; the timeout runnable, if still pending,
            // decides the failure report.
            dismissLoadingDialog();//取消loading框
        }

        @Override
        public void onRewardedVideoAdLoaded() {

            Logger.log("--rewarded--onRewardedVideoAdLoaded--");
            // A finished load clears the loading dialog but does not show the ad; showing is left
            // to the caller.
            Helper.rewardshown = false;
            dismissLoadingDialog();//取消loading框
        }
    };
    //激励视频监听
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_03 = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--rewarded-03-onError--" + message);

        }

        @Override
        public void onAdShow() {
            Logger.log("--rewarded-03-onAdShow--");
            Helper.rewardshown = true;
            //停止定时器
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();//取消loading框
            VideoComplete = false;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rewarded-03-onAdVideoClick--");
            Helper.rewardshown = false;
        }

        @Override
        public void onAdClose() {
            Logger.log("--rewarded-03-onAdClose--");
            // Same reload-on-close as rv, under the key "rv3".
            HelperConfig.loadRv("rv3", rewardedVideoListener_03);
            Helper.videoovertime = System.currentTimeMillis();
            Helper.rewardshown = false;
            dismissLoadingDialog();//取消loading框
            VideoComplete = false;
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--rewarded-03-onVideoComplete--");
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();//取消loading框
            dismissVivoNotSeccessDialog();
            Helper.RewardCallBackSeccess();
            Helper.rewardshown = false;
            VideoComplete = true;
        }

        @Override
        public void onVideoError() {
            Logger.log("--rewarded-03-onVideoError--");

            Helper.rewardshown = false;
            dismissLoadingDialog();//取消loading框
            handler.removeCallbacks(runnable);
            // Unlike rv, a show error here reports failure whether or not 233 is in use.
            Helper.RewardCallBackFail();

        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rewarded-03-onSkippedVideo--");

            Helper.rewardshown = false;
            if (!VideoComplete) {
                Helper.RewardCallBackFail();
            }

        }

        @Override
        public void onAdFailed() {
            Logger.log("--rewarded-03-onAdFailed--");
            Helper.rewardshown = false;
            // zdcallbackfail acts as a one-shot request: the first failed load after it is set
            // reports failure and clears it, and later failures only reset the on-screen flag.
            if (Helper.zdcallbackfail) {
                Helper.RewardCallBackFail();
                Helper.zdcallbackfail = false;
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--rewarded-03-onRewardedVideoAdLoaded--" + "激励3加载成功");
        }
    };
    //插屏监听
    //名字为in233in
    public static SDKWrapper.OnInterstitialAdListener interstitialAdListener_in233in = new SDKWrapper.OnInterstitialAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--in233in--onAdShow--");
        }

        @Override
        public void onAdClicked() {
            Logger.log("--in233in--onAdClicked--");
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--in233in--onAdDissmiss--");
        }

        @Override
        public void onAdFailed(String message, int code) {
            Logger.log(code + "--in233in--onAdFailed--");

            // Failures of this interstitial are only logged; nothing further is shown after it.
            Logger.log(code + "--in233in--onAdFailed--233插屏展示失败弹");

        }

        @Override
        public void onError(int errCode, String message) {
            Logger.log(errCode + "--in233in--onError--" + message);
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--in233in--onAdLoaded--" + "插屏3加载成功");

        }
    };

    //暂停界面
    private static boolean isPauseFvLoad = false;
    /**
     * Listener for the pause-screen full-screen placement. isPauseFvLoad is set on load and is
     * never cleared in this class, so once any load succeeds showPauseFv1 stops putting a default
     * interstitial first.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_pause233fv = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--pause233fv--onError--" + message);

        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--pause233fv--onFullScreenAdShow--");

        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--pause233fv--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--pause233fv--onFullScreenAdVideoComplete--");
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--pause233fv--onFullScreenAdSkippedVideo--");
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--pause233fv--onFullScreenAdClose--");
            Helper.videoovertime = System.currentTimeMillis();
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--pause233fv--onFullScreenAdLoaded--");
            isPauseFvLoad = true;
        }

        @Override
        public void onFullScreenAdFailed() {
            Logger.log("--pause233fv--onFullScreenAdFailed--" + "非233参数不在这里处理");
            // With 233 in use a failure continues to the pause interstitial, the last pause step.
            if (Helper.isUse233) {
                showPauseIn2();//暂停插屏
            }

        }
    };

    //插屏监听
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
        }

        @Override
        public void onAdFailed(String message, int code) {
            // Failures of the default interstitial are only logged; it has no fallback.
            Logger.log(code + "--Interstitial--onAdFailed--" + message);
        }

        @Override
        public void onError(int errCode, String message) {
            Logger.log(errCode + "--Interstitial--onError--" + message);
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--Interstitial--onAdLoaded--");

        }
    };

    //插入插屏视频监听
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_in = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--inFullin--onError--" + message);
        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--inFullin--onFullScreenAdShow--");

        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--inFullin--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--inFullin--onFullScreenAdVideoComplete--");
        }

        @Override

        public void onFullScreenAdSkippedVideo() {
            Logger.log("--inFullin--onFullScreenAdSkippedVideo--");
        }

        @Override

        public void onFullScreenAdClose() {
            Logger.log("--inFullin--onFullScreenAdClose--");
            // The close time is stamped so the 2-second guard in showTimingRv1 also covers this
            // ad.
            Helper.videoovertime = System.currentTimeMillis();
        }

        @Override

        public void onFullScreenAdLoaded() {
            Logger.log("--inFullin--onFullScreenAdLoaded--");
        }

        @Override
        public void onFullScreenAdFailed() {
            Logger.log("--inFullin--onFullScreenAdFailed--" + "非233参数不在这里处理");
        }
    };
    //重新开始233全屏1监听
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_retryfv1 = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--retryfv1--onError--" + message);

            Helper.fullscreenshown = false;

        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--retryfv1--onFullScreenAdShow--");
            Helper.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--retryfv1--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--retryfv1--onFullScreenAdVideoComplete--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--retryfv1--onFullScreenAdSkippedVideo--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--retryfv1--onFullScreenAdClose--");
            Helper.fullscreenshown = false;
            Helper.videoovertime = System.currentTimeMillis();

        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--retryfv1--onFullScreenAdLoaded--");
        }

        @Override
        public void onFullScreenAdFailed() {
            Helper.fullscreenshown = false;
            Logger.log("--retryfv1--onFullScreenAdFailed--233全屏失败");
            // Unlike the other chains' failures, this one moves on to the retry interstitial
            // whether or not 233 is in use.
            showRetry233in();
        }
    };

    //全屏视频监听 名字为retryfv_2
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_retryfv2 = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int errCode, String message) {

            Logger.log(errCode + "--retryfv2--onError--" + message);

            Helper.fullscreenshown = false;

        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--retryfv2--onFullScreenAdShow--");
            Helper.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--retryfv2--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--retryfv2--onFullScreenAdVideoComplete--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--retryfv2--onFullScreenAdSkippedVideo--");
            Helper.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--retryfv2--onFullScreenAdClose--");
            Helper.fullscreenshown = false;
            Helper.videoovertime = System.currentTimeMillis();
            // Clearing on close forces showRetryFv2 to load a new ad before its next show;
            // onFullScreenAdLoaded sets the flag again.
            Helper.isRetryfv2Loading = false;
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--retryfv2--onFullScreenAdLoaded--");
            Helper.isRetryfv2Loading = true;
        }

        @Override
        public void onFullScreenAdFailed() {
            Helper.fullscreenshown = false;
            Logger.log("--retryfv2--onFullScreenAdFailed--" + "非233参数不在这里处理");
        }
    };

    //banner监听
    public static SDKWrapper.OnBannerAdListener bannerAdListener = new SDKWrapper.OnBannerAdListener() {
        @Override
        public void onError(int errCode, String message) {
            // Banner errors are only logged and leave the show count and times unchanged.
            Logger.log("--Banner-- onError --");
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--Banner-- onAdLoaded --");

        }

        @Override
        public void onAdShow() {
            Logger.log("--Banner-- onAdShow-- --");
            // Each show stamps its time and bumps a running count that only grows here; dismissal
            // stamps Helper.bannerColseTime separately.
            Helper.bannerShowTime = System.currentTimeMillis();
            Helper.bannerShowNum++; // 展示次数+1
        }

        @Override
        public void onAdClicked() {
            Logger.log("--Banner-- onAdClicked --");
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--Banner-- onAdDissmiss --");
            Helper.bannerColseTime = System.currentTimeMillis();
        }
    };


    //第一个信息流
    public static SDKWrapper.OnNativeAdListener nativeAdListener_01 = new SDKWrapper.OnNativeAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--nativeAdListener_01--onAdShow--");

        }

        @Override
        public void onAdClicked() {
            Logger.log("--nativeAdListener_01--onAdClicked--");

            // A click requests another first-slot ad. isfisrtnative was already cleared when
            // showNative01's posted show ran, so the slot stays unavailable until that load
            // reports back.
            Helper.LoadFirstNativeAd();
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--nativeAdListener_01--onAdDissmiss--");
            // Dismissal clears the ready flag as well and requests a new ad.
            Helper.isfisrtnative = false;
            Helper.LoadFirstNativeAd();
        }

        @Override
        public void onAdFailed(String message, int code) {

            Logger.log("--nativeAdListener_01--onAdFailed--");
        }

        @Override
        public void onError(int errCode, String message) {

            Logger.log("--nativeAdListener_01--onError--");

        }

        @Override
        public void onAdLoaded() {

            Logger.log("--nativeAdListener_01--onAdLoaded--");

            // showNative01 shows the first slot only while this is true.
            Helper.isfisrtnative = true;

        }
    };    //第二个优先位  名字为ntd_2
    /**
     * Listener for the second native slot. onAdLoaded arms Helper.issecondnative, which
     * showNative02 consumes, and both click and dismissal request a fresh ad.
     */
    public static SDKWrapper.OnNativeAdListener nativeAdListener_02 = new SDKWrapper.OnNativeAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--nativeAdListener_02--onAdShow--");


        }

        @Override
        public void onAdClicked() {
            Logger.log("--nativeAdListener_02--onAdClicked--");

            Helper.LoadSecondNativeAd();


        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--nativeAdListener_02--onAdDissmiss--");

            Helper.LoadSecondNativeAd();

        }

        @Override
        public void onAdFailed(String message, int code) {
            Logger.log("--nativeAdListener_02--onAdFailed--");

        }

        @Override
        public void onError(int errCode, String message) {
            Logger.log("--nativeAdListener_02--onError--");
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--nativeAdListener_02--onAdLoaded--");

            Helper.issecondnative = true;
        }
    };
    /**
     * Loading dialog from showLoadingDialog. Each call replaces the reference, so
     * dismissLoadingDialog reaches only the most recent one.
     */
    private static AlertDialog alertDialog;
    /**
     * Failure dialog built by VivoNotSeccess, closed by dismissVivoNotSeccessDialog when a
     * rewarded video later completes.
     */
    private static AlertDialog normalDialog;
    private static AlertDialog.Builder normalDialogbuilder;
    /**
     * Whether the current rv or rv3 video finished: shows set it false, completion sets it true,
     * and skips fail the reward only while it is false.
     */
    static boolean VideoComplete = true;

    /**
     * 判断是否在激励视频和全屏间隔时间内
     */
    static boolean isToshowFull(String positionId) {
        // delta is whole seconds, so the SDK interval is compared as seconds; Math.abs keeps a
        // clock moved backwards from giving a negative gap. Example: last shown 45 s ago with
        // interval 60 gives delta 45 and false; from 60 s on it is true. If the SDK returns 0 as
        // the last time, delta is the whole epoch time in seconds and the check passes.
        long interval = PolySDK.instance().getInterval(positionId);
        long lastDisplayTime = SDKWrapper.getLastDisplayTime(positionId);
        long delta = Math.abs(System.currentTimeMillis() - lastDisplayTime) / 1000;
        Logger.log("positionId :" + positionId + "lastDisplayTime：" + lastDisplayTime + ",delta:" + delta + ",interval:" + interval);
        if (delta >= interval) {
            return true;
        } else {
            Logger.log("isToshow:position " + positionId + " time interval too short：" + lastDisplayTime);
            return false;
        }
    }

    /**
     * 判断是否在激励视频和全屏间隔时间内233中判断游戏时间
     */
    static boolean isToshow233Full(String positionId) {
        // Same interval test as isToshowFull, plus a warm-up: while lastDisplayTime is 0, the game
        // must also have run interval seconds since BrabeDexApp.gamestarttime, compared in
        // milliseconds as interval * 1000. Example: interval 30, never shown, game started 20 s
        // ago gives 20000 < 30000 and false; once 30 s have passed it turns true.
        long interval = PolySDK.instance().getInterval(positionId);
        long lastDisplayTime = SDKWrapper.getLastDisplayTime(positionId);
        long delta = Math.abs(System.currentTimeMillis() - lastDisplayTime) / 1000;

        Logger.log("\n,positionId :" + positionId +
                "\n,interval :" + interval +
                "\n,lastDisplayTime :" + lastDisplayTime +
                "\n,gamestarttime :" + BrabeDexApp.gamestarttime +
                "\n,currentTimeMillis :" + System.currentTimeMillis() +
                "\n,delta :" + delta + "\n,delta2 :" + (System.currentTimeMillis() - BrabeDexApp.gamestarttime));

        Logger.log("isToshow233Full:" + (System.currentTimeMillis() - BrabeDexApp.gamestarttime) + "\nlastDisplayTime:" + lastDisplayTime);
        //未展示过时还需游戏已运行满间隔时间
        if (delta >= interval &&
                ((((System.currentTimeMillis() - BrabeDexApp.gamestarttime) >= interval * 1000) || lastDisplayTime != 0))) {
            return true;
        } else {
            Logger.log("isToshow233Full:position " + positionId + " time interval too short：" + lastDisplayTime);
            return false;
        }
    }

    /**
     * 判断是否在激励视频和全屏间隔时间内定时中判断游戏时间
     */
    static boolean isToshowTimerFull(String positionId) {
        // Both gaps must reach the interval, with no exemption for a placement never shown:
        // seconds since the last show, and milliseconds since Helper.levelStartTimer against
        // interval * 1000. Example: interval 90 with a level started 60 s ago gives 60000 < 90000,
        // so nothing timed shows in a level's first 90 s.
        long interval = PolySDK.instance().getInterval(positionId);
        long lastDisplayTime = SDKWrapper.getLastDisplayTime(positionId);
        long delta = Math.abs(System.currentTimeMillis() - lastDisplayTime) / 1000;

        Logger.log("\n,positionId :" + positionId +
                "\n,interval :" + interval +
                "\n,lastDisplayTime :" + lastDisplayTime +
                "\n,gamestarttime :" + Helper.levelStartTimer +
                "\n,currentTimeMillis :" + System.currentTimeMillis() +
                "\n,delta :" + delta + "\n,delta2 :" + (System.currentTimeMillis() - Helper.levelStartTimer));

        Logger.log("isToshow233Full:" + (System.currentTimeMillis() - Helper.levelStartTimer) + "\nlastDisplayTime:" + lastDisplayTime);
        //关卡开始后也需满间隔时间
        if (delta >= interval &&
                (((System.currentTimeMillis() - Helper.levelStartTimer) >= interval * 1000))) {
            return true;
        } else {
            Logger.log("isToshow233Full:position " + positionId + " time interval too short：" + lastDisplayTime);
            return false;
        }
    }

    //过关模块的展示

    public static void showGuanRv1() {
        Logger.log("过关233激励1:");

        // The first level-clear step is gated only by the interval and enable check; load state is
        // not checked here.
        if (Check233ToShow(Helper.guanrv1)) {
            Logger.log("过关233激励1:" + Helper.guanrv1);
            SDKWrapper.showRewardedAd(Helper.guanrv1);                      //第一个优先位
        } else {
            Logger.log("过关233全屏2:--gogogo");
            showGuanFv2();                      //第二个优先位
        }

    }

    public static void showGuanFv2() {
        Logger.log("过关233全屏2:--" + Helper.fv);
        // With 233 the check picks between this placement and step three; without it the channel
        // path below runs with no interval check.
        if (Helper.isUse233) {
            if (Check233ToShow(Helper.fv)) {
                Logger.log("过关233全屏2:--" + Helper.fv);

                SDKWrapper.showFullscreenAd(Helper.fv);         //第二个优先位

            } else {
                Logger.log("过关233插屏3:--gogogo");
                showGuanIn3();                          //第三个优先位

            }
        } else {
            //没使用233时走渠道全屏，全屏未加载成功则先弹插屏
            if (!isGuanfv2Load) {
                Logger.log("过关渠道全屏加载失败弹插屏:--" + Helper.fv);

                // The default interstitial appears first, and the full-screen show is still
                // requested right after it.
                SDKWrapper.showInterstitialAd();//插入插屏
            }
            Logger.log("过关渠道全屏2:--" + Helper.fv);

            SDKWrapper.showFullscreenAd(Helper.fv);//非233的就是渠道
        }
    }

    public static void showGuanIn3() {
        if (Check233ToShow(Helper.guanin3)) {
            // Set before the show so that, on failure, interstitialAdListener_guanin3 continues
            // with showGuanRv4.
            Helper.After233In = 1;
            Logger.log("过关233插屏3:--" + Helper.guanin3);
            SDKWrapper.showInterstitialAd(Helper.guanin3);
        } else {
            Logger.log("过关我们激励4:--gogogo");
            showGuanRv4();
        }
    }

    /**
     * Sends an interstitial id to the interstitial-full call when Helper.isGroMore is set,
     * otherwise to the plain interstitial call.
     */
    private static void showInterstitialAd(String id) {
        if (Helper.isGroMore) {//GroMore使用插全屏
            SDKWrapper.showInterstitialFullAd(id);
        } else {
            SDKWrapper.showInterstitialAd(id);
        }

    }

    public static void showGuanRv4() {
        if (Check233ToShow(Helper.guanrv4)) {
            // Shows only an ad that rewardedVideoListener_guanrv4 reported loaded; the flag is
            // cleared first so the same load is never shown twice.
            if (Helper.isGuanrv4Loading) {
                Helper.isGuanrv4Loading = false;
                Helper.AfterUsRv = 1;
                Logger.log("过关我们激励4:--" + Helper.guanrv4);
                SDKWrapper.showRewardedAd(Helper.guanrv4);
            } else {
                // When the ad is not ready, step five is tried now and a load starts, so a later
                // pass can find step four ready.
                showGuanFv5();//激励4未加载好

                Logger.log("过关激励4加载:" + Helper.guanrv4);
                SDKWrapper.loadRewardedAd(Helper.guanrv4, rewardedVideoListener_guanrv4);
            }
        } else {
            showGuanFv5();
        }
    }

    public static void showGuanFv5() {
        if (Check233ToShow(Helper.guanfv5)) {
            // Mirrors step four with Helper.isGuanfv5Loading. When not ready it shows the in233in
            // interstitial instead and loads guanfv5 with the loader matching isGroMore, the same
            // call family showInterstitialFullAd later uses to show it.
            if (Helper.isGuanfv5Loading) {
                Helper.isGuanfv5Loading = false;
                Helper.AfterUsFv = 1;
                Logger.log("过关我们全屏5:--" + Helper.guanfv5);
                showInterstitialFullAd(Helper.guanfv5);
            } else {
                showInterstitialAd(Helper.in233in);//插入插屏
                if (Helper.isGroMore){
                    Logger.log("过关全屏2加载:" + Helper.guanfv5);
                    SDKWrapper.loadInterstitialFullAd(Helper.guanfv5, fullScreenVideoAdListener_guanfv5);
                }else {
                    Logger.log("过关全屏2加载:" + Helper.guanfv5);
                    SDKWrapper.loadFullscreenAd(Helper.guanfv5, fullScreenVideoAdListener_guanfv5);
                }

            }
        } else {
            // A disabled placement, or one still in its interval, goes to the last step.
            showGuanIn6();
        }

    }

    /**
     * Shows a full-screen-style id: GroMore interstitial-full when isGroMore is set, otherwise a
     * plain full-screen ad.
     */
    private static void showInterstitialFullAd(String id) {
        if (Helper.isGroMore) {//GroMore使用插全屏
            SDKWrapper.showInterstitialFullAd(id);
        } else {
            SDKWrapper.showFullscreenAd(id);
        }
    }


    public static void showGuanIn6() {
        // Last level-clear step, with no check of its own. Value 2 makes
        // interstitialAdListener_guanin3, on failure, retry with the configured default
        // interstitial id.
        Helper.After233In = 2;
        if (Helper.isGroMore) {
            SDKWrapper.showInterstitialFullAd(Helper.guanIn6);
        } else {
            SDKWrapper.showInterstitialAd(Helper.config.getInterstitialId());
        }
    }


    public static void showRetryFv1() {

        Logger.log("-- showRetryFv1 -- retryfv1 :" + Helper.retryfv1);

        // Retry chain: full-screen 1, then the retry interstitial. The retryfv1 listener's load
        // failure also jumps to that interstitial.
        if (Check233ToShow(Helper.retryfv1)) {
            Logger.log("重新开始233全屏1:--" + Helper.retryfv1);
            SDKWrapper.showFullscreenAd(Helper.retryfv1);
        } else {
            Logger.log("重新开始233插屏3:--gogogo");
            showRetry233in();
        }

    }
    public static void showRetry233in() {
        //最后一步
        if (Check233ToShow(Helper.retry233in)) {
            // Value 3 sends a later guanin3 failure on to showRetryFv2.
            Helper.After233In = 3;
            Logger.log("重新开始233插屏3:--" + Helper.retry233in);
            SDKWrapper.showInterstitialAd(Helper.retry233in);
        } else {
            // When the retry interstitial is not allowed, the retry chain ends here with nothing
            // shown.
            Logger.log("重新开始我们全屏:--gogogo");
        }

    }
    public static void showRetryFv2() {
        //切换到我们的全屏
        if (Check233ToShow(Helper.retryfv2)) {
            // Shows only a retryfv2 ad its listener reported loaded. Otherwise the default
            // interstitial shows now and retryfv2 loads for the next pass; when the check fails,
            // only the default interstitial shows.
            if (Helper.isRetryfv2Loading) {
                Helper.isRetryfv2Loading = false;
                Helper.AfterUsFv = 1;
                Logger.log("过关我们全屏5:--" + Helper.retryfv2);
                SDKWrapper.showFullscreenAd(Helper.retryfv2);
            } else {
                SDKWrapper.showInterstitialAd(Helper.config.getInterstitialId());//插入插屏
                Logger.log("过关全屏2加载:" + Helper.retryfv2);
                SDKWrapper.loadFullscreenAd(Helper.retryfv2, fullScreenVideoAdListener_retryfv2);
            }
        } else {
            SDKWrapper.showInterstitialAd(Helper.config.getInterstitialId());//插入插屏
        }
    }

    public static void showNative01() {
        try {
            Logger.log("----showFirstAd----");
            // Shows only when the first native slot reported a load and the configured native id
            // is non-empty; otherwise it requests a load and shows nothing on this call.
            if (Helper.isfisrtnative && SDKWrapperConfig.getInstance().getNativeAdId() != null && !SDKWrapperConfig.getInstance().getNativeAdId().equals("")) {
                Logger.log("--展示第一个信息流插屏---");
                //如果有则优先展示贴片广告
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // qukankan picks a random button label for each show.
                        SDKWrapper.showNativeAd(SDKWrapperConfig.getInstance().getNativeAdId(), false, qukankan(), nativeAdListener_01);
                        Helper.isfisrtnative = false;
                    }
                }, 100);
            } else {
                //未加载成功则重新加载
                Helper.LoadFirstNativeAd();
                Logger.log("--信息流流插屏未加载成功弹插屏---");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showNative02() {
        try {
            Logger.log("----showSecondAd----");
            // Same pattern as showNative01, using Helper.ntd2. The posted show also marks the
            // patch ad as showing and stamps its time; hideCenterNativeAd reads both.
            if (Helper.issecondnative && Helper.ntd2 != null && !Helper.ntd2.equals("")) {
                Logger.log("--展示第二个信息流插屏---");

                //如果有则优先展示贴片广告
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        SDKWrapper.showNativeAd(Helper.ntd2, false, qukankan(), nativeAdListener_02);
                        Helper.issecondnative = false;
                        Helper.istiepianshowing = true;
                        Helper.lasttiepianshowtime = System.currentTimeMillis();
                    }
                }, 100);

            } else {
                Helper.LoadSecondNativeAd();
                Logger.log("--信息流贴片未加载成功---");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 隐藏贴片
     */
    public static void hideCenterNativeAd() {
        Logger.log("----hideCenterNativeAd----");
        // An ad shown less than 1100 ms ago is hidden 1400 ms from now on a Timer thread instead.
        // For example, one shown 500 ms ago goes about 1900 ms after its show. The flag is checked
        // again when the task runs, so a hide done meanwhile is not repeated.
        if ((System.currentTimeMillis() - Helper.lasttiepianshowtime) < 1100) {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel(); // the only task, so the Timer's thread ends once it has run
                    if (Helper.istiepianshowing) {
                        SDKWrapper.hideNativeAd();//隐藏遮罩层
                        Helper.istiepianshowing = false;
                        Helper.LoadSecondNativeAd();//重新加载第二张广告位
                    }
                }
            };
            timer.schedule(task, 1400);
        } else {
            // Hiding clears the showing flag and reloads slot two, so showNative02 can show again
            // once that load reports back.
            if (Helper.istiepianshowing) {
                SDKWrapper.hideNativeAd();//隐藏遮罩层
                Helper.istiepianshowing = false;
                Helper.LoadSecondNativeAd();//重新加载第二张广告位
            }

        }


    }


    //定时关卡的展示
    private static boolean isTimerAd = false;
    public static void showTimingRv1() {
        // Any ad closed less than 2 s ago skips the timed run entirely, before isTimerAd is set.
        // videoovertime is stamped by the close callbacks of the rewarded and full-screen
        // listeners.
        if ((System.currentTimeMillis() - Helper.videoovertime) < 2000) {
            return;
        }
        // Set for the whole run; the first close reported by a timed listener records
        // Helper.timerVideoOverTime and clears it. A run that ends without a show leaves it true
        // until such a close.
        isTimerAd = true;
        if (CheckTimingToShow(Helper.timingrv1)) {
            SDKWrapper.showRewardedAd(Helper.timingrv1);         //第一个优先位
        } else {
            showTimingFv2();
        }
    }

    public static void showTimingFv2(){
        // Step two shows without a load check; the timingfv2 listener's load failure with 233 goes
        // on to step three.
        if (CheckTimingToShow(Helper.timingfv2)){
            SDKWrapper.showFullscreenAd(Helper.timingfv2);//第二优先位
        }else {
            showTimingRv3();
        }
    }

    public static void showTimingRv3(){
        if (CheckTimingToShow(Helper.timingrv3)){
            // Set by rewardedVideoListener_timingrv3 once timingrv3 has loaded, and consumed here.
            if (Helper.isTimerRv2Loading){
                Helper.isTimerRv2Loading = false;
                SDKWrapper.showRewardedAd(Helper.timingrv3);
            }else {
                // Not ready: step four is tried now, and the load below makes step three ready for
                // a later run.
                showTimingFv4();//激励3未加载好
                //激励视频预加载
                Logger.log("定时激励3加载:" + Helper.timingrv3);
                SDKWrapper.loadRewardedAd(Helper.timingrv3, rewardedVideoListener_timingrv3);
            }
        }else {
            showTimingFv4();
        }
    }

    public static void showTimingFv4(){
        if (CheckTimingToShow(Helper.timingfv4)){
            // Last timed step. When the ad is not loaded it only starts a load, so that call shows
            // nothing; a disabled or in-interval placement also ends with nothing shown.
            if (isTimerfv2Loading) {
                isTimerfv2Loading = false;
                if (Helper.isGroMore){
                    SDKWrapper.showInterstitialFullAd(Helper.timingfv4);
                }else {
                    SDKWrapper.showFullscreenAd(Helper.timingfv4);
                }
            }else {
                Logger.log("定时全屏4加载:" + Helper.timingfv4);
                if (Helper.isGroMore){
                    SDKWrapper.loadInterstitialFullAd(Helper.timingfv4, fullScreenVideoAdListener_timingfv4);
                }else {
                    SDKWrapper.loadFullscreenAd(Helper.timingfv4, fullScreenVideoAdListener_timingfv4);
                }
            }
        }
    }


    //暂停界面广告的展示

    public static void showPauseFv1() {

        Logger.log("暂停全屏:--" + Helper.pause233fv);
        // With 233 the placement falls back to the pause interstitial. Without it the channel
        // full-screen is always requested, preceded by a default interstitial until pause233fv has
        // reported a load.
        if (Helper.isUse233) {
            if (Check233ToShow(Helper.pause233fv)) {
                Logger.log("暂停全屏:--" + Helper.pause233fv);

                SDKWrapper.showFullscreenAd(Helper.pause233fv);             //第一个优先位

            } else {
                Logger.log("暂停全屏:--gogogo");
                showPauseIn2();                         //第二个优先位
            }
        } else {
            if (!isPauseFvLoad) {
                Logger.log("暂停全屏加载失败弹插屏:--" + Helper.pause233fv);

                SDKWrapper.showInterstitialAd();//插入插屏
            }
            Logger.log("暂停全屏2:--" + Helper.pause233fv);

            SDKWrapper.showFullscreenAd(Helper.pause233fv);//非233的就是渠道
        }
    }

    public static void showPauseIn2() {
        // Last pause step; if the check fails nothing is shown.
        if (Check233ToShow(Helper.pause233In)) {
            Logger.log("暂停插屏:--" + Helper.pause233In);
            SDKWrapper.showInterstitialAd(Helper.pause233In);
        }
    }


    static String qukankan() {

        // number is uniform over 1..100, so the labels come with weights 10, 10, 35, 35, 3, 3, 3
        // and 1 percent. For example, 47 falls in 21..55 and returns the third label. The final
        // return is never reached, since number never exceeds 100.
        int number = (int) (Math.random() * (100)) + 1;

        if (number <= 10) {
            return "点击查看";
        } else if (number <= 20) {
            return "查看详情";
        } else if (number <= 55) {
            return "去看看";
        } else if (number <= 90) {
            return "查看";
        } else if (number <= 93) {
            return "不用了";
        } else if (number <= 96) {
            return "跳过";
        } else if (number <= 99) {
            return "领取";
        } else if (number <= 100) {
            return "下一步";
        }

        return "点击查看";
    }



    //是否可以展示
    public static boolean CheckToShow(String id) {

        boolean canShow = false;

        try {
            Logger.log("---CheckToShow---" + id);

            // True only for a non-empty id whose interval has passed and that PolySDK reports
            // enabled. Any exception from the SDK calls is printed and leaves the result false.
            if (id != null && id.length() > 0 && isToshowFull(id) && PolySDK.instance().isPositionEnabled(id)) {
                canShow = true;
            } else {
                canShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("---CheckToShow--- :" + canShow);
        return canShow;
    }
    /**
     * 是否可以展示  --------------关卡时使用
     */
    public static boolean Check233ToShow(String id) {

        Logger.log("---Check233ToShow--- id ：" + id);

        boolean canShow = false;

        try {

            // Same as CheckToShow but with the game-time warm-up of isToshow233Full; the
            // level-clear, retry and pause chains use it.
            if (id != null && id.length() > 0 && isToshow233Full(id) && PolySDK.instance().isPositionEnabled(id)) {
                canShow = true;
            } else {
                canShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("---Check233ToShow---" + canShow);
        return canShow;
    }
    public static boolean CheckTimingToShow(String id) {
        boolean canShow = false;

        try {
            // Timed variant using isToshowTimerFull; a null id stops before any SDK call, and
            // exceptions give false.
            if (id != null && isToshowTimerFull(id) && id.length() > 0 && PolySDK.instance().isPositionEnabled(id)) {
                canShow = true;
            } else {
                canShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("CheckTimingToShow :" + canShow);
        return canShow;
    }


    /**
     * 显示loading的dialog
     */
    public static void showLoadingDialog(Context context) {
        try {
            // Builds a fresh dialog on each call: transparent window background, not cancelable,
            // and the key listener consumes back and search so neither closes it. setContentView
            // runs after show, replacing the AlertDialog's own content with the loading layout.
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK));
                }
            });
            alertDialog.show();
            alertDialog.setContentView(R.layout.m_loading_alert);
            alertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消loading的dialog
     */
    public static void dismissLoadingDialog() {
        try {
            // Does nothing when no dialog was ever created or the latest one is already hidden.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频没有回调成功
     */
    static Handler handler = new Handler();
    /**
     * Reward timeout. When it runs with no reward video on screen, the loading dialog goes and
     * failure is reported at once under 233, or through the failure dialog otherwise. The rv and
     * rv3 listeners remove it from handler on show, completion and show error.
     */
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!Helper.rewardshown) {
                // isUse233 is read from SDKWrapperConfig at run time here, not from
                // Helper.isUse233 as the listeners do.
                boolean use233 = SDKWrapperConfig.getInstance().isUse233();

                dismissLoadingDialog(); //取消弹框

                if (use233) {
                    Helper.RewardCallBackFail();
                } else {
                    VivoNotSeccess(WrapperApplicationManager.getInstance().getCurrentActivity());
                }
            }


        }
    };

    public static void VivoNotSeccess(Activity ctx) {
        try {

            Logger.log("---VivoNotSeccess---");

            // Skipped if a reward video has reached the screen by now. The dialog cannot be
            // cancelled, so its single button, which reports failure, is the only way out.
            if (!Helper.rewardshown) {
                normalDialogbuilder = new AlertDialog.Builder(ctx);
                normalDialogbuilder.setCancelable(false);
                normalDialogbuilder.setIcon(R.mipmap.app_icon);
                normalDialogbuilder.setTitle("激励获取失败");
                normalDialogbuilder.setMessage("奖励获取失败，点击返回游戏");
                normalDialogbuilder.setPositiveButton("回到游戏", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Helper.RewardCallBackFail();
                    }
                });
                normalDialog = normalDialogbuilder.create();
                normalDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭弹框
     */
    public static void dismissVivoNotSeccessDialog() {
        try {

            Logger.log("---dismissVivoNotSeccessDialog---");

            // Only the dialog from the latest VivoNotSeccess call is tracked; nothing happens if
            // it was never shown.
            if (normalDialog != null && normalDialog.isShowing()) {
                normalDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
