/*
 * Gives game code one static entry point for app setup, the first-run privacy step, runtime
 * permission requests, ads and activity lifecycle forwarding. Almost every method hands off to
 * SDKHelper, reading settings from the SDKWrapperConfig singleton and the foreground activity from
 * WrapperApplicationManager. The expected order is initApp from the Application, then initSDK.
 * initSDK either opens WrapperPrivacyActiviry or goes to requestPermission. requestPermission then
 * either asks for runtime permissions with request code 1 or calls SDKHelper.initSDK directly.
 * Lifecycle calls also go to QkHelper when isUseQuick is set, and onActivityResult additionally
 * goes to HuaweiHelper when isUseHuawei is set.
 */
package com.garlara.sdkwrapper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

import com.garlara.sdkwrapper.huawei.HuaweiHelper;
import com.valtevio.ad.ydadlib.PolySDK;

/**
 * SDK的封装
 * 常玩游戏SDK统一的接口封装
 */
public class SDKWrapper {

    /**
     * Only written to the log by initSDK; no other method reads it.
     */
    private static final String VERSION = "220112001";

    /**
     * 这个函数需要在Application类的attachBaseContext函数中调用
     */
    public static void attachBaseContext(Context base) {
    }

    /**
     * 这个函数需要在Application类的onCreate函数中调用
     */
    public static void initApp() {
        LogUtils.i("SDKWrapper initApp");
        // The returned config is discarded, so this call only makes sure the config singleton has
        // been obtained before SDKHelper.initApp runs.
        SDKWrapperConfig.getInstance();
        SDKHelper.initApp();
    }

    /**
     * 初始化SDK
     */
    public static void initSDK() {
        LogUtils.i("SDKWrapper initSDK version:" + VERSION);
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();

        // 如果需要弹出隐私声明，且是首次运行，则进入隐私声明界面，否则直接进入权限申请
        if (config.isPopupPrivacy() && SDKHelper.isFirstRun()) {
            // With no foreground activity, neither the privacy screen nor the permission request
            // happens on this call.
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            if (null != activity) {
                activity.startActivity(new Intent(activity, WrapperPrivacyActiviry.class));
            }
        } else {
            requestPermission();
        }
    }

    /**
     * 上报友盟
     */
    public static void reportUM() {
        SDKHelper.reportUM();
    }

    /**
     * login
     */
    public static void login() {
        SDKHelper.login();
    }

    /***
     * exit
     */
    public static void exit() {
        SDKHelper.exit();
    }

    /**
     * Callbacks passed through showBannerAd to SDKHelper.showBannerAd; onError carries the code
     * before the message.
     */
    public interface OnBannerAdListener {
        /**
         * 加载成功
         */
        void onAdLoaded();

        /**
         * 加载失败
         */
        void onError(int errorCode, String errorMsg);

        /**
         * 展示
         */
        void onAdShow();

        /**
         * 点击
         */
        void onAdClicked();

        /**
         * 关闭
         */
        void onAdDissmiss();
    }

    /**
     * 展示开屏广告
     */
    public static void showSplashAd() {
        LogUtils.d("showSplashAd");
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        // The fallback config is filled entirely from the config's Fl* values and paired with the
        // startup splash id. This differs from showSplashAd(String), which passes a null fallback.
        SplashAdFloorLevelConfig flConfig = new SplashAdFloorLevelConfig.Builder()
                .setAdNetworkType(config.getFlAdNetworkType())
                .setAppId(config.getFlAdNetworkAppId())
                .setAppKey(config.getFlAdNetworkAppKey())
                .setSlotId(config.getFlAdNetworkSlotId())
                .build();
        SDKHelper.showSplashAd(config.getStartupSplashId(), flConfig);
    }

    /**
     * 自有Banner广告位是否关闭
     *
     * @return true:关闭
     */
    public static boolean isBannerClosed() {
        return SDKHelper.isBannerClosed();
    }

