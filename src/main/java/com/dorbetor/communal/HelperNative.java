/*
 * Manages three native ad slots, each with a loaded flag, a listener, and load and show methods.
 * The unit ids come from the config: getNativeAdId for slot 1, and the JSON keys ntd2 and ntd3 for
 * slots 2 and 3. A load is requested only when the id is non-empty and the slot's flag is false;
 * onAdLoaded sets the flag, a show clears it, and a click or dismiss requests a reload. Slot 3
 * also records whether it is on screen and when it was last shown, which hideCenterNativeAd uses
 * to postpone closing a just-shown ad before reloading all three slots.
 */
package com.dorbetor.communal;

import android.os.Handler;
import android.os.Looper;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class HelperNative {

    /**
     * Set by onAdLoaded and cleared when the ad is shown; while it is true, LoadFirstNative sends
     * no request.
     */
    public static boolean isfisrtnative = false;
    static boolean issecondnative = false;
    static boolean isthreenative = false;

    //信息流1
    public static SDKWrapper.OnNativeAdListener nativeAdListener_01 = new SDKWrapper.OnNativeAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--nativeAdListener_01--" + "onAdShow" + "--");
        }

        @Override
        public void onAdClicked() {
            Logger.log("--nativeAdListener_01--" + "onAdClicked" + "--");
            // The flag was cleared when the ad was shown, so this reload is not skipped.
            LoadFirstNative();
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--nativeAdListener_01--" + "onAdDissmiss" + "--");
            LoadFirstNative();
        }

        // The flag stays false after a failure, so the next showNative01 falls through to a fresh
        // load.
        @Override
        public void onAdFailed(String s, int i) {
            Logger.log(i + "--nativeAdListener_01--" + "onAdFailed" + "--" + s);
        }

        @Override
        public void onError(int i, String s) {
            Logger.log(i + "--nativeAdListener_01--" + "onError" + "--" + s);
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--nativeAdListener_01--" + "onAdLoaded" + "--信息流1加载成功");
            isfisrtnative = true;
        }
    };

    //信息流2
    public static SDKWrapper.OnNativeAdListener nativeAdListener_02 = new SDKWrapper.OnNativeAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--nativeAdListener_02--" + "onAdShow" + "--");
        }

        @Override
        public void onAdClicked() {
            Logger.log("--nativeAdListener_02--" + "onAdClicked" + "--");
            // Same reload-on-close pattern as slot 1, driven by issecondnative.
            LoadSecondNative();
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--nativeAdListener_02--" + "onAdDissmiss" + "--");
            LoadSecondNative();
        }

        @Override
        public void onAdFailed(String s, int i) {
            Logger.log(i + "--nativeAdListener_02--" + "onAdFailed" + "--" + s);
        }

        @Override
        public void onError(int i, String s) {
            Logger.log(i + "--nativeAdListener_02--" + "onError" + "--" + s);
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--nativeAdListener_02--" + "onAdLoaded" + "--信息流2加载成功");
            issecondnative = true;
        }
    };
    /**
     * Millis of the last slot-3 show; still 0 before the first show, so an early
     * hideCenterNativeAd skips the delay.
     */
    static long lasttiepianshowtime = 0;
    //信息流贴片
    static boolean istiepianshowing = false;
    public static SDKWrapper.OnNativeAdListener nativeAdListener_03 = new SDKWrapper.OnNativeAdListener() {
        @Override
        public void onAdShow() {
            Logger.log("--nativeAdListener_03--" + "onAdShow" + "--");
        }

        @Override
        public void onAdClicked() {
            Logger.log("--nativeAdListener_03--" + "onAdClicked" + "--");
            LoadThreeNative();
            // The user closed the ad, so a later hideCenterNativeAd neither hides it nor triggers
            // the reloads.
            istiepianshowing = false;
        }

        @Override
        public void onAdDissmiss() {
            Logger.log("--nativeAdListener_03--" + "onAdDissmiss" + "--");
            LoadThreeNative();
            istiepianshowing = false;
        }

        @Override
        public void onAdFailed(String s, int i) {
            Logger.log("--nativeAdListener_03--" + "onAdFailed" + "--" + s);
        }

        @Override
        public void onError(int i, String s) {
            Logger.log("--nativeAdListener_03--" + "onError" + "--" + s);
        }

        @Override
        public void onAdLoaded() {
            Logger.log("--nativeAdListener_03--" + "onAdLoaded" + "--信息流贴片3加载成功");
            isthreenative = true;

        }
    };


    public static void LoadFirstNative() {
        try {

            if (SDKWrapperConfig.getInstance().getNativeAdId() != null && !SDKWrapperConfig.getInstance().getNativeAdId().equals("") && !isfisrtnative) {
                Logger.log("loadNativeAd:" + SDKWrapperConfig.getInstance().getNativeAdId());
                // Slots 1 and 2 pass the same layout values; slot 3 passes its own.
                SDKWrapper.loadNativeAd(SDKWrapperConfig.getInstance().getNativeAdId(), true,
                        6, 340, 330, 0, 0, 0, 70, nativeAdListener_01);
            }
        } catch (Exception e) {
            Logger.log("LoadFirstNative:" + e);
        }
    }

    public static void LoadSecondNative() {
        try {
            String ntd2 = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd2");
            // A missing ntd2 key gives an empty string from optString, so slot 2 simply never
            // loads.
            if (ntd2 != null && !ntd2.equals("") && !issecondnative) {
                Logger.log("loadNativeAd(2):" + ntd2);
                SDKWrapper.loadNativeAd(ntd2, true,
                        6, 340, 330, 0, 0, 0, 70, nativeAdListener_02);
            }
        } catch (Exception e) {
            Logger.log("LoadSecondNative:" + e);
        }
    }

    public static void LoadThreeNative() {
        try {
            String ntd3 = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd3");
            if (ntd3 != null && !ntd3.equals("") && !isthreenative) {
                Logger.log("loadNativeAd(3):" + ntd3);
                SDKWrapper.loadNativeAd(ntd3, true, 3, 250, 250,
                        0, 200, 0, 0, nativeAdListener_03);
            }
        } catch (Exception e) {
            Logger.log("Exception:" + e);
        }
    }

    //展示信息流1
    public static void showNative01(long delaytime) {
        try {
            Logger.log("----showFirstAd----");
            final String ntd = SDKWrapperConfig.getInstance().getNativeAdId();
            // Shows only a loaded slot 1 whose id passes the display interval; otherwise it just
            // requests a load.
            if (isfisrtnative && ntd != null && !ntd.equals("") && Utils.isToshow233Full(ntd)) {
                Logger.log("--展示第一个信息流插屏---");
                // Handler binds to the calling thread's looper, unlike slot 3; the flag is cleared
                // only when the delayed show runs, so during the delay LoadFirstNative calls are
                // still skipped.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SDKWrapper.showNativeAd(ntd, false, nativeAdListener_01);
                        isfisrtnative = false;
                    }
                }, delaytime);
            } else {
                LoadFirstNative();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //展示信息流2
    public static void showNative02(long delaytime) {
        try {
            Logger.log("----showSecondAd----");
            final String ntd2 = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd2");
            // Unlike slot 1, there is no display-interval check, so a loaded ad is shown whenever
            // asked.
            if (issecondnative && ntd2 != null && !ntd2.equals("")) {
                Logger.log("--展示第二个信息流插屏---");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SDKWrapper.showNativeAd(ntd2, false, nativeAdListener_02);
                        issecondnative = false;
                    }
                }, delaytime);
            } else {
                LoadSecondNative();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //展示信息流3(贴片)
    public static void showNative03(long showit) {
        try {
            Logger.log("----showThreeAd----");
            final String ntd3 = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd3");
            if (isthreenative && ntd3 != null && !ntd3.equals("")) {
                Logger.log("--展示第三个信息流贴片---");
                // The rotating native ad calls this from UnityJava's timer thread, which has no looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        SDKWrapper.showNativeAd(ntd3, true, nativeAdListener_03);
                        isthreenative = false;
                        istiepianshowing = true;
                        // Recorded on the main thread when the show actually happens, after the
                        // delay, which is the time hideCenterNativeAd measures from.
                        lasttiepianshowtime = System.currentTimeMillis();
                    }
                }, showit);
            } else {
                LoadThreeNative();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void hideCenterNativeAd() {
        Logger.log("----hideCenterNativeAd----");
        // Example: a hide 500 ms after the show waits 1,400 ms, so the ad stays up about 1.9 s; a
        // hide at 1,500 ms acts at once. If the ad is closed during the wait, istiepianshowing is
        // false and nothing is done, reloads included.
        if (System.currentTimeMillis() - lasttiepianshowtime < 1100) {
            //贴片刚展示不久，延迟关闭
            final Timer timer = new Timer();
            // The task runs on the Timer's own background thread, so hideNativeAd and the loads
            // are called from there rather than from the caller's thread.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel(); // the only task, so the Timer's thread ends once it has run
                    if (istiepianshowing) {
                        SDKWrapper.hideNativeAd();
                        istiepianshowing = false;
                        LoadFirstNative();
                        LoadSecondNative();
                        LoadThreeNative();
                    }
                }
            };
            timer.schedule(timerTask, 1400);
        } else {
            // Reloading all three slots after the hide is cheap for slots that already hold an ad,
            // since each load is skipped while its flag is set.
            if (istiepianshowing) {
                SDKWrapper.hideNativeAd();
                istiepianshowing = false;
                LoadFirstNative();
                LoadSecondNative();
                LoadThreeNative();
            }
        }
    }
}
