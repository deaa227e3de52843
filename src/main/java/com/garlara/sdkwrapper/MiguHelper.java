package com.garlara.sdkwrapper;

import com.garlara.sdkwrapper.migu.MiguInvoker;
import com.garlara.sdkwrapper.migu.MiguQkGameInvoker;

/**
 * Static facade over the Migu invoker: SDKHelper calls it under isUseMigu, and each call goes to
 * the quick-game invoker with the activity that is current at call time.
 */
public class MiguHelper {
    private static final MiguInvoker sInvoker = new MiguQkGameInvoker();

    public static void init() {
        sInvoker.init();
    }

    public static void initSDK() {
        sInvoker.initSDK(WrapperApplicationManager.getInstance().getCurrentActivity());
    }

    public static boolean isRunningCloud() {
        return sInvoker.isRunningCloud();
    }

    public static void showSplashAd() {
        sInvoker.showSplashAd();
    }

    public static void showBannerAd() {
        sInvoker.showBannerAd();
    }

    public static void showInterstitialAd() {
        sInvoker.showInterstitialAd();
    }

    public static void showFullScreenAd() {
        sInvoker.showFullScreenAd();
    }

    public static void showRewardAd() {
        sInvoker.showRewardAd();
    }

    public static void onCreate() {
        sInvoker.onCreate(WrapperApplicationManager.getInstance().getCurrentActivity());
    }

    public static void onDestroy() {
        sInvoker.onDestroy(WrapperApplicationManager.getInstance().getCurrentActivity());
    }
}
