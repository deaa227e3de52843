/*
 * Shows a rewarded video on request and reports the outcome. showRewardedAd rejects taps closer
 * than 1500 ms, shows a loading dialog and arms an 8-second timeout on the shared handler, then
 * showRV3 shows the ad if it is ready or reports failure and starts a load.
 * rewardedVideoListener_03 receives the ad events: onAdShow cancels the timeout, onVideoComplete
 * reports success, and a skip or a close before completion reports failure. Outcomes reach the
 * static no-argument methods of the JavaUnity class through reflection, and both report methods
 * first cancel the timeout and dismiss the loading dialog. All state is static and shared by these
 * callbacks.
 */
package com.dorbetor.oppo.strategyOne;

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
     * rewardtoshow is true from onAdShow until a click or a close; while it is true, the timeout
     * runnable does nothing and VivoNotSeccess shows no dialog.
     */
    static boolean rewardtoshow = false,jili233lai = false;
    /**
     * Time in milliseconds of the last accepted showRewardedAd call, used for the 1500 ms tap
     * throttle.
     */
    static long rewardt = 0;
    /**
     * VideoComplete starts true, so a close or skip before any ad has shown reports no failure. A
     * skip's failure report sets it too, so the close after the skip reports no second failure.
     */
    static boolean rvbigloading = false, rvsmallloading = false, rvsmallfirstload = true,VideoComplete=true;
    /**
     * Builds a new dialog on every call and overwrites alertDialog. Any exception, such as an
     * unusable context, is only printed, and the ad flow goes on without a dialog.
     */
    public static void showLoadingDialog(Context activity) {
        try {
            Logger.log("---showLoadingDialog---");
            alertDialog = new AlertDialog.Builder(activity).create();
            // An empty ColorDrawable is transparent, so only the loading layout is visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Consuming back and search keeps the user from closing the dialog, so only
                    // dismissLoadingDialog removes it.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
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
     * Can be called any number of times, because it dismisses only a dialog that is showing; the
     * timeout, the listener and both report methods all call it.
     */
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

    private static android.app.AlertDialog normalDialog;

    private static android.app.AlertDialog.Builder normalDialogbuilder;


    /**
     * Shows a non-cancelable failure dialog whose single button reports failure, so the failure is
     * reported only once the user taps it; it is reached from the timeout runnable when isUseVivo
     * is set.
     */
    public static void VivoNotSeccess(final Activity activity) {
        try {
            Logger.log("---VivoNotSeccess---");
            if (!rewardtoshow) {
                normalDialogbuilder = new android.app.AlertDialog.Builder(activity);
                normalDialogbuilder.setCancelable(false);
                normalDialogbuilder.setTitle("激励获取失败");
                normalDialogbuilder.setMessage("奖励获取失败，点击返回游戏");
                normalDialogbuilder.setPositiveButton("回到游戏",
                        new DialogInterface.OnClickListener() {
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

    /**
     * Called on video completion so that a failure dialog raised by the timeout does not stay over
     * a reward that was granted.
     */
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
     * getMethod finds only a public method, and invoke(null) needs it to be static and take no
     * arguments. If the class or method is absent, the exception is only logged and nothing else
     * happens.
     */
    static void RewardCallBackSeccess() {
        try {
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            Logger.log("---RewardCallBackSeccess---");
            Class<?> unityClass = Class.forName("com.brabedex.android.JavaUnity");
            Method method = unityClass.getMethod("RewardCallBackSeccess");
            method.invoke(null);
        } catch (Exception e) {
            Logger.log("---RewardCallBackSeccess---" + e);
        }
    }


    /**
     * The toast comes after the reflective call, so if that call throws, no toast is shown.
     */
    static void RewardCallBackFail() {
        try {
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            Logger.log("---RewardCallBackFail---");
            Class<?> unityClass = Class.forName("com.brabedex.android.JavaUnity");
            Method method = unityClass.getMethod("RewardCallBackFail");
            method.invoke(null);
            Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "奖励获取失败，请稍后重试…………",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.log("---RewardCallBackFail---" + e);
        }
    }

    /**
     * With the no-ads config set, success is reported at once, without a dialog or an ad. Example:
     * a tap at 10000 ms is accepted and sets rewardt to 10000; a tap at 11000 is only 1000 ms
     * later, so it is rejected and rewardt stays 10000; a tap at 11600 is accepted.
     */
    public static void showRewardedAd() {
        if (SDKWrapperConfig.getInstance().isNoAds()) {
            RewardCallBackSeccess();
            return;
        } else {
            if ((System.currentTimeMillis() - rewardt) < 1500) {
                Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "点击频繁，加载中，请重新尝试……",Toast.LENGTH_SHORT).show();
                return;
            } else {
                rewardt = System.currentTimeMillis();
                try {
                    Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "加载中……",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Logger.log("showRewardedAd-e:"+e);
                }
                try {
                    showLoadingDialog(WrapperApplicationManager.getInstance().getCurrentActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If onAdShow does not cancel it within 8000 ms, the runnable reports failure;
                // removeCallbacks drops every pending post of this runnable at once.
                handler.postDelayed(runnable, 8000);
                // Allows onVideoError to report at most one failure per request.
                zdcallbackfail = true;
                showRV3();
            }
        }
    }


    static boolean zdcallbackfail = false;

    /**
     * optString returns an empty string for a missing "rv" key, so a missing key takes the failure
     * branch.
     */
    static void showRV3() {
        try {
            String rv = SDKWrapperConfig.getInstance().getJsonObject().optString("rv");
            jili233lai = false;
            // An ID shorter than two characters, such as "x", counts as unset and fails at once.
            if (rv == null || rv.isEmpty() || rv.length() < 2) {
                HelperReward.RewardCallBackFail();
                return;
            }
            Logger.log("rv:" + rv);
            if (SDKWrapper.isRewardedVideoAdReady(rv)) {
                rvsmallloading = false;
                Logger.log("show---rv:" + rv);
                SDKWrapper.showRewardedAd(rv);
            } else {
                Logger.log("调激励时，rv没加载成成功，加载rv");
                // Reporting failure also cancels the timeout and closes the dialog; the load that
                // follows prepares an ad for the next request.
                HelperReward.RewardCallBackFail();
                Utils.loadRv("rv", rewardedVideoListener_03);
            }
        } catch (Exception e) {
            Logger.log("showRV---" + e);
        }
    }


    /**
     * This one listener instance is passed to every rewarded load, both here and in Load and
     * OppoOne, so it receives events for every request.
     */
    static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_03 = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            Logger.log(errorCode + "--rewarded-03-onError--" + errorMsg);
        }

        @Override
        public void onAdShow() {
            Logger.log("--rewarded-03-onAdShow--");
            rewardtoshow=true;
            Utils.rewardshown = true;
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            // Cleared on show so that a close or skip before onVideoComplete reports failure.
            VideoComplete=false;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--rewarded-03-onAdVideoClick--");
            rewardtoshow=false;
        }

        @Override
        public void onAdClose() {
            Logger.log("--rewarded-03-onAdClose--");
            rewardtoshow = false;
            // Records the close time in Utils.videoovertime.
            Utils.videoovertime = System.currentTimeMillis();
            Utils.rewardshown = false;
            dismissLoadingDialog();
            Logger.log("rv关闭后加载rv");
            // Trace: show, then complete sets the flag true, so the close reports nothing. Show,
            // then close, leaves it false and reports failure. Show, then skip, reports failure
            // and sets it true, so the close reports nothing.
            if(!VideoComplete) {
                RewardCallBackFail();
            }
            VideoComplete=false;
            HelperGuan.lastshowlun=System.currentTimeMillis();
            // After 5 s, loads a new ad only if none is ready; new Handler() posts to the looper
            // of the thread running onAdClose.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!SDKWrapper.isRewardedVideoAdReady(SDKWrapperConfig.getInstance().getJsonObject().optString("rv"))) {
                        Utils.loadRv("rv", rewardedVideoListener_03);
                    }
                }
            },5000);
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--rewarded-03-onVideoComplete--");
            handler.removeCallbacks(runnable);
            dismissLoadingDialog();
            dismissVivoNotSeccessDialog();
            RewardCallBackSeccess();
            VideoComplete=true;
        }

        @Override
        public void onVideoError() {
            Logger.log("--rewarded-03-onVideoError--");
            Utils.rewardshown = false;
            // Reports failure only for the first video error after showRewardedAd sets the flag.
            if (zdcallbackfail) {
                zdcallbackfail = false;
                RewardCallBackFail();
            }
        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--rewarded-03-onSkippedVideo--");
            Utils.rewardshown = false;
            if(!VideoComplete) {
                RewardCallBackFail();
                VideoComplete=true; // reported, so the close that follows reports nothing more
            }
        }

        @Override
        public void onAdFailed() {
            Logger.log("--rewarded-03-onAdFailed--" + rvbigloading);
            Utils.rewardshown = false;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--rewarded-03-onRewardedVideoAdLoaded--" + "激励3加载成功");
            rvsmallloading=true;
        }

    };

    /**
     * Created when the class is initialized, so that thread must have a Looper or the constructor
     * throws; the timeout runs on that looper.
     */
    static Handler handler = new Handler();
    /**
     * Timeout: if no ad has shown, it closes the dialog and then either reports failure directly
     * or, when isUseVivo is set, leaves the report to the failure dialog's button.
     */
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!rewardtoshow) {
                boolean isvivo = SDKWrapperConfig.getInstance().isUseVivo();
                dismissLoadingDialog();
                if (!isvivo) {
                    RewardCallBackFail();
                } else {
                    VivoNotSeccess(WrapperApplicationManager.getInstance().getCurrentActivity());
                }
            }
        }

    };

    /**
     * Holds only the most recently shown loading dialog.
     */
    private static AlertDialog alertDialog;
    static long diaoload=0;
}
