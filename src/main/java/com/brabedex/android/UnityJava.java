/*
 * Receives game events from Unity and picks the ad call for each one. With isUserMyArr true, its
 * value throughout this class, events go to Manage; otherwise they go to HelperQuanNormal2,
 * HelperBanner and HelperGuan2. showsplash starts the splash, banners and a Timer that
 * periodically hides and reshows a native ad while canShowLunAd is set; the activity sets that
 * flag on resume and pause and cancels the timer on destroy. The menu toggles flip isOpenSelect
 * and isHideMenus, and OnGameStarted resets both.
 */
package com.brabedex.android;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.config.Manage;

import java.util.Timer;
import java.util.TimerTask;

public class UnityJava {
    /**
     * Written on the main thread by canShowLunAd(boolean) and read on the Timer's own thread.
     */
    private static boolean canShowLunAd;
    private static Timer timer;
    private static TimerTask timerTask;
    private static boolean isFirst;
    private static boolean isUserMyArr = true;

    /**
     * Manage.showsplash and the SDK banner run 1000 ms after the call, while Manage's banner and
     * the timer start right away. startTimer overwrites the stored Timer, so timerCancel stops
     * only the most recent one.
     */
    static void showsplash() {
        Logger.log("--showsplash--");
        if (Helper.config == null) Helper.config = SDKWrapperConfig.getInstance();


        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                Manage.showsplash();
                SDKWrapper.showBannerAd(null);
            }
        }, 1000);

        if (isUserMyArr) {
            Manage.showBannerAd(2000, 0);
        }
        startTimer();
    }

    static void openAchievements() {
        Logger.log("--openAchievements--");
        if (!isUserMyArr) {
            HelperQuanNormal2.showNormal(0);
        }
        else {
            Manage.showOtherClickAd(50);
        }

    }

    static void showWeaponMenu() {
        Logger.log("--ShowWeaponMenu--");
        if (!isUserMyArr) {
            HelperQuanNormal2.showNormal(0);
        }
        else {
            Manage.showLevelAd(50);
        }

    }

    /**
     * name: 游戏开始回调
     */
    static void OnGameStarted() {


        Logger.log("--OnGameStarted--");
        if (!isUserMyArr) {
            HelperBanner.showBannerAd(0, 0);
            //游戏开始加载fv
            HelperGuan2.showFullscreenDelay();
            // The g2_gb_infv full-screen ad is requested only while HelperGuan2.isfvLoadingbig is
            // false.
            if (!HelperGuan2.isfvLoadingbig)
                HelperConfig.loadInFv(Helper.config.getJsonObject().optString("g2_gb_infv"), HelperGuan2.fullScreenVideoAdListener_g2_gb_infv);
        }
        else {
            Manage.showBannerAd(20, 0);
        }


        // Resetting both toggles means the first OnButtonSelect or HideAllMenus after a new game
        // shows an ad.
        isOpenSelect = false;
        isHideMenus = false;
    }

    /**
     * Starts 10 s after the call and then repeats every 20 s, measured from each run's start.
     * Example: started at 0 s, the ad is hidden at 10 s, shown at 14 s and hidden again at 30 s.
     */
    private static void startTimer() {

        Logger.log("-------- startTimerAd--------");
        isFirst = true;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (canShowLunAd) {
                    Logger.log("-------- 隐藏浮标--------");
                    Manage.hideCenterNativeAd();
                    try {
                        // The sleep blocks the Timer's single thread, but 4 s fits inside the 20 s
                        // period, so the next run is not delayed.
                        Thread.sleep(4000);
                        Logger.log("-------- 显示浮标--------");
                        Manage.showNativeTiepian(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        timer.schedule(timerTask, 10000, 20000);
    }

    /**
     * Can be called repeatedly, since the fields are nulled after the first call. Timer.cancel
     * drops scheduled runs but lets a run in progress finish, so a show can still follow if the
     * task was mid-sleep.
     */
    public static void timerCancel() {
        Logger.log("-------- timerCancel --------");

        if (timer != null) {
            Logger.log("-------- timerCancel 2--------");
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * @param bln：停止/开始 检查/不检查
     */
    public static void canShowLunAd(boolean bln) {
        canShowLunAd = bln;
    }

    static void RestartLevel() {
        Logger.log("--RestartLevel--");
        if (!isUserMyArr) {
            HelperQuanNormal2.showNormal(0);
        }
        else {
            Manage.showLevelAd(50);
        }

    }

    /**
     * Unlike the other events, this always uses Manage, whatever isUserMyArr holds.
     */
    static void RestartBtnClick() {
        Logger.log("--RestartBtnClick--");
        Manage.showBannerAd(2000, 0);
    }


    /**
     * Shows an ad only on alternate calls: the first sets isOpenSelect and shows one, the second
     * clears it with no ad, and so on until OnGameStarted resets it.
     */
    static void OnButtonSelect() {
        Logger.log("--OnButtonSelect--");
        isOpenSelect = !isOpenSelect;
        if (isOpenSelect) {
            if (!isUserMyArr) {
                HelperQuanNormal2.showNormal(0);
            }
            else {
                Manage.showOtherClickAd(50);
            }
        }
    }

    /**
     * Same alternating pattern as OnButtonSelect, with its own flag and the level ad on the Manage
     * branch.
     */
    static void HideAllMenus() {
        Logger.log("--HideAllMenus--");
        isHideMenus = !isHideMenus;
        if (isHideMenus) {
            if (!isUserMyArr) {
                HelperQuanNormal2.showNormal(0);
            }
            else {
                Manage.showLevelAd(50);
            }
        }
    }

    private static boolean isOpenSelect = false;
    private static boolean isHideMenus = false;


    /**
     * With isUserMyArr true the app exits through SDKWrapper.exit; the other branch only calls
     * HelperGuan2.stoptask.
     */
    static void Exit() {
        Logger.log("--Exit--");
        if (!isUserMyArr) {
            HelperGuan2.stoptask();
        }
        else {
            SDKWrapper.exit();
        }

    }

}
