/*
 * Exposes the ad library to the host app through one eagerly built singleton that forwards nearly
 * every call to the YunAdManager singleton and reads per-slot settings from its yunConfig. Getters
 * return a neutral value (empty string, zero, false or null) when yunConfig is absent or the slot
 * id is not found. Show methods follow three patterns: forward directly, resolve a slot id by ad
 * type from config first, or check isDisplayAd and post a task to the UI thread through a stored
 * activity reference. The four-argument initSDK stores that reference, so it should run before
 * popupBonus, showFloatBar and hideFloatBar. Host lifecycle callbacks are forwarded so native
 * managers are prepared on resume and pause, and cached banner, interstitial, full video and
 * reward ads are destroyed on destroy.
 */
package com.valtevio.ad.ydadlib;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.valtevio.ad.ydadlib.manager.HideFloatViewTask;
import com.valtevio.ad.ydadlib.manager.NativeAdManager;
import com.valtevio.ad.ydadlib.manager.ShowAdTask;
import com.valtevio.ad.ydadlib.manager.ShowFloatViewTask;
import com.valtevio.ad.ydadlib.manager.ShowInterstitialFullTask;
import com.valtevio.ad.ydadlib.manager.ShowRewardTask;
import com.valtevio.ad.ydadlib.manager.StartSplashTask;
import com.valtevio.ad.ydadlib.manager.YunAdManager;
import com.valtevio.ad.ydadlib.network.AdPosition;
import com.valtevio.ad.ydadlib.poly.utils.AdConfigHelper;
import com.valtevio.ad.ydadlib.poly.utils.AdLogger;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PolySDK {

    /**
     * Plain value holder with no behaviour: widths and heights start at 0, both auto flags start
     * true, and PolySDK only stores and returns it.
     */
    public static class BannerParams {
        public float expressViewWidth;
        public float expressViewHeight;
        public boolean isAutoSlide = true;
        public boolean isAutoShow = true;
    }
    public static class IntersitialAdParams {
        public float expressViewWidth;
        public float expressViewHeight;
    }
    /**
     * Created lazily by setNativeAdWidth or setNativeAdHeight, never by the constructor.
     */
    public static class NativeAdConfig {
        public float adHeight;
        public float adWidth;
    }

    /**
     * All three stay null until a setter runs, so callers of the getters must handle null; only
     * mNativeAdConfig is ever created here, and IntersitialAdParams only arrives through
     * setIntersitialParam.
     */
    private BannerParams mBannerParams;
    private IntersitialAdParams mIntersitialParm;
    private NativeAdConfig mNativeAdConfig;

    public BannerParams getBannerParams() {
        return mBannerParams;
    }

    public NativeAdConfig getNativeAdConfig() {
        return mNativeAdConfig;
    }

    public IntersitialAdParams getIntersitialParm() {
        return mIntersitialParm;
    }

    public void setBannerParam(BannerParams param) {
        mBannerParams = param;
    }
    public void setIntersitialParam(IntersitialAdParams param) {
        mIntersitialParm = param;
    }
    /**
     * Built when the class loads; with the private constructor this is the only instance, and
     * instance() always returns it.
     */
    private static PolySDK sInstance = new PolySDK();

    private PolySDK() {

    }

    public static PolySDK instance() {
        return sInstance;
    }

    /**
     * Empty string when config has not been loaded yet.
     */
    public String getChannel() {
        String channel = "";
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            channel = yunManager.yunConfig.getChannel();
        }
        return channel;
    }

    /**
     * Returns 0 when config is missing or the id matches no slot; getDcr, getGameId, getInterval
     * and getProbability use the same lookup with their own fallbacks (0.0f, empty string, 0).
     */
    public int getDayLimits(String adPositionId) {
        int limits = 0;
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            AdPosition adPosition = yunManager.yunConfig.getAdPostionById(adPositionId);
            if (adPosition != null) {
                limits = adPosition.getDayLimits();
            }
        }
        return limits;
    }

    public float getDcr(String adPositionId) {
        float dcr = 0.0f;
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            AdPosition adPosition = yunManager.yunConfig.getAdPostionById(adPositionId);
            if (adPosition != null) {
                dcr = adPosition.getDayClickRatio();
            }
        }
        return dcr;
    }

    /**
     * The value returned is the slot's vendor position id.
     */
    public String getGameId(String adPositionId) {
        String gameId = "";
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            AdPosition adPosition = yunManager.yunConfig.getAdPostionById(adPositionId);
            if (adPosition != null) {
                gameId = adPosition.getVendorPositionId();
            }
        }
        return gameId;
    }

    public int getInterval(String adPositionId) {
        int interval = 0;
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            AdPosition adPosition = yunManager.yunConfig.getAdPostionById(adPositionId);
            if (adPosition != null) {
                interval = adPosition.getAdInterval();
            }
        }
        return interval;
    }

    /**
     * Asks config directly with the id, with no slot lookup, so 0 is only the fallback for missing
     * config; an unknown id gets whatever config returns.
     */
    public long getLastDisplayTime(String adPositionId) {
        long timestamp = 0;
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            timestamp = yunManager.yunConfig.getLastDisplayTime(adPositionId);
        }
        return timestamp;
    }

    public float getProbability(String adPositionId) {
        float probability = 0.0f;
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            AdPosition adPosition = yunManager.yunConfig.getAdPostionById(adPositionId);
            if (adPosition != null) {
                probability = adPosition.getProbability();
            }
        }
        return probability;
    }

    /**
     * The activity is stored only when no reference exists yet, so a later call with another
     * activity keeps the first one. The debug argument is not forwarded: true is passed to
     * YunAdManager.
     */
    public void initSDK(Activity context, String minXinGame, boolean debug, OnInitListener listener) {
        AdLogger.log("initSDK");
        YunAdManager yunManager = YunAdManager.getInstance();
        AdLogger.log("YunAdManager initSDK");
        if (yunManager.activityRef == null) {
            yunManager.activityRef = new WeakReference<>(context);
        }
        yunManager.initSDK(context, minXinGame, true, listener);
    }

    /**
     * Unlike the four-argument form, this forwards debug, ignores sync and leaves activityRef
     * untouched; popupBonus, showFloatBar and hideFloatBar read that reference.
     */
    public void initSDK(Activity context, String minXinGame, boolean debug, boolean sync, OnInitListener listener) {
        YunAdManager.getInstance().initSDK(context, minXinGame, debug, listener);
    }

    /**
     * The flag is stored in YunAdManager.testMode as given.
     */
    public void setAsync(boolean async) {
        YunAdManager.getInstance().testMode = async;
    }

    /**
     * One flag drives both YunAdManager.useLocalTime and the logger's debug output.
     */
    public void setDebug(boolean debug) {
        YunAdManager.getInstance().useLocalTime = debug;
        AdLogger.setDebug(debug);
    }

    public void setNativeOutsideClickable(boolean clickable) {
    }

    /**
     * Creating the holder on first use lets width and height be set in either order onto the same
     * object; the other dimension stays 0 until its setter runs.
     */
    public void setNativeAdWidth(float width) {
        if (mNativeAdConfig == null) {
            mNativeAdConfig = new NativeAdConfig();
        }
        mNativeAdConfig.adWidth = width;
    }
    public void setNativeAdHeight(float height) {
        if (mNativeAdConfig == null) {
            mNativeAdConfig = new NativeAdConfig();
        }
        mNativeAdConfig.adHeight = height;
    }

    /**
     * The slot id comes from the first config entry of type 2, and the int is passed on as the
     * refresh interval. Nothing happens without config or when no slot of that type exists.
     */
    public void showBannerAd(Activity activity, FrameLayout layout, FrameLayout.LayoutParams params, int interval) {
        final YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            String positionId = yunManager.yunConfig.getPositionIdByType(AdPosition.AD_TYPE_BANNER);
            if (!TextUtils.isEmpty(positionId)) {
                yunManager.showBannerAd(activity, layout, params, positionId, interval);
            }
        }
    }

    /**
     * The refresh interval defaults to 20.
     */
    public void showBannerAd(Activity activity, FrameLayout layout, FrameLayout.LayoutParams params, String positionId) {
        YunAdManager.getInstance().showBannerAd(activity, layout, params, positionId, 20);
    }

    public void showBannerAd(Activity activity, FrameLayout layout, FrameLayout.LayoutParams params, String positionId, int interval) {
        YunAdManager.getInstance().showBannerAd(activity, layout, params, positionId, interval);
    }

    /**
     * The listener is kept on the shared manager and stays there after this call; the other banner
     * overloads do not reset it.
     */
    public void showBannerAd(Activity activity, FrameLayout layout, FrameLayout.LayoutParams params, String positionId, int interval, OnBannerAdListener listener) {
        final YunAdManager yunManager = YunAdManager.getInstance();
        yunManager.bannerListener = listener;
        yunManager.showBannerAd(activity, layout, params, positionId, interval);
    }

    /**
     * Native banners take the same path as listener banners; no separate native request is made
     * here.
     */
    public void showNativeBannerAd(Activity activity, FrameLayout layout, FrameLayout.LayoutParams params, String positionId, int interval, OnBannerAdListener listener) {
        showBannerAd(activity, layout, params, positionId, interval, listener);
    }

    public void showFeedAd(Activity activity, String positionId) {
    }

    /**
     * The load methods only forward to YunAdManager; no config or display check is done at this
     * level.
     */
    public void loadFullscreenVideoAd(Activity context, String positionId, OnFullScreenVideoAdListener listener) {
        YunAdManager.getInstance().loadFullscreenVideo(context, positionId, listener);
    }

    public void loadInterstitialAd(Activity context, String positionId, OnInteractionAdListener listener) {
        YunAdManager.getInstance().loadInterstitialAd(context, positionId, listener);
    }

    public void loadInterstitialFullAd(Activity context, String positionId, OnFullScreenVideoAdListener listener) {
        YunAdManager.getInstance().loadInterstitialFullAd(context, positionId, listener);
    }

    public void loadRewardedAd(Activity context, String positionId, OnRewardVideoAdListener listener) {
        YunAdManager.getInstance().loadRewardVideoAd(context, positionId, listener);
    }

    public void loadAd(Activity context) {
    }

    /**
     * The log labels times as "type" and bonus as "level", and both reach ShowAdTask
     * unchanged. Returns silently when config is missing or the slot is not displayable.
     */
    public void popupBonus(String sn, final int times, final int bonus) {
        final YunAdManager yunManager = YunAdManager.getInstance();
        AdLogger.log("position id:" + sn + " type:" + times + " level:" + bonus);
        if (yunManager.yunConfig == null || !yunManager.yunConfig.isDisplayAd(sn)) {
            return;
        }
        // A weak reference, so the activity may already be collected; then the request is dropped
        // without any callback.
        Activity activity = yunManager.activityRef.get();
        if (activity != null) {
            // The task is posted to the activity's UI thread rather than run on the caller's
            // thread.
            activity.runOnUiThread(new ShowAdTask(yunManager, times, sn, bonus));
        }
    }


    /**
     * Delegates with null layout params.
     */
    public void loadNativeAd(final Activity context, final String positionId, final boolean async, final boolean useDark, final OnNativeAdListener listener) {
        loadNativeAd(context, positionId, null, async, useDark, listener);
    }

    /**
     * setNativeDebug receives the async flag before the load starts.
     */
    public void loadNativeAd(Activity context, String positionId,  FrameLayout.LayoutParams params, boolean async, boolean useDark, OnNativeAdListener listener) {
        YunAdManager.setNativeDebug(async);
        YunAdManager.loadNativeAd(context, positionId, params, async, useDark, listener);
    }

    /**
     * nativeAdType is not used; the call matches the overload without it.
     */
    public void loadNativeAd(Activity context, int nativeAdType, String positionId, FrameLayout.LayoutParams params, boolean async, boolean useDark, OnNativeAdListener listener) {
        loadNativeAd(context, positionId, params, async, useDark, listener);
    }

    /**
     * async is fixed to true and the debug argument is passed on as useDark.
     */
    public void loadNativeAd(Activity context, String positionId, boolean debug, OnNativeAdListener listener) {
        loadNativeAd(context, positionId, true, debug, listener);
    }
    /**
     * positionId only gates display. ShowFloatViewTask gets just the layout params.
     */
    public void showFloatBar(final String positionId, FrameLayout.LayoutParams params) {
        final YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig == null || !yunManager.yunConfig.isDisplayAd(positionId)) {
            return;
        }
        AdLogger.log("showFloatBar");
        // Same weak-reference rule as popupBonus: a collected activity means nothing is shown.
        Activity activity = yunManager.activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new ShowFloatViewTask(yunManager, params));
        }
    }

    /**
     * Unlike showFloatBar there is no config or display check, so hiding is attempted even when
     * config is missing.
     */
    public void hideFloatBar() {
        final YunAdManager yunManager = YunAdManager.getInstance();
        AdLogger.log("hideFloatBar");
        Activity activity = yunManager.activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new HideFloatViewTask(yunManager));
        }
    }

    /**
     * Shows with no listener, so no result or error reaches the caller.
     */
    public void showFullscreenVideoAd(Activity context, String positionId) {
        YunAdManager.getInstance().showFullVideoAd(context, positionId, null);
    }

    /**
     * Availability is checked on the type 5 slot. When it may not show and a listener is given,
     * the listener gets onError(-1, "no ads") and nothing is shown.
     */
    public void showFullscreenVideoAd(Activity context, OnFullScreenVideoAdListener listener) {
        final YunAdManager yunManager = YunAdManager.getInstance();
        // When yunConfig is null the || short-circuits before getPositionIdByType, so no lookup
        // runs on a missing config.
        if ((yunManager.yunConfig == null || !yunManager.yunConfig.isDisplayAd(yunManager.yunConfig.getPositionIdByType(AdPosition.AD_TYPE_FULLSCREEN_VIDEO))) && listener != null) {
            listener.onError(-1, "no ads");
            return;
        }

        // Without a listener this runs whatever the check says. The slot comes from config type 5,
        // and an empty id shows nothing.
        if (yunManager.yunConfig != null) {
            String positionId = yunManager.yunConfig.getPositionIdByType(AdPosition.AD_TYPE_FULLSCREEN_VIDEO);
            if (!TextUtils.isEmpty(positionId)) {
                yunManager.showFullVideoAd(context, positionId, listener);
            }
        }
    }

    public void showFullscreenVideoAd(Activity context, String positionId, OnFullScreenVideoAdListener listener) {
        YunAdManager.getInstance().showFullVideoAd(context, positionId, listener);
    }

    /**
     * No config or display check here; the task gets the slot and activity and runs on the UI
     * thread.
     */
    public void showInterstitialFullAd(Activity activity, String adPositionId) {
        final YunAdManager yunManager = YunAdManager.getInstance();
        activity.runOnUiThread(new ShowInterstitialFullTask(yunManager, adPositionId, activity));
    }

    /**
     * Forwards with a null listener, so no callbacks reach the caller.
     */
    public void showIntersitialAd(Activity activity,String positionId) {
        YunAdManager.getInstance().showInterstitialAd(activity, positionId, null);
    }

    /**
     * Uses the interstitial-type slot from config; nothing happens without config or when that
     * slot id is empty.
     */
    public void showIntersitialAd(Activity activity) {
        final YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            String positionId = yunManager.yunConfig.getPositionIdByType(AdPosition.AD_TYPE_INTERSTITIAL);
            if (!TextUtils.isEmpty(positionId)) {
                yunManager.showInterstitialAd(activity, positionId, null);
            }
        }
    }

    public void showIntersitialAd(Activity activity,String positionId, OnInteractionAdListener listener) {
        YunAdManager.getInstance().showInterstitialAd(activity, positionId, listener);
    }

    public boolean isDisplayAd(String positionId) {
        return YunAdManager.getInstance().isDisplayAd(positionId);
    }

    public boolean isRewardedVideoAdReady(String adPositionId) {
        return YunAdManager.getInstance().isRewardedVideoAdReady(adPositionId);
    }

    /**
     * params is not used and canceledOnTouchOutside is fixed to true.
     */
    public void showNativeAd(Activity activity, FrameLayout.LayoutParams params, String adPositionId, OnNativeAdListener listener) {
        YunAdManager.getInstance().showNativeAd(activity, adPositionId, true, listener);
    }

    /**
     * params is not used.
     */
    public void showNativeAd(Activity activity, FrameLayout.LayoutParams params, String adPositionId, boolean canceledOnTouchOutside, OnNativeAdListener listener) {
        YunAdManager.getInstance().showNativeAd(activity, adPositionId, canceledOnTouchOutside, listener);
    }

    /**
     * Goes to NativeAdManager rather than YunAdManager and passes the url through. A blocked slot
     * is reported through onAdDissmiss, not an error callback.
     */
    public void showNativeAd(Activity context, FrameLayout.LayoutParams params, String positionId, boolean canceledOnTouchOutside, String url, OnNativeAdListener listener) {
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig == null || !yunManager.yunConfig.isDisplayAd(positionId)) {
            if (listener != null) {
                listener.onAdDissmiss();
            }
            return;
        }
        NativeAdManager.getInstance().showNativeAd(context, positionId, canceledOnTouchOutside, url, listener);
    }

    public void hideNativeAd(Activity context) {
        AdLogger.log("hideNativeAd");
        YunAdManager.hideNativeAd(context);
    }

    public void showRewardAd(Activity context, String positionId) {
        YunAdManager yunManager = YunAdManager.getInstance();
        // All three must hold: config loaded, slot displayable and sdkReady. Otherwise the call
        // returns with no callback, so the host cannot tell a skipped show from a posted one.
        if (yunManager.yunConfig != null && yunManager.yunConfig.isDisplayAd(positionId) && yunManager.sdkReady) {
            context.runOnUiThread(new ShowRewardTask(yunManager, positionId, context));
        }
    }

    public void showSplashAd(final Activity context) {
        YunAdManager yunManager = YunAdManager.getInstance();
        // Before config or SDK readiness, the stored splashListener gets onAdSkip; that listener
        // is whatever an earlier listener overload stored, and without one nothing is reported.
        if (yunManager.yunConfig == null || !yunManager.sdkReady) {
            if (yunManager.splashListener != null) {
                yunManager.splashListener.onAdSkip();
            }
            return;
        }
        if (yunManager.yunConfig != null) {
            String positionId = yunManager.yunConfig.getPositionIdByType(AdPosition.AD_TYPE_SPLASH);
            // When ready but no splash slot exists, nothing is shown and no callback fires.
            if (!TextUtils.isEmpty(positionId)) {
                yunManager.showSplashAd(context, positionId);
            }
        }
    }

    public void showSplashAd(Activity context, String positionId) {
        YunAdManager.getInstance().showSplashAd(context, positionId);
    }

    /**
     * The listener replaces any earlier one on the shared manager and stays there; the no-listener
     * showSplashAd uses it for its onAdSkip.
     */
    public void showSplashAd(Activity context, String positionId, OnSplashAdListener listener) {
        YunAdManager yunManager = YunAdManager.getInstance();
        yunManager.splashListener = listener;
        yunManager.showSplashAd(context, positionId);
    }

    /**
     * auto is not used.
     */
    public void showSplashAd(Activity context, String positionId, boolean auto, OnSplashAdListener listener) {
        showSplashAd(context, positionId, listener);
    }

    public void showNativeSplashAd(Activity context, String positionId, OnSplashAdListener listener) {
        showSplashAd(context, positionId, listener);
    }

    /**
     * Posted to the UI thread. The extra arguments go to StartSplashTask as given.
     */
    public void showSplashAd(Activity context, String positionId, int intervalDay, String title, String forwordName, String userlevel, OnSplashAdListener listener) {
        YunAdManager yunManager = YunAdManager.getInstance();
        // Stored before posting, so it is in place by the time StartSplashTask runs.
        yunManager.splashListener = listener;
        context.runOnUiThread(new StartSplashTask(yunManager, context, positionId, intervalDay, title, forwordName, userlevel));
    }

    /**
     * False when config is missing, so an unloaded config reads as a disabled slot.
     */
    public boolean isPositionEnabled(String positionId) {
        YunAdManager yunManager = YunAdManager.getInstance();
        AdLogger.log("is enabled position id:" + positionId);
        if (yunManager.yunConfig != null) {
            return yunManager.yunConfig.isSlotEnabled(positionId);
        }
        return false;
    }
    public void onActivityStart(Activity activity) {
        AdLogger.log("onActivityStart");
    }

    /**
     * Resume and pause drive YunAdManager's static ensureNativeManager and prepareManager, so both
     * lifecycle calls need forwarding from the host.
     */
    public void onActivityResume(Activity activity) {
        AdLogger.log("onActivityResume");
        YunAdManager.ensureNativeManager();
    }

    public void onActivityPause(Activity activity) {
        AdLogger.log("onActivityPause");
        YunAdManager.prepareManager();
    }

    public void onActivityStop(Activity activity) {
        AdLogger.log("onActivityStop");
    }

    /**
     * Releases, in order: the banner config callback, the banner ad, each cached interstitial,
     * full video and reward ad, then the native manager. Each map is checked for null first, and
     * null holders or holders without an ad are skipped.
     */
    public void onActivityDestroy(Activity activity) {
        AdLogger.log("onActivityDestroy");
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.bannerConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(yunManager.bannerConfigCallback);
        }
        if (yunManager.bannerAd != null) {
            yunManager.bannerAd.destroy();
        }

        if (yunManager.interstitialAds != null) {
            for (Map.Entry<String, YunAdManager.InterstitialHolder> entry : yunManager.interstitialAds.entrySet()) {
                YunAdManager.InterstitialHolder holder = entry.getValue();
                if (holder != null && holder.interstitialAd != null) {
                    holder.interstitialAd.destroy();
                }
            }
        }

        if (yunManager.fullVideoAds != null) {
            for (Map.Entry<String, YunAdManager.FullVideoHolder> entry : yunManager.fullVideoAds.entrySet()) {
                YunAdManager.FullVideoHolder holder = entry.getValue();
                if (holder != null && holder.fullVideoAd != null) {
                    holder.fullVideoAd.destroy();
                }
            }
        }
        if (yunManager.rewardAds != null) {
            for (Map.Entry<String, YunAdManager.RewardVideoHolder> entry : yunManager.rewardAds.entrySet()) {
                YunAdManager.RewardVideoHolder holder = entry.getValue();
                if (holder != null && holder.rewardAd != null) {
                    holder.rewardAd.destroy();
                }
            }
        }
        NativeAdManager.getInstance().destroy();
    }

    /**
     * Forwards the slot id to YunAdManager.updateShowCount with no config check.
     */
    public void updateCurrentShowCount(String adPositionId) {
        YunAdManager.getInstance().updateShowCount(adPositionId);
    }
    /**
     * Forwards to recordDisplayTime; getLastDisplayTime reads the time back through config.
     */
    public void updateLastDisplayTime(String adPositionId) {
        YunAdManager.getInstance().recordDisplayTime(adPositionId);
    }

    /**
     * This getter and the two analytics key getters after it return an empty string when config is
     * missing.
     */
    public String getUMengKey() {
        String key = "";
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            key = yunManager.yunConfig.getUMengKey();
        }
        return key;
    }

    public String getUMengSecretKey() {
        String key = "";
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            key = yunManager.yunConfig.getUMengSecretKey();
        }
        return key;
    }

    public String getTalkingDataKey() {
        String key = "";
        YunAdManager yunManager = YunAdManager.getInstance();
        if (yunManager.yunConfig != null) {
            key = yunManager.yunConfig.getTalkingDataKey();
        }
        return key;
    }

    /**
     * Returns null, not an empty string, when config is missing; otherwise the code id comes from
     * the AdConfigHelper singleton, looked up by type and sn.
     */
    public String getVendorAdPosition(int type, String sn) {
        if (YunAdManager.getInstance().yunConfig != null) {
            return AdConfigHelper.getInstance().getCodeId(type, sn);
        }
        return null;
    }
}
