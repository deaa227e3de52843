/*
 * Shows at most one full-screen ad per 10 seconds by trying a chain of configured slots.
 * showNormal waits delaytime, checks the 10 s gap against quan and calls showAbnormalBig. If the
 * big slot fv2_gb_infv is loaded (HelperGuan2.isfvLoadingbig), that ad is shown. Otherwise the big
 * slot is requested, and in the Helper.isUse233 branch the call falls through to showAbnormal233fv
 * and then showAbnormalSmall for the fv2_gs_infv slot. Ready flags are set by the listeners'
 * onFullScreenAdLoaded and cleared just before each show. Any result of a big-slot load can also
 * request the small slot. The listeners keep HelperConfig.fullscreenshown and videoovertime
 * current.
 */
package com.brabedex.android;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.valtevio.ad.ydadlib.PolySDK;

public class HelperQuanNormal2 {
    /**
     * True until the big slot's first load succeeds or fails. That first result requests the small
     * slot even when the small slot is already loaded.
     */
    static boolean isSmallfirstload = true;
    /**
     * Ready flag for the small slot. Its listener's onFullScreenAdLoaded sets it and
     * showAbnormalSmall clears it just before showing.
     */
    private static boolean isfvLoadingsmall = false;

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a Looper
     * thread. The 10 s gap is checked when the runnable runs, not when it is posted. quan is
     * stamped before showAbnormalBig, so even a run that shows nothing blocks the next 10 s.
     * Example: a run 4000 ms after the last stamp only logs.
     */
    static void showNormal(long delaytime) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("---- showNormal -----");
                if (System.currentTimeMillis() - quan > 10 * 1000) {
                    quan = System.currentTimeMillis();
                    HelperQuanNormal2.showAbnormalBig();
                } else {
                    Logger.log("===showNormal间隔未10s");
                }
            }
        }, delaytime);
    }

    /**
     * Time in ms of the last show or show attempt. It starts at 0, so the first showNormal run
     * passes the gap check.
     */
    static long quan = 0;

    /**
     * Does nothing unless HelperConfig.isvau accepts the fv2_gb_infv key.
     */
    static void showAbnormalBig() {

        if (HelperConfig.isvau("fv2_gb_infv")) {
            String fv2_gb_infv = Helper.config.getJsonObject().optString("fv2_gb_infv");

            if (Helper.isUse233) {
                if (HelperConfig.Check233ToShow(fv2_gb_infv)) {
                    Logger.log("点击我们插全屏big1:--" + fv2_gb_infv + "  " + HelperGuan2.isfvLoadingbig);

                    // The flag is cleared before the show, so one cached ad is not shown twice.
                    if (HelperGuan2.isfvLoadingbig) {
                        HelperGuan2.isfvLoadingbig = false;
                        Logger.log("点击我们插全屏big:--" + fv2_gb_infv);

                        SDKWrapper.showInterstitialFullAd(fv2_gb_infv);
                        quan = System.currentTimeMillis();
                    } else {
                        // The big ad is not ready, so a load is requested for next time and this
                        // call falls back to the other slots at once.
                        SDKWrapper.loadInterstitialFullAd(fv2_gb_infv, fullScreenVideoAdListener_fv2_big_infv);
                        showAbnormal233fv();
                    }

                } else {

                    showAbnormal233fv();
                }
            } else {
                Logger.log("点击我们插全屏:--" + fv2_gb_infv + "  " + HelperGuan2.isfvLoadingbig);
                long tteinterval = PolySDK.instance().getInterval(fv2_gb_infv);
                // Blank period after launch. getInterval is in seconds here. Example: an interval
                // of 30 blocks this path until 30000 ms after BrabeDexApp.gamestarttime.
                if (System.currentTimeMillis() - BrabeDexApp.gamestarttime < tteinterval * 1000) {
                    Logger.log("--游戏刚启动，还在广告空白期 --" + fv2_gb_infv);
                } else {
                    Logger.log("--游戏刚启动，还在广告空白期 2 --" + fv2_gb_infv);
                    if (HelperGuan2.isfvLoadingbig) {
                        HelperGuan2.isfvLoadingbig = false;
                        Logger.log("点击我们插全屏:--" + fv2_gb_infv);
                        SDKWrapper.showInterstitialFullAd(fv2_gb_infv);
                        quan = System.currentTimeMillis();
                    } else {
                        // This branch has no fallback: without a loaded big ad it only requests
                        // one and shows nothing.
                        SDKWrapper.loadInterstitialFullAd(fv2_gb_infv, fullScreenVideoAdListener_fv2_big_infv);
                    }
                }
            }
        }
    }

    /**
     * Reads fv2_233_fv without an isvau check. It shows that id with showFullscreenAd when
     * Check233ToShow allows it, otherwise it tries the small slot.
     */
    static void showAbnormal233fv() {
        String fv2_233_fv = Helper.config.getJsonObject().optString("fv2_233_fv");
        if (HelperConfig.Check233ToShow(fv2_233_fv)) {
            Logger.log("点击233插屏2:--" + fv2_233_fv);
            SDKWrapper.showFullscreenAd(fv2_233_fv);
            quan = System.currentTimeMillis();
        } else {
            Logger.log("点击我们插quan屏3:--gogogo");

            showAbnormalSmall();
        }
    }

    /**
     * Shows the small slot if it is loaded, and otherwise requests it. Nothing happens when isvau
     * rejects the key or Check233ToShow returns false.
     */
    static void showAbnormalSmall() {
        if (HelperConfig.isvau("fv2_gs_infv")) {
            String fv2_gs_infv = Helper.config.getJsonObject().optString("fv2_gs_infv");

            if (HelperConfig.Check233ToShow(fv2_gs_infv)) {
                Logger.log("点击我们插全屏small3:--" + fv2_gs_infv + "  " + isfvLoadingsmall);
                if (isfvLoadingsmall) {
                    isfvLoadingsmall = false;
                    Logger.log("点击我们插全屏small3:--" + fv2_gs_infv);
                    SDKWrapper.showInterstitialFullAd(fv2_gs_infv);
                    quan = System.currentTimeMillis();
                } else {
                    SDKWrapper.loadInterstitialFullAd(fv2_gs_infv, fullScreenVideoAdListener_fv2_small_infv);
                }
            }
        }
    }



    /**
     * A failed resource load falls back to the small slot. The other callbacks only update the
     * shared shown flag and the close time.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_normal233fv2 = new SDKWrapper.OnFullScreenVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            Logger.log(code + "--normal233fv2--onError--" + message);
            HelperConfig.fullscreenshown = false;

        }

        /**
         * 全屏视频广告展示
         */
        @Override
        public void onFullScreenAdShow() {
            Logger.log("--normal233fv2--onFullScreenAdShow--");
            HelperConfig.fullscreenshown = true;
        }

        /**
         * 全屏视频广告展示后点击跳转的回调
         */
        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--normal233fv2--onFullScreenAdVideoBarClick--");
        }

        /**
         * 全屏视频广告展示结束的回调
         */
        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--normal233fv2--onFullScreenAdVideoComplete--");
            HelperConfig.fullscreenshown = false;
        }

        /**
         * 用户跳过全屏视频广告回调
         */
        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--normal233fv2--onFullScreenAdSkippedVideo--");
            HelperConfig.fullscreenshown = false;
        }

        /**
         * 全屏视频广告关闭回调
         */
        @Override
        public void onFullScreenAdClose() {
            Logger.log("--normal233fv2--onFullScreenAdClose--");
            HelperConfig.fullscreenshown = false;
            HelperConfig.videoovertime = System.currentTimeMillis();
        }

        /**
         * 全屏视频广告资源缓存成功的回调
         */
        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--normal233fv2--onFullScreenAdLoaded--");
        }

        /**
         * 全屏视频广告资源缓存失败的回调
         */
        @Override
        public void onFullScreenAdFailed() {

            HelperConfig.fullscreenshown = false;

            Logger.log("--normal233fv2--onFullScreenAdFailed--233全屏失败");

            showAbnormalSmall();

        }
    };

    /**
     * Only onFullScreenAdLoaded changes the small slot's own state. A failed load clears
     * fullscreenshown but leaves isfvLoadingsmall as it was.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_fv2_small_infv = new SDKWrapper.OnFullScreenVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            Logger.log(code + "--fv2_small_infv--onError--" + message);
            HelperConfig.fullscreenshown = false;

        }

        /**
         * 全屏视频广告展示
         */
        @Override
        public void onFullScreenAdShow() {
            Logger.log("--fv2_small_infv--onFullScreenAdShow--");
            HelperConfig.fullscreenshown = true;
        }

        /**
         * 全屏视频广告展示后点击跳转的回调
         */
        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--fv2_small_infv--onFullScreenAdVideoBarClick--");
        }

        /**
         * 全屏视频广告展示结束的回调
         */
        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--fv2_small_infv--onFullScreenAdVideoComplete--");
            HelperConfig.fullscreenshown = false;
        }

        /**
         * 用户跳过全屏视频广告回调
         */
        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--fv2_small_infv--onFullScreenAdSkippedVideo--");
            HelperConfig.fullscreenshown = false;
        }

        /**
         * 全屏视频广告关闭回调
         */
        @Override
        public void onFullScreenAdClose() {
            Logger.log("--fv2_small_infv--onFullScreenAdClose--");
            HelperConfig.fullscreenshown = false;
            HelperConfig.videoovertime = System.currentTimeMillis();
        }

        /**
         * 全屏视频广告资源缓存成功的回调
         */
        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--fv2_small_infv--onFullScreenAdLoaded--");
            isfvLoadingsmall = true;
        }

        /**
         * 全屏视频广告资源缓存失败的回调
         */
        @Override
        public void onFullScreenAdFailed() {

            HelperConfig.fullscreenshown = false;


        }
    };

    /**
     * Besides the shared shown flag and close time, this listener marks the big slot ready and
     * chains a request for the small slot.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_fv2_big_infv = new SDKWrapper.OnFullScreenVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            Logger.log(code + "--fv2_big_infv--onError--" + message);
            HelperConfig.fullscreenshown = false;

        }

        /**
         * 全屏视频广告展示
         */
        @Override
        public void onFullScreenAdShow() {
            Logger.log("--fv2_big_infv--onFullScreenAdShow--");
            HelperConfig.fullscreenshown = true;
        }

        /**
         * 全屏视频广告展示后点击跳转的回调
         */
        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--fv2_big_infv--onFullScreenAdVideoBarClick--");
        }

        /**
         * 全屏视频广告展示结束的回调
         */
        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--fv2_big_infv--onFullScreenAdVideoComplete--");
            HelperConfig.fullscreenshown = false;
        }

        /**
         * 用户跳过全屏视频广告回调
         */
        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--fv2_big_infv--onFullScreenAdSkippedVideo--");
            HelperConfig.fullscreenshown = false;
        }

        /**
         * 全屏视频广告关闭回调
         */
        @Override
        public void onFullScreenAdClose() {
            Logger.log("--fv2_big_infv--onFullScreenAdClose--");
            HelperConfig.fullscreenshown = false;
            HelperConfig.videoovertime = System.currentTimeMillis();
        }

        /**
         * 全屏视频广告资源缓存成功的回调
         */
        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--fv2_big_infv--onFullScreenAdLoaded--");
            HelperGuan2.isfvLoadingbig = true;
            // The small slot is requested through HelperConfig.loadInFv when it is not loaded, and
            // on the very first big result in any case.
            if (!isfvLoadingsmall || isSmallfirstload) {
                isSmallfirstload = false;
                HelperConfig.loadInFv("fv2_gs_infv", fullScreenVideoAdListener_fv2_small_infv);
            }
        }

        /**
         * 全屏视频广告资源缓存失败的回调
         */
        @Override
        public void onFullScreenAdFailed() {

            HelperConfig.fullscreenshown = false;

            // A failed big load requests the small slot under the same condition, so the small
            // slot is requested whether the big load succeeds or fails.
            if (!isfvLoadingsmall || isSmallfirstload) {
                isSmallfirstload = false;
                HelperConfig.loadInFv("fv2_gs_infv", fullScreenVideoAdListener_fv2_small_infv);
            }
        }
    };

}
