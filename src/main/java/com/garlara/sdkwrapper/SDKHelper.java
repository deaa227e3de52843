/*
 * Routes a game's ad, analytics, login and lifecycle calls to the PolySDK ad aggregator and to
 * optional helpers, each switched on by a flag in SDKWrapperConfig. initApp runs at application
 * start and creates the main-thread handler. initSDK, or the first ad call that finds init
 * missing, runs initCWSDK; its success callback sets sIsDataAvailable, loads ads and schedules the
 * automatic ad runnables. Every show method passes the same gates in order: no-ads flag, network,
 * init state, position enabled, minimum interval, then PolySDK's isDisplayAd, and falls back to
 * MetaAdHelper or MiguHelper when that says no. Many PolySDK members are reached by reflection,
 * each call inside its own try/catch that logs and moves on. Static flags record which full-screen
 * ad is on screen, so automatic ads and splashes wait until none is.
 */
package com.garlara.sdkwrapper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlara.sdkwrapper.huawei.HuaweiHelper;
import com.garlara.sdkwrapper.mmy.VGameHelper;
import com.garlara.sdkwrapper.oppo.HeyTapHelper;
import com.garlara.sdkwrapper.vivo.VivoHelper;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.nearme.game.sdk.GameCenterSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TDGAProfile;
import com.tendcloud.tenddata.TalkingDataGA;
import com.uuch.adlibrary.AdManager;
import com.valtevio.ad.ydadlib.OnBannerAdListener;
import com.valtevio.ad.ydadlib.OnFullScreenVideoAdListener;
import com.valtevio.ad.ydadlib.OnInitListener;
import com.valtevio.ad.ydadlib.OnInteractionAdListener;
import com.valtevio.ad.ydadlib.OnNativeAdListener;
import com.valtevio.ad.ydadlib.OnRewardVideoAdListener;
import com.valtevio.ad.ydadlib.OnSplashAdListener;
import com.valtevio.ad.ydadlib.PolySDK;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SDKHelper {

    /**
     * Preference keys inside the package-named ".v2.playerprefs" file: the first-run key is used
     * by saveFirstRun and isFirstRun, the init key by isInitVM, hasInitVM and saveInitVM.
     */
    private static final String SP_IS_FIRST_RUN = "SP_IS_FIRST_RUN_APP";
    private static final String SP_IS_INIT_VM = "SP_IS_INIT_VM";
    /**
     * Main-looper handler created in initApp. initCWSDK's success callback and the auto-show
     * runnables post delayed work to it, so initApp must run before ad init can succeed; otherwise
     * the success callback hits a null handler.
     */
    private static Handler sHandler;
    /**
     * Banner container shared by showBannerAd and showNativeBannerAd. It is created lazily once
     * and added over the Unity player view. displayBannerAd and hideBannerAd only toggle its
     * visibility, and the interval timer re-shows a banner only while this view is GONE.
     */
    private static FrameLayout sFrameLayout;
    private static FrameLayout sFloatViewContainer;
    /**
     * Pixel layout params from the most recent loadNativeAd call. Every showNativeAd overload
     * reuses them, so they stay null until some load overload has run.
     */
    private static FrameLayout.LayoutParams sNativeLayoutParms;
    /**
     * Float bar params, computed once by showFloatBar from the first non-null activity and then
     * reused.
     */
    private static FrameLayout.LayoutParams sFloatAdLayoutParms;
    /**
     * Single Timer reused by showBannerAdInterval; sTimerTask holds the current repeating task so
     * a new call can cancel it before scheduling another.
     */
    private static Timer sTimer;
    private static TimerTask sTimerTask;
    /**
     * True between onPause and onResume. The auto-show runnables, the banner timer task and
     * canShowAd all hold back while it is set.
     */
    private static boolean sAppPause = false;
    /**
     * Set only by initCWSDK's callbacks: true on success, false on failure. While it is false, ad
     * entry points start initCWSDK(false) and return without showing. Once it is true, initSDK
     * returns at once.
     */
    private static boolean sIsDataAvailable = false;
    private static FloatingView sPrivacyFloatingView;
    private static FloatingView sCustomServiceFloatingView;
    private static FloatingView sLeisureGameFloatingView;
    private static FloatingView sPatchView1;
    private static FloatingView sPatchView2;
    private static FloatingView sPatchView3;
    private static FloatingView sPatchView4;
    /**
     * Per-position listeners saved at load time. When PolySDK declines an id, the show paths copy
     * the matching entry into sListerner, sFullListener or sInterstitialAdListener before handing
     * over to MetaAdHelper or MiguHelper.
     */
    private static Map<String, SDKWrapper.OnRewardedVideoListener> sListenerMap = new HashMap<>();
    private static Map<String, SDKWrapper.OnFullScreenVideoAdListener> sFullListenerMap = new HashMap<>();
    private static Map<String, SDKWrapper.OnInterstitialAdListener> sInterstitialAdListenerMap = new HashMap<>();
    protected static SDKWrapper.OnFullScreenVideoAdListener sFullListener;
    protected static boolean isBannerClose = true;
    protected static SDKWrapper.OnBannerAdListener sBannerAdListener;
    protected static SDKWrapper.OnInterstitialAdListener sInterstitialAdListener;

    public static SDKWrapper.OnRewardedVideoListener sListerner;
    private static AdManager sAdManager;
    /**
     * Init listener stored by sestInitListener; initCWSDK calls onSuccess or onFailure on it after
     * its own bookkeeping.
     */
    private static SDKWrapper.OnInitListener sListener;

    /**
     * Guards reportUM so the full UM init runs at most once per process.
     */
    private static boolean isInitUMSDK = false;

    /**
     * Set by the rewarded listener in loadRewardedAd on show and cleared on close, complete, video
     * error or skip. Together with the interstitial, fullscreen and splash flags it blocks
     * automatic ads.
     */
    private static boolean sRewardVideoShown = false;
    private static boolean sSplashAdShown = false;

    /**
     * Connectivity receiver registered and unregistered through registerReceiver and
     * unregisterReceiver on the current activity.
     */
    private static NetworkStateChangeReceiver sNetworkReceiver = new NetworkStateChangeReceiver();
    public static void attachContext(Context context) {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
    }

    /**
     * Application-start step; it must run before initSDK and before any ad init. It creates the
     * handler first, then starts each optional SDK behind its own config flag in a fixed order.
     */
    public static void initApp() {
        LogUtils.i("sdk helper init app");
        Application application = WrapperApplicationManager.getInstance().getApplication();
        // Bound to the main looper, so runnables posted later from SDK callbacks on any thread run
        // on the UI thread.
        sHandler = new Handler(application.getMainLooper());
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        // Crash reporting starts only when a crash-report id is configured; an empty id skips the
        // whole block.
        if (!TextUtils.isEmpty(sdkConfig.getBuglyId())) {
            Context context = application;
            String packageName = context.getPackageName();
            String processName = Utils.getProcessName(Process.myPid());

            final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // Uploads are on in the main process, whose name equals the package name, and also
            // when the process name cannot be read (null). Any other process, for example
            // "pkg:remote", gets false.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            strategy.setAppChannel(sdkConfig.getTdChannel());

            CrashReport.initCrashReport(context, sdkConfig.getBuglyId(), sdkConfig.isLoggable(),
                    strategy);
        }
        if (sdkConfig.isUseApplog()) {
            AppLogHelper.init();
        }

        LogUtils.i("pre init um");
        // Only pre-initialises the UM adapter here. The full init runs later through reportUM, and
        // only once the stored flag from initCWSDK is true.
        preInitUM();

        if (sdkConfig.isUseIqy()) {
            IqySDKHelper.initApp();
        }

        if (sdkConfig.isUseMigu()) {
            LogUtils.i("init migu sdk");
            MiguHelper.init();
        }

        if (sdkConfig.isUseVGame()) {
            VGameHelper.initApp();
        }

        if (sdkConfig.isUseBaiduAction()) {
            BaiduActionHelper.initApp(application);
        }

        if (sdkConfig.isUseHuawei()) {
            HuaweiHelper.initApp();
        }

        if (sdkConfig.isUseVivo()) {
            VivoHelper.initSDK(application, sdkConfig.isLoggable());
        }

        if (sdkConfig.isUseHeyTap()) {
            HeyTapHelper.initSDK(application);
        }

    }

    /**
     * Second start stage, also called from onRequestPermissionsResult after the privacy agreement.
     * It returns at once after a successful ad init. Until then, every call with ads enabled runs
     * initTalkingData and initCWSDK(true) again.
     */
    public static void initSDK() {
        LogUtils.i("initSDK");
        if (sIsDataAvailable) {
            return;
        }
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        Application application = WrapperApplicationManager.getInstance().getApplication();
        // In no-ads mode both TalkingData and the ad SDK are skipped; the remaining helpers still
        // start.
        if (!sdkConfig.isNoAds()) {
            initTalkingData(sdkConfig.getTdKey(), sdkConfig.getTdChannel());
        }

        if (sdkConfig.isUseQuick()) {
            QkHelper.init();
        }
        if (!sdkConfig.isNoAds()) {
            initCWSDK(true);
        }

        if (sdkConfig.isUseApplog()) {
            AppLogHelper.start();
        }

        if (sdkConfig.isUseMigu()) {
            MiguHelper.initSDK();
        }

        if (sdkConfig.isUseHuawei()) {
            HuaweiHelper.initSDK();
        }

        // ContextCompat.checkSelfPermission needs a real context, so this path relies on a current
        // activity existing when the Baidu flag is on.
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (sdkConfig.isUseBaiduAction()) {
            // Passes whether READ_PHONE_STATE is granted at this moment; a grant made later is not
            // passed on again.
            boolean readPhoneStateGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            BaiduActionHelper.initSDK(readPhoneStateGranted);
        }
    }

    /**
     * Shows the configured startup splash without a listener. When isDisplayAd declines, the only
     * fallback is MiguHelper, and only while isRunningCloud reports true.
     */
    public static void showSplashAd() {
        LogUtils.d("showSplashAd");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // The network gate applies only when an activity exists; with none, the call carries on to
        // the position checks. The dialog appears only when checkNetwork is set, but the method
        // returns in both cases.
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }
        String id = sdkConfig.getStartupSplashId();

        // An empty id still reaches isPositionEnabled and isDisplayAd. The empty check further
        // down only guards the actual show.
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        boolean canShow = PolySDK.instance().isDisplayAd(id);
        if (canShow) {
            LogUtils.d("splash ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                PolySDK.instance().showSplashAd(WrapperApplicationManager.getInstance().getCurrentActivity(), id);
            }
        } else if (sdkConfig.isUseMigu()) {
            if (MiguHelper.isRunningCloud()) {
                MiguHelper.showSplashAd();
            }
        }

    }

    /**
     * Same gates as the no-argument overload but with a caller-chosen id. Unlike the package-level
     * overload below, it does not check whether another ad is already on screen.
     */
    public static void showSplashAd(String id) {
        LogUtils.d("showSplashAd id:" + id);
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);
        if (canShow) {
            LogUtils.d("splash ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                PolySDK.instance().showSplashAd(WrapperApplicationManager.getInstance().getCurrentActivity(), id);
            }
        } else if (sdkConfig.isUseMigu()) {
            if (MiguHelper.isRunningCloud()) {
                MiguHelper.showSplashAd();
            }
        }
    }

    /**
     * Splash whose callbacks drive login: when the splash time runs out, both login paths start,
     * and errors start login only after the shared retry budget is spent. It refuses while an
     * interstitial, fullscreen or rewarded flag is set. Both PolySDK overloads are reached by
     * reflection, so a missing overload is logged and nothing shows.
     */
    protected static void showSplashAd(String id, SplashAdFloorLevelConfig flConfig) {
        LogUtils.d("showSplashAd id:" + id);
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }

        // sSplashAdShown is not part of this check, so a splash can be requested while an
        // automatic splash is flagged.
        if (sInterstitialShown || sFullscreenShown || sRewardVideoShown) {
            LogUtils.i("another ad is showing, ignore splash ad");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);
        if (canShow) {
            LogUtils.d("splash ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                try {
                    Class clazz = PolySDK.class;
                    OnSplashAdListener listener = new OnSplashAdListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogUtils.i("showSplash onAdShow");
                        }

                        @Override
                        public void onAdSkip() {
                            LogUtils.i("showSplash onAdSkip");
                        }

                        @Override
                        public void onAdTimeOver() {
                            LogUtils.i("load splash ad onAdTimeOver");
                            // Time running out is the normal end of a splash, so both login paths
                            // start here.
                            login();
                            loginHuawei();
                        }

                        @Override
                        public void onTimeout() {
                            LogUtils.i("load splash ad  onTimeout");
                            // A timeout only spends one unit of the retry budget; it never logs in
                            // by itself.
                            sSplashRetry--;
                        }

                        @Override
                        public void onError(int code, String message) {
                            LogUtils.i("load splash ad onError code:" + code + " msg:" + message);
                            // Trace from sSplashRetry = 3: errors see 3, 2 and 1 and only
                            // decrement, and the fourth error sees 0 and calls login. Every later
                            // error logs in too, because the counter keeps falling below zero. Two
                            // timeouts followed by two errors reach login on the second error.
                            if (sSplashRetry <= 0) {
                                login();
                            }
                            sSplashRetry--;
                        }

                        @Override
                        public void onSplashAdLoad() {
                            LogUtils.i("showSplash onSplashAdLoad");
                        }
                    };
                    Method method = null;
                    // a floor-level config picks the overload that takes an explicit ad network
                    if (flConfig != null && flConfig.getAdNetworkType() != 0) {
                        method = clazz.getDeclaredMethod("showSplashAd", Activity.class, String.class,
                                int.class, String.class, String.class, String.class, OnSplashAdListener.class);
                        // The seven-argument overload hands PolySDK an explicit network type plus
                        // the app id, key and slot id taken from flConfig.
                        method.invoke(PolySDK.instance(), activity, id, flConfig.getAdNetworkType(), flConfig.getAppId(),
                                flConfig.getAppKey(), flConfig.getSlotId(), listener);
                    } else {
                        method = clazz.getDeclaredMethod("showSplashAd", Activity.class, String.class, OnSplashAdListener.class);
                        method.invoke(PolySDK.instance(), activity, id, listener);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        } else if (sdkConfig.isUseMigu()) {
            if (MiguHelper.isRunningCloud()) {
                MiguHelper.showSplashAd();
            }
        }
    }

    /**
     * Retry budget shared by every splash listener in this class and never reset. Once it reaches
     * zero, each later splash error calls login at once.
     */
    private static int sSplashRetry = 3;

    /**
     * Loads the default native position and keeps every stored size, margin and gravity, because
     * each -1 argument fails the non-negative checks and is skipped.
     */
    public static void loadNativeAd(SDKWrapper.OnNativeAdListener listener) {
        loadNativeAd("", false, -1, -1, -1, -1, -1, -1, -1, listener);
    }

    /**
     * Writes each non-negative size, margin and gravity argument into the shared config, where a
     * negative value means keep. It then rebuilds pixel layout params from the config and pushes
     * width and height to PolySDK before loading. The values persist, so a later call passing -1
     * reuses what an earlier call stored.
     */
    public static void loadNativeAd(String positionId, boolean clickable, boolean useDefaultPos, int gravity, int width, int height,
                                    int left, int top, int right, int bottom,
                                    SDKWrapper.OnNativeAdListener listener) {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // Load paths report a missing network to the listener as onError(-1, "network down")
        // instead of opening the dialog the show paths use.
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onError(-1, "network down");
            }

            return;
        }

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        // Zero passes the check and is stored, so a 0 argument sets the value to zero; only
        // negatives leave it untouched.
        if (height >= 0) {
            sdkConfig.setNativeAdHeight(height);
        }
        if (width >= 0) {
            sdkConfig.setNativeAdWidth(width);
        }
        if (left >= 0) {
            sdkConfig.setNativeAdPaddingLeft(left);
        }
        if (top >= 0) {
            sdkConfig.setNativeAdPaddingTop(top);
        }
        if (right >= 0) {
            sdkConfig.setNativeAdPaddingRight(right);
        }
        if (bottom >= 0) {
            sdkConfig.setNativeAdPaddingBottom(bottom);
        }
        if (gravity >= 0) {
            sdkConfig.setNativeAdGravity(gravity);
        }

        // An empty or null id falls back to the configured native ad id.
        if (TextUtils.isEmpty(positionId)) {
            positionId = sdkConfig.getNativeAdId();
        }

        // Every config value is multiplied by screen density, for example 120 at density 3.0 gives
        // 360 px.
        sNativeLayoutParms = initNativeAdViewLayoutParams(activity, sdkConfig);
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            // The int pixel width is unboxed and widened to float by Method.invoke, which matches
            // the declared float parameter.
            Method method = clazz.getDeclaredMethod("setNativeAdWidth", float.class);
            method.invoke(polySDK, sNativeLayoutParms.width);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("setNativeAdHeight", float.class);
            method.invoke(polySDK, sNativeLayoutParms.height);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        // Each of the three reflective calls has its own try, so a missing size setter does not
        // stop the load.
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("loadNativeAd", Activity.class, String.class,
                    boolean.class, boolean.class, OnNativeAdListener.class);
            // The wrapper logs each PolySDK callback and forwards it only when a caller listener
            // was given, so a null listener is allowed.
            method.invoke(polySDK, activity, positionId, clickable, useDefaultPos, new OnNativeAdListener() {
                @Override
                public void onAdShow() {
                    LogUtils.i("onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.i("onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdDissmiss() {
                    LogUtils.i("onAdDissmiss");
                    if (listener != null) {
                        listener.onAdDissmiss();
                    }
                }

                @Override
                public void onAdFailed(String errorMsg, int errorCode) {
                    LogUtils.i("onAdFailed");
                    if (listener != null) {
                        listener.onAdFailed(errorMsg, errorCode);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.i("onError");
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onAdLoaded() {
                    LogUtils.i("onAdLoaded");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Same flow as the overload above, but it hands the computed layout params to PolySDK's load
     * and always passes false as the second boolean instead of a caller value.
     */
    public static void loadNativeAd(String positionId, boolean clickable, int gravity, int width, int height,
                                    int left, int top, int right, int bottom,
                                    SDKWrapper.OnNativeAdListener listener) {

        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onError(-1, "network down");
            }

            return;
        }

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (height >= 0) {
            sdkConfig.setNativeAdHeight(height);
        }
        if (width >= 0) {
            sdkConfig.setNativeAdWidth(width);
        }
        if (left >= 0) {
            sdkConfig.setNativeAdPaddingLeft(left);
        }
        if (top >= 0) {
            sdkConfig.setNativeAdPaddingTop(top);
        }
        if (right >= 0) {
            sdkConfig.setNativeAdPaddingRight(right);
        }
        if (bottom >= 0) {
            sdkConfig.setNativeAdPaddingBottom(bottom);
        }
        if (gravity >= 0) {
            sdkConfig.setNativeAdGravity(gravity);
        }

        if (TextUtils.isEmpty(positionId)) {
            positionId = sdkConfig.getNativeAdId();
        }

        sNativeLayoutParms = initNativeAdViewLayoutParams(activity, sdkConfig);
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("setNativeAdWidth", float.class);
            method.invoke(polySDK, sNativeLayoutParms.width);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("setNativeAdHeight", float.class);
            method.invoke(polySDK, sNativeLayoutParms.height);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("loadNativeAd", Activity.class, String.class, FrameLayout.LayoutParams.class,
                    boolean.class, boolean.class, OnNativeAdListener.class);
            method.invoke(polySDK, activity, positionId, sNativeLayoutParms, clickable, false, new OnNativeAdListener() {
                @Override
                public void onAdShow() {
                    LogUtils.i("onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.i("onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdDissmiss() {
                    LogUtils.i("onAdDissmiss");
                    if (listener != null) {
                        listener.onAdDissmiss();
                    }
                }

                @Override
                public void onAdFailed(String errorMsg, int errorCode) {
                    LogUtils.i("onAdFailed");
                    if (listener != null) {
                        listener.onAdFailed(errorMsg, errorCode);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.i("onError");
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onAdLoaded() {
                    LogUtils.i("onAdLoaded");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Convenience form: clickable is true and the default-position flag false.
     */
    public static void loadNativeAd(String positionId, int gravity, int width, int height,
                                    int left, int top, int right, int bottom,
                                    SDKWrapper.OnNativeAdListener listener) {
        loadNativeAd(positionId, true, false, gravity, width, height, left, top, right, bottom, listener);
    }

    /**
     * Takes every value from a NativeAdParams object, where negative fields keep the stored
     * config. An empty positionId is replaced on the passed object itself, so the caller sees the
     * default id afterwards. It also sends nativeAdType and passes buttonVisible in the slot the
     * other overloads fill with clickable.
     */
    public static void loadNativeAd(NativeAdParams parms, SDKWrapper.OnNativeAdListener listener) {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onError(-1, "network down");
            }

            return;
        }

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (parms.height >= 0) {
            sdkConfig.setNativeAdHeight(parms.height);
        }
        if (parms.width >= 0) {
            sdkConfig.setNativeAdWidth(parms.width);
        }
        if (parms.leftMargin >= 0) {
            sdkConfig.setNativeAdPaddingLeft(parms.leftMargin);
        }
        if (parms.topMargin >= 0) {
            sdkConfig.setNativeAdPaddingTop(parms.topMargin);
        }
        if (parms.rightMargin >= 0) {
            sdkConfig.setNativeAdPaddingRight(parms.rightMargin);
        }
        if (parms.bottomMargin >= 0) {
            sdkConfig.setNativeAdPaddingBottom(parms.bottomMargin);
        }
        if (parms.gravity >= 0) {
            sdkConfig.setNativeAdGravity(parms.gravity);
        }

        if (TextUtils.isEmpty(parms.positionId)) {
            parms.positionId = sdkConfig.getNativeAdId();
        }

        sNativeLayoutParms = initNativeAdViewLayoutParams(activity, sdkConfig);
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("setNativeAdWidth", float.class);
            method.invoke(polySDK, sNativeLayoutParms.width);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("setNativeAdHeight", float.class);
            method.invoke(polySDK, sNativeLayoutParms.height);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("loadNativeAd", Activity.class, int.class, String.class, FrameLayout.LayoutParams.class,
                    boolean.class, boolean.class, OnNativeAdListener.class);
            method.invoke(polySDK, activity, parms.nativeAdType,
                    parms.positionId, sNativeLayoutParms, parms.buttonVisible, false, new OnNativeAdListener() {
                        @Override
                        public void onAdShow() {
                            LogUtils.i("onAdShow");
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            LogUtils.i("onAdClicked");
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdDissmiss() {
                            LogUtils.i("onAdDissmiss");
                            if (listener != null) {
                                listener.onAdDissmiss();
                            }
                        }

                        @Override
                        public void onAdFailed(String errorMsg, int errorCode) {
                            LogUtils.i("onAdFailed");
                            if (listener != null) {
                                listener.onAdFailed(errorMsg, errorCode);
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            LogUtils.i("onError");
                            if (listener != null) {
                                listener.onError(code, message);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            LogUtils.i("onAdLoaded");
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Shows the default native position as clickable and forwards callbacks to the given listener.
     */
    public static void showNativeAd(SDKWrapper.OnNativeAdListener l) {
        showNativeAd("", true, l);
    }

    /**
     * Shows a native ad using sNativeLayoutParms from the last load call; if no load has run, null
     * params are passed. It does nothing without an activity and, unlike the load paths, makes no
     * network check.
     */
    public static void showNativeAd(String positionId, boolean clickable, SDKWrapper.OnNativeAdListener listener) {

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null) {
            PolySDK polySDK = PolySDK.instance();
            if (TextUtils.isEmpty(positionId)) {
                positionId = sdkConfig.getNativeAdId();
            }
            if (!isPositionEnabled(positionId)) {
                LogUtils.i("position " + positionId + " is closed");
                return;
            }
            try {
                Class clazz = PolySDK.class;
                Method method = clazz.getDeclaredMethod("showNativeAd", Activity.class, FrameLayout.LayoutParams.class,
                        String.class, boolean.class, OnNativeAdListener.class);

                method.invoke(polySDK, activity, sNativeLayoutParms, positionId, clickable, new OnNativeAdListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.i("onAdShow");
                        if(listener!=null){
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.i("onAdClicked");
                        if(listener!=null){
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDissmiss() {
                        LogUtils.i("onAdDissmiss");
                        if(listener!=null){
                            listener.onAdDissmiss();
                        }
                    }

                    @Override
                    public void onAdFailed(String errorMsg, int errorCode) {
                        LogUtils.i("onAdFailed");
                        if(listener!=null){
                            listener.onAdFailed(errorMsg, errorCode);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.i("onError");
                        if(listener!=null){
                            listener.onError(code, message);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        LogUtils.i("onAdLoaded");
                        if(listener!=null){
                            listener.onAdLoaded();
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Same as the clickable overload, plus an adStyle string passed unchanged to PolySDK's
     * six-argument showNativeAd.
     */
    public static void showNativeAd(String positionId, boolean clickable, String adStyle, SDKWrapper.OnNativeAdListener listener) {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }

        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null) {
            PolySDK polySDK = PolySDK.instance();
            if (TextUtils.isEmpty(positionId)) {
                positionId = sdkConfig.getNativeAdId();
            }

            if (!isPositionEnabled(positionId)) {
                LogUtils.i("position " + positionId + " is closed");
                return;
            }
            try {
                Class clazz = PolySDK.class;
                Method method = clazz.getDeclaredMethod("showNativeAd", Activity.class, FrameLayout.LayoutParams.class,
                        String.class, boolean.class, String.class, OnNativeAdListener.class);

                method.invoke(polySDK, activity, sNativeLayoutParms, positionId, clickable, adStyle,
                        new OnNativeAdListener() {
                            @Override
                            public void onAdShow() {
                                LogUtils.i("onAdShow");
                                if(listener!=null){
                                    listener.onAdShow();
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                LogUtils.i("onAdClicked");
                                if(listener!=null){
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdDissmiss() {
                                LogUtils.i("onAdDissmiss");
                                if(listener!=null){
                                    listener.onAdDissmiss();
                                }
                            }

                            @Override
                            public void onAdFailed(String errorMsg, int errorCode) {
                                LogUtils.i("onAdFailed");
                                if(listener!=null){
                                    listener.onAdFailed(errorMsg, errorCode);
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                LogUtils.i("onError");
                                if(listener!=null){
                                    listener.onError(code, message);
                                }
                            }

                            @Override
                            public void onAdLoaded() {
                                LogUtils.i("onAdLoaded");
                                if(listener!=null){
                                    listener.onAdLoaded();
                                }
                            }
                        });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Uses PolySDK's four-argument showNativeAd, which takes no clickable flag.
     */
    public static void showNativeAd(String positionId, SDKWrapper.OnNativeAdListener listener) {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }

        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null) {
            PolySDK polySDK = PolySDK.instance();
            if (TextUtils.isEmpty(positionId)) {
                positionId = sdkConfig.getNativeAdId();
            }

            if (!isPositionEnabled(positionId)) {
                LogUtils.i("position " + positionId + " is closed");
                return;
            }

            try {
                Class clazz = PolySDK.class;
                Method method = clazz.getDeclaredMethod("showNativeAd", Activity.class, FrameLayout.LayoutParams.class,
                        String.class, OnNativeAdListener.class);
                method.invoke(polySDK, activity, sNativeLayoutParms, positionId, new OnNativeAdListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.i("onAdShow");
                        if(listener!=null){
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.i("onAdClicked");
                        if(listener!=null){
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDissmiss() {
                        LogUtils.i("onAdDissmiss");
                        if(listener!=null){
                            listener.onAdDissmiss();
                        }
                    }

                    @Override
                    public void onAdFailed(String errorMsg, int errorCode) {
                        LogUtils.i("onAdFailed");
                        if(listener!=null){
                            listener.onAdFailed(errorMsg, errorCode);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.i("onError");
                        if(listener!=null){
                            listener.onError(code, message);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        LogUtils.i("onAdLoaded");
                        if(listener!=null){
                            listener.onAdLoaded();
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

    }

    /**
     * Default position, clickable, with no listener; every callback is only logged.
     */
    public static void showNativeAd() {
        showNativeAd("", true, null);
    }

    /**
     * Hides the native ad for the current activity. It is not gated by the no-ads flag and runs
     * even when nothing was shown.
     */
    public static void hideNativeAd() {
        LogUtils.i("hideNativeAd");
        PolySDK polySDK = PolySDK.instance();
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("hideNativeAd", Activity.class);
            method.invoke(polySDK, activity);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Forwards the flag to PolySDK's setNativeOutsideClickable; a reflection failure is only
     * logged.
     */
    private static void setClickable(boolean clickable){
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("setNativeOutsideClickable", boolean.class);
            method.invoke(polySDK, clickable);
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * True until a banner reports onAdShow, and true again after a click or dismiss.
     */
    protected static boolean isBannerClosed() {
        return isBannerClose;
    }

    /**
     * The listener is stored before any gate, so even a call stopped by no-ads or missing init
     * replaces sBannerAdListener. When init has not succeeded, it starts initCWSDK and returns
     * without showing, so the caller has to call again after onFetchSuccess.
     */
    public static void showBannerAd(SDKWrapper.OnBannerAdListener listener) {
        LogUtils.d("showBannerAd");
        sBannerAdListener = listener;
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        String id = sdkConfig.getBannerId();
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        boolean canShow = PolySDK.instance().isDisplayAd(id);
        if (canShow) {
            LogUtils.i("do not use 233");
            LogUtils.d("banner ad position id:" + id);
            BannerParams bp = sdkConfig.getBannerParams();
            if (!TextUtils.isEmpty(id)) {
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                // First call only: a full-screen FrameLayout is added over the Unity player view.
                // Left and right padding come from BannerParams in dp, while top and bottom keep
                // the view's own padding. For example, 12 dp at density 2.75 gives (int) 33.0 = 33
                // px.
                if (sFrameLayout == null) {
                    sFrameLayout = new FrameLayout(activity);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    sFrameLayout.setLayoutParams(frameLayoutParams);
                    FrameLayout fl = (FrameLayout) UnityHelper.getUnityPlayer();
                    fl.addView(sFrameLayout, frameLayoutParams);
                    int top = sFrameLayout.getPaddingTop();
                    int bottom = sFrameLayout.getPaddingBottom();
                    float density = activity.getResources().getDisplayMetrics().density;
                    int left = (int) (bp.getPaddingLeft() * density);
                    int right = (int) (bp.getPaddingRight() * density);
                    sFrameLayout.setPadding(left, top, right, bottom);
                }
                // Made visible on every call, because hideBannerAd sets it to GONE and the timer
                // path depends on that state.
                sFrameLayout.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = initBannerLayoutParams(activity, sdkConfig);

                // The auto-show time from BannerParams is passed through unchanged, together with
                // the shared container and freshly computed layout params.
                PolySDK.instance().showBannerAd(activity, sFrameLayout, lp, id, bp.getAutoShowBannerTime(), new OnBannerAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        if(listener!=null){
                            listener.onError(code, message);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        UnityHelper.unitySendMessage("onBannerAdLoaded", "", id);
                        if(listener!=null){
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        // A banner on screen marks the banner as open; click and dismiss both mark
                        // it closed again.
                        isBannerClose = false;
                        UnityHelper.unitySendMessage("onBannerAdShow", "", id);
                        if(listener!=null){
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        isBannerClose = true;
                        if(listener!=null){
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDissmiss() {
                        isBannerClose = true;
                        UnityHelper.unitySendMessage("onBannerAdDissmiss", "", id);
                        if(listener!=null){
                            listener.onAdDissmiss();
                        }
                    }
                });

            }
        } else {
            // Fallback order: MetaAdHelper when its flag is on and it supports banners, otherwise
            // MiguHelper when its flag is on.
            if (sdkConfig.isUse233() && MetaAdHelper.isInSupportBanner()) {
                LogUtils.i("show banner use 233");
                MetaAdHelper.showBannerAd();
            } else {
                if (sdkConfig.isUseMigu()) {
                    MiguHelper.showBannerAd();
                }
            }

        }
    }

    /**
     * Shares the container and BannerParams with showBannerAd but reaches PolySDK by reflection
     * and takes no caller listener, so only Unity messages and isBannerClose report progress. It
     * does not set the container visible and has no fallback when isDisplayAd declines.
     */
    public static void showNativeBannerAd() {
        LogUtils.d("showNativeBannerAd");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        String id = sdkConfig.getNativeBannerId();
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        boolean canShow = PolySDK.instance().isDisplayAd(id);
        if (canShow) {
            BannerParams bp = sdkConfig.getBannerParams();
            LogUtils.d("native banner ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                if (sFrameLayout == null) {
                    sFrameLayout = new FrameLayout(activity);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    sFrameLayout.setLayoutParams(frameLayoutParams);
                    FrameLayout fl = (FrameLayout) UnityHelper.getUnityPlayer();
                    fl.addView(sFrameLayout, frameLayoutParams);
                    int top = sFrameLayout.getPaddingTop();
                    int bottom = sFrameLayout.getPaddingBottom();
                    float density = activity.getResources().getDisplayMetrics().density;
                    int left = (int) (bp.getPaddingLeft() * density);
                    int right = (int) (bp.getPaddingRight() * density);
                    sFrameLayout.setPadding(left, top, right, bottom);
                }
                FrameLayout.LayoutParams lp = initBannerLayoutParams(activity, sdkConfig);

                PolySDK polySDK = PolySDK.instance();
                try {
                    Class clazz = PolySDK.class;
                    Method method = clazz.getDeclaredMethod("showNativeBannerAd", Activity.class, FrameLayout.class,
                            FrameLayout.LayoutParams.class, String.class, int.class, OnBannerAdListener.class);
                    method.invoke(polySDK, activity, sFrameLayout, lp, id, bp.getAutoShowBannerTime(),
                            new OnBannerAdListener() {
                                @Override
                                public void onError(int code, String message) {
                                }

                                @Override
                                public void onAdLoaded() {
                                    UnityHelper.unitySendMessage("onBannerAdLoaded", "", id);
                                }

                                @Override
                                public void onAdShow() {
                                    isBannerClose = false;
                                    UnityHelper.unitySendMessage("onBannerAdShow", "", id);
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdDissmiss() {
                                    isBannerClose = true;
                                    UnityHelper.unitySendMessage("onBannerAdDissmiss", "", id);
                                }
                            });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        }
    }

    /**
     * Makes an existing banner container visible again without loading anything; it does nothing
     * before the first banner was created.
     */
    public static void displayBannerAd() {
        LogUtils.d("displayBannerAd");
        if (sFrameLayout != null) {
            sFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE keeps the views attached, which is the state the showBannerAdInterval task looks for
     * before re-showing.
     */
    public static void hideBannerAd() {
        LogUtils.d("hideBannerAd");

        if (sFrameLayout != null) {
            sFrameLayout.setVisibility(View.GONE);
        }

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isUse233()) {
            MetaAdHelper.hideBannerAd();
        }
    }

    /**
     * Replaces any earlier repeating task and reuses one Timer to re-run showBannerAd
     * periodically. The period is the banner interval plus 10 s: interval 30 gives 40 s, or 40000
     * ms, and the first run starts with no delay.
     */
    public static void showBannerAdInterval() {
        LogUtils.i("showBannerAdInterval");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        String id = sdkConfig.getBannerId();
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        boolean canShow = PolySDK.instance().isDisplayAd(id);
        if (canShow) {
            if (sTimerTask != null) {
                sTimerTask.cancel();
            }

            sTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtils.i("showBannerAdInterval app running background:" + sAppPause);
                    // The timer keeps firing while the app is paused; each run simply skips until
                    // onResume clears the flag.
                    if (sAppPause) {
                        return;
                    }
                    Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

                    // Timer tasks run on the Timer's own thread, so view work is posted to the
                    // activity's UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a hidden banner is re-shown; a visible one is left alone, and
                            // nothing happens if no container exists yet. showBannerAd(null) also
                            // replaces sBannerAdListener with null.
                            if (sFrameLayout != null && sFrameLayout.getVisibility() == View.GONE) {
                                showBannerAd(null);
                            }
                        }
                    });

                }
            };

            if (sTimer == null) {
                sTimer = new Timer();
            }

            // The interval is looked up for the banner id in seconds; the extra 10 s is added
            // before converting to milliseconds.
            int interval = PolySDK.instance().getInterval(sdkConfig.getBannerId()) + 10;
            sTimer.schedule(sTimerTask, 0, interval * 1000);
        } else {
            if (sdkConfig.isUseMigu()) {
                MiguHelper.showBannerAd();
            }
        }
    }

    /**
     * Only the ad views are removed. The empty container stays attached and is reused by the next
     * showBannerAd.
     */
    public static void removeBanner() {
        LogUtils.i("remove banner");
        if (sFrameLayout != null && sFrameLayout.getChildCount() > 0) {
            sFrameLayout.removeAllViews();
        }
    }

    /**
     * Set true right before an interstitial show request. It is cleared by the callbacks
     * registered in loadInterstitialAd or AutoShowInterstitial, and read by the splash, auto-show
     * and canShowAd checks.
     */
    private static boolean sInterstitialShown = false;

    /**
     * Shows the configured interstitial. The network check runs before the init check, so an
     * offline call never starts initCWSDK.
     */
    public static void showInterstitialAd() {
        LogUtils.d("showInterstitialAd");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        String id = sdkConfig.getInterstitialId();
        LogUtils.d("interstitial ad position id:" + id);
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        // Minimum-gap check shared by the show paths: elapsed seconds = |now - last| / 1000. Last
        // shown 25000 ms ago with interval 30 gives 25 < 30, so the call returns. A last time of 0
        // gives a huge gap and passes, and abs makes a stored time in the future count by its
        // distance.
        long interval = PolySDK.instance().getInterval(id);
        long lastDisplayTime = getLastDisplayTime(id);
        long diff = System.currentTimeMillis() - lastDisplayTime;
        long elapsedSeconds = Math.abs(diff) / 1000;
        if (elapsedSeconds < interval) {
            LogUtils.i("position " + id + " time interval too short");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            if (!TextUtils.isEmpty(id)) {
                // The flag is set before showing. The callbacks that clear it come from whatever
                // listener was registered when this id was loaded.
                sInterstitialShown = true;
                PolySDK.instance().showIntersitialAd(activity, id);
            }
        } else {
            if (sdkConfig.isUse233() && MetaAdHelper.isInSupportInterstitial()) {
                LogUtils.i("show interstitial ad use 233");
                // Takes the listener saved by loadInterstitialAd for this id; it is null if the id
                // was never loaded.
                sInterstitialAdListener = sInterstitialAdListenerMap.get(id);
                MetaAdHelper.showInterstitialAd(id);
            } else {
                if (sdkConfig.isUseMigu()) {
                    if (MiguHelper.isRunningCloud()) {
                        MiguHelper.showInterstitialAd();
                    }
                }
            }
        }
    }

    /**
     * Offline is reported to the listener before the no-ads check, so a listener gets onError even
     * in no-ads mode when there is no network. A call stopped by missing init gets no callback at
     * all.
     */
    public static void loadInterstitialAd(String id, SDKWrapper.OnInterstitialAdListener listener) {
        LogUtils.d("loadInterstitialAd id:" + id);
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onError(-1, "network down");
            }

            return;
        }

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        if (TextUtils.isEmpty(id)) {
            id = sdkConfig.getInterstitialId();
        }
        LogUtils.d("interstitial ad position id:" + id);
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }

        // Stored before isDisplayAd is asked, so the fallback show paths can find this listener
        // even when PolySDK declines the id.
        sInterstitialAdListenerMap.put(id, listener);

        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            PolySDK polySDK = PolySDK.instance();
            try {
                Class clazz = PolySDK.class;
                Method method = clazz.getDeclaredMethod("loadInterstitialAd", Activity.class,
                        String.class, OnInteractionAdListener.class);
                // The callbacks keep sInterstitialShown current for the auto-show and splash
                // checks: true on show, false on click, dismiss, failure or error.
                method.invoke(polySDK, activity, id, new OnInteractionAdListener() {
                    @Override
                    public void onAdShow() {
                        sInterstitialShown = true;
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        sInterstitialShown = false;
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDissmiss() {
                        sInterstitialShown = false;
                        if (listener != null) {
                            listener.onAdDissmiss();
                        }
                    }

                    @Override
                    public void onAdFailed(String errorMsg, int errorCode) {
                        sInterstitialShown = false;
                        if (listener != null) {
                            listener.onAdFailed(errorMsg, errorCode);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        sInterstitialShown = false;
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                    }

                    // Loading leaves the flag unchanged; only show, close-type and failure events
                    // move it.
                    @Override
                    public void onAdLoaded() {
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Same gates as the no-argument form but with the caller's id, and an empty id is not replaced
     * by a default. The MiguHelper fallback requires isRunningCloud here as well.
     */
    public static void showInterstitialAd(String id) {
        LogUtils.d("showInterstitialAd id:" + id);
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        LogUtils.d("interstitial ad position id:" + id);
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        long interval = PolySDK.instance().getInterval(id);
        long lastDisplayTime = getLastDisplayTime(id);
        long diff = System.currentTimeMillis() - lastDisplayTime;
        long elapsedSeconds = Math.abs(diff) / 1000;
        if (elapsedSeconds < interval) {
            LogUtils.i("position " + id + " time interval too short");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);
        if (canShow) {
            if (!TextUtils.isEmpty(id)) {
                sInterstitialShown = true;
                PolySDK.instance().showIntersitialAd(activity, id);
            }
        } else {
            if (sdkConfig.isUse233() && MetaAdHelper.isInSupportInterstitial()) {
                LogUtils.i("233 show intersitial ad");
                sInterstitialAdListener = sInterstitialAdListenerMap.get(id);
                MetaAdHelper.showInterstitialAd(id);
            } else {
                if (sdkConfig.isUseMigu() && MiguHelper.isRunningCloud()) {
                    MiguHelper.showInterstitialAd();
                }
            }

        }
    }

    /**
     * Loads a fullscreen video and registers its listener per id. Each callback mirrors a Unity
     * message and keeps sFullscreenShown current.
     */
    public static void loadFullscreenAd(String positionId, SDKWrapper.OnFullScreenVideoAdListener listener) {
        LogUtils.d("loadFullscreenAd");
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onError(-1, "network down");
            }

            return;
        }
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        if (TextUtils.isEmpty(positionId)) {
            positionId = sdkConfig.getFullscreenId();
        }
        String id = positionId;
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        // Saved before isDisplayAd is asked, so showFullscreenAd's fallback can pick it up through
        // sFullListener.
        sFullListenerMap.put(positionId, listener);
        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            PolySDK polySDK = PolySDK.instance();
            try {
                Class clazz = PolySDK.class;
                Method method = clazz.getDeclaredMethod("loadFullscreenVideoAd", Activity.class,
                        String.class, OnFullScreenVideoAdListener.class);
                method.invoke(polySDK, activity, positionId, new OnFullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtils.i("onError code:" + code + " msg:" + message);
                        // Unity receives onFullScreenAdClose on error, the same message as a real
                        // close.
                        UnityHelper.unitySendMessage("onFullScreenAdClose", "", id);
                        sFullscreenShown = false;
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                    }

                    @Override
                    public void onFullScreenAdShow() {
                        LogUtils.i("onFullScreenAdShow");
                        UnityHelper.unitySendMessage("onFullScreenAdShow", "", id);
                        sFullscreenShown = true;
                        if (listener != null) {
                            listener.onFullScreenAdShow();
                        }
                    }

                    @Override
                    public void onFullScreenAdVideoBarClick() {
                        LogUtils.i("onFullScreenAdVideoBarClick");
                        UnityHelper.unitySendMessage("onFullScreenAdVideoBarClick", "", id);
                        if (listener != null) {
                            listener.onFullScreenAdVideoBarClick();
                        }
                    }

                    @Override
                    public void onFullScreenAdVideoComplete() {
                        LogUtils.i("onFullScreenAdVideoComplete");
                        UnityHelper.unitySendMessage("onFullScreenAdVideoComplete", "", id);
                        if (listener != null) {
                            listener.onFullScreenAdVideoComplete();
                        }
                    }

                    @Override
                    public void onFullScreenAdSkippedVideo() {
                        LogUtils.i("onFullScreenAdSkippedVideo");
                        UnityHelper.unitySendMessage("onFullScreenAdSkippedVideo", "", id);
                        sFullscreenShown = false;
                        if (listener != null) {
                            listener.onFullScreenAdSkippedVideo();
                        }
                    }

                    @Override
                    public void onFullScreenAdClose() {
                        LogUtils.i("onFullScreenAdClose");
                        sFullscreenShown = false;
                        UnityHelper.unitySendMessage("onFullScreenAdClose", "", id);
                        // After a close, a follow-up ad is chosen by the configured strategy
                        // through showInterstitialOrSplash, before the caller's
                        // onFullScreenAdClose runs.
                        showInterstitialOrSplash(sdkConfig.getShowAdStrategy(),
                                sdkConfig.getInterstitialAfterFullscreen(),
                                sdkConfig.getSplashAdAfterFullscreen(),
                                sdkConfig.getNativeSplashAdAfterFullscreen());
                        if (listener != null) {
                            listener.onFullScreenAdClose();
                        }
                    }

                    @Override
                    public void onFullScreenAdLoaded() {
                        LogUtils.i("onFullScreenAdLoaded");
                        UnityHelper.unitySendMessage("onFullScreenAdLoaded", "", id);
                        // A fresh load clears the flag even if a show request had set it earlier.
                        sFullscreenShown = false;
                        if (listener != null) {
                            listener.onFullScreenAdLoaded();
                        }
                    }

                    @Override
                    public void onFullScreenAdFailed() {
                        LogUtils.i("onFullScreenAdFailed");
                        UnityHelper.unitySendMessage("onFullScreenAdFailed", "", id);
                        sFullscreenShown = false;
                        if (listener != null) {
                            listener.onFullScreenAdFailed();
                        }
                    }
                });

            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Shows a fullscreen video for the given id after the interval check; the log line records the
     * computed gap and interval for each call.
     */
    public static void showFullscreenAd(String id) {
        LogUtils.d("showFullscreenAd");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        if (!isPositionEnabled(id)) {
            return;
        }
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        long interval = PolySDK.instance().getInterval(id);
        long lastDisplayTime = getLastDisplayTime(id);
        long diff = System.currentTimeMillis() - lastDisplayTime;
        long elapsedSeconds = Math.abs(diff) / 1000;
        LogUtils.i("position:" + id + " time diff:" + elapsedSeconds + " interval:" + interval);
        if (elapsedSeconds < interval) {
            LogUtils.i("position " + id + " time interval too short");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            LogUtils.i("do not use 233");
            LogUtils.d("full screen video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                // The flag is set before showing so automatic ads hold back until a close, skip,
                // error or failure callback clears it.
                sFullscreenShown = true;
                PolySDK.instance().showFullscreenVideoAd(activity, id);
            }
        } else {
            if (sdkConfig.isUse233() && MetaAdHelper.isInSupportVideo()) {
                LogUtils.i("show fullscreen use 233");
                // Copies the listener saved by a load call for this id before handing the show to
                // MetaAdHelper.
                sFullListener = sFullListenerMap.get(id);
                MetaAdHelper.showFullscreenVideo(id);
            } else {
                if (sdkConfig.isUseMigu()) {
                    if (MiguHelper.isRunningCloud()) {
                        LogUtils.i("show fullscreen use migu");
                        MiguHelper.showFullScreenAd();
                    }
                }
            }

        }
    }

    /**
     * Same flow as loadFullscreenAd but calls PolySDK's loadInterstitialFullAd. It shares
     * sFullListenerMap and sFullscreenShown with fullscreen videos, so one id can hold only one
     * listener across both kinds.
     */
    public static void loadInterstitialFullAd(String positionId, SDKWrapper.OnFullScreenVideoAdListener listener) {
        LogUtils.d("loadInterstitialFullAd");
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onError(-1, "network down");
            }

            return;
        }
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        if (TextUtils.isEmpty(positionId)) {
            positionId = sdkConfig.getFullscreenId();
        }
        String id = positionId;
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        sFullListenerMap.put(positionId, listener);
        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            PolySDK polySDK = PolySDK.instance();
            try {
                Class clazz = PolySDK.class;
                Method method = clazz.getDeclaredMethod("loadInterstitialFullAd", Activity.class,
                        String.class, OnFullScreenVideoAdListener.class);
                method.invoke(polySDK, activity, positionId, new OnFullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtils.i("loadInterstitialFullAd onError code:" + code + " msg:" + message);
                        UnityHelper.unitySendMessage("onFullScreenAdClose", "", id);
                        sFullscreenShown = false;
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                    }

                    @Override
                    public void onFullScreenAdShow() {
                        LogUtils.i("loadInterstitialFullAd onFullScreenAdShow");
                        UnityHelper.unitySendMessage("onFullScreenAdShow", "", id);
                        sFullscreenShown = true;
                        if (listener != null) {
                            listener.onFullScreenAdShow();
                        }
                    }

                    @Override
                    public void onFullScreenAdVideoBarClick() {
                        LogUtils.i("loadInterstitialFullAd onFullScreenAdVideoBarClick");
                        UnityHelper.unitySendMessage("onFullScreenAdVideoBarClick", "", id);
                        if (listener != null) {
                            listener.onFullScreenAdVideoBarClick();
                        }
                    }

                    @Override
                    public void onFullScreenAdVideoComplete() {
                        LogUtils.i("loadInterstitialFullAd onFullScreenAdVideoComplete");
                        UnityHelper.unitySendMessage("onFullScreenAdVideoComplete", "", id);
                        // Unlike loadFullscreenAd, a completed video here also clears the
                        // fullscreen flag.
                        sFullscreenShown = false;
                        if (listener != null) {
                            listener.onFullScreenAdVideoComplete();
                        }
                    }

                    @Override
                    public void onFullScreenAdSkippedVideo() {
                        LogUtils.i("loadInterstitialFullAd onFullScreenAdSkippedVideo");
                        UnityHelper.unitySendMessage("onFullScreenAdSkippedVideo", "", id);
                        sFullscreenShown = false;
                        if (listener != null) {
                            listener.onFullScreenAdSkippedVideo();
                        }
                    }

                    @Override
                    public void onFullScreenAdClose() {
                        LogUtils.i("loadInterstitialFullAd onFullScreenAdClose");
                        sFullscreenShown = false;
                        UnityHelper.unitySendMessage("onFullScreenAdClose", "", id);
                        showInterstitialOrSplash(sdkConfig.getShowAdStrategy(),
                                sdkConfig.getInterstitialAfterFullscreen(),
                                sdkConfig.getSplashAdAfterFullscreen(),
                                sdkConfig.getNativeSplashAdAfterFullscreen());

                        if (listener != null) {
                            listener.onFullScreenAdClose();
                        }
                    }

                    @Override
                    public void onFullScreenAdLoaded() {
                        LogUtils.i("loadInterstitialFullAd onFullScreenAdLoaded");
                        UnityHelper.unitySendMessage("onFullScreenAdLoaded", "", id);
                        sFullscreenShown = false;
                        if (listener != null) {
                            listener.onFullScreenAdLoaded();
                        }
                    }

                    @Override
                    public void onFullScreenAdFailed() {
                        LogUtils.i("loadInterstitialFullAd onFullScreenAdFailed");
                        UnityHelper.unitySendMessage("onFullScreenAdFailed", "", id);
                        sFullscreenShown = false;
                        if (listener != null) {
                            listener.onFullScreenAdFailed();
                        }
                    }
                });

            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Reflective counterpart of showFullscreenAd for the interstitial-full format, with the same
     * gates and the same MetaAdHelper and MiguHelper fallbacks.
     */
    public static void showInterstitialFullAd(String id) {
        LogUtils.d("showInterstitialFullAd");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        if (!isPositionEnabled(id)) {
            return;
        }
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        long interval = PolySDK.instance().getInterval(id);
        long lastDisplayTime = getLastDisplayTime(id);
        long diff = System.currentTimeMillis() - lastDisplayTime;
        long elapsedSeconds = Math.abs(diff) / 1000;
        LogUtils.i("position:" + id + " time diff:" + elapsedSeconds + " interval:" + interval);
        if (elapsedSeconds < interval) {
            LogUtils.i("position " + id + " time interval too short");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            LogUtils.i("do not use 233");
            LogUtils.d("interstitial fullscren ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                // The flag is set before the reflective show, so a reflection failure still leaves
                // it true until a load callback clears it.
                sFullscreenShown = true;
                PolySDK polySDK = PolySDK.instance();
                Class clazz = PolySDK.class;
                try {
                    Method method = clazz.getDeclaredMethod("showInterstitialFullAd", Activity.class,
                            String.class);
                    method.invoke(polySDK, activity, id);
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        } else {
            if (sdkConfig.isUse233() && MetaAdHelper.isInSupportVideo()) {
                LogUtils.i("show fullscreen use 233");
                sFullListener = sFullListenerMap.get(id);
                MetaAdHelper.showFullscreenVideo(id);
            } else {
                if (sdkConfig.isUseMigu()) {
                    if (MiguHelper.isRunningCloud()) {
                        LogUtils.i("show fullscreen use migu");
                        MiguHelper.showFullScreenAd();
                    }
                }
            }

        }
    }

    /**
     * Prefers a time recorded in AdDisplayTimeManger. Otherwise it asks PolySDK by reflection, and
     * any failure, including a null result that fails to unbox, leaves 0, which lets the interval
     * check pass.
     */
    protected static long getLastDisplayTime(String id) {
        long time = 0;
        if (!AdDisplayTimeManger.exist(id)) {
            PolySDK polySDK = PolySDK.instance();
            try {
                Class clazz = PolySDK.class;
                Method method = clazz.getDeclaredMethod("getLastDisplayTime", String.class);
                time = (Long) method.invoke(polySDK, id);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        } else {
            time = AdDisplayTimeManger.getDisplayTime(id);
        }

        LogUtils.i("getLastDisplayTime:" + time);
        return time;
    }

    /**
     * Set by every fullscreen and interstitial-full show path and cleared by their callbacks; it
     * blocks automatic ads and the splash overload that takes a floor-level config.
     */
    private static boolean sFullscreenShown = false;

    /**
     * Uses the configured fullscreen id. Its fallback calls MetaAdHelper without the support
     * check, and MiguHelper without isRunningCloud, and copies no listener into sFullListener.
     */
    public static void showFullscreenAd() {
        LogUtils.d("showFullscreenAd");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        String id = sdkConfig.getFullscreenId();
        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }
        long interval = PolySDK.instance().getInterval(id);
        long lastDisplayTime = getLastDisplayTime(id);
        long diff = System.currentTimeMillis() - lastDisplayTime;
        long elapsedSeconds = Math.abs(diff) / 1000;
        if (elapsedSeconds < interval) {
            LogUtils.i("position " + id + " time interval too short");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            LogUtils.i("do not use 233");
            LogUtils.d("full screen video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                sFullscreenShown = true;
                PolySDK.instance().showFullscreenVideoAd(activity, id);
            }
        } else {
            if (sdkConfig.isUse233()) {
                LogUtils.i("show fullscreen use 233");
                MetaAdHelper.showFullscreenVideo(id);
            } else {
                if (sdkConfig.isUseMigu()) {
                    LogUtils.i("show fullscreen use migu");
                    MiguHelper.showFullScreenAd();
                }
            }
        }
    }

    public static boolean isRewardedVideoAdReady() {
        return isRewardedVideoAdReady("");
    }

    /**
     * An empty id falls back to the configured rewarded id. Any reflection failure or null result
     * yields false.
     */
    public static boolean isRewardedVideoAdReady(String id) {
        if (TextUtils.isEmpty(id)) {
            SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
            id = sdkConfig.getRewardedId();
        }

        PolySDK polySDK = PolySDK.instance();
        boolean ret = false;
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("isRewardedVideoAdReady", String.class);
            ret = (Boolean) method.invoke(polySDK, id);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return ret;
    }

    /**
     * In no-ads mode Unity gets onRewardedAdNoAd carrying the configured rewarded id, not the id
     * passed in. A closed position only logs here, while loadRewardedAd reports it as skipped.
     */
    public static void showRewardedAd(String id) {
        LogUtils.d("showRewardedAd");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            UnityHelper.unitySendMessage("onRewardedAdNoAd", "", sdkConfig.getRewardedId());
            return;
        }

        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }

        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }

        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }

        long interval = PolySDK.instance().getInterval(id);
        long lastDisplayTime = getLastDisplayTime(id);
        long diff = System.currentTimeMillis() - lastDisplayTime;
        long elapsedSeconds = Math.abs(diff) / 1000;
        if (elapsedSeconds < interval) {
            LogUtils.i("position " + id + " time interval too short");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            LogUtils.i("showRewardedAd do not use 233 sdk");
            LogUtils.d("rewarded video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                PolySDK.instance().showRewardAd(activity, id);
            }
        } else {
            if (sdkConfig.isUse233() && MetaAdHelper.isInSupportVideo()) {
                LogUtils.i("showRewardedAd use 233 sdk");
                // Hands the listener saved by loadRewardedAd for this id to sListerner before
                // delegating, so the fallback SDK's result can reach the caller.
                sListerner = sListenerMap.get(id);
                MetaAdHelper.showRewardVideo(id);
            } else {
                if (sdkConfig.isUseMigu()) {
                    LogUtils.i("showRewardedAd use migu sdk");
                    sListerner = sListenerMap.get(id);
                    MiguHelper.showRewardAd();
                }
            }
        }
    }

    /**
     * Skips every gate and always sets sListerner; only the Migu flag decides whether a rewarded
     * ad is requested.
     */
    public static void showMgRewardedAd(SDKWrapper.OnRewardedVideoListener l) {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        sListerner = l;
        if (sdkConfig.isUseMigu()) {
            MiguHelper.showRewardAd();
        }

    }

    /**
     * Loads a rewarded video and saves its listener per id. A closed position is reported as
     * onSkippedVideo, so callers waiting for a result still get one. Offline is reported as
     * onError before the no-ads check.
     */
    public static void loadRewardedAd(String id, SDKWrapper.OnRewardedVideoListener listener) {
        LogUtils.d("loadRewardedAd");
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onError(-1, "network down");
            }

            return;
        }
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            UnityHelper.unitySendMessage("onRewardedAdNoAd", "", sdkConfig.getRewardedId());
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        if (TextUtils.isEmpty(id)) {
            id = sdkConfig.getRewardedId();
        }

        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            if (listener != null) {
                listener.onSkippedVideo();
            }
            return;
        }

        // Per-position storage lets several rewarded positions load at once. The 233 and Migu paths in
        // showRewardedAd(String) read the listener from here.
        sListenerMap.put(id, listener);

        // id is reassigned above and so is not effectively final; blockId gives the anonymous
        // listener a final copy.
        final String blockId = id;
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("loadRewardedAd", Activity.class,
                    String.class, OnRewardVideoAdListener.class);
            method.invoke(polySDK, activity, id, new OnRewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    UnityHelper.unitySendMessage("onError", "", blockId);
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onAdShow() {
                    // Set only when the rewarded video is on screen; close, completion, video
                    // error and skip clear it, while a load failure or error leaves it unchanged.
                    sRewardVideoShown = true;
                    UnityHelper.unitySendMessage("onRewardedAdShow", "", blockId);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoClick() {
                    UnityHelper.unitySendMessage("onRewardedVideoClick", "", blockId);
                    if (listener != null) {
                        listener.onAdVideoClick();
                    }
                }

                @Override
                public void onAdClose() {
                    sRewardVideoShown = false;
                    UnityHelper.unitySendMessage("onRewardedAdClose", "", blockId);
                    // The rewarded splash id fills both the splash and native-splash arguments, so
                    // strategy 0 and strategy 2 both use getSplashAdAfterRewarded.
                    showInterstitialOrSplash(sdkConfig.getShowAdStrategyAfterRewarded(),
                            sdkConfig.getInterstitialAfterRewarded(),
                            sdkConfig.getSplashAdAfterRewarded(),
                            sdkConfig.getSplashAdAfterRewarded());
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    sRewardVideoShown = false;
                    UnityHelper.unitySendMessage("onRewardedAdVideoComplete", "", blockId);
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    sRewardVideoShown = false;
                    UnityHelper.unitySendMessage("onRewardedAdVideoError", "", blockId);
                    if (listener != null) {
                        listener.onVideoError();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    sRewardVideoShown = false;
                    UnityHelper.unitySendMessage("onRewardedAdSkippedVideo", "", blockId);
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }

                @Override
                public void onAdFailed() {
                    UnityHelper.unitySendMessage("onRewardAdFailed", "", blockId);
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    UnityHelper.unitySendMessage("onRewardedVideoAdLoaded", "", blockId);
                    if (listener != null) {
                        listener.onRewardedVideoAdLoaded();
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Here the network check runs before the no-ads check, the reverse of the other rewarded entry
     * points. A closed position reports onSkippedVideo to this listener.
     */
    public static void showRewardedAd(SDKWrapper.OnRewardedVideoListener listener) {
        LogUtils.d("showRewardedAd");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }
        if (sdkConfig.isNoAds()) {
            UnityHelper.unitySendMessage("onRewardedAdNoAd", "", sdkConfig.getRewardedId());
            return;
        }
        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }
        String id = sdkConfig.getRewardedId();

        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            if (listener != null) {
                listener.onSkippedVideo();
            }
            return;
        }

        // Stored before the interval check, so a call stopped by the interval still replaces the
        // global listener.
        sListerner = listener;
        long interval = PolySDK.instance().getInterval(id);
        long lastDisplayTime = getLastDisplayTime(id);
        long diff = System.currentTimeMillis() - lastDisplayTime;
        long elapsedSeconds = Math.abs(diff) / 1000;
        if (elapsedSeconds < interval) {
            LogUtils.i("position " + id + " time interval too short");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            LogUtils.i("showRewardedAd do not use 233 sdk");
            LogUtils.d("rewarded video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                PolySDK.instance().showRewardAd(activity, id);
            }
        } else {
            // Fallback to MetaAdHelper happens without a support check, and MiguHelper is used
            // whenever its flag is on.
            if (sdkConfig.isUse233()) {
                LogUtils.i("showRewardedAd use 233 sdk");
                MetaAdHelper.showRewardVideo(id);
            } else {
                if (sdkConfig.isUseMigu()) {
                    LogUtils.i("showRewardedAd use migu sdk");
                    MiguHelper.showRewardAd();
                }
            }
        }
    }

    /**
     * Same gates as showRewardedAd(listener) but leaves sListerner unchanged, so the last stored
     * listener receives any fallback result.
     */
    public static void showRewardedAd() {
        LogUtils.d("showRewardedAd");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            UnityHelper.unitySendMessage("onRewardedAdNoAd", "", sdkConfig.getRewardedId());
            return;
        }

        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }

        if (!sIsDataAvailable) {
            initCWSDK(false);
            return;
        }

        String id = sdkConfig.getRewardedId();

        if (!isPositionEnabled(id)) {
            LogUtils.i("position " + id + " is closed");
            return;
        }

        long interval = PolySDK.instance().getInterval(id);
        long lastDisplayTime = getLastDisplayTime(id);
        long diff = System.currentTimeMillis() - lastDisplayTime;
        long elapsedSeconds = Math.abs(diff) / 1000;
        if (elapsedSeconds < interval) {
            LogUtils.i("position " + id + " time interval too short");
            return;
        }

        boolean canShow = PolySDK.instance().isDisplayAd(id);

        if (canShow) {
            LogUtils.i("showRewardedAd do not use 233 sdk");
            LogUtils.d("rewarded video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                PolySDK.instance().showRewardAd(activity, id);
            }
        } else {
            if (sdkConfig.isUse233()) {
                LogUtils.i("showRewardedAd use 233 sdk");
                MetaAdHelper.showRewardVideo(id);
            } else {
                if (sdkConfig.isUseMigu()) {
                    LogUtils.i("showRewardedAd use migu sdk");
                    MiguHelper.showRewardAd();
                }
            }
        }
    }

    /**
     * Registers on the current activity. unregisterReceiver must run while that same activity is
     * current, since unregistering a receiver not registered on that context throws
     * IllegalArgumentException.
     */
    public static void registerReceiver() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(sNetworkReceiver, filter);
        }
    }

    public static void unregisterReceiver() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.unregisterReceiver(sNetworkReceiver);
        }
    }

    /**
     * Consumes only a back-key press, handing it to the first enabled exit flow, Iqy before Quick.
     * Every other key, or no such flag, returns false so the caller handles it.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
            if (sdkConfig.isUseIqy()) {
                IqySDKHelper.exit();
                return true;
            }

            if (sdkConfig.isUseQuick()) {
                QkHelper.exit();
                return true;
            }
        }

        return false;
    }

    /**
     * Clears the pause flag first, so automatic ads may run again, then forwards the resume to the
     * enabled helpers and to PolySDK.
     */
    public static void onResume() {
        LogUtils.i("onResume");
        sAppPause = false;
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (sdkConfig.isUseApplog()) {
            AppLogHelper.onResume(activity);
        }
        if (sdkConfig.isUseHuawei()) {
            HuaweiHelper.onResume();
        }

        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("onActivityResume", Activity.class);
            method.invoke(polySDK, activity);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Sets the pause flag before forwarding, so pending auto-show runs and the banner timer skip
     * from now on.
     */
    public static void onPause() {
        LogUtils.i("onPause");
        sAppPause = true;

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (sdkConfig.isUseApplog()) {
            AppLogHelper.onPause(activity);
        }
        if (sdkConfig.isUseHuawei()) {
            HuaweiHelper.onPause();
        }

        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("onActivityPause", Activity.class);
            method.invoke(polySDK, activity);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Unregisters the crash-test receiver registered in onCreate. Calling it without a matching
     * onCreate, or twice, throws IllegalArgumentException from unregisterReceiver.
     */
    public static void onDestroy() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("onActivityDestroy", Activity.class);
            method.invoke(polySDK, activity);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isUseMigu()) {
            MiguHelper.onDestroy();
        }

        unregisterBroadcastReceiver();
    }

    /**
     * Must pair with onDestroy, because it registers sBroadcastReceiver on the application
     * context.
     */
    public static void onCreate() {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isUseMigu()) {
            MiguHelper.onCreate();
        }
        onAppStart();

        registerBroadcastReceiver();
    }

    /**
     * Forwards the start event to PolySDK by reflection; a missing method is only logged.
     */
    public static void onStart() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("onActivityStart", Activity.class);
            method.invoke(polySDK, activity);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public static void onStop() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("onActivityStop", Activity.class);
            method.invoke(polySDK, activity);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Uses the configured float ad id as the position and passes type and level through unchanged.
     */
    public static void popupBonus(int type, int level) {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("popupBonus", String.class, int.class, int.class);
            method.invoke(polySDK, sdkConfig.getFloatAdId(), type, level);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public static void showFloatBar() {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // Float bar params are computed once from the first current activity and config, then
        // reused for every later call.
        if (sFloatAdLayoutParms == null && activity != null) {
            sFloatAdLayoutParms = initFloatAdLayoutParms(activity, sdkConfig);
        }
        // With no current activity the float bar is neither built nor shown.
        if (activity != null) {
            PolySDK polySDK = PolySDK.instance();
            try {
                Class clazz = PolySDK.class;
                Method method = clazz.getDeclaredMethod("showFloatBar", String.class, FrameLayout.LayoutParams.class);
                method.invoke(polySDK, sdkConfig.getFloatAdId(), sFloatAdLayoutParms);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    public static void hideFloatBar() {
        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("hideFloatBar");
            method.invoke(polySDK);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Starts TalkingData with the given key and channel and sets the profile id right after.
     */
    private static void initTalkingData(String key, String channel) {
        Application app = WrapperApplicationManager.getInstance().getApplication();
        LogUtils.d("key:" + key + "  channel:" + channel);

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        //如果统计的时候使用账号系统的账号，那么可以profile设置为账号id
        //如果统计的时候使用设备id，那么可以设置为设备id
        TalkingDataGA.init(app, key, channel);
        // The profile is keyed by the device id; when that is empty, the OAID is used instead.
        String did = TalkingDataGA.getDeviceId();
        if (TextUtils.isEmpty(did)) {
            did = TalkingDataGA.getOAID();
        }
        TDGAProfile.setProfile(did);

    }

    /**
     * Single slot, so each call replaces the previous listener; the next initCWSDK result goes
     * only to the latest one.
     */
    static void sestInitListener(SDKWrapper.OnInitListener listener) {
        sListener = listener;
    }

    /**
     * Pushes banner and interstitial sizes into the shared PolySDK instance before calling its
     * initSDK, because later shows use those stored params. It runs from initSDK and, with false,
     * from each ad entry point that finds sIsDataAvailable false, so every such call starts init
     * again. In no-ads mode it only sends onFetchNoData to Unity.
     */
    private static void initCWSDK(boolean firstInited) {
        LogUtils.i("initCWSDK");
        final SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();

        if (sdkConfig.isNoAds()) {
            UnityHelper.unitySendMessage("onFetchNoData", "", "");
            return;
        }
        if (sdkConfig.isUse233()) {
            LogUtils.i("init 233 sdk");
            MetaAdHelper.init();
        }

        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        BannerParams bannerParams = sdkConfig.getBannerParams();
        PolySDK.BannerParams bp = new PolySDK.BannerParams();
        bp.expressViewHeight = bannerParams.getAdHeight();
        bp.expressViewWidth = bannerParams.getAdWidth();
        bp.isAutoShow = bannerParams.isAutoShowAfterClose();
        bp.isAutoSlide = bannerParams.isAutoSlide();
        PolySDK.instance().setBannerParam(bp);

        InterstitialParams iparams = sdkConfig.getInterstitialParams();
        PolySDK.IntersitialAdParams intersitialAdParams = new PolySDK.IntersitialAdParams();
        intersitialAdParams.expressViewHeight = iparams.getAdHeight();
        intersitialAdParams.expressViewWidth = iparams.getAdWidth();
        PolySDK.instance().setIntersitialParam(intersitialAdParams);
        PolySDK.instance().setDebug(sdkConfig.isLoggable());
        if (sdkConfig.isUse233()) {
        }
        // Initialises PolySDK with the current activity and project id; the callbacks below are
        // the only place sIsDataAvailable changes.
        PolySDK.instance().initSDK(activity, sdkConfig.getProjectId(), true, true, new OnInitListener() {
            @Override
            public void onFailure() {
                LogUtils.i("onFailure");
                // Failure clears the flag, so the next ad entry point retries init.
                sIsDataAvailable = false;
                UnityHelper.unitySendMessage("onFetchFailed", "", "");
                if (sListener != null) {
                    sListener.onFailure();
                }

            }

            @Override
            public void onSuccess() {
                LogUtils.i("onSuccess");
                // From here on the ad entry points go past the init gate.
                sIsDataAvailable = true;
                UnityHelper.unitySendMessage("onFetchSuccess", "", "");

                String id = sdkConfig.getStartupSplashId();

                PolySDK.instance().loadAd(activity);
                if (sdkConfig.isUseIqy()) {
                    IqySDKHelper.init();
                }

                // Each configured auto-show key schedules its first run after PolySDK's interval
                // for that key plus 5 s: interval 60 gives 65 s, or 65000 ms. sHandler must
                // already exist, so initApp must have run first.
                if (!TextUtils.isEmpty(sdkConfig.getAutoShowFullscreenInterval())) {
                    int interval = PolySDK.instance().getInterval(sdkConfig.getAutoShowFullscreenInterval()) + 5;
                    LogUtils.d("sf full:" + interval);
                    sHandler.postDelayed(new AutoShowFullscreen(), interval * 1000);
                }

                if (!TextUtils.isEmpty(sdkConfig.getAutoShowInterstitialInterval())) {
                    int interval = PolySDK.instance().getInterval(sdkConfig.getAutoShowInterstitialInterval()) + 5;
                    LogUtils.d("si inter:" + interval);
                    sHandler.postDelayed(new AutoShowInterstitial(), interval * 1000);
                }
                if (!TextUtils.isEmpty(sdkConfig.getAutoShowSplashInterval())) {
                    int interval = PolySDK.instance().getInterval(sdkConfig.getAutoShowSplashInterval()) + 5;
                    LogUtils.d("sp inter:" + interval);
                    sHandler.postDelayed(new AutoShowSplash(), interval * 1000);
                }

                if (!TextUtils.isEmpty(sdkConfig.getAutoShowNativeSplashInterval())) {
                    int interval = PolySDK.instance().getInterval(sdkConfig.getAutoShowNativeSplashInterval()) + 5;
                    LogUtils.d("sp inter:" + interval);
                    sHandler.postDelayed(new AutoShowNativeSplash(), interval * 1000);
                }


                if (TextUtils.isEmpty(id)) {
                }

                String key = getTdKey();
                String channel = getChannel();
                LogUtils.i("td key:" + key + " channel:" + channel);
                // The UM decision is stored once: the first successful init with a UM id records
                // isDisplayAd for that id in preferences. Later runs keep the stored answer, which
                // reportUM reads.
                if (!TextUtils.isEmpty(sdkConfig.getUmCid())) {
                    if (!hasInitVM()) {
                        LogUtils.i("has not inited vm");
                        boolean should = PolySDK.instance().isDisplayAd(sdkConfig.getUmCid());
                        LogUtils.i("should init vm:" + should);
                        saveInitVM(should);
                    }

                    initStatSDK();
                }
                // The caller's listener is notified last, after every scheduling step above.
                if (sListener != null) {
                    sListener.onSuccess();
                }


            }
        });
    }

    /**
     * Splash with the same login-driving callbacks as the floor-level overload, but it skips the
     * no-ads, position and other-ad checks and calls PolySDK directly.
     */
    private static void showSplash(final Activity activity, String adPosId) {
        LogUtils.i("showSplash");
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }

        PolySDK.instance().showSplashAd(activity, adPosId, new OnSplashAdListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.i("showSplash onAdShow");
            }

            @Override
            public void onAdSkip() {
                LogUtils.i("showSplash onAdSkip");
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.i("load splash ad onAdTimeOver");
                login();
                loginHuawei();
            }

            @Override
            public void onTimeout() {
                LogUtils.i("load splash ad  onTimeout");
                sSplashRetry--;
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.i("load splash ad onError code:" + code + " msg:" + message);
                if (sSplashRetry <= 0) {
                    login();
                }
                sSplashRetry--;
            }

            @Override
            public void onSplashAdLoad() {
                LogUtils.i("showSplash onSplashAdLoad");
            }
        });
    }

    /**
     * Native-splash counterpart of showSplash, reached by reflection and sharing the same retry
     * budget and login behaviour.
     */
    private static void showNativeSplash(final Activity activity, String adPosId) {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();

        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            if (sdkConfig.isCheckNetwork()) {
                showOpenNetworkDlg();
            }
            return;
        }

        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("showNativeSplashAd", Activity.class,
                    String.class, OnSplashAdListener.class);
            method.invoke(polySDK, activity, adPosId, new OnSplashAdListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {
                    LogUtils.i("showSplash onAdShow");
                }

                @Override
                public void onAdSkip() {
                    LogUtils.i("showSplash onAdSkip");
                }

                @Override
                public void onAdTimeOver() {
                    LogUtils.i("load splash ad onAdTimeOver");
                    login();
                    loginHuawei();
                }

                @Override
                public void onTimeout() {
                    LogUtils.i("load splash ad  onTimeout");
                    sSplashRetry--;
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.i("load splash ad onError code:" + code + " msg:" + message);
                    if (sSplashRetry <= 0) {
                        login();
                    }
                    sSplashRetry--;
                }

                @Override
                public void onSplashAdLoad() {
                    LogUtils.i("showSplash onSplashAdLoad");
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Negative view sizes pass through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) work
     * as config values. Non-negative sizes are dp scaled by density, for example 50 at 3.0 gives
     * 150 px.
     */
    private static FrameLayout.LayoutParams initBannerLayoutParams(Activity activity, SDKWrapperConfig sdkConfig) {
        BannerParams bp = sdkConfig.getBannerParams();
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (bp.getViewHeight() < 0) {
            lp.height = bp.getViewHeight();
        } else {
            lp.height = (int) (bp.getViewHeight() * density);
        }
        if (bp.getViewWidth() < 0) {
            lp.width = bp.getViewWidth();
        } else {
            lp.width = (int) (bp.getViewWidth() * density);
        }

        // Gravity codes 1 to 3 place the view at the top (left, right, centre) and 4 to 6 at the
        // bottom in the same order. Any other code leaves the gravity unset.
        switch (bp.getBannerGravity()) {
            case 1:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 4:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 6:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }

        return lp;

    }

    /**
     * Unlike the banner params, every size and margin is scaled by density with no pass-through,
     * so the MATCH_PARENT and WRAP_CONTENT given to the constructor are always overwritten.
     * Gravity codes match the banner table.
     */
    private static FrameLayout.LayoutParams initNativeAdViewLayoutParams(Activity activity, SDKWrapperConfig sdkConfig) {
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.height = (int) (sdkConfig.getNativeAdHeight() * density);
        lp.width = (int) (sdkConfig.getNativeAdWidth() * density);
        lp.leftMargin = (int) (sdkConfig.getNativeAdPaddingLeft() * density);
        lp.topMargin = (int) (sdkConfig.getNativeAdPaddingTop() * density);
        lp.bottomMargin = (int) (sdkConfig.getNativeAdPaddingBottom() * density);
        lp.rightMargin = (int) (sdkConfig.getNativeAdPaddingRight() * density);

        switch (sdkConfig.getNativeAdGravity()) {
            case 1:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 4:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 6:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }

        return lp;

    }

    /**
     * Size stays WRAP_CONTENT. Only the four margins are scaled from dp, and gravity uses the same
     * 1 to 6 table.
     */
    private static FrameLayout.LayoutParams initFloatAdLayoutParms(Activity activity, SDKWrapperConfig sdkConfig) {
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (sdkConfig.getFloatAdPaddingLeft() * density);
        lp.topMargin = (int) (sdkConfig.getFloatAdPaddingTop() * density);
        lp.bottomMargin = (int) (sdkConfig.getFloatAdPaddingBottom() * density);
        lp.rightMargin = (int) (sdkConfig.getFloatAdPaddingRight() * density);

        switch (sdkConfig.getFloatAdGravity()) {
            case 1:
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 4:
                lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 6:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }

        return lp;
    }

    // strategy 0: splash, 1: interstitial, 2: native splash
    private static void showInterstitialOrSplash(int strategy, String interstitialId, String splashId,
                                                 String nativeSplashId) {
        // Any strategy other than 0, 1 or 2 does nothing, and an empty id for the chosen strategy
        // does nothing. Strategies 0 and 1 show without a listener, so only strategy 2 sets
        // sSplashAdShown.
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        switch (strategy) {
            case 0:
                if (!TextUtils.isEmpty(splashId)) {
                    PolySDK.instance().showSplashAd(activity, splashId);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(interstitialId)) {
                    PolySDK.instance().showIntersitialAd(activity, interstitialId);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(nativeSplashId)) {
                    PolySDK polySDK = PolySDK.instance();
                    try {
                        Class clazz = PolySDK.class;
                        Method method = clazz.getDeclaredMethod("showNativeSplashAd", Activity.class,
                                String.class, OnSplashAdListener.class);
                        method.invoke(polySDK, activity, nativeSplashId, new OnSplashAdListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                sSplashAdShown = true;
                            }

                            @Override
                            public void onAdSkip() {
                                sSplashAdShown = false;
                            }

                            @Override
                            public void onAdTimeOver() {
                                sSplashAdShown = false;
                            }

                            @Override
                            public void onTimeout() {
                                sSplashAdShown = false;
                            }

                            @Override
                            public void onError(int code, String message) {
                                sSplashAdShown = false;
                            }

                            @Override
                            public void onSplashAdLoad() {

                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
                break;
        }
    }

    /**
     * Self-rescheduling runnable first posted by initCWSDK. When paused or any full-screen flag is
     * set, it reposts itself after the interval; otherwise it marks an interstitial as showing and
     * asks PolySDK to show the auto-show id. onAdClicked clears the flag without reposting, so the
     * cycle continues only when a dismiss, failure or error follows.
     */
    static class AutoShowInterstitial implements Runnable {

        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

            SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
            // Waiting instead of showing keeps at most one full-screen ad on screen: any set flag,
            // or a paused app, delays this run by one interval.
            if (sAppPause || sInterstitialShown || sRewardVideoShown || sFullscreenShown || sSplashAdShown) {
                showInterstitialDelay(this);
                return;
            }

            // Set before the request, which makes onAdLoaded below show the ad once loading
            // finishes.
            sInterstitialShown = true;
            PolySDK.instance().showIntersitialAd(activity, sdkConfig.getAutoShowInterstitialId(), new OnInteractionAdListener() {
                @Override
                public void onAdShow() {
                    sInterstitialShown = true;
                }

                @Override
                public void onAdClicked() {
                    sInterstitialShown = false;
                }

                @Override
                public void onAdDissmiss() {
                    sInterstitialShown = false;
                    // Each dismissal, failure or error schedules the next automatic interstitial,
                    // which keeps the cycle running.
                    showInterstitialDelay(AutoShowInterstitial.this);
                }

                @Override
                public void onAdFailed(String errorMsg, int errorCode) {
                    sInterstitialShown = false;
                    showInterstitialDelay(AutoShowInterstitial.this);
                }

                @Override
                public void onError(int code, String message) {
                    sInterstitialShown = false;
                    showInterstitialDelay(AutoShowInterstitial.this);
                }

                @Override
                public void onAdLoaded() {
                    // Shown only while this show waits for it, not on the reload after a close.
                    if (sInterstitialShown) {
                        PolySDK.instance().showIntersitialAd(activity, sdkConfig.getAutoShowInterstitialId(), this);
                    }
                }
            });
        }
    }

    /**
     * Reposts the runnable after the auto-fullscreen key's interval plus 5 s, converted to
     * milliseconds.
     */
    private static void showFullscreenDelay(Runnable r) {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();

        int interval = PolySDK.instance().getInterval(sdkConfig.getAutoShowFullscreenInterval()) + 5;

        LogUtils.d("AutoShowFullscreen sf inter:" + interval);
        sHandler.postDelayed(r, interval * 1000);
    }

    /**
     * Same rescheduling for the interstitial runnable, using the auto-interstitial key's interval
     * plus 5 s.
     */
    private static void showInterstitialDelay(Runnable r) {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();

        int interval = PolySDK.instance().getInterval(sdkConfig.getAutoShowInterstitialInterval()) + 5;

        LogUtils.d("si inter:" + interval);
        sHandler.postDelayed(r, interval * 1000);
    }

    /**
     * Like AutoShowInterstitial, but reposts only on error, close or load failure; a skipped video
     * clears the flag without reposting. onFullScreenAdLoaded shows again with this same listener
     * and, unlike the interstitial version, does not check the flag first.
     */
    static class AutoShowFullscreen implements Runnable {

        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

            SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
            if (sAppPause || sRewardVideoShown || sInterstitialShown || sFullscreenShown || sSplashAdShown) {
                showFullscreenDelay(this);
                return;
            }
            sFullscreenShown = true;
            PolySDK.instance().showFullscreenVideoAd(activity, sdkConfig.getAutoShowFullscreenId(), new OnFullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    sFullscreenShown = false;
                    showFullscreenDelay(AutoShowFullscreen.this);
                }

                @Override
                public void onFullScreenAdShow() {
                    sFullscreenShown = true;
                }

                @Override
                public void onFullScreenAdVideoBarClick() {

                }

                @Override
                public void onFullScreenAdVideoComplete() {

                }

                @Override
                public void onFullScreenAdSkippedVideo() {
                    sFullscreenShown = false;
                }

                @Override
                public void onFullScreenAdClose() {
                    sFullscreenShown = false;
                    showFullscreenDelay(AutoShowFullscreen.this);
                }

                @Override
                public void onFullScreenAdLoaded() {
                    // Each load event triggers another show request for the auto-show id with this
                    // listener.
                    PolySDK.instance().showFullscreenVideoAd(activity, sdkConfig.getAutoShowFullscreenId(), this);
                }

                @Override
                public void onFullScreenAdFailed() {
                    sFullscreenShown = false;
                    showFullscreenDelay(AutoShowFullscreen.this);
                }
            });
        }
    }

    /**
     * Reposts itself at the end of every run, whether or not it showed, so the splash cadence
     * stays fixed at the key's interval plus 5 s. Only sSplashAdShown is updated by its listener.
     */
    static class AutoShowSplash implements Runnable {

        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

            SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
            LogUtils.i("Show Splash app running background:" + sAppPause);
            if (!sAppPause && !sRewardVideoShown && !sInterstitialShown && !sFullscreenShown && !sSplashAdShown) {
                PolySDK polySDK = PolySDK.instance();
                try {
                    Class clazz = PolySDK.class;
                    // The four-argument splash overload is reached by reflection and always
                    // receives true; a missing overload is logged and the run still reposts
                    // itself.
                    Method method = clazz.getDeclaredMethod("showSplashAd", Activity.class, String.class, boolean.class, OnSplashAdListener.class);
                    method.invoke(polySDK, activity, sdkConfig.getAutoShowSplashId(), true, new OnSplashAdListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            sSplashAdShown = true;
                        }

                        @Override
                        public void onAdSkip() {
                            sSplashAdShown = false;
                        }

                        @Override
                        public void onAdTimeOver() {
                            sSplashAdShown = false;
                        }

                        @Override
                        public void onTimeout() {
                            sSplashAdShown = false;
                        }

                        @Override
                        public void onError(int code, String message) {
                            sSplashAdShown = false;
                        }

                        @Override
                        public void onSplashAdLoad() {

                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }

            }

            int interval = PolySDK.instance().getInterval(sdkConfig.getAutoShowSplashInterval()) + 5;

            LogUtils.d("sp inter:" + interval);
            sHandler.postDelayed(this, interval * 1000);
        }
    }

    /**
     * Native-splash twin of AutoShowSplash: it shows only when nothing else is flagged and always
     * reposts itself after its own key's interval plus 5 s.
     */
    static class AutoShowNativeSplash implements Runnable {

        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

            SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
            LogUtils.i("Show native Splash app running background:" + sAppPause);
            if (!sAppPause && !sRewardVideoShown && !sInterstitialShown && !sFullscreenShown && !sSplashAdShown) {
                PolySDK polySDK = PolySDK.instance();
                try {
                    Class clazz = PolySDK.class;
                    Method method = clazz.getDeclaredMethod("showNativeSplashAd", Activity.class, String.class, OnSplashAdListener.class);
                    method.invoke(polySDK, activity, sdkConfig.getAutoShowNativeSplashId(), new OnSplashAdListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            sSplashAdShown = true;
                        }

                        @Override
                        public void onAdSkip() {
                            sSplashAdShown = false;
                        }

                        @Override
                        public void onAdTimeOver() {
                            sSplashAdShown = false;
                        }

                        @Override
                        public void onTimeout() {
                            sSplashAdShown = false;
                        }

                        @Override
                        public void onError(int code, String message) {
                            sSplashAdShown = false;
                        }

                        @Override
                        public void onSplashAdLoad() {

                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }

            }

            int interval = PolySDK.instance().getInterval(sdkConfig.getAutoShowNativeSplashInterval()) + 5;

            LogUtils.d("nsp inter:" + interval);
            sHandler.postDelayed(this, interval * 1000);
        }
    }

    /**
     * Reacts only to connectivity broadcasts that leave no network. A connection coming back does
     * not dismiss an open dialog.
     */
    static class NetworkStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkType networkType = NetworkUtil.getNetworkType(context);
                if (networkType == NetworkType.NETWORK_NO) {
                    showOpenNetworkDlg();
                }
            }
        }
    }

    /**
     * The one network dialog; showOpenNetworkDlg builds and reuses it.
     */
    private static AlertDialog sDialog;

    /**
     * One dialog is built for the current activity and reused while that activity is current. The
     * isShowing check keeps repeated network events from stacking dialogs.
     */
    private static void showOpenNetworkDlg() {
        if (sDialog != null && sDialog.isShowing())
            return;

        // runOnUiThread runs the block at once on the UI thread, or posts it from any other
        // thread. The current activity must be non-null here.
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sDialog == null || sDialog.getOwnerActivity() != activity) {
                    sDialog = new AlertDialog.Builder(activity)
                            .setTitle("网络异常")
                            .setMessage("网络连接失败，请打开您的网络并继续游戏。")
                            .setCancelable(false)
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry only closes the dialog. The network is not checked
                                    // again here; the next connectivity event or gated ad call
                                    // opens it again.
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    sDialog.setOwnerActivity(activity);
                }
                sDialog.show();
            }
        });

    }

    /**
     * Runs the exit flow on the UI thread; when both flags are set only the Iqy exit runs.
     */
    protected static void exit() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
                if (sdkConfig.isUseIqy()) {
                    IqySDKHelper.exit();
                } else if (sdkConfig.isUseQuick()) {
                    QkHelper.exit();
                }
            }
        });
    }

    /**
     * Opens the wrapper's in-app web view with the URL as the "url" extra; callers in this class
     * pass an activity as the context.
     */
    protected static void openUrl(Context context, String url) {
        LogUtils.i("url:" + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    /**
     * commit writes synchronously, so the value is on disk before a following System.exit in the
     * privacy dialog.
     */
    protected static void saveFirstRun(boolean isFirstRun) {
        Application app = WrapperApplicationManager.getInstance().getApplication();
        Context context = app.getApplicationContext();
        SharedPreferences SP = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putBoolean(SP_IS_FIRST_RUN, isFirstRun);
        editor.commit();
    }

    /**
     * A missing key counts as a first run, so a fresh install reports true.
     */
    protected static boolean isFirstRun() {
        Application app = WrapperApplicationManager.getInstance().getApplication();
        Context context = app.getApplicationContext();
        SharedPreferences SP = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        return SP.getBoolean(SP_IS_FIRST_RUN, true);
    }

    /**
     * A missing key reads as false, so reportUM does nothing until initCWSDK has stored a
     * decision.
     */
    protected static boolean isInitVM() {
        Application app = WrapperApplicationManager.getInstance().getApplication();
        Context context = app.getApplicationContext();
        SharedPreferences SP = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        return SP.getBoolean(SP_IS_INIT_VM, false);
    }

    /**
     * Tells "never decided" apart from a stored false; initCWSDK uses it to record the decision
     * only once.
     */
    protected static boolean hasInitVM() {
        Application app = WrapperApplicationManager.getInstance().getApplication();
        Context context = app.getApplicationContext();
        SharedPreferences SP = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        return SP.contains(SP_IS_INIT_VM);
    }

    protected static void saveInitVM(boolean isInitVM) {
        Application app = WrapperApplicationManager.getInstance().getApplication();
        Context context = app.getApplicationContext();
        SharedPreferences SP = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putBoolean(SP_IS_INIT_VM, isInitVM);
        editor.commit();
    }

    protected static void showCustomServiceFloatView() {
    }

    protected static void showOppoFloatingView() {
        LogUtils.i("showOppoFloatingView oppo enable:false");
    }

    /**
     * Must follow patchFloatingView, which creates all four views; before that, each field is
     * still null.
     */
    protected static void attachPatchView(Activity activity) {
        sPatchView1.attach(activity);
        sPatchView2.attach(activity);
        sPatchView3.attach(activity);
        sPatchView4.attach(activity);
    }

    protected static void detachPatchView(Activity activity) {
        sPatchView1.detach(activity);
        sPatchView2.detach(activity);
        sPatchView3.detach(activity);
        sPatchView4.detach(activity);
    }

    /**
     * Adds four floating views with the wrapper_transparent drawable, one in each corner of the
     * current activity. getIdentifier returns 0 when the drawable is missing, and that id is
     * passed through unchanged.
     */
    protected static void patchFloatingView() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        sPatchView1 = new FloatingView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        sPatchView1.layoutParams(lp);
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("wrapper_transparent", "drawable", activity.getPackageName());
        sPatchView1.icon(id);
        sPatchView1.add();

        sPatchView2 = new FloatingView(activity);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        sPatchView2.layoutParams(lp);
        resources = activity.getResources();
        id = resources.getIdentifier("wrapper_transparent", "drawable", activity.getPackageName());
        sPatchView2.icon(id);
        sPatchView2.add();

        sPatchView3 = new FloatingView(activity);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        sPatchView3.layoutParams(lp);
        resources = activity.getResources();
        id = resources.getIdentifier("wrapper_transparent", "drawable", activity.getPackageName());
        sPatchView3.icon(id);
        sPatchView3.add();

        sPatchView4 = new FloatingView(activity);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        sPatchView4.layoutParams(lp);
        resources = activity.getResources();
        id = resources.getIdentifier("wrapper_transparent", "drawable", activity.getPackageName());
        sPatchView4.icon(id);
        sPatchView4.add();
    }

    /**
     * Any reflection failure or null result gives false, which every show path treats as a closed
     * position and loadRewardedAd reports as a skipped video.
     */
    protected static boolean isPositionEnabled(String position) {
        boolean enabled = false;

        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("isPositionEnabled", String.class);
            enabled = (Boolean) method.invoke(polySDK, position);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return enabled;
    }

    /**
     * Builds a 50 dp square floating icon, for example 100 px at density 2.0. The side margin is a
     * fixed 13 px that is not scaled, while the top margin is scaled from config. Gravity 1 pins
     * it top-left and 2 top-right; any other value leaves the gravity unset. A tap opens the game
     * center's leisure subject.
     */
    protected static void showOppoLeisureGameFloatingView() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        sLeisureGameFloatingView = new FloatingView(activity);

        float density = activity.getResources().getDisplayMetrics().density;
        int height = (int) (50 * density);
        int width = height;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        int left = 13;
        int top = (int) (sdkConfig.getLeisureFloatingViewMarginTop() * density);
        switch (sdkConfig.getLeisureFloatingViewGravity()) {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(left, top, lp.rightMargin, lp.bottomMargin);
                break;
            case 2:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(lp.leftMargin, top, left, lp.bottomMargin);
                break;
        }

        sLeisureGameFloatingView.layoutParams(lp);

        Resources resources = activity.getResources();
        int id = resources.getIdentifier("wrapper_more_game", "drawable", activity.getPackageName());
        sLeisureGameFloatingView.icon(id);
        sLeisureGameFloatingView.add();

        View v = sLeisureGameFloatingView.getView();
        // In the isCheng mode the icon image is swapped for the preloaded drawable, but only when
        // both the view and that drawable exist.
        if (sdkConfig.isCheng()) {
            if (v != null && ImageString.sMGDrawable != null) {
                resources = activity.getResources();
                id = resources.getIdentifier("en_floating_view_icon", "id", activity.getPackageName());
                ImageView imageView = v.findViewById(id);
                imageView.setImageDrawable(ImageString.sMGDrawable);
            }
        }

        sLeisureGameFloatingView.listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                LogUtils.i("onClick");
                GameCenterSDK.getInstance().jumpLeisureSubject();
            }
        });
    }

    /**
     * Same 50 dp layout rules as the leisure view, but a tap opens the privacy dialog on the
     * activity captured at build time. The icon is the custom-service drawable unless the HeyTap
     * flag selects the privacy icon.
     */
    protected static void showOppoPrivacyFloatingView() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        sPrivacyFloatingView = new FloatingView(activity);

        float density = activity.getResources().getDisplayMetrics().density;
        int height = (int) (50 * density);
        int width = height;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        int left = 13;
        int top = (int) (sdkConfig.getPrivacyFloatingViewMarginTop() * density);
        switch (sdkConfig.getPrivacyFloatingViewGravity()) {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(left, top, lp.rightMargin, lp.bottomMargin);
                break;
            case 2:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(lp.leftMargin, top, left, lp.bottomMargin);
                break;
        }

        sPrivacyFloatingView.layoutParams(lp);

        Resources resources = activity.getResources();
        int id = resources.getIdentifier("wrapper_custom_service", "drawable", activity.getPackageName());
        if (sdkConfig.isUseHeyTap()) {
            id = resources.getIdentifier("wrapper_privacy_icon", "drawable", activity.getPackageName());
        }
        sPrivacyFloatingView.icon(id);
        sPrivacyFloatingView.add();

        View v = sPrivacyFloatingView.getView();
        if (sdkConfig.isCheng()) {
            if (v != null && ImageString.sPDrawable != null) {
                resources = activity.getResources();
                id = resources.getIdentifier("en_floating_view_icon", "id", activity.getPackageName());
                ImageView imageView = v.findViewById(id);
                imageView.setImageDrawable(ImageString.sPDrawable);
            }
        }

        sPrivacyFloatingView.listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                LogUtils.i("onClick privacy");
                showPrivacyDlg(activity);
            }
        });
    }

    /**
     * Needs a current activity, because both logins are posted to its UI thread. When both flags
     * are set, both logins run in order.
     */
    protected static void login() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sdkConfig.isUseVivo()) {
                    VivoHelper.login();
                }
                if (sdkConfig.isUseHeyTap()) {
                    HeyTapHelper.login(activity);
                }
            }
        });

    }

    /**
     * Unlike login, this runs on the caller's thread and does nothing unless the Huawei flag is
     * set.
     */
    public static void loginHuawei() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isUseHuawei()) {
            HuaweiHelper.signIn();
        }
    }

    /**
     * True only when the app is in the foreground and no rewarded, interstitial, fullscreen or
     * splash flag is set, the same condition the auto-show runnables check.
     */
    protected static boolean canShowAd() {
        return !sAppPause && !sRewardVideoShown && !sInterstitialShown && !sFullscreenShown && !sSplashAdShown;
    }

    /**
     * Runs the full UM init at most once per process, and only after initCWSDK has stored a true
     * decision.
     */
    protected static void reportUM() {
        if (isInitUMSDK || !isInitVM()) {
            return;
        }

        initUM();
        isInitUMSDK = true;
    }


    protected static void onRequestPermissionsResult(Context context,
                                                     int requestCode, String[] permissions, int[] grantResults) {

        // The requested-permission mark is saved when the result array is empty or its first
        // result is granted or denied. The request code and the other results are not examined.
        if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED
                || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Utils.saveRequestedPerm(context);
        }

        // Agreement is recorded and initSDK started whatever the permission outcome.
        Utils.setAgreePrivacyAgreement(context, true);
        initSDK();
    }

    /**
     * The dialog is shown first so its window exists; setting the custom content afterwards
     * replaces the default AlertDialog layout. setCancelable(false) blocks back-key and
     * outside-touch dismissal, so only the buttons close it.
     */
    protected static AlertDialog showPrivacyDlg(Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();

        if (window != null) {
            View view = View.inflate(activity, R.layout.wrapper_dialog_layout, null);
            if (sdkConfig.isCheng()) {
                view.setBackgroundResource(android.R.color.white);
            }
            window.setContentView(view);
            window.setGravity(Gravity.CENTER);
            TextView tvTitle = window.findViewById(R.id.wrapper_dialog_tv_title);
            TextView tvContent = window.findViewById(R.id.wrapper_dialog_tv_content);
            TextView tvCancel = window.findViewById(R.id.wrapper_dialog_tv_cancel);
            TextView tvAgree = window.findViewById(R.id.wrapper_dialog_tv_agree);
            // Link colour defaults to red; the isCheng mode switches it and restyles the texts and
            // buttons.
            int color = Color.RED;
            if (sdkConfig.isCheng()) {
                tvTitle.setTextColor(Color.BLACK);
                tvContent.setTextColor(Color.BLACK);
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvCancel.setText("不同意并退出APP");
                color = 0xff53748b;
                tvCancel.setTextColor(color);
                tvAgree.setText("同意");
            }
            final int spanColor = color;

            // Empty contact info leaves only the heading line under the agreement text.
            String contact = "";
            if (!TextUtils.isEmpty(sdkConfig.getContactInfo())) {
                contact = sdkConfig.getContactInfo();
            }

            String content = "感谢您使用我们游戏！\n我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们游戏前，请务必审慎阅读《用户协议》和《隐私政策》内额所有条款。\n";
            content += "联系我们\n" + contact;

            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(content);

            // each link covers a six-character title including its book-title brackets
            int start = content.indexOf("《");
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = sdkConfig.getAgreementUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = "http://gdpr.example/agreement.html";
                    }
                    openUrl(activity, url);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(spanColor);
                    ds.setUnderlineText(false);
                }

            }, start, start + 6, 0);


            // The second link starts at the last opening bracket in the whole content, which
            // includes the appended contact text, so a bracket inside the contact info would move
            // this span.
            start = content.lastIndexOf("《");
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = sdkConfig.getPrivacyUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = "http://gdpr.example/privacy.html";
                    }
                    openUrl(activity, url);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(spanColor);
                    ds.setUnderlineText(false);
                }

            }, start, start + 6, 0);

            // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(span, TextView.BufferType.SPANNABLE);

            // Only a first run offers the decline button; on later runs it is hidden and agreeing
            // is the only way out.
            if (isFirstRun()) {
                LogUtils.i("first run");
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining keeps the first-run mark, so the next launch offers the choice
                        // again, then closes both activities and ends the process.
                        saveFirstRun(true);
                        activity.finish();

                        Activity currentActivity = WrapperApplicationManager.getInstance().getCurrentActivity();
                        currentActivity.finish();
                        System.exit(0);
                    }
                });
            } else {
                LogUtils.i("not first run");
                tvCancel.setVisibility(View.GONE);
            }
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing clears the first-run mark and records the agreement before closing
                    // the dialog.
                    saveFirstRun(false);
                    Utils.setAgreePrivacyAgreement(activity, true);
                    dialog.cancel();
                }
            });
        }
        return dialog;
    }


    /**
     * The UM adapter is loaded by class name, so a build without it only logs the
     * ClassNotFoundException. Its static preInit is invoked with the Class object as receiver,
     * which reflection ignores for static methods.
     */
    private static void preInitUM() {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }
        Context context = WrapperApplicationManager.getInstance().getApplication();
        if (context != null) {
            try {
                Class clazz = Class.forName("com.garlara.umengadapter.UMengHelper");
                Method method = clazz.getDeclaredMethod("preInit", Context.class, String.class, String.class,
                        String.class);

                String key = sdkConfig.getUmAppKey();
                String channel = sdkConfig.getTdChannel();
                String secretKey = sdkConfig.getUmPushSecretKey();
                LogUtils.i("preInitUM um key:" + key + " channel:" + channel);
                method.invoke(clazz, context, key, channel, secretKey);

            } catch (Exception e) {
                LogUtils.e(e);

            }
        }
    }

    /**
     * No-ads guard before the full UM init; initUMSDK repeats the same check.
     */
    private static void initUM() {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }

        LogUtils.i("start init vm");
        initUMSDK();
    }

    /**
     * Calls the adapter's static initApp with the UM key, the TalkingData channel and the push
     * secret, using the same optional-class pattern as preInitUM.
     */
    private static void initUMSDK() {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }

        Context context = WrapperApplicationManager.getInstance().getApplication();
        if (context != null) {
            try {
                Class clazz = Class.forName("com.garlara.umengadapter.UMengHelper");
                Method method = clazz.getDeclaredMethod("initApp", Context.class, String.class, String.class,
                        String.class);

                String key = sdkConfig.getUmAppKey();
                String channel = sdkConfig.getTdChannel();
                String secretKey = sdkConfig.getUmPushSecretKey();
                LogUtils.i("initUMSDK um key:" + key + " channel:" + channel);
                method.invoke(clazz, context, key, channel, secretKey);

            } catch (Exception e) {
                LogUtils.e(e);

            }
        }
    }

    /**
     * Runs from onCreate and passes the current activity as the Context; with no activity, or no
     * adapter class, nothing happens.
     */
    private static void onAppStart() {
        SDKWrapperConfig sdkConfig = SDKWrapperConfig.getInstance();
        if (sdkConfig.isNoAds()) {
            return;
        }

        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (activity != null) {

            try {
                Class clazz = Class.forName("com.garlara.umengadapter.UMengHelper");
                Method method = clazz.getDeclaredMethod("onAppStart", Context.class);
                method.invoke(clazz, activity);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

    }


    /**
     * Returns an empty string when the reflective call fails; a null result is returned as null.
     */
    private static String getTdKey() {
        String key = "";

        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("getTalkingDataKey");
            key = (String) method.invoke(polySDK);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return key;
    }

    private static String getChannel() {
        String chn = "";

        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("getChannel");
            chn = (String) method.invoke(polySDK);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return chn;
    }

    private static String getUMKey() {
        String key = "";

        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("getUMengKey");
            key = (String) method.invoke(polySDK);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return key;
    }

    private static String getUMSecretKey() {
        String key = "";

        PolySDK polySDK = PolySDK.instance();
        try {
            Class clazz = PolySDK.class;
            Method method = clazz.getDeclaredMethod("getUMengSecretKey");
            key = (String) method.invoke(polySDK);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return key;
    }

    private static void initStatSDK() {
    }

    /**
     * Listens for the "test_bugly_crash" action on the application context. Requiring the DUMP
     * permission limits senders to apps that hold it.
     */
    private static void registerBroadcastReceiver() {
        Application app = WrapperApplicationManager.getInstance().getApplication();
        IntentFilter filter = new IntentFilter("test_bugly_crash");
        app.registerReceiver(sBroadcastReceiver, filter, Manifest.permission.DUMP, null);
    }

    private static void unregisterBroadcastReceiver() {
        Application app = WrapperApplicationManager.getInstance().getApplication();
        app.unregisterReceiver(sBroadcastReceiver);
    }

    /**
     * On receipt it calls the crash-report library's test crash, which throws inside the app
     * process.
     */
    private static BroadcastReceiver sBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("onReceive test bugly");
            CrashReport.testJavaCrash();
        }
    };
}
