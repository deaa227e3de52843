/*
 * Runs rewarded-video requests across three ad slots, rvbig, rv and rv3, each with its own SDK
 * listener, sharing static flags between them. showRewardedAd throttles taps and plays a ready
 * rvbig ad; otherwise showRewardedAd2 plays the rv slot behind a 10 s check, or hands off to
 * showRV3. Completion in any listener grants the reward through RewardCallBackSeccess, and
 * failures end in RewardCallBackFail. The rvbig and rv3 load callbacks request loads of each
 * other, with diaoload keeping rv3 from re-requesting rvbig within 5 s.
 */
package com.brabedex.android;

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
import com.paradyme.citysmash.R;
import com.unity3d.player.UnityPlayer;

public class HelperReward2 {

    /**
     * Set by onAdShow; showRewardedAd2 clears it for each request. The 10 s timeout in
     * showRewardedAd2 reads it to decide whether an ad ever appeared.
     */
    static boolean rewardtoshow = false;
    /**
     * Set by showRewardedAd2 when config.isUse233() is true; RewardCallBackFail consumes it to try
     * rv3 once instead of reporting failure.
     */
    static boolean jili233lai = false;
    /**
     * Time of the last accepted showRewardedAd call, used for the 1500 ms tap throttle.
     */
    static long rewardt = 0;
    /**
     * True from an rvbig load callback until showRewardedAd plays that ad and clears it.
     */
    static boolean rvbigloading = false;
    /**
     * True from an rv3 load callback until showRV3 plays that ad and clears it.
     */
    static boolean rvsmallloading = false;

