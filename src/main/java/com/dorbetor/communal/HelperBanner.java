/*
 * Shows and hides the banner through SDKWrapper, with an optional delay before showing and an
 * optional automatic re-show. showBannerAd requests a new banner when the SDK reports it closed,
 * or redisplays the existing one otherwise, either at once when showit is 0 or after showit millis
 * on a Handler. A click or dismiss calls hideBannerAd with hidekaiguan, and a positive value posts
 * showBannerAd(0, hidekaiguan) after that many millis, so the banner keeps coming back after each
 * hide. Each Handler is created with no arguments and so binds to the calling thread's looper.
 */
package com.dorbetor.communal;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;

public class HelperBanner {

    //********************banner************************
//showit为延迟时间，hidekaiguan > 0 时隐藏后按该时长重新展示
    public static void showBannerAd(long showit, long hidekaiguan) {
        try {

            // The zero-delay branch and the delayed branch run the same logic, so a change to one
            // must be mirrored in the other.
            if (showit == 0) {
                // A closed banner needs a fresh showBannerAd with a listener; otherwise
                // displayBannerAd only makes the existing banner visible again and attaches no new
                // listener.
                if (SDKWrapper.isBannerClosed()) {

                    Logger.log("----showBannerAd----" + SDKWrapperConfig.getInstance().getBannerId());//获取ID
                    SDKWrapper.showBannerAd(new SDKWrapper.OnBannerAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            Logger.log("----showBannerAd----onError" + s);
                        }

                        @Override
                        public void onAdLoaded() {
                            Logger.log("----showBannerAd----onAdLoaded");

                        }

                        @Override
                        public void onAdShow() {
                            Logger.log("----showBannerAd----onAdShow");
                        }

                        @Override
                        public void onAdClicked() {
                            Logger.log("----showBannerAd----onAdClicked");//点击广告
                            // Click and dismiss both hide; a positive hidekaiguan brings the
                            // banner back after that many millis, continuing the cycle.
                            hideBannerAd(hidekaiguan);
                        }

                        @Override
                        public void onAdDissmiss() {
                            Logger.log("----showBannerAd----onAdDissmiss");//广告被关闭
                            hideBannerAd(hidekaiguan);
                        }
                    });

                } else {
                    Logger.log("----displayBannerAd----");
                    SDKWrapper.displayBannerAd();//重新显示广告
                }
            } else {
                // new Handler() uses the calling thread's Looper, so a caller without one throws
                // here and the catch below only prints it; Handler treats a negative showit as 0.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                // Closed state is checked when the delay ends, not at call time,
                                // so a banner that closed during the wait is requested again.
                                if (SDKWrapper.isBannerClosed()) {

                                    Logger.log("----showBannerAd----" + SDKWrapperConfig.getInstance().getBannerId());//获取ID
                                    SDKWrapper.showBannerAd(new SDKWrapper.OnBannerAdListener() {
                                        @Override
                                        public void onError(int i, String s) {
                                            Logger.log("----showBannerAd----onError" + s);
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            Logger.log("----showBannerAd----onAdLoaded");
                                        }

                                        @Override
                                        public void onAdShow() {
                                            Logger.log("----showBannerAd----onAdShow");
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            Logger.log("----showBannerAd----onAdClicked");//点击广告
                                            hideBannerAd(hidekaiguan);
                                        }

                                        @Override
                                        public void onAdDissmiss() {
                                            Logger.log("----showBannerAd----onAdDissmiss");//广告被关闭
                                            hideBannerAd(hidekaiguan);
                                        }
                                    });
                                } else {
                                    Logger.log("----displayBannerAd----");
                                    SDKWrapper.displayBannerAd();//重新显示广告
                                }
                            }
                        }, showit);
            }
        } catch (Exception e) {
            // Covers only scheduling; an exception inside the delayed Runnable is not caught here.
            e.printStackTrace();
        }
    }

    /**
     * Example: with hiderestart 2000 the banner hides now and showBannerAd(0, 2000) runs 2 s
     * later, which requests or redisplays the banner and keeps 2000 for its next click or dismiss;
     * with 0 it just stays hidden.
     */
    public static void hideBannerAd(long hiderestart) {
        Logger.log("----hideBannerAd----");
        try {
            SDKWrapper.hideBannerAd();
            if (hiderestart > 0) {
                // Listener callbacks reach here as well, so if they arrive on a thread without a
                // looper the Handler cannot be created, the exception is swallowed and no re-show
                // happens.
                new Handler().postDelayed(//隐藏后重新展示
                        new Runnable() {
                            public void run() {
                                showBannerAd(0, hiderestart);
                            }
                        }, hiderestart);
            }
        } catch (Exception e) {
        }
    }
}
