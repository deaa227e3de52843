/*
 * Loads and shows three native ad slots through SDKWrapper. Each slot is requested ahead of time,
 * marked ready by its listener's onAdLoaded, and shown later on request. The ready flags
 * isfisrtnative, issecondnative and isthreenative are the shared state: a Load method makes no
 * request while its flag is set, and a show method shows only when the flag is set, otherwise it
 * starts a load and returns. Slot 1 takes its id from getNativeAdId, and slots 2 and 3 take theirs
 * from the config JSON keys ntd2 and ntd3. Slot 3 also records whether it is on screen and when it
 * was shown, and hideCenterNativeAd uses both to delay hiding it and then reload all three slots.
 */
package com.brabedex.android;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import java.util.Timer;
import java.util.TimerTask;

public class HelperNative {
    /**
     * Ready flag for slot 1. nativeAdListener_01.onAdLoaded sets it and showNative01 clears it
     * before posting the show. While it is true, LoadFirstNative makes no new request.
     */
    static boolean isfisrtnative = false;
    /**
     * Ready flag for slot 2. It is cleared inside showNative02's posted runnable, only after
     * showNativeAd has been called.
     */
    static boolean issecondnative = false;
    /**
     * Ready flag for slot 3. It is set by nativeAdListener_03.onAdLoaded and cleared in
     * showNative03's runnable after the show.
     */
    static boolean isthreenative = false;
    /**
     * True from the moment slot 3's posted show runs until hideCenterNativeAd hides it, or until
     * slot 3's listener reports a dismiss or a click.
     */
    static boolean istiepianshowing = false;
    /**
     * Wall-clock time in ms of the last slot 3 show. It stays 0 until then, so the first
     * hideCenterNativeAd always takes the immediate branch.
     */
    static long lasttiepianshowtime = 0;

    /**
     * Requests slot 1 unless its id is null or empty or a loaded ad is already waiting. The config
     * singleton is fetched first if it is not set. Any exception, including one from the SDK call,
     * is only logged.
     */
    static void LoadFirstNative() {
        try {
            if (Helper.config == null) {
                Helper.config = SDKWrapperConfig.getInstance();
            }

            if (Helper.config.getNativeAdId() == null || Helper.config.getNativeAdId().equals("") || isfisrtnative) {
                return;
            }
            else {
                Logger.log("loadNativeAd:" + Helper.config.getNativeAdId());
                // The numeric arguments go to SDKWrapper.loadNativeAd as they are. Slot 2 uses the
                // same set and slot 3 uses a different one.
                SDKWrapper.loadNativeAd(Helper.config.getNativeAdId(), true, 6, 340, 330, 0, 0, 0, 70, nativeAdListener_01);
            }

        } catch (Exception e) {
            Logger.log("LoadFirstNative:" + e);
        }
    }

    static void LoadSecondNative() {
        try {
            if (Helper.config == null) {
                Helper.config = SDKWrapperConfig.getInstance();
            }

            String nb2 = Helper.config.getJsonObject().optString("ntd2");
            // An empty or missing ntd2 id leaves slot 2 unrequested, and no other source of an id
            // is tried.
            if (nb2 != null && !nb2.equals("") && !issecondnative) {
                Logger.log("loadNativeAd(2):" + nb2);
                SDKWrapper.loadNativeAd(nb2, true, 6, 340, 330, 0, 0, 0, 70, nativeAdListener_02);
            }

        } catch (Exception e) {
            Logger.log("LoadSecondNative:" + e);
        }
    }

    /**
     * Unlike the other two loaders, this one does not fetch the config itself, so Helper.config
     * must already be set. Any exception is caught and logged.
     */
    static void LoadThreeNative() {
        try {
            String nb3 = Helper.config.getJsonObject().optString("ntd3");
            if (nb3 != null && !nb3.equals("") && !isthreenative) {
                Logger.log("loadNativeAd(3):" + nb3);
                SDKWrapper.loadNativeAd(nb3, true, 3, 250, 250, 0, 200, 0, 0, nativeAdListener_03);
            }

        } catch (Exception e) {
            Logger.log("Exception:" + e);
        }
    }


