package com.garlara.sdkwrapper;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;
import com.valtevio.ad.ydadlib.PolySDK;

/**
 * All state is static. The showRewarded flag decides whether video callbacks go to the reward
 * listeners or the full-screen listeners.
 */
public class MetaAdHelper {
    private static String TAG = "233";
    private static long lastShowRewardTime;
    private static long lastShowFullscreenTime;
    private static long lastShowInterstitialAdTime;
    /**
     * Becomes true only after onInitSuccess. Until then showVideo refuses to show anything.
     */
    private static boolean inited;
    /**
     * Set by showRewardVideo and showFullscreenVideo, and read only when callbacks fire. A newer
     * show call therefore also changes where a pending ad's callbacks are routed.
     */
    private static boolean showRewarded;

    public static void init() {
        Application application = WrapperApplicationManager.getInstance().getApplication();
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        MetaAdApi.get().init(application, config.getKey233(), new InitCallback() {
            /**
             * 初始化成功
             */
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "233 onInitSuccess");
                inited = true;
            }

            /**
             * 初始化失败
             * @param code 错误编码
             * @param msg 错误信息
             */
            @Override
            public void onInitFailed(int code, String msg) {
                Log.d(TAG, String.format("233 onInitFailed: code: %1d,  msg: %2s", code, msg));
                inited = false;
            }
        });
    }

    public static boolean isInSupportVideo() {
        return MetaAdApi.get().isInSupportVersion(1);
    }

    public static boolean isInSupportInterstitial() {
        return MetaAdApi.get().isInSupportVersion(3);
    }

    public static boolean isInSupportBanner() {
        boolean result = MetaAdApi.get().isInSupportVersion(5);
        LogUtils.i("233 support banner:" + result);
        return result;
    }


    /**
     * Returns false only before init succeeds. True means the request was sent, not that an ad was
     * shown. A direct call keeps whichever showRewarded value was set last.
     */
    public static boolean showVideo(final String adPositionId, final int position) {
        LogUtils.i("show video by 233 sdk, id:" + position + " position:" + adPositionId);
        if (!inited) {
            return false;
        }
        MetaAdApi.get().showVideoAd(position, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                // The time is saved in the reward or full-screen slot depending on mode, and also
                // under adPositionId for getLastDisplayTime.
                long lastDisplayTime = System.currentTimeMillis();
                if (!showRewarded) {
                    lastShowFullscreenTime = lastDisplayTime;
                } else {
                    lastShowRewardTime = lastDisplayTime;
                }
                AdDisplayTimeManger.updateDisplayTimeById(adPositionId, lastDisplayTime);
                // In rewarded mode with no sListerner set, the event falls through to
                // sFullListener. The same holds for the other callbacks below.
                if (showRewarded && SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onAdShow();
                } else if (SDKHelper.sFullListener != null) {
                    SDKHelper.sFullListener.onFullScreenAdShow();
                }
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                Log.d(TAG, "onVideoShowFail:" + message + " code:" + code);
                if (showRewarded && SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onVideoError();
                } else if (SDKHelper.sFullListener != null) {
                    SDKHelper.sFullListener.onFullScreenAdFailed();
                }
            }

            @Override
            public void onAdClick() {
                if (showRewarded && SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onAdVideoClick();
                } else if (SDKHelper.sFullListener != null) {
                    SDKHelper.sFullListener.onFullScreenAdVideoBarClick();
                }
            }

            @Override
            public void onAdClose() {
                if (showRewarded && SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onAdClose();
                } else if (SDKHelper.sFullListener != null) {
                    SDKHelper.sFullListener.onFullScreenAdClose();
                }
            }

            // Only the no-argument onAdClose forwards anything. This variant is ignored.
            @Override
            public void onAdClose(Boolean rewarded) {

            }

            //点击跳过
            @Override
            public void onAdClickSkip() {
                if (showRewarded && SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onSkippedVideo();
                } else if (SDKHelper.sFullListener != null) {
                    SDKHelper.sFullListener.onFullScreenAdSkippedVideo();
                }
            }

            @Override
            public void onAdReward() {
                LogUtils.i("onVideoReward");
                // The reward reaches Unity and the listener only in rewarded mode. In full-screen
                // mode it is only logged.
                if (showRewarded) {
                    UnityHelper.unitySendMessage("onRewardedAdVideoComplete", "", "");
                }

                if (showRewarded && SDKHelper.sListerner != null) {
                    LogUtils.i("onVideoReward callback");
                    SDKHelper.sListerner.onVideoComplete();
                }
            }
        });
        return true;
    }

    /**
     * fullId is used only as the display-time key. An empty configured id gives position 0. A
     * non-numeric id throws NumberFormatException before any ad call.
     */
    public static boolean showFullscreenVideo(String fullId) {
        showRewarded = false;
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        int pos = 0;
        String cid = config.getId233Fullscreen();
        if (!TextUtils.isEmpty(cid)) {
            pos = Integer.valueOf(cid);
        }
        return showVideo(fullId, pos);
    }

    /**
     * Same id rules as the full-screen method. rvid is used only as the display-time key.
     */
    public static boolean showRewardVideo(String rvid) {
        showRewarded = true;
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        int pos = 0;
        String cid = config.getId233Reward();
        if (!TextUtils.isEmpty(cid)) {
            pos = Integer.valueOf(cid);
        }
        return showVideo(rvid, pos);
    }


    /**
     * The interval from PolySDK is in seconds. For example, 30 becomes 30000 ms, and calls return
     * false until more than 30000 ms have passed since the last show. The very first call always
     * passes because the last time starts at 0.
     */
    public static boolean showInterstitialAd(final String interstitialId) {
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        int interval = PolySDK.instance().getInterval(interstitialId);
        interval = interval * 1000;
        long currTime = System.currentTimeMillis();
        if ((currTime - lastShowInterstitialAdTime) <= interval) {
            return false;
        }

        int pos = 0;
        String idStr = config.getId233Interstitial();
        if (!TextUtils.isEmpty(idStr)) {
            pos = Integer.valueOf(idStr);
        }
        LogUtils.i("pos:" + pos);
        MetaAdApi.get().showInterstitialAd(pos, new IAdCallback() {
            @Override
            public void onAdShow() {
                LogUtils.i("onAdShow");
                // The cool-down starts only when an ad actually shows. A failed show leaves it
                // unchanged.
                lastShowInterstitialAdTime = System.currentTimeMillis();
                AdDisplayTimeManger.updateDisplayTimeById(interstitialId, lastShowInterstitialAdTime);
                if (SDKHelper.sInterstitialAdListener != null) {
                    SDKHelper.sInterstitialAdListener.onAdShow();
                }
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                LogUtils.i("233 onAdShowFailed code:" + code + " msg:" + message);
                if (SDKHelper.sInterstitialAdListener != null) {
                    SDKHelper.sInterstitialAdListener.onAdFailed(message, code);
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.i("onAdClick");
                if (SDKHelper.sInterstitialAdListener != null) {
                    SDKHelper.sInterstitialAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.i("onAdClose");
                if (SDKHelper.sInterstitialAdListener != null) {
                    SDKHelper.sInterstitialAdListener.onAdDissmiss();
                }
            }
        });
        // True means the request was made, not that an ad appeared.
        return true;
    }

    //banner
    public static boolean showBannerAd() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        int pos = 0;
        String idStr = config.getId233Banner();
        if (!TextUtils.isEmpty(idStr)) {
            pos = Integer.valueOf(idStr);
        }
        LogUtils.i("233 banner ad id:" + pos);
        MetaAdApi.get().showBannerAd(pos, new IAdCallback() {
            @Override
            public void onAdShow() {
                LogUtils.i("233 banner onAdShow");
                if (SDKHelper.sBannerAdListener != null) {
                    SDKHelper.sBannerAdListener.onAdShow();
                }
                // Failed shows leave isBannerClose unchanged. Only onAdShow and onAdClose change
                // it.
                SDKHelper.isBannerClose = false;
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                LogUtils.i("233 banner onAdShowFailed code:" + code + " msg:" + message);
                if (SDKHelper.sBannerAdListener != null) {
                    SDKHelper.sBannerAdListener.onError(code, message);
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.i("233 banner onAdClick");
                if (SDKHelper.sBannerAdListener != null) {
                    SDKHelper.sBannerAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.i("233 banner onAdClose");
                if (SDKHelper.sBannerAdListener != null) {
                    SDKHelper.sBannerAdListener.onAdDissmiss();
                }
                SDKHelper.isBannerClose = true;
            }
        });
        return true;
    }

    public static void hideBannerAd() {
        // This call does not touch isBannerClose. The onAdClose callback sets it if the SDK
        // reports the close.
        MetaAdApi.get().closeBannerAd();
    }

    /**
     * Returns the time stored under this id by the show callbacks above.
     */
    protected static long getLastDisplayTime(String positionId) {
        return AdDisplayTimeManger.getDisplayTime(positionId);
    }
}