    /**
     * Lets the first rvbig load or fail callback request rv3; after that, rv3 is requested only
     * while no rv3 ad is ready.
     */
    static boolean rvsmallfirstload = true;
    /**
     * Callbacks for the rvbig slot: a show error falls back to the ordinary rv flow, and both a
     * successful load and a load failure request rv3 so a backup ad gets prepared.
     */
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_rvbig = new SDKWrapper.OnRewardedVideoListener() {

        @Override
        public void onError(int code, String message) {
            Logger.log(code + "--rvbig-onError--" + message);
            // rvbig加载失败
        }

        @Override
        public void onAdShow() {
            Logger.log("--rvbig-onAdShow--");
            // 请求成功，播放广告了
            rewardtoshow = true;

            HelperConfig.rewardshown = true;
            dismissLoadingDialog();
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rvbig-onAdVideoClick--");

            rewardtoshow = false;
        }

        @Override
        public void onAdClose() {
            Logger.log("--rvbig-onAdClose--");
            rewardtoshow = false;
            HelperConfig.videoovertime = System.currentTimeMillis();
            HelperConfig.rewardshown = false;
            // 视频广告被关闭啦
            dismissLoadingDialog();
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--rvbig-onVideoComplete--");
            dismissLoadingDialog();
            dismissVivoNotSeccessDialog();

            // The reward is granted on completion only; closing or skipping without completion
            // grants nothing.
            RewardCallBackSeccess();
        }

        @Override
        public void onVideoError() {
            Logger.log("--rvbig-onVideoError--");
            //rvbig展示失败 改走普通激励流程
            HelperConfig.rewardshown = false;
            // Falls back to the rv slot, which brings its own 10 s check and loading dialog.
            showRewardedAd2();
        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rvbig-onSkippedVideo--");
            HelperConfig.rewardshown = false;
        }

        @Override
        public void onAdFailed() {
            Logger.log("--rvbig-onAdFailed--");
            HelperConfig.rewardshown = false;
            // rvbig加载失败,且rv3没有加载完成,要加载rv3
            if (rvsmallfirstload || (!rvsmallloading)) {
                rvsmallfirstload = false;
                HelperConfig.loadRv("rv3", rewardedVideoListener_03);
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--rvbig-onRewardedVideoAdLoaded--激励big加载成功");
            rvbigloading = true;

            // rvbig加载成功 rv3也加载
            if (rvsmallfirstload || (!rvsmallloading)) {
                rvsmallfirstload = false;
                HelperConfig.loadRv("rv3", rewardedVideoListener_03);
            }
        }
    };
    /**
     * Callbacks for the ordinary rewarded ad; onAdShow sets rewardtoshow, which the 10 s check in
     * showRewardedAd2 reads to decide whether the ad appeared.
     */
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_01 = new SDKWrapper.OnRewardedVideoListener() {

        @Override
        public void onError(int code, String message) {
            Logger.log(code + "--rewarded--onError-加载失败-" + message);
            // 加载失败
        }

        @Override
        public void onAdShow() {
            Logger.log("--rewarded--onAdShow--");
            // 请求成功，播放广告了
            rewardtoshow = true;

            dismissLoadingDialog();
            HelperConfig.rewardshown = true;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rewarded--onAdVideoClick--");
        }

        @Override
        public void onAdClose() {
            Logger.log("--rewarded--onAdClose--");
            HelperConfig.videoovertime = System.currentTimeMillis();
            dismissLoadingDialog();


            HelperConfig.rewardshown = false;
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--rewarded--onVideoComplete--");
            dismissLoadingDialog();
            dismissVivoNotSeccessDialog();

            RewardCallBackSeccess();
        }

        @Override
        public void onVideoError() {
            Logger.log("--rewarded--onVideoError--233显示失败");
            boolean isvivo = Helper.config.isUseVivo();

            // With isUseVivo the error is reported at once through RewardCallBackFail, which may
            // first try rv3; otherwise this only clears rewardshown.
            if (isvivo) {
                RewardCallBackFail();
            } else {

                HelperConfig.rewardshown = false;
            }
        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rewarded--onSkippedVideo--");
            HelperConfig.rewardshown = false;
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
    /**
     * Time of the last rvbig load requested from the rv3 listener. Example: rv3 fails at 0 s and
     * requests rvbig; rvbig fails and requests rv3; rv3 fails again at 1.2 s, and since 1200 is
     * not over 5000 the chain stops.
     */
    static long diaoload = 0;
    /**
     * Callbacks for the rv3 backup slot: a show error goes straight to RewardCallBackFail, and a
     * load or load failure requests rvbig while it isn't ready, limited by diaoload.
     */
    public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_03 = new SDKWrapper.OnRewardedVideoListener() {

        @Override
        public void onError(int code, String message) {
            Logger.log(code + "--rewarded-03-onError--" + message);
            // 加载失败
        }

        @Override
        public void onAdShow() {
            Logger.log("--rewarded-03-onAdShow--");
            // 请求成功，播放广告了
            rewardtoshow = true;

            HelperConfig.rewardshown = true;
            dismissLoadingDialog();
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rewarded-03-onAdVideoClick--");
        }

        @Override
        public void onAdClose() {
            Logger.log("--rewarded-03-onAdClose--");

            HelperConfig.videoovertime = System.currentTimeMillis();
            HelperConfig.rewardshown = false;
            dismissLoadingDialog();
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

            HelperConfig.rewardshown = false;
            // showRV3 has already cleared jili233lai before playing, so this call normally ends in
            // Helper.onAdFailed and the retry toast.
            RewardCallBackFail();
        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rewarded-03-onSkippedVideo--");
            HelperConfig.rewardshown = false;
        }

        @Override
        public void onAdFailed() {
            Logger.log("--rewarded-03-onAdFailed--" + rvbigloading);
            // rv3加载失败,且rvbig也没有加载完成,要加载rvbig
            HelperConfig.rewardshown = false;
            if (!rvbigloading) {
                if (System.currentTimeMillis() - diaoload > 5000) {
                    diaoload = System.currentTimeMillis();
                    HelperConfig.loadRv("rvbig", rewardedVideoListener_rvbig);
                } else {
                    Logger.log("---5s内不是循环");
                }

            }

        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--rewarded-03-onRewardedVideoAdLoaded--激励3加载成功");
            rvsmallloading = true;

            if (!rvbigloading) {
                if (System.currentTimeMillis() - diaoload > 5000) {
                    diaoload = System.currentTimeMillis();
                    HelperConfig.loadRv("rvbig", rewardedVideoListener_rvbig);
                } else {
                    Logger.log("---5s内不是循环");
                }

            }
        }
    };

    /**
     * alertDialog holds the loading spinner and normalDialog the failure prompt; each show
     * replaces the stored reference, so dismiss reaches only the latest dialog.
     */
    private static AlertDialog normalDialog,
            alertDialog;
    private static AlertDialog.Builder normalDialogbuilder;

    /**
     * Shows a non-cancelable dialog with a transparent background and the m_loading_alert layout;
     * back and search keys are swallowed, so it closes only through dismissLoadingDialog.
     * setContentView follows show() because an AlertDialog installs its own layout when first
     * shown and would replace content set earlier.
     */
    public static void showLoadingDialog(Context context) {
        try {
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_BACK))
                        return true;
                    else
                        return false;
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
     * Does nothing when no dialog exists or it is already hidden, so every listener can call it
     * without checking.
     */
    public static void dismissLoadingDialog() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the failure prompt only if no ad has shown yet; its single button reports failure, and
     * a late onVideoComplete closes it through dismissVivoNotSeccessDialog.
     */
    public static void VivoNotSeccess(Activity activity) {
        try {
            Logger.log("---VivoNotSeccess---");
            if (!rewardtoshow) {
                normalDialogbuilder = new AlertDialog.Builder(activity);
                normalDialogbuilder.setCancelable(false);
                normalDialogbuilder.setIcon(R.mipmap.app_icon);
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
     * Grants the reward through Helper.onCompleted and then sends InitAppRater to the Unity object
     * VoodooSauce; any exception is caught and printed, so it does not reach the SDK listener.
     */
    static void RewardCallBackSeccess() {
        try {
            //奖励发放 回调游戏
            Helper.onCompleted();

            UnityPlayer.UnitySendMessage("VoodooSauce", "InitAppRater", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If jili233lai is set, the failure becomes one rv3 attempt; showRV3 clears the flag first, so
     * a second failure from there reports to the game with Helper.onAdFailed and a toast, and the
     * recursion goes at most one level deep.
     */
    static void RewardCallBackFail() {
        try {
            if (jili233lai) {
                jili233lai = false;
                showRV3();

            } else {
                Helper.onAdFailed();
                //广告获取失败
                Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "奖励获取失败，请稍后重试…………", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a reward request; when config.isNoAds() is true the reward is granted
     * immediately and no ad is shown.
     */
    static void showRewardedAd() {
        Helper.config = SDKWrapperConfig.getInstance();
        if (Helper.config == null) {
            Helper.config = SDKWrapperConfig.getInstance();
        }
        if (Helper.config.isNoAds()) {
            RewardCallBackSeccess();
            return;
        }
        // Example: if rewardt is 10000 and the tap comes at 10900, the 900 ms gap is under 1500,
        // so a toast appears, rewardt is left unchanged and nothing plays.
        if (System.currentTimeMillis() - rewardt < 1500) {
            Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "点击频繁，加载中，请重新尝试……", Toast.LENGTH_SHORT).show();
            return;
        }
        rewardt = System.currentTimeMillis();

        // A ready rvbig ad takes priority, and clearing the flag means the next request falls to
        // showRewardedAd2 until rvbig loads again.
        if (rvbigloading) {
            rvbigloading = false;
            Logger.log("--rvbig--show");
            SDKWrapper.showRewardedAd(Helper.config.getJsonObject().optString("rvbig"));
        } else
            showRewardedAd2();
    }

    public static void showRewardedAd2() {
        try {
            // Goes to rv3 only when both isvau("rv") and Check233ToShow on the rv id return false;
            // if either is true the rv slot plays.
            if (!HelperConfig.isvau("rv") && (!HelperConfig.Check233ToShow(Helper.config.getJsonObject().optString("rv")))) {
                showRV3();
            } else {
                // Cleared before the request, so only an onAdShow for this request can stop the 10
                // s check from reporting failure.
                rewardtoshow = false;
                SDKWrapper.showRewardedAd(Helper.config.getRewardedId());
                if (Helper.config.isUse233()) jili233lai = true;

                // Captured as a final local because the Runnable below can read only effectively
                // final locals; the vivo choice is fixed at request time.
                final boolean isvivo = Helper.config.isUseVivo();

                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread; otherwise the constructor throws and the
                // catch skips the toast and dialog after the ad was already requested.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!rewardtoshow) {
                            dismissLoadingDialog();
                            if (!isvivo) {
                                //广告获取失败
                                RewardCallBackFail();
                            } else {
                                VivoNotSeccess(WrapperApplicationManager.getInstance().getCurrentActivity());
                            }
                        }
                    }
                }, 1000 * 10);
                Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "获取中…………", Toast.LENGTH_LONG).show();
                // Shown after the ad request; onAdShow, onAdClose, onVideoComplete or the 10 s
                // check dismisses it.
                showLoadingDialog(WrapperApplicationManager.getInstance().getCurrentActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays rv3 only if its configured id has at least two characters and an rv3 ad is ready;
     * otherwise it reports failure, and with a valid id it also requests an rv3 load for a later
     * request. jili233lai is cleared first so the failure path cannot loop back here.
     */
    static void showRV3() {
        String rv3 = Helper.config.getJsonObject().optString("rv3");
        jili233lai = false;
        if (rv3 != null && !rv3.isEmpty() && rv3.length() >= 2) {
            Logger.log("3rv3:" + rv3);
            if (rvsmallloading) {
                rvsmallloading = false;
                Logger.log("show---3rv3:" + rv3);
                SDKWrapper.showRewardedAd(rv3);
            } else {
                HelperConfig.loadRv("rv3", rewardedVideoListener_03);
                RewardCallBackFail();
            }
        } else {
            RewardCallBackFail();
        }
    }
}
