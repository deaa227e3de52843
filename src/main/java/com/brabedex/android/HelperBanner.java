/*
 * Runs a banner hide and re-show cycle. showBannerAd posts to a Handler for the calling thread;
 * when the post runs, it creates a banner with a listener if the wrapper reports it closed, and
 * otherwise redisplays the existing one. hideBannerAd hides the banner at once and, for a positive
 * delay, schedules showBannerAd(0, delay), so the same pause carries through every later cycle.
 */
package com.brabedex.android;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;

public class HelperBanner {
    public static void showBannerAd(final long delay ,final long hiderestart) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isClosed = SDKWrapper.isBannerClosed();
                    if (isClosed) {
                        Logger.log("----showBannerAd----");
                        SDKWrapper.showBannerAd(new SDKWrapper.OnBannerAdListener() {

                            @Override
                            public void onError(int code, String message) {
                                Logger.log("----showBannerAd----onError" + message);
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
                                Logger.log("----showBannerAd----onAdClicked");
                                // A click or a dismissal both hide the banner and restart the
                                // cycle; a hiderestart of 0 only hides it.
                                HelperBanner.hideBannerAd(hiderestart);
                            }

                            @Override
                            public void onAdDissmiss() {
                                Logger.log("----showBannerAd----onAdDissmiss");
                                HelperBanner.hideBannerAd(hiderestart);
                            }
                        });
                    } else {
                        Logger.log("----displayBannerAd----");
                        SDKWrapper.displayBannerAd();
                    }
                }
            }, delay);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void hideBannerAd(final long delay) {
        Logger.log("----hideBannerAd----");
        try {
            SDKWrapper.hideBannerAd();
            if(delay > 0){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HelperBanner.showBannerAd(0,delay);
                    }
                },delay);
            }
        } catch (Exception e) {

        }

    }
}