    /**
     * 展示Banner广告
     */
    public static void showBannerAd(final OnBannerAdListener listener) {
        LogUtils.d("showBannerAd");
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // runOnUiThread runs the call at once when already on the UI thread, and otherwise posts
        // it. The banner call therefore always reaches SDKHelper on the UI thread, even when
        // invoked from a game thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKHelper.showBannerAd(listener);
            }
        });
    }

    /**
     * 显示原生Banner广告
     */
    public static void showNativeBannerAd() {
        LogUtils.d("showNativeBannerAd");
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // Same UI-thread hop as showBannerAd, for the native banner.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKHelper.showNativeBannerAd();
            }
        });
    }

    /**
     * 显示banner广告
     */
    public static void displayBannerAd() {
        LogUtils.d("displayBannerAd");
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // Same UI-thread hop as showBannerAd; it re-displays an existing banner rather than taking
        // a listener.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKHelper.displayBannerAd();
            }
        });
    }

    /**
     * 隐藏banner广告
     */
    public static void hideBannerAd() {
        LogUtils.d("hideBannerAd");
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // Same UI-thread hop as showBannerAd, for hiding the banner.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKHelper.hideBannerAd();
            }
        });
    }

    /**
     * Two failure callbacks exist with opposite parameter order: onError(code, msg) and
     * onAdFailed(msg, code). Implementers must handle both, because which one fires is decided in
     * SDKHelper.
     */
    public interface OnInterstitialAdListener {
        /**
         * 加载成功
         */
        void onAdLoaded();

        /**
         * 加载失败
         */
        void onError(int errorCode, String errorMsg);

        /**
         * 展示
         */
        void onAdShow();

        /**
         * 加载失败
         */
        void onAdFailed(String errorMsg, int errorCode);

        /**
         * 点击
         */
        void onAdClicked();

        /**
         * 关闭
         */
        void onAdDissmiss();
    }

    /**
     * 加载插屏广告
     *
     * @param listener 回调
     */
    public static void loadInterstitialAd(final OnInterstitialAdListener listener) {
        // Forwards an empty idLabel; how an empty label picks a slot is decided in SDKHelper.
        SDKHelper.loadInterstitialAd("", listener);
    }

    /**
     * 加载插屏广告
     *
     * @param listener 回调
     */
    public static void loadInterstitialAd(String idLabel, final OnInterstitialAdListener listener) {
        SDKHelper.loadInterstitialAd(idLabel, listener);
    }

    /**
     * 展示插屏广告
     */
    public static void showInterstitialAd() {
        LogUtils.d("showInterstitialAd");
        // Takes no id, so the slot shown is whichever one SDKHelper currently tracks.
        SDKHelper.showInterstitialAd();
    }

    /**
     * Rewarded-ad callbacks; the same interface is used for load, show and the showMgRewardedAd
     * path.
     */
    public interface OnRewardedVideoListener {
        /**
         * 激励关闭
         */
        void onAdClose();

        /**
         * 加载激励失败
         */
        void onAdFailed();

        /**
         * 激励展示<br>
         */
        void onAdShow();

        /**
         * 激励点击
         */
        void onAdVideoClick();

        /**
         * 跳过视频
         */
        void onSkippedVideo();

        /**
         * 视频播放完成
         */
        void onVideoComplete();

        /**
         * 视频播放出错
         */
        void onVideoError();

        /**
         * 加载激励成功
         */
        void onRewardedVideoAdLoaded();

        /**
         * 错误
         *
         * @param code 错误代码
         * @param msg  错误描述
         */
        void onError(int code,String msg);
    }

    /**
     * 展示原生广告
     */
    public static void showNativeAd() {
        LogUtils.d("showNativeAd");
        SDKHelper.showNativeAd();
    }

    /**
     * 展示原生广告
     *
     * @param idLabel   广告位id
     * @param clickable 是否可点击
     * @param listener  原生广告加载后的回调
     */
    public static void showNativeAd(final String idLabel, final boolean clickable, final OnNativeAdListener listener) {
        // Forwards the clickable flag and listener unchanged to SDKHelper.
        SDKHelper.showNativeAd(idLabel, clickable, listener);
    }

    /***
     * 展示原生广告
     * @param idLable 广告位id
     * @param clickable 是否可点击
     * @param text 文本
     * @param listener 回调
     */
    public static void showNativeAd(final String idLable,final boolean clickable,final String text, final OnNativeAdListener listener){
        // Same as the three-argument overload, plus a text value forwarded as is.
        SDKHelper.showNativeAd(idLable,clickable,text,listener);

    }

    /**
     * 加载全屏激励
     *
     * @param listener 回调
     */
    public static void loadFullscreenAd(String idLabel, final OnFullScreenVideoAdListener listener) {
        // Full-screen and large interstitial ads share OnFullScreenVideoAdListener.
        SDKHelper.loadFullscreenAd(idLabel, listener);
    }

    /**
     * 加载插屏大屏广告
     *
     * @param listener 回调
     */
    public static void loadInterstitialFullAd(String idLabel, final OnFullScreenVideoAdListener listener){
        SDKHelper.loadInterstitialFullAd(idLabel,listener);
    }

    /**
     * 加载全屏激励
     *
     * @param listener 回调
     */
    public static void loadFullscreenAd(final OnFullScreenVideoAdListener listener) {
        // Equivalent to loadFullscreenAd("", listener).
        SDKHelper.loadFullscreenAd("", listener);
    }

    /**
     * 展示全屏激励
     */
    public static void showFullscreenAd() {
        LogUtils.d("showFullscreenAd");
        SDKHelper.showFullscreenAd();
    }

    /**
     * 展示全屏激励
     *
     * @param idLabel 广告位ID
     */
    public static void showFullscreenAd(String idLabel) {
        LogUtils.d("showFullscreenAd");
        // Unlike the no-argument overload, this names the slot to show.
        SDKHelper.showFullscreenAd(idLabel);
    }

    /**
     * 展示插屏大图
     * @param idLable 广告位ID
     */
    public static void showInterstitialFullAd(String idLable){
        LogUtils.d("showInterstitialFullAd");
        SDKHelper.showInterstitialFullAd(idLable);
    }

    /**
     * 展示咪咕激励
     *
     * @param l 激励回调
     */
    public static void showMgRewardedAd(OnRewardedVideoListener l) {
        LogUtils.d("showMgRewardedAd");
        SDKHelper.showMgRewardedAd(l);
    }

    /**
     * showRewardedAd + 当前广告位
     */
    public static void showRewardedAd() {
        LogUtils.d("showRewardedAd");
        SDKHelper.showRewardedAd();
    }

    /**
     * 加载激励广告
     *
     * @param idLabel 广告位
     */
    public static void loadRewardedAd(String idLabel) {
        LogUtils.d("loadRewardedAd");
        // Loads with a null listener, so the caller gets no load or show callbacks from this
        // overload.
        SDKHelper.loadRewardedAd(idLabel, null);
    }

    /**
     * 加载激励广告
     *
     * @param idLabel  广告位
     * @param listener 广告状态回调
     */
    public static void loadRewardedAd(String idLabel, final OnRewardedVideoListener listener) {
        SDKHelper.loadRewardedAd(idLabel, listener);
    }

    /***
     * 加载激励广告
     * @param listener 广告状态回调
     */
    public static void loadRewardedAd(final OnRewardedVideoListener listener){
        // Equivalent to loadRewardedAd("", listener).
        SDKHelper.loadRewardedAd("", listener);
    }

    public static void showRewardedAd(final String idLabel) {
        LogUtils.d("showRewardedAd id:" + idLabel);
        // Shows by slot label; pair it with loadRewardedAd for the same label.
        SDKHelper.showRewardedAd(idLabel);
    }

    /***
     * 展示激励广告
     * @param listener 广告状态回调
     */
    public static void showRewardedAd(final OnRewardedVideoListener listener){
        LogUtils.d("showRewardedAd");
        // Shows with a listener but without a slot label, leaving slot choice to SDKHelper.
        SDKHelper.showRewardedAd(listener);
    }

    /**
     * 激励广告是否准备好
     *
     * @return true:准备好
     */
    public static boolean isRewardedVideoAdReady() {
        // The no-argument check leaves slot choice to SDKHelper; use the idLabel overload for a
        // specific slot.
        return SDKHelper.isRewardedVideoAdReady();
    }

    /**
     * 激励广告是否准备好
     *
     * @param idLabel 广告位
     * @return true:准备好
     */
    public static boolean isRewardedVideoAdReady(String idLabel) {
        return SDKHelper.isRewardedVideoAdReady(idLabel);
    }


    public static boolean isShowBanner() {
        // Unlike the other banner methods, this skips SDKHelper and asks PolySDK directly whether
        // the configured banner id may be displayed.
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        String positionId = config.getBannerId();
        return PolySDK.instance().isDisplayAd(positionId);
    }


    /**
     * 打开开屏
     *
     * @param id 开屏id
     */
    public static void showSplashAd(String id) {
        // Passes a null fallback config, so no Fl* settings go with this splash request.
        SDKHelper.showSplashAd(id, null);
    }

    /**
     * 获取弹框的时间
     */
    public static int getPopBoxTime() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        // Read straight from config; no unit or range is applied here.
        return config.getPopBoxTime();
    }

    public static void showFloatBar() {
        SDKHelper.showFloatBar();
    }

    public static void hideFloatBar() {
        SDKHelper.hideFloatBar();
    }

    public static void popupBonus(int bonusId, int bonusSN) {
        // Both ids are forwarded unchanged; their meaning is defined by SDKHelper.
        SDKHelper.popupBonus(bonusId, bonusSN);
    }

    //region 生命周期回调

    /**
     * 这个接口需要在onCreate函数中调用
     */
    public static void onCreate() {
        // In onCreate, onResume, onPause and onDestroy, QkHelper runs before SDKHelper when
        // isUseQuick is set.
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseQuick()) {
            QkHelper.onCreate();
        }
        SDKHelper.onCreate();
    }

    /**
     * 这个函数需要在onStart函数中调用
     */
    public static void onStart() {
        // onStart and onStop reverse that order: SDKHelper runs first, then QkHelper.
        SDKHelper.onStart();

        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseQuick()) {
            QkHelper.onStart();
        }
    }

    /**
     * 这个函数需要在onRestart函数中调用
     */
    public static void onRestart() {
        // onRestart and onNewIntent go only to QkHelper; SDKHelper gets neither event.
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseQuick()) {
            QkHelper.onRestart();
        }
    }

    /**
     * 这个函数需要在onResume函数中调用
     */
    public static void onResume() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseQuick()) {
            QkHelper.onResume();
        }

        SDKHelper.onResume();
    }

    /**
     * 这个函数需要在onNewIntent函数中调用
     */
    public static void onNewIntent(Intent intent) {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseQuick()) {
            QkHelper.onNewIntent(intent);
        }
    }

    /**
     * 这个函数需要在onPause函数中调用
     */
    public static void onPause() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseQuick()) {
            QkHelper.onPause();
        }
        SDKHelper.onPause();
    }

    /**
     * 这个函数需要在onStop函数中调用
     */
    public static void onStop() {
        SDKHelper.onStop();
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseQuick()) {
            QkHelper.onStop();
        }
    }

    /**
     * 这个函数需要在onDestory函数中调用
     */
    public static void onDestroy() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseQuick()) {
            QkHelper.onDestroy();
        }
        SDKHelper.onDestroy();
    }

    /**
     * 这个函数需要在onActivityResult函数中调用
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Config is read once, and the two flags are checked independently, so both helpers can
        // receive the same result.
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isUseQuick()) {
            QkHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (config.isUseHuawei()) {
            HuaweiHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * 退出
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity's onKeyDown should return this value, which tells the platform whether the
        // key was handled.
        return SDKHelper.onKeyDown(keyCode, event);
    }
    //endregion

    /***
     * 获取广告位上次展示的时间
     */
    public static long getLastDisplayTime(String idlabel) { return SDKHelper.getLastDisplayTime(idlabel);}


    /**
     * No id or listener is passed; the interval behaviour lives in SDKHelper.
     */
    public static void showBannerAdInterval() { SDKHelper.showBannerAdInterval(); }

    /***
     * requestPermission
     */
    public static void requestPermission() {
        // Decides between asking for permissions and starting SDKHelper.initSDK directly.
        LogUtils.i("requestPermission");
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // Returning here means neither the permission request nor SDKHelper.initSDK happens.
        if (null == activity) {
            return;
        }
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        try {
            // Traced cases: with isUseMigu set, initSDK runs without any request. With neither
            // isUseMigu nor isUseVivo set, the four permissions are always requested. With only
            // isUseVivo set, the two permissions are requested until the SP_IS_REQUESTED_PERM key
            // exists, after which initSDK runs directly.
            if (!config.isUseMigu() && (!Utils.isRequestedPerm(activity) || !config.isUseVivo())) {
                LogUtils.i("request permission");
                String[] perms;
                // The isUseVivo flavour asks only for phone state and storage; every other flavour
                // also asks for fine and coarse location.
                if (config.isUseVivo()) {
                    perms = new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                } else {
                    perms = new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    };
                }
                // Request code 1 is what the activity's onRequestPermissionsResult will receive
                // for this request.
                ActivityCompat.requestPermissions(activity, perms, 1);
            } else {
                SDKHelper.initSDK();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // If an exception occurs, the isUseVivo flavour skips the request and initialises
            // directly; other flavours request the full four-permission set.
            if (config == null || config.isUseVivo()) {
                SDKHelper.initSDK();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, 1);
            }
        }
    }

    /**
     * Success and failure callbacks with no arguments.
     */
    public interface OnInitListener {
        void onSuccess();
        void onFailure();
    }

    /**
     * Load outcome only, with no error details.
     */
    public interface OnNativeAdLoadListener{
        void onLoaded();
        void onLoadFailed();
    }

    public static boolean canShowAd() { return SDKHelper.canShowAd(); }

    /**
     * 开屏
     * @param idLabel 广告位id
     * @param config 兜底配置
     */
    public static void showSplashAd(final String idLabel, final SplashAdFloorLevelConfig config) {  SDKHelper.showSplashAd(idLabel, config);}


    // 原生风格广告
    public static void showNativeAd(String idLabel,OnNativeAdListener listener){
        SDKHelper.showNativeAd(idLabel,listener);
    }

    public static void loadNativeAd(OnNativeAdListener listener){
        // Loads without a slot label; slot choice is left to SDKHelper.
        SDKHelper.loadNativeAd(listener);
    }

    public static void showNativeAd(OnNativeAdListener listener){
        SDKHelper.showNativeAd(listener);
    }

    /***
     * get方式的原生广告
     */
    public static void loadNativeAd(String idLabel, boolean buttonVisible, int gravity, int width, int height,
                                    int leftMargin, int topMargin, int rightMargin, int bottomMargin, OnNativeAdListener listener){
        // Forwards layout values unchanged: a gravity value, size and four margins, whose units
        // are defined by SDKHelper.
        SDKHelper.loadNativeAd(idLabel,buttonVisible,gravity,width,height,
                 leftMargin,  topMargin,  rightMargin,  bottomMargin, listener);
    }

    /***
     * 原生参数广告,请求参数  提供给Unity项目
     * @param nativeAdParams 请求参数
     * @param listener 回调
     */
    public static void loadNativeAd(NativeAdParams nativeAdParams,OnNativeAdListener listener){
        // Takes the same native request as a single NativeAdParams object instead of separate
        // layout arguments.
        SDKHelper.loadNativeAd(nativeAdParams,listener);
    }



    /***
     * 原生广告的加载 需要isShowImmediately 字段去控制是否延时
     * @param idLabel 广告位id
     * @param buttonVisible
     * @param isShowImmediately
     * @param gravity
     * @param width
     * @param height
     * @param leftMargin
     * @param topMargin
     * @param rightMargin
     * @param bottomMargin
     * @param listener
     */
    @Deprecated
    public static void loadNativeAd(String idLabel,boolean buttonVisible,boolean isShowImmediately,int gravity ,int width,int height,
                                    int leftMargin,int topMargin,int rightMargin,int bottomMargin,OnNativeAdListener listener){
        // Deprecated variant that also forwards isShowImmediately; SDKHelper uses that flag to
        // decide whether display is delayed.
        SDKHelper.loadNativeAd(idLabel,buttonVisible,isShowImmediately,gravity,width,height,
                leftMargin,  topMargin,  rightMargin,  bottomMargin, listener);
    }

    public static void hideNativeAd() {
        LogUtils.d("hideNativeAd");
        SDKHelper.hideNativeAd();
    }

    public static void showInterstitialAd(String idLabel) {
        LogUtils.d("showInterstitialAd");
        SDKHelper.showInterstitialAd(idLabel);
    }

    /**
     * Like the interstitial listener, it has both onAdFailed(msg, code) and onError(code, msg),
     * with opposite parameter order.
     */
    public interface OnNativeAdListener{
        void onAdLoaded();
        void onAdFailed(String errorMsg,int errCode);
        void onAdShow();
        void onAdClicked();
        void onAdDissmiss();
        void onError(int errCode, String errMsg);
    }

    /**
     * Shared by both full-screen loads. onError carries code and message, while
     * onFullScreenAdFailed carries neither.
     */
    public interface OnFullScreenVideoAdListener{
        void onFullScreenAdLoaded();
        void onFullScreenAdFailed();
        void onFullScreenAdShow();
        void onFullScreenAdVideoBarClick();
        void onFullScreenAdVideoComplete();
        void onFullScreenAdClose();
        void onFullScreenAdSkippedVideo();
        void onError(int errCode, String errMsg);
    }
}