    /**
     * Shows slot 1 after delaytime ms only if it is loaded, has an id, and
     * HelperConfig.isToshow233Full allows that id. In every other case it starts a load and
     * returns, so a caller gets a show only on a later call made after onAdLoaded.
     */
    public static void showNative01(long delaytime) {
        if (Helper.config == null) {
            Helper.config = SDKWrapperConfig.getInstance();
        }
        try {
            Logger.log("----showFirstAd----");
            // The id here is read from SDKWrapperConfig.getInstance() on each check rather than
            // from Helper.config.
            if (!isfisrtnative || SDKWrapperConfig.getInstance().getNativeAdId() == null || SDKWrapperConfig.getInstance().getNativeAdId().equals("") || !HelperConfig.isToshow233Full(SDKWrapperConfig.getInstance().getNativeAdId())) {

                HelperNative.LoadFirstNative();
                if (Helper.config.isUseHeyTap() || Helper.config.isUseVivo()) {

                }
                return;
            }

            Logger.log("--展示第一个信息流插屏---");

            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one. Otherwise the constructor throws and the catch only prints the
            // trace. The ready flag is cleared before the delayed show, so a second call inside
            // the delay cannot post another show of the same ad.
            isfisrtnative = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Logger.log("--展示第一个信息流插屏---go--" + SDKWrapperConfig.getInstance().getNativeAdId());
                    // The id is read again when the runnable runs, not when it is posted.
                    SDKWrapper.showNativeAd(SDKWrapperConfig.getInstance().getNativeAdId(), false, nativeAdListener_01);
                }
            }, delaytime);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as slot 1, but the ready flag is cleared inside the runnable after
     * showNativeAd, not before posting.
     */
    public static void showNative02(long delaytime) {
        try {
            if (Helper.config == null) {
                Helper.config = SDKWrapperConfig.getInstance();
            }

            Logger.log("----showSecondAd----");
            String nb2 = Helper.config.getJsonObject().optString("ntd2");
            if (!issecondnative || nb2 == null || nb2.equals("")) {
                HelperNative.LoadSecondNative();

                if (Helper.config.isUseHeyTap() || Helper.config.isUseVivo()) {

                }
                return;
            }

            Logger.log("--展示第二个信息流插屏---");

            // The delay here is a fixed 1500 ms and does not depend on delaytime. nb2 is read now,
            // when the show is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SDKWrapper.showNativeAd(nb2, false, nativeAdListener_02);
                    issecondnative = false;
                }
            }, 1500);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows slot 3 after delaytime ms when it is loaded and has an id, otherwise it starts a load.
     * The runnable also marks slot 3 as showing and stamps the show time that hideCenterNativeAd
     * reads.
     */
    public static void showNative03(long delaytime) {
        try {
            if (Helper.config == null) {
                Helper.config = SDKWrapperConfig.getInstance();
            }

            Logger.log("----showThreeAd----");
            String nb3 = Helper.config.getJsonObject().optString("ntd3");
            if (!isthreenative || nb3 == null || nb3.equals("")) {
                HelperNative.LoadThreeNative();
                return;
            }

            Logger.log("--展示第三个信息流贴片---");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The second argument is true for slot 3 and false for slots 1 and 2, and it
                    // is passed to the SDK unchanged.
                    SDKWrapper.showNativeAd(nb3, true, nativeAdListener_03);
                    isthreenative = false;
                    istiepianshowing = true;
                    lasttiepianshowtime = System.currentTimeMillis();
                }
            }, delaytime);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides slot 3 and reloads all three slots, but only while slot 3 is marked showing. If slot 3
     * was shown less than 1100 ms ago, the hide is deferred by 1400 ms on a Timer thread. Example:
     * shown at t=0 and hide called at t=500, so the hide runs at t=1900; a call at t=2000 hides at
     * once.
     */
    public static void hideCenterNativeAd() {
        Logger.log("----hideCenterNativeAd----");
        if (System.currentTimeMillis() - lasttiepianshowtime < 1100) {
            final Timer tim = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    tim.cancel(); // the only task, so the Timer's thread ends once it has run
                    // Checked again when the timer fires, because a dismiss or click on slot 3 in
                    // the meantime clears the flag and the hide is then skipped.
                    if (istiepianshowing) {
                        SDKWrapper.hideNativeAd();
                        istiepianshowing = false;

                        // Each loader skips a slot whose ready flag is still set, so only slots
                        // that were shown or never loaded get a new request.
                        HelperNative.LoadFirstNative();
                        HelperNative.LoadSecondNative();
                        HelperNative.LoadThreeNative();
                    }
                }
            };
            tim.schedule(timerTask, 1400);
        } else {
            if (istiepianshowing) {
                SDKWrapper.hideNativeAd();
                istiepianshowing = false;

                HelperNative.LoadFirstNative();
                HelperNative.LoadSecondNative();
                HelperNative.LoadThreeNative();
            }
        }
    }

    /**
     * onAdLoaded is the only callback that marks slot 1 ready. Dismiss and click start a reload,
     * while a failure or an error only logs, so nothing retries until the next load call.
     */
    public static SDKWrapper.OnNativeAdListener nativeAdListener_01 = new SDKWrapper.OnNativeAdListener() {

        /**
         * 广告加载失败的回调
         */
        @Override
        public void onAdFailed(String message, int code) {
            Logger.log(code + "--nativeAdListener_01--onAdFailed--" + message);
        }

        /**
         * 广告成功加载时的回调
         */
        @Override
        public void onAdLoaded() {
            Logger.log("--nativeAdListener_01--onAdLoaded--信息流1加载成功");
            isfisrtnative = true;
        }

        /**
         * 广告请求错误的回调
         */
        @Override
        public void onError(int code, String message) {
            Logger.log(code + "--nativeAdListener_01--onError--" + message);
        }

        /**
         * 广告被关闭的回调
         */
        @Override
        public void onAdDissmiss() {
            Logger.log("--nativeAdListener_01--onAdDissmiss--");
            HelperNative.LoadFirstNative();
        }

        /**
         * 广告被点击的回调
         */
        @Override
        public void onAdClicked() {
            Logger.log("--nativeAdListener_01--onAdClicked--");
            HelperNative.LoadFirstNative();
        }

        /**
         * 广告展示的回调
         */
        @Override
        public void onAdShow() {
            Logger.log("--nativeAdListener_01--onAdShow--");
        }

    };

    /**
     * Same handling for slot 2: ready on load, reload on dismiss or click, and only logging on
     * failure or error.
     */
    public static SDKWrapper.OnNativeAdListener nativeAdListener_02 = new SDKWrapper.OnNativeAdListener() {

        /**
         * 广告加载失败的回调
         */
        @Override
        public void onAdFailed(String message, int code) {
            Logger.log(code + "--nativeAdListener_02--onAdFailed--" + message);
        }

        /**
         * 广告成功加载时的回调
         */
        @Override
        public void onAdLoaded() {
            Logger.log("--nativeAdListener_02--onAdLoaded--信息流2加载成功");
            issecondnative = true;
        }

        /**
         * 广告请求错误的回调
         */
        @Override
        public void onError(int code, String message) {
            Logger.log(code + "--nativeAdListener_02--onError--" + message);
        }

        /**
         * 广告被关闭的回调
         */
        @Override
        public void onAdDissmiss() {
            Logger.log("--nativeAdListener_02--onAdDissmiss--");
            HelperNative.LoadSecondNative();
        }

        /**
         * 广告被点击的回调
         */
        @Override
        public void onAdClicked() {
            Logger.log("--nativeAdListener_02--onAdClicked--");
            HelperNative.LoadSecondNative();
        }

        /**
         * 广告展示的回调
         */
        @Override
        public void onAdShow() {
            Logger.log("--nativeAdListener_02--onAdShow--");
        }

    };

    /**
     * Same as the other slots, and in addition a dismiss or click clears istiepianshowing.
     */
    public static SDKWrapper.OnNativeAdListener nativeAdListener_03 = new SDKWrapper.OnNativeAdListener() {

        /**
         * 广告加载失败的回调
         */
        @Override
        public void onAdFailed(String message, int code) {
            Logger.log("--nativeAdListener_03--onAdFailed--" + message);
        }

        /**
         * 广告成功加载时的回调
         */
        @Override
        public void onAdLoaded() {
            Logger.log("--nativeAdListener_03--onAdLoaded--信息流贴片3加载成功");
            isthreenative = true;
        }

        /**
         * 广告请求错误的回调
         */
        @Override
        public void onError(int code, String message) {
            Logger.log("--nativeAdListener_03--onError--" + message);
        }

        /**
         * 广告被关闭的回调
         */
        @Override
        public void onAdDissmiss() {
            Logger.log("--nativeAdListener_03--onAdDissmiss--");
            HelperNative.LoadThreeNative();
            // Clearing this makes a pending hideCenterNativeAd timer skip its hide and its reload.
            istiepianshowing = false;
        }

        /**
         * 广告被点击的回调
         */
        @Override
        public void onAdClicked() {
            Logger.log("--nativeAdListener_03--onAdClicked--");
            HelperNative.LoadThreeNative();
            istiepianshowing = false;
        }

        /**
         * 广告展示的回调
         */
        @Override
        public void onAdShow() {
            Logger.log("--nativeAdListener_03--onAdShow--");
        }

    };
}
