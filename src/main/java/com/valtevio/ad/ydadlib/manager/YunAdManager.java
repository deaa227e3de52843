/*
 * Process-wide singleton that fetches a server config, initializes the mediation SDK from it, and
 * then loads and shows banner, splash, interstitial, interstitial-full, full-screen video and
 * reward ads per position id, handing native ads to NativeAdManager. initSDK must come first: it
 * sets the context, handler and floatManager, and requestConfig fills yunConfig, sets sdkReady and
 * maps each position id to a vendor code id in AdConfigHelper on a worker thread before calling
 * the init listener. Each load stores a holder with the SDK ad and the caller's listener in a map
 * keyed by position id. It then loads at once, or, while the mediation config is not loaded,
 * registers a config callback that reruns the same load. The show methods and Show tasks read
 * those holders, and the listener classes record show counts and times in yunConfig and destroy
 * the ad after close or failure, so the next show loads anew.
 */
package com.valtevio.ad.ydadlib.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.uuch.adlibrary.AdManager;
import com.valtevio.ad.ydadlib.OnBannerAdListener;
import com.valtevio.ad.ydadlib.OnFullScreenVideoAdListener;
import com.valtevio.ad.ydadlib.OnInitListener;
import com.valtevio.ad.ydadlib.OnInteractionAdListener;
import com.valtevio.ad.ydadlib.OnNativeAdListener;
import com.valtevio.ad.ydadlib.OnRewardVideoAdListener;
import com.valtevio.ad.ydadlib.OnSplashAdListener;
import com.valtevio.ad.ydadlib.PolySDK;
import com.valtevio.ad.ydadlib.YunSplashActivity;
import com.valtevio.ad.ydadlib.network.AdConfigManager;
import com.valtevio.ad.ydadlib.network.AdPosition;
import com.valtevio.ad.ydadlib.network.AppConfig;
import com.valtevio.ad.ydadlib.network.Callback;
import com.valtevio.ad.ydadlib.network.InitResponse;
import com.valtevio.ad.ydadlib.poly.utils.AdConfigHelper;
import com.valtevio.ad.ydadlib.poly.utils.AdLogger;
import com.valtevio.ad.ydadlib.poly.utils.AdPrivacyConfig;
import com.valtevio.ad.ydadlib.poly.utils.AdUtils;
import com.valtevio.ad.ydadlib.poly.utils.DeviceIdHelper;
import com.valtevio.ad.ydadlib.poly.utils.IdGroup;
import com.valtevio.ad.ydadlib.poly.utils.MediationSdkHelper;
import com.valtevio.ad.ydadlib.poly.utils.MiitHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class YunAdManager {

	/**
	 * Set by initSDK to the activity passed there; the worker-thread part of requestConfig takes
	 * its main looper from it.
	 */
	Context context;

	/**
	 * Null until the first config reply. requestConfig assigns it before checking the reply code,
	 * so a non-200 reply with data also replaces it. Most show paths treat null as a closed
	 * position.
	 */
	public AppConfig yunConfig;

	/**
	 * Holds the first activity given to initSDK; later calls keep it.
	 */
	public WeakReference<Activity> activityRef;

	public boolean testMode;

	/**
	 * When true, serverTime is replaced by the device clock after each config reply, and the
	 * mediation SDK is initialized with its debug flag on.
	 */
	public boolean useLocalTime;

	/**
	 * True from the start of a config request until its listener has been called; requestConfig
	 * returns at once while it is set.
	 */
	boolean configRequesting = false;

	/**
	 * Created eagerly when the class loads; getInstance always returns this object.
	 */
	private static YunAdManager instance = new YunAdManager();

	/**
	 * Set true only after a config reply with code 200 and a digits-only vendor app id, and never
	 * set back to false.
	 */
	public boolean sdkReady = false;

	/**
	 * Passed to the splash activity by startSplash; it gets onAdSkip when showSplashAd declines.
	 */
	public OnSplashAdListener splashListener;

	/**
	 * Gets every banner callback, and also gets onAdDissmiss when showBannerAd declines.
	 */
	public OnBannerAdListener bannerListener;

	/**
	 * Replaced by each banner load; the load and show callbacks read this field, so they see the
	 * newest banner.
	 */
	public GMBannerAd bannerAd;

	/**
	 * Time in milliseconds of the last banner onAdShow. It starts at 0, so the first showBannerAd
	 * passes the interval check.
	 */
	private long lastBannerTime = 0;

	/**
	 * Main-thread handler built in initSDK; it delays interstitial reloads after a close.
	 */
	Handler mainHandler;

	/**
	 * Built on the first showBannerAd that finds the mediation config missing, and registered
	 * again on later such calls, keeping that first call's activity, layout, id and interval.
	 */
	public GMSettingConfigCallback bannerConfigCallback;

	/**
	 * Banner views this manager added to the layout. On click, on load failure and on a successful
	 * load, each is removed from the layout and the list is cleared.
	 */
	List<View> bannerViews = new ArrayList<View>();

	/**
	 * Server time from the config reply, or device time when useLocalTime is set; ShowAdTask
	 * passes it to AdUtils.checkTime.
	 */
	long serverTime;

	/**
	 * Created from the activity in initSDK and replaced on each initSDK call; the float tasks call
	 * it.
	 */
	AdManager floatManager;

	private YunAdManager() {
	}

	public static YunAdManager getInstance() {
		return instance;
	}

	/**
	 * Always takes the native ad off on the activity's UI thread, whatever thread the caller is on.
	 */
	public static void hideNativeAd(final Activity activity) {
		activity.runOnUiThread(new HideNativeAdTask(NativeAdManager.getInstance(), activity));
	}

	/**
	 * 根据配置网络广告公共接口
	 *
	 * @param activity 需要传入Activity，用于创建原生广告view
	 * @param adId 广告id
	 * @param layoutParams 广告view的布局参数
	 */
	public static void loadNativeAd(Activity activity, String adId, FrameLayout.LayoutParams layoutParams, boolean showTopedge, boolean showBottomedge, OnNativeAdListener onNativeAdListener) {
		final NativeAdManager mng = NativeAdManager.getInstance();
		AdLogger.log("loadNativeAd");
		// isDisplayAd is false while no config has arrived, so a load before init ends here with
		// onError(-2, "position closed").
		if (!instance.isDisplayAd(adId)) {
			if (onNativeAdListener != null) {
				onNativeAdListener.onError(-2, "position closed");
			}
			return;
		}
		// The load runs on the UI thread through NativeAdManager, whatever thread the caller is
		// on.
		activity.runOnUiThread(new LoadNativeAdTask(mng, activity, adId, layoutParams, showTopedge, showBottomedge, onNativeAdListener));
	}

	/**
	 * Loads a banner into layout when the config, the banner params and the position all allow it.
	 * A missing config, null banner params, a closed position or a false sdkReady makes
	 * bannerListener get onAdDissmiss. While the mediation config has not loaded, it registers
	 * bannerConfigCallback instead of loading.
	 */
	public void showBannerAd(final Activity activity, final FrameLayout layout, final FrameLayout.LayoutParams params, final String adId, final int interval) {
		AppConfig config = yunConfig;
		if (config != null && PolySDK.instance().getBannerParams() != null && config.isDisplayAd(adId)) {
			if (sdkReady) {
				if (GMMediationAdSdk.configLoadSuccess()) {
					AdLogger.log("load banner ad 当前config配置存在，直接加载广告");
					// The wait is the position's interval plus 10 seconds. For example, when
					// getInterval returns 30, reqInterval becomes 40, and a load starts only if
					// more than 40000 ms have passed since the last banner show.
					int reqInterval = PolySDK.instance().getInterval(adId);
					reqInterval += 10;
					long currentTime = System.currentTimeMillis();
					long elapsed = currentTime - lastBannerTime;
					// A null activity, a null layout, a GONE layout or a call within the interval
					// skips the load with no callback.
					if (activity != null && layout != null && layout.getVisibility() != View.GONE) {
						if (elapsed > reqInterval * 1000) {
							loadBanner(activity, layout, params, adId, interval);
						}
					}
				} else {
					AdLogger.log("load banner ad 当前config配置不存在，正在请求config配置....");
					if (bannerConfigCallback == null) {
						bannerConfigCallback = new BannerConfigCallback(activity, layout, params, adId, interval);
					}
					GMMediationAdSdk.registerConfigCallback(bannerConfigCallback);
				}
			} else {
				if (bannerListener != null) {
					bannerListener.onAdDissmiss();
				}
			}
		} else {
			if (bannerListener != null) {
				bannerListener.onAdDissmiss();
			}
		}
	}

	/**
	 * Starts the splash on the UI thread with type 0 and no video or image sources; otherwise
	 * splashListener gets onAdSkip.
	 */
	public void showSplashAd(final Activity activity, final String adId) {

		AppConfig config = this.yunConfig;
		if (config != null && config.isDisplayAd(adId) && this.sdkReady) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					startSplash(activity, adId, 0, null, null, null);
				}
			});
		} else {
			if (this.splashListener != null) {
				this.splashListener.onAdSkip();
			}
		}
	}

	/**
	 * Shows a loaded full-screen video or loads one. A missing config, a closed position or a
	 * false sdkReady gives the passed listener onError(-1, "ad closed").
	 */
	public void showFullVideoAd(final Activity activity, final String adId, OnFullScreenVideoAdListener onFullScreenVideoAdListener) {
		AppConfig config = this.yunConfig;
		if (config != null && config.isDisplayAd(adId) && this.sdkReady) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// No holder means loadFullscreenVideo was never called for this id. A show with
					// a listener then loads it with that listener; one without does nothing.
					FullVideoHolder fullHolder = fullVideoAds.get(adId);
					if (fullHolder != null) {
						if (fullHolder.fullVideoAd != null && fullHolder.fullVideoAd.isReady()) {
							AdLogger.log("showFullscreenVideoAd adNetworkPlatformId: " + fullHolder.fullVideoAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + fullHolder.fullVideoAd.getAdNetworkRitId() + "   preEcpm: " + fullHolder.fullVideoAd.getPreEcpm());
							// The show listener is bound at show time with the holder's listener,
							// which the last load stored, not the listener passed to this call.
							fullHolder.fullVideoAd.setFullVideoAdListener(new FullVideoListener(activity, adId, fullHolder.listener));
							fullHolder.fullVideoAd.showFullAd(activity);
						} else {
							// When the ad is not ready or was destroyed after the last show, it is
							// reloaded under the holder's listener. No show follows here; the
							// caller gets onFullScreenAdLoaded instead.
							loadFullscreenVideo(activity, adId, fullHolder.listener);
						}
					} else if (onFullScreenVideoAdListener != null) {
						loadFullscreenVideo(activity, adId, onFullScreenVideoAdListener);
					}
				}
			});
		} else {
			if (onFullScreenVideoAdListener != null) {
				onFullScreenVideoAdListener.onError(-1, "ad closed");
			}
		}
	}

	/**
	 * Needs interstitial params, because loadInterstitialAd sizes the ad from them. When any check
	 * fails, the passed listener gets onAdDissmiss.
	 */
	public void showInterstitialAd(final Activity activity, final String adId, final OnInteractionAdListener onInteractionAdListener) {
		if (yunConfig != null && PolySDK.instance().getIntersitialParm() != null && yunConfig.isDisplayAd(adId) && sdkReady) {
			final InterstitialHolder interHolder = this.interstitialAds.get(adId);
			if (interHolder != null) {
				// interstitialReady is a single flag shared by all interstitial positions, so the
				// ad's own isReady is checked as well.
				if (this.interstitialReady && interHolder.interstitialAd != null && interHolder.interstitialAd.isReady()) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							interHolder.interstitialAd.showAd(activity);
							AdLogger.log("showIntersitialAd adNetworkPlatformId: " + interHolder.interstitialAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + interHolder.interstitialAd.getAdNetworkRitId() + "   preEcpm: " + interHolder.interstitialAd.getPreEcpm());
						}
					});
				} else {
					// When the ad is not ready, it is reloaded with the listener stored by the
					// last load, and nothing is shown in this call.
					loadInterstitialAd(activity, adId, interHolder.listener);
				}
			} else if (onInteractionAdListener != null) {
				// Nothing loaded this position yet: it is loaded with the listener given here.
				loadInterstitialAd(activity, adId, onInteractionAdListener);
			}
		} else {
			if (onInteractionAdListener != null) {
				onInteractionAdListener.onAdDissmiss();
			}
		}
	}

	/**
	 * Pairs the interstitial ad with the listener of its last load for one position id;
	 * loadInterstitialAd creates it and later loads reuse it.
	 */
	public static final class InterstitialHolder {
		public GMInterstitialAd interstitialAd;
		public OnInteractionAdListener listener;

		InterstitialHolder() {
		}
	}

	/**
	 * The same pairing for full-screen video. FullVideoListener destroys and clears fullVideoAd
	 * after a close, a show failure or a video error.
	 */
	public static final class FullVideoHolder {
		public GMFullVideoAd fullVideoAd;
		public OnFullScreenVideoAdListener listener;

		FullVideoHolder() {
		}
	}

	/**
	 * The same pairing for interstitial-full ads; ShowInterstitialFullTask reads it from
	 * interstitialFullAds.
	 */
	static final class InterstitialFullHolder {
		public GMInterstitialFullAd interstitialFullAd;
		public OnFullScreenVideoAdListener listener;
	}

	/**
	 * The same pairing for reward video. RewardVideoListener copies its listener at show time and
	 * clears rewardAd after a close or an error.
	 */
	public static final class RewardVideoHolder {
		public GMRewardAd rewardAd;
		public OnRewardVideoAdListener listener;

		RewardVideoHolder() {
		}
	}

	/**
	 * Sets the debug field on the NativeAdManager singleton.
	 */
	public static void setNativeDebug(boolean debug) {
		NativeAdManager.getInstance().debug = debug;
	}

	/**
	 * Holder maps keyed by position id. The load methods add entries, and this class never removes
	 * them; only the ad object inside a holder is cleared after use.
	 */
	public Map<String, RewardVideoHolder> rewardAds = new HashMap<String, YunAdManager.RewardVideoHolder>();
	public Map<String, FullVideoHolder> fullVideoAds = new HashMap<String, YunAdManager.FullVideoHolder>();
	public Map<String, InterstitialHolder> interstitialAds = new HashMap<String, YunAdManager.InterstitialHolder>();
	Map<String, InterstitialFullHolder> interstitialFullAds = new HashMap<String, YunAdManager.InterstitialFullHolder>();

	/**
	 * 加载激励广告
	 */
	public void loadRewardVideoAd(final Activity activity, final String adId, final OnRewardVideoAdListener rewardVideoAdListener) {
		// Stores the listener in the position's holder first, so later shows reach it even if this
		// call ends early. The load runs on the UI thread. While the mediation config is missing,
		// a RewardConfigCallback reruns this whole method once that config loads.
		AdLogger.log("loadRewardVideo");
		RewardVideoHolder rewardHolder = this.rewardAds.get(adId);
		if (rewardHolder == null) {
			rewardHolder = new RewardVideoHolder();
			rewardAds.put(adId, rewardHolder);
		}
		rewardHolder.listener = rewardVideoAdListener;
		// The holder keeps this listener even though the load stops here.
		if (this.yunConfig == null) {
			if (rewardVideoAdListener != null) {
				rewardVideoAdListener.onError(-1, "sdk isn't init");
			}
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (GMMediationAdSdk.configLoadSuccess()) {
					AdLogger.log("load reward ad 当前config配置存在，直接加载广告");
					RewardVideoHolder rewardHolder = rewardAds.get(adId);
					if (rewardHolder == null) {
						rewardHolder = new RewardVideoHolder();
						rewardAds.put(adId, rewardHolder);
					}
					rewardHolder.listener = rewardVideoAdListener;
					AdPosition adPosition = yunConfig.getAdPostionById(adId);
					// Marks the id as loading. The load callback and the fail callback each remove
					// one occurrence, since List.remove(Object) drops only the first match.
					pendingRewardIds.add(adId);
					// Code ids for type 4 come from the mapping that requestConfig builds from
					// the position list.
					String codeId = AdConfigHelper.getInstance().getCodeId(AdPosition.AD_TYPE_REWARD_VIDEO, adId);
					AdLogger.log("reward video code id:" + codeId);
					// A position missing from the config, or an empty code id, ends in onError(-1,
					// "code id empty") with no load.
					if (adPosition != null && !TextUtils.isEmpty(codeId)) {
						Resources resources = activity.getResources();
						// 非竖屏时请求横屏广告
						int orientation = resources != null && resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? 2 : 1;
						final GMRewardAd rewardAd = new GMRewardAd(activity, codeId);
						// Fixed per-network custom data strings sent with the request; none of
						// them depends on the position.
						Map<String, String> customData = new HashMap<>();
						customData.put("pangle", "pangle media_extra");
						customData.put("gdt", "gdt custom data");
						customData.put("ks", "ks custom data");
						String rewardName = adPosition.getRewardName();
						// The ad is muted with volume 0, the reward amount is fixed at 1000, and
						// the user id is "user_" followed by AdUtils.getUserId. A position without
						// a reward name falls back to the default name.
						GMAdSlotRewardVideo rewardVideo = new GMAdSlotRewardVideo.Builder()
								//这里为广告静音是否开启，true 静音，false 有声
								.setMuted(true).setVolume(0.0F).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setRewardName(TextUtils.isEmpty(rewardName) ? "金币或复活" : rewardName) //奖励的名称
								.setRewardAmount(1000)  //奖励的数量
								.setCustomData(customData)
								.setUserID("user_" + AdUtils.getUserId(activity)).setOrientation(orientation)  //视频方向
								.setUseSurfaceView(true)
								.build();
						// The holder points to the new ad before it loads, so from here on
						// isRewardedVideoAdReady reports on this ad.
						rewardHolder.rewardAd = rewardAd;
						//执行load广告请求
						rewardAd.loadAd(rewardVideo, new GMRewardedAdLoadCallback() {
							@Override
							public void onRewardVideoAdLoad() {
								AdLogger.log("onRewardVideoAdLoad :" + adId + " adNetworkPlatformId: " + rewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + rewardAd.getAdNetworkRitId() + "   preEcpm: " + rewardAd.getPreEcpm());
								pendingRewardIds.remove(adId);
								if (rewardVideoAdListener != null) {
									rewardVideoAdListener.onRewardedVideoAdLoaded();
								}
							}

							@Override
							public void onRewardVideoCached() {
								//广告素材缓存回调
								AdLogger.log("onRewardVideoCached id:" + adId);
							}

							@Override
							public void onRewardVideoLoadFail(AdError adError) {
								//加载广告失败
								AdLogger.log("onRewardVideoLoadFail :" + adId + " ad error:" + adError.code + " message:" + adError.message);
								if (rewardVideoAdListener != null) {
									rewardVideoAdListener.onAdFailed();
								}
								pendingRewardIds.remove(adId);
							}
						});

					} else {
						if (rewardVideoAdListener != null) {
							rewardVideoAdListener.onError(-1, "code id empty");
						}
					}
				} else {
					AdLogger.log("load reward ad 当前config配置不存在，正在请求config配置....");
					// Each call made while the config is missing registers a new callback object.
					GMMediationAdSdk.registerConfigCallback(new RewardConfigCallback(activity, adId, rewardVideoAdListener));
				}
			}
		});
	}

	/**
	 * Last result of isRewardedVideoAdReady, overwritten on every call.
	 */
	private boolean rewardReady = false;
	/**
	 * Ids with a reward load in flight, possibly holding duplicates when one id is loaded twice.
	 */
	List<String> pendingRewardIds = new ArrayList<>();

	/**
	 * True only when the position has a holder with an ad and that ad reports isReady.
	 */
	public boolean isRewardedVideoAdReady(String adId) {
		AdLogger.log("isRewardedVideoAdReady id:" + adId);
		rewardReady = false;
		RewardVideoHolder rewardHolder = this.rewardAds.get(adId);
		if (rewardHolder != null && rewardHolder.rewardAd != null) {
			rewardReady = rewardHolder.rewardAd.isReady();
		}
		return rewardReady;
	}

	/**
	 * Shared by every interstitial position. It is set on load and cleared on show, show failure
	 * and load failure.
	 */
	boolean interstitialReady = false;
	/**
	 * Set on full-video load or cache and cleared on load failure. Both show listeners clear it on
	 * show and show failure, and FullVideoListener also clears it on skip and video error.
	 */
	boolean fullVideoReady = false;

	/**
	 * 加载全屏视频
	 */
	public void loadFullscreenVideo(final Activity activity, final String adId, OnFullScreenVideoAdListener onFullScreenVideoAdListener) {
		// Same flow as loadRewardVideoAd: the holder and listener are stored first, the load runs
		// on the UI thread, and a FullVideoConfigCallback reruns it while the mediation config is
		// missing. No show listener is bound here; showFullVideoAd binds one.
		AdLogger.log("loadFullscreenVideo");
		FullVideoHolder fullHolder = this.fullVideoAds.get(adId);
		if (fullHolder == null) {
			fullHolder = new FullVideoHolder();
			fullVideoAds.put(adId, fullHolder);
		}
		fullHolder.listener = onFullScreenVideoAdListener;
		activity.runOnUiThread(new Runnable() {
			// A field of the runnable, separate from the outer local of the same name; run assigns
			// it before using it.
			private FullVideoHolder fullHolder;

			@Override
			public void run() {
				if (GMMediationAdSdk.configLoadSuccess()) {
					AdLogger.log("load full video ad 当前config配置存在，直接加载广告");
					fullHolder = fullVideoAds.get(adId);
					if (fullHolder == null) {
						fullHolder = new FullVideoHolder();
						fullVideoAds.put(adId, fullHolder);
					}
					fullHolder.listener = onFullScreenVideoAdListener;
					AdPosition adPosition = yunConfig.getAdPostionById(adId);
					String codeId = AdConfigHelper.getInstance().getCodeId(AdPosition.AD_TYPE_FULLSCREEN_VIDEO, adId);
					AdLogger.log("fullscreen video code id:" + codeId);
					// A missing position or an empty code id gives onError(-1, "id is empty") and
					// no load.
					if (adPosition != null && !TextUtils.isEmpty(codeId)) {
						Resources resources = activity.getResources();
						// 非竖屏时请求横屏广告
						int orientation = resources != null && resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? 2 : 1;
						final GMFullVideoAd fullVideoAd = new GMFullVideoAd(activity, codeId);
						// Stored before loading, so showFullVideoAd finds this ad and checks its
						// isReady.
						fullHolder.fullVideoAd = fullVideoAd;
						fullVideoAd.loadAd(new GMAdSlotFullVideo.Builder()
								.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
								.setUserID("user_" + AdUtils.getUserId(activity))
								//设置广告请求方向
								.setOrientation(orientation).build(), new GMFullVideoAdLoadCallback() {
							//视频加载成功的回调
							@Override
							public void onFullVideoAdLoad() {
								AdLogger.log("onFullVideoAdLoad adNetworkPlatformId: " + fullVideoAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + fullVideoAd.getAdNetworkRitId() + "   preEcpm: " + fullVideoAd.getPreEcpm());
								fullVideoReady = true;
								if (onFullScreenVideoAdListener != null) {
									onFullScreenVideoAdListener.onFullScreenAdLoaded();
								}
							}

							//视频缓存成功的回调
							@Override
							public void onFullVideoCached() {
								AdLogger.log("onFullVideoCached");
								fullVideoReady = true;
							}

							//视频加载失败的回调
							@Override
							public void onFullVideoLoadFail(AdError adError) {
								AdLogger.log("请先加载广告失败：code=" + adError.code + ",msg=" + adError.message);
								fullVideoReady = false;
								if (onFullScreenVideoAdListener != null) {
									onFullScreenVideoAdListener.onFullScreenAdFailed();
								}
							}
						});
					} else {
						if (onFullScreenVideoAdListener != null) {
							onFullScreenVideoAdListener.onError(-1, "id is empty");
						}
					}
				} else {
					AdLogger.log("load full video ad 当前config配置不存在，正在请求config配置....");
					GMMediationAdSdk.registerConfigCallback(new FullVideoConfigCallback(activity, adId, onFullScreenVideoAdListener));
				}
			}
		});
	}

	/**
	 * Unlike the other loads, this one binds the show listener at load time, and that listener
	 * calls the onInteractionAdListener passed in. Every close schedules a new load 500 ms later
	 * with the same listener.
	 */
	public void loadInterstitialAd(final Activity activity, final String adId, final OnInteractionAdListener onInteractionAdListener) {
		AdLogger.log("loadIntersitialAd");
		InterstitialHolder interHolder = this.interstitialAds.get(adId);
		if (interHolder == null) {
			interHolder = new InterstitialHolder();
			interstitialAds.put(adId, interHolder);
		}
		interHolder.listener = onInteractionAdListener;
		activity.runOnUiThread(new Runnable() {
			// A runnable field that shadows the outer local; run assigns it before using it.
			private InterstitialHolder interHolder;

			@Override
			public void run() {
				if (GMMediationAdSdk.configLoadSuccess()) {
					AdLogger.log("load interstitial ad 当前config配置存在，直接加载广告");
					AdLogger.log("loadIntersitialAdInThread");
					interHolder = interstitialAds.get(adId);
					if (interHolder == null) {
						interHolder = new InterstitialHolder();
						interstitialAds.put(adId, interHolder);
					}
					interHolder.listener = onInteractionAdListener;
					// Code ids for type 3 come from the position mapping built in requestConfig.
					String codeId = AdConfigHelper.getInstance().getCodeId(AdPosition.AD_TYPE_INTERSTITIAL, adId);
					AdLogger.log("interstitial code id:" + codeId);
					// The interstitial params give the requested image size. Their float width and
					// height are truncated, so 320.9 becomes 320.
					PolySDK.IntersitialAdParams interstitialParams = PolySDK.instance().getIntersitialParm();
					final GMInterstitialAd interstitialAd = new GMInterstitialAd(activity, codeId);
					final GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
							.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
							.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
							.setVolume(0.5F)
							.setImageAdSize((int) interstitialParams.expressViewWidth, (int) interstitialParams.expressViewHeight)
							.build();
					interHolder.interstitialAd = interstitialAd;
					//设置广告展示回调
					interstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
						@Override
						public void onAdLeftApplication() {
							AdLogger.log("onAdLeftApplication");
						}

						@Override
						public void onAdOpened() {
							AdLogger.log("onAdOpened");
						}

						//插屏广告的点击回调
						@Override
						public void onInterstitialAdClick() {
							AdLogger.log("onInterstitialAdClick");
							if (onInteractionAdListener != null) {
								onInteractionAdListener.onAdClicked();
							}
						}

						//插屏广告关闭的回调，关闭后延时重新加载
						@Override
						public void onInterstitialClosed() {
							AdLogger.log("onInterstitialClosed");
							if (onInteractionAdListener != null) {
								onInteractionAdListener.onAdDissmiss();
							}
							AdLogger.log("loadInterstitialAdDelay");
							// mainHandler comes from initSDK, and the reload reuses the activity
							// captured by this load.
							mainHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									loadInterstitialAd(activity, adId, onInteractionAdListener);
								}
							}, 500);
						}

						//插屏广告的展示回调
						@Override
						public void onInterstitialShow() {
							AdLogger.log("onInterstitialShow");
							if (onInteractionAdListener != null) {
								onInteractionAdListener.onAdShow();
							}
							// Each show bumps the position's show count and last display time in
							// the current config.
							yunConfig.updateCurrentShowCount(adId);
							yunConfig.updateLastDisplayTime(adId);
							interstitialReady = false;
						}

						//插屏广告展示失败
						@Override
						public void onInterstitialShowFail(AdError adError) {
							AdLogger.log("onInterstitialShowFail error:" + adError.toString());
							interstitialReady = false;
							if (onInteractionAdListener != null) {
								onInteractionAdListener.onError(adError.code, adError.message);
							}
						}
					});

					//加载插屏广告
					interstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
						@Override
						public void onInterstitialLoad() {
							AdLogger.log("onInterstitialLoad adNetworkPlatformId: " + interstitialAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + interstitialAd.getAdNetworkRitId() + "   preEcpm: " + interstitialAd.getPreEcpm());
							interstitialReady = true;
							if (onInteractionAdListener != null) {
								onInteractionAdListener.onAdLoaded();
							}
						}

						//插屏广告加载失败
						@Override
						public void onInterstitialLoadFail(AdError adError) {
							AdLogger.log("onInterstitialLoadFail code:" + adError.code + " message:" + adError.message);
							if (onInteractionAdListener != null) {
								onInteractionAdListener.onAdFailed(adError.message, adError.code);
							}
							interstitialReady = false;
						}
					});

				} else {
					AdLogger.log("load interstitial ad 当前config配置不存在，正在请求config配置....");
					GMMediationAdSdk.registerConfigCallback(new InterstitialConfigCallback(activity, adId, onInteractionAdListener));
				}
			}
		});
	}

	/**
	 * 加载插全屏广告
	 */
	public void loadInterstitialFullAd(final Activity activity, final String adId, final OnFullScreenVideoAdListener onFullScreenVideoAdListener) {
		// Loads an interstitial-full ad into the position's holder; ShowInterstitialFullTask binds
		// the show listener later. While the mediation config is missing, it registers
		// InterstitialFullConfigCallback, which reruns this method.
		AdLogger.log("loadInterstitialFullAd");
		InterstitialFullHolder interFullHolder = this.interstitialFullAds.get(adId);
		if (interFullHolder == null) {
			interFullHolder = new InterstitialFullHolder();
			interstitialFullAds.put(adId, interFullHolder);
		}
		interFullHolder.listener = onFullScreenVideoAdListener;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (GMMediationAdSdk.configLoadSuccess()) {
					AdLogger.log("load interstitial full ad 当前config配置存在，直接加载广告");
					InterstitialFullHolder interFullHolder = interstitialFullAds.get(adId);
					if (interFullHolder == null) {
						interFullHolder = new InterstitialFullHolder();
						interstitialFullAds.put(adId, interFullHolder);
					}
					interFullHolder.listener = onFullScreenVideoAdListener;
					AdPosition adPosition = yunConfig.getAdPostionById(adId);
					// Code ids for type 15 come from the position mapping built in requestConfig.
					String codeId = AdConfigHelper.getInstance().getCodeId(AdPosition.AD_TYPE_INTERSTITIAL_FULL_AD, adId);
					AdLogger.log("interstitial full ad code id:" + codeId);
					if (adPosition != null && !TextUtils.isEmpty(codeId)) {
						Resources resources = activity.getResources();
						// 非竖屏时请求横屏广告
						int orientation = resources != null && resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? 2 : 1;
						// Sized from the same interstitial params as loadInterstitialAd.
						PolySDK.IntersitialAdParams interstitialParams = PolySDK.instance().getIntersitialParm();
						final GMInterstitialFullAd interstitialFullAd = new GMInterstitialFullAd(activity, codeId);
						interFullHolder.interstitialFullAd = interstitialFullAd;
						interstitialFullAd.loadAd(new GMAdSlotInterstitialFull.Builder()
										  .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
										  //期望模板广告的大小,单位dp
										  .setImageAdSize((int) interstitialParams.expressViewWidth, (int) interstitialParams.expressViewHeight)
										  //声音控制
										  .setVolume(0.5F)
										  .setUserID("user_" + AdUtils.getUserId(activity))
										  //设置广告请求方向
										  .setOrientation(orientation).build(),
								  new GMInterstitialFullAdLoadCallback() {
									  //视频加载成功的回调
									  @Override
									  public void onInterstitialFullAdLoad() {
										  AdLogger.log("onInterstitialFullAdLoad adNetworkPlatformId: " + interstitialFullAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + interstitialFullAd.getAdNetworkRitId() + "   preEcpm: " + interstitialFullAd.getPreEcpm());
										  if (onFullScreenVideoAdListener != null) {
											  onFullScreenVideoAdListener.onFullScreenAdLoaded();
										  }
									  }

									  //视频缓存成功的回调
									  @Override
									  public void onInterstitialFullCached() {
										  AdLogger.log("onInterstitialFullCached");
									  }

									  //视频加载失败的回调
									  @Override
									  public void onInterstitialFullLoadFail(AdError adError) {
										  AdLogger.log("onInterstitialFullLoadFail：code=" + adError.code + ",msg=" + adError.message);
										  if (onFullScreenVideoAdListener != null) {
											  onFullScreenVideoAdListener.onFullScreenAdFailed();
										  }
									  }
								  });
					} else {
						if (onFullScreenVideoAdListener != null) {
							onFullScreenVideoAdListener.onError(-1, "id is empty");
						}
					}
				} else {
					AdLogger.log("load interstitial full ad 当前config配置不存在，正在请求config配置....");
					GMMediationAdSdk.registerConfigCallback(new InterstitialFullConfigCallback(activity, adId, onFullScreenVideoAdListener));
				}
			}
		});
	}

	/**
	 * Pangle Banner
	 */
	private void loadBanner(Activity activity, final FrameLayout layout, final FrameLayout.LayoutParams layoutParams, final String adId, final int interval) {
		// Does nothing when no banner params are set.
		PolySDK.BannerParams bannerParams = PolySDK.instance().getBannerParams();
		if (bannerParams != null) {
			loadBannerOnUiThread(activity, layout, layoutParams, adId, bannerParams.expressViewWidth, bannerParams.expressViewHeight, interval);
		}
	}

	private void loadBannerOnUiThread(final Activity activity, final FrameLayout layout, final FrameLayout.LayoutParams layoutParams, final String adId, final float expressViewWidth, final float expressViewHeight, final int interval) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The code id is looked up by the position's own type from the config, not by a
				// fixed banner type.
				String codeId = AdConfigHelper.getInstance().getCodeId(yunConfig.getAdPostionById(adId).getType(), adId);
				AdLogger.log("banner code id:" + codeId);
				// Replaces bannerAd; the callbacks below read the field, not a local.
				bannerAd = new GMBannerAd(activity, codeId);
				//设置广告展示回调
				bannerAd.setAdBannerListener(new GMBannerAdListener() {
					//Banner广告展示错误的时候回调
					@Override
					public void onAdShowFail(AdError adError) {
						AdLogger.log("onAdShowFail");
						if (bannerListener != null) {
							bannerListener.onError(adError.code, adError.message);
						}
					}

					//Banner广告展示的回调
					@Override
					public void onAdShow() {
						AdLogger.log("onAdShow");
						lastBannerTime = System.currentTimeMillis();
						if (bannerListener != null) {
							bannerListener.onAdShow();
						}
						yunConfig.updateCurrentShowCount(adId);
						yunConfig.updateLastDisplayTime(adId);
					}

					@Override
					public void onAdOpened() {
						AdLogger.log("onAdOpened");
					}

					@Override
					public void onAdLeftApplication() {
						AdLogger.log("onAdLeftApplication");
					}

					//Banner广告点击的回调
					@Override
					public void onAdClicked() {
						AdLogger.log("onAdClicked");
						if (bannerListener != null) {
							bannerListener.onAdClicked();
						}
						// A click removes this manager's banner views from the layout and clears
						// the list.
						if (bannerViews != null && bannerViews.size() > 0) {
							for (int i = 0; i < bannerViews.size(); i++) {
								View view = bannerViews.get(i);
								if (view != null) {
									layout.removeView(view);
								}
							}
							bannerViews.clear();
						}
					}

					//Banner广告关闭的回调
					@Override
					public void onAdClosed() {
						AdLogger.log("onAdClosed");
						if (bannerListener != null) {
							bannerListener.onAdDissmiss();
						}
					}
				});

				// Default slot with the close button allowed and the refresh time set to the
				// interval argument.
				GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
						.setAllowShowCloseBtn(true)
						.setRefreshTime(interval)
						.setBannerSize(6)
						.build();
				AdLogger.log("width:" + layoutParams.width + " height:" + layoutParams.height);
				// Only positive pixel sizes switch to a sized slot; MATCH_PARENT and WRAP_CONTENT
				// are negative and keep the default. For example, 1080 x 168 px at density 3.0
				// requests 360 x 56.
				if (layoutParams.width > 0 && layoutParams.height > 0) {
					// 按容器尺寸（dp）请求广告
					float density = activity.getResources().getDisplayMetrics().density;
					adSlot = new GMAdSlotBanner.Builder()
							.setAllowShowCloseBtn(true)
							.setRefreshTime(interval)
							.setImageAdSize((int) (layoutParams.width / density), (int) (layoutParams.height / density))
							.setBannerSize(6)
							.build();
				}

				//执行Banner广告请求
				bannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
					//Banner广告加载失败的回调
					@Override
					public void onAdFailedToLoad(AdError adError) {
						AdLogger.log("onAdFailedToLoad " + adError.toString());
						if (bannerListener != null) {
							bannerListener.onError(adError.code, adError.message);
						}
						if (bannerViews != null && bannerViews.size() > 0) {
							for (int i = 0; i < bannerViews.size(); i++) {
								View view = bannerViews.get(i);
								if (view != null) {
									layout.removeView(view);
								}
							}
							bannerViews.clear();
						}
					}

					//Banner广告加载成功的回调，并将其获取到的view放到容器中
					@Override
					public void onAdLoaded() {
						AdLogger.log("onAdLoaded: " + "adNetworkPlatformId: " + bannerAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + bannerAd.getAdNetworkRitId() + "   preEcpm: " + bannerAd.getPreEcpm());
						// Old banner views are removed before the new one is added, so afterwards
						// the list holds at most the newest view.
						if (bannerViews != null && bannerViews.size() > 0) {
							for (int i = 0; i < bannerViews.size(); i++) {
								View view = bannerViews.get(i);
								if (view != null) {
									layout.removeView(view);
								}
							}
							bannerViews.clear();
						}
						if (bannerAd != null) {
							View bannerView = bannerAd.getBannerView();
							if (bannerView != null) {
								bannerViews.add(bannerView);
								// The view gets the caller's layout params both directly and
								// through addView.
								bannerView.setLayoutParams(layoutParams);
								layout.addView(bannerView, layoutParams);
							}
						}
						if (bannerListener != null) {
							bannerListener.onAdLoaded();
						}
					}
				});
			}
		});
	}

	/**
	 * Has no sdkReady check, and NativeAdManager does the work. With no config or a closed
	 * position, the listener gets onAdDissmiss.
	 */
	public void showNativeAd(Activity activity, String adId, boolean canceledOnTouchOutside, OnNativeAdListener onNativeAdListener) {
		AppConfig config = this.yunConfig;
		if (config != null && config.isDisplayAd(adId)) {
			NativeAdManager.getInstance().showNativeAd(activity, adId, canceledOnTouchOutside, onNativeAdListener);
		} else {
			if (onNativeAdListener != null) {
				onNativeAdListener.onAdDissmiss();
			}
		}
	}

	/**
	 * 缺少 oaid 时先获取 oaid，再请求配置
	 */
	private void initWithOaid(final Context context, String amId, final OnInitListener onSdkInitListener) {
		// The lookup runs only when no OAID is stored, on API 29 or later, and when the device
		// supports it. Success and error both continue to requestConfig, so init does not stop on
		// a failed lookup.
		if (TextUtils.isEmpty(AdUtils.getOaid(context)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && DeviceID.supportedOAID(context)) {
			AdLogger.log("init oaid null");
			DeviceID.getOAID(context, new IGetter() {
				@Override
				public void onOAIDGetComplete(String result) {
					AdLogger.log("init start request:" + result);
					// YunAdManager.this.context is the activity stored by initSDK, the same object
					// passed in here as context.
					AdUtils.saveOaid(YunAdManager.this.context, result);
					requestConfig(context, amId, onSdkInitListener);
				}

				@Override
				public void onOAIDGetError(Exception error) {
					AdLogger.log("onOAIDGetError:" + error);
					requestConfig(context, amId, onSdkInitListener);
				}
			});
		} else {
			AdLogger.log("init oaid no empty start request");
			requestConfig(context, amId, onSdkInitListener);
		}
	}

	/**
	 * This method and ensureNativeManager only make NativeAdManager.getInstance run, and do
	 * nothing else.
	 */
	public static void prepareManager() {
		NativeAdManager.getInstance();
	}

	public static void ensureNativeManager() {
		NativeAdManager.getInstance();
	}

	/**
	 * Must run before any load or show. It sets the context, mainHandler and floatManager that
	 * later callbacks use. activityRef keeps the first activity only. isRequestPermission sends the
	 * request through the OAID lookup on API 23 and later.
	 */
	public void initSDK(Activity activity, String amId, boolean isRequestPermission, OnInitListener onSdkInitListener) {
		AdLogger.log("YunAdManager initSDK isRequestPermission:" + isRequestPermission);
		// Later callbacks read context, mainHandler and floatManager, and each initSDK call
		// replaces all three.
		this.context = activity;
		AdUtils.init(activity);
		if (this.activityRef == null) {
			this.activityRef = new WeakReference<>(activity);
		}
		mainHandler = new Handler(activity.getMainLooper());
		floatManager = new AdManager(activity);
		if (isRequestPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			initWithOaid(activity, amId, onSdkInitListener);
		} else {
			requestConfig(activity, amId, onSdkInitListener);
		}
	}

	/**
	 * Sends app and device details to AdConfigManager and handles the reply. A reply with code 200
	 * and data may initialize the mediation SDK; the position-to-code-id map is then built on a
	 * worker thread, and onSuccess is called on the main thread. Any other reply, or a failure,
	 * calls onFailure.
	 */
	private void requestConfig(final Context context, String amId, final OnInitListener onSdkInitListener) {
		AdLogger.log("requestConfig");
		// A call made while a request is in flight returns without calling its listener.
		if (this.configRequesting) {
			return;
		}
		AdLogger.log("start requestConfig");

		this.configRequesting = true;
		String udid = "";

		// The device id is read only below API 29; on newer versions udid keeps its initial value.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			DeviceIdHelper deviceIdHelper = DeviceIdHelper.getInstance(context);
			deviceIdHelper.load();
			udid = deviceIdHelper.deviceId;
			// udid 为全零时改用备用值
			if ("000000000000000".equals(udid)) {
				udid = deviceIdHelper.fallbackId;
			}
			AdLogger.log("udid:" + udid);
		}
		String packageName = AdUtils.getPackageName(context);
		String sn = AdUtils.getSerialNumber();
		String mac = AdUtils.getMac(context);
		String appVersion = AdUtils.getAppVersion(context);
		int vc = AdUtils.getVersionCode(context);
		String model = AdUtils.getModel();
		int av = AdUtils.getAndroidVersion();
		String os_version = AdUtils.getOsVersion();
		String screen = AdUtils.getScreen(context);
		String nt = AdUtils.getNetworkType(context);

		// Request parameters; chn and sdkver are fixed strings.
		Map<String, String> map = new HashMap<>();
		map.put("pid", amId);
		map.put("package_name", packageName);
		map.put("chn", "default");
		map.put("udid", udid);
		map.put("sn", sn);
		map.put("mac", mac);
		map.put("app_version", appVersion);
		map.put("vc", String.valueOf(vc));
		map.put("model", model);
		map.put("nt", nt);
		map.put("screen", screen);
		map.put("os_version", os_version);
		map.put("av", String.valueOf(av));
		// The OAID comes from storage, where initWithOaid or oaidUpdater may have saved it.
		String oaid = AdUtils.getOaid(context);
		Log.i("Yun", "oaid:" + oaid);
		AdLogger.info("oaid:" + oaid);
		map.put("oaid", oaid);
		map.put("uuid", AdUtils.getUuid(context));
		map.put("sdkver", "2000044");

		AdConfigManager.instance().requestConfig(context, map, new Callback() {
			@Override
			public void onSuccess(InitResponse config) {
				serverTime = config.getServerTime();
				AdLogger.log("server time:" + serverTime);
				if (useLocalTime) {
					serverTime = System.currentTimeMillis();
				}
				// Assigned before the code check, so a failed reply that carries data still
				// replaces the config.
				yunConfig = config.getYunData();
				if (config.getCode() == 200 && yunConfig != null) {
					String vendorAppId = yunConfig.getVendorAppId();
					// A missing or non-digit vendor app id skips mediation init and leaves
					// sdkReady unchanged, yet the mapping below still runs and onSuccess is still
					// called.
					if (!TextUtils.isEmpty(vendorAppId) && TextUtils.isDigitsOnly(vendorAppId)) {
						// 聚合 SDK 只初始化一次
						if (!MediationSdkHelper.initialized) {
							String appName = AdUtils.getAppName(context);
							AdLogger.log("app name:" + appName);
							GMConfigUserInfoForSegment segment = new GMConfigUserInfoForSegment();
							segment.setUserId(MediationSdkHelper.getPublisherDid(context));
							segment.setChannel("default");
							// The permission is granted at install below API 23.
							boolean canReadPhoneState = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
									|| context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
							GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
									.setAppId(vendorAppId)
									.setAppName(appName)
									.setDebug(useLocalTime)
									.setPublisherDid(MediationSdkHelper.getPublisherDid(context))
									.setOpenAdnTest(false)
									.setConfigUserInfoForSegment(segment)
									.setPangleOption(new GMPangleOption.Builder()
											.setIsPaid(false)
											.setTitleBarTheme(1)
											.setAllowShowNotify(true)
											.setAllowShowPageWhenScreenLock(true)
											.setDirectDownloadNetworkType(4, 3)
											.setIsUseTextureView(true)
											.setNeedClearTaskReset()
											.build())
									.setPrivacyConfig(new AdPrivacyConfig(canReadPhoneState))
									.build());
							// A static flag, so later config replies in this process skip
							// initialize.
							MediationSdkHelper.initialized = true;
						}
						// Runs on every successful reply with a valid vendor app id. The cast
						// holds because context comes from the activity given to initSDK.
						GMMediationAdSdk.initUnityForBanner((Activity) context);
						sdkReady = true;
					}

					/**
					 * 在子线程中写入广告位与代码位的对应关系
					 */
					final AppConfig initConfig = YunAdManager.this.yunConfig;
					// configRequesting stays true until the main-thread post below runs, so init
					// calls made in the meantime are dropped.
					YunAdManager.this.executor.submit(new Runnable() {

						@Override
						public void run() {
							AdConfigHelper helper = AdConfigHelper.getInstance();
							if (initConfig != null && initConfig.getAdPositionList() != null) {
								List<AdPosition> positionList = initConfig.getAdPositionList();
								if (positionList != null && positionList.size() > 0) {
									for (AdPosition pos : positionList) {
										String vendorPositionId = pos.getVendorPositionId();
										String adId = pos.getPositionId();
										int type = pos.getType();
										Map<String, IdGroup<String>> adMap = null;
										// Each known type picks the helper map for its code ids,
										// and float positions also record their position id in
										// floatPositionIds. Unknown types are skipped by continue.
										switch (type) {
										case AdPosition.AD_TYPE_SPLASH:
											adMap = helper.splashIds;
											break;
										case AdPosition.AD_TYPE_BANNER:
											adMap = helper.bannerIds;
											break;
										case AdPosition.AD_TYPE_INTERSTITIAL:
											adMap = helper.interstitialIds;
											break;
										case AdPosition.AD_TYPE_REWARD_VIDEO:
											adMap = helper.rewardIds;
											break;
										case AdPosition.AD_TYPE_FULLSCREEN_VIDEO:
											adMap = helper.fullVideoIds;
											break;
										case AdPosition.AD_TYPE_FEED_AD:
											adMap = helper.feedIds;
											break;
										case AdPosition.AD_TYPE_FLOAT:
											if (helper.floatPositionIds == null) {
												helper.floatPositionIds = new IdGroup<String>();
											}
											helper.floatPositionIds.add(adId);
											adMap = helper.floatIds;
											break;
										case AdPosition.AD_TYPE_NATIVE_BANNER:
											adMap = helper.nativeBannerIds;
											break;
										case AdPosition.AD_TYPE_INTERSTITIAL_FULL_AD:
											adMap = helper.interstitialFullIds;
											break;
										default:
											continue;
										}
										AdConfigHelper.putCodeId(adMap, adId, vendorPositionId);
									}
								}
							}
							// A new handler on the main looper, so onSuccess reaches the caller on
							// the main thread.
							Handler mainHandler = new Handler(YunAdManager.this.context.getMainLooper());
							mainHandler.post(new Runnable() {

								@Override
								public void run() {
									if (onSdkInitListener != null) {
										onSdkInitListener.onSuccess();
									}
									configRequesting = false;
								}
							});
						}
					});


					return;
				}
				if (onSdkInitListener != null) {
					onSdkInitListener.onFailure();
				}
				configRequesting = false;
			}

			@Override
			public void onFailure(Throwable t) {
				if (onSdkInitListener != null) {
					onSdkInitListener.onFailure();
				}
				configRequesting = false;
			}
		});
	}

	/**
	 * False whenever no config has arrived.
	 */
	public boolean isDisplayAd(String adId) {
		if (this.yunConfig != null) {
			return this.yunConfig.isDisplayAd(adId);
		}
		return false;
	}

	/**
	 * This method and updateShowCount do nothing without a config; RewardVideoListener calls both.
	 */
	public void recordDisplayTime(String adId) {
		if (yunConfig != null) {
			yunConfig.updateLastDisplayTime(adId);
		}
	}

	public void updateShowCount(String adId) {
		if (yunConfig != null) {
			yunConfig.updateCurrentShowCount(adId);
		}
	}

	/**
	 * Saves an OAID it receives and then requests the config, as the success path of initWithOaid
	 * does.
	 */
	private MiitHelper.AppIdsUpdater oaidUpdater = new MiitHelper.AppIdsUpdater() {
		@Override
		public void OnIdsAvalid(String amId, OnInitListener onSdkInitListener, String oaid) {
			AdLogger.debug("OnIdsAvalid+" + oaid);
			AdUtils.saveOaid(context, oaid);
			requestConfig(context, amId, onSdkInitListener);
		}
	};

	/**
	 * Cached pool that requestConfig uses to build the code-id mapping off the main thread.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * 开屏广告
	 */
	void startSplash(Activity activity, String adId, int splashAdType, String videoUrl, String videoFilePath,
			String imgUrl) {
		// Returns silently when activity or config is null. An empty splash code id reports
		// onError(-1, "id is empty"); otherwise YunSplashActivity takes over with the current
		// config and splashListener.
		if (activity != null && this.yunConfig != null) {
			String codeId = AdConfigHelper.getInstance().getCodeId(AdPosition.AD_TYPE_SPLASH, adId);
			if (TextUtils.isEmpty(codeId)) {
				if (splashListener != null) {
					splashListener.onError(-1, "id is empty");
				}
				return;
			}
			YunSplashActivity.startSplashActivity(activity, this.yunConfig, adId, splashAdType, videoUrl, videoFilePath,
												  imgUrl, this.splashListener);
		}
	}

	/**
	 * Show-time listener for interstitial-full ads. It reads the holder from the map when
	 * constructed. After a close, a show failure or a video error, it destroys and nulls the
	 * holder's ad, which sends the next ShowInterstitialFullTask to a fresh load.
	 */
	static final class InterstitialFullListener implements GMInterstitialFullAdListener {
		private Activity activity;
		private String adId;
		private OnFullScreenVideoAdListener listener;
		private InterstitialFullHolder holder;

		public InterstitialFullListener(Activity activity, String adId, OnFullScreenVideoAdListener listener) {
			this.activity = activity;
			this.adId = adId;
			this.listener = listener;
			this.holder = YunAdManager.getInstance().interstitialFullAds.get(adId);
		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onInterstitialFullClick() {
			AdLogger.log("onInterstitialFullClick");
			if (listener != null) {
				listener.onFullScreenAdVideoBarClick();
			}
		}

		@Override
		public void onInterstitialFullClosed() {
			AdLogger.log("onInterstitialFullClosed");
			if (holder != null && holder.interstitialFullAd != null) {
				holder.interstitialFullAd.destroy();
				holder.interstitialFullAd = null;
			}
			if (listener != null) {
				listener.onFullScreenAdClose();
			}
		}

		@Override
		public void onInterstitialFullShow() {
			AdLogger.log("onInterstitialFullShow");
			// Reads yunConfig directly to record the show, then clears the fullVideoReady flag it
			// shares with full-screen video.
			YunAdManager.getInstance().yunConfig.updateCurrentShowCount(adId);
			YunAdManager.getInstance().yunConfig.updateLastDisplayTime(adId);
			if (listener != null) {
				listener.onFullScreenAdShow();
			}
			YunAdManager.getInstance().fullVideoReady = false;
		}

		@Override
		public void onInterstitialFullShowFail(AdError adError) {
			AdLogger.log("onInterstitialFullShowFail");
			if (holder != null && holder.interstitialFullAd != null) {
				holder.interstitialFullAd.destroy();
				holder.interstitialFullAd = null;
			}
			if (listener != null) {
				listener.onError(adError.code, adError.message);
			}
			YunAdManager.getInstance().fullVideoReady = false;
		}

		@Override
		public void onSkippedVideo() {
			AdLogger.log("onSkippedVideo");
			if (listener != null) {
				listener.onFullScreenAdSkippedVideo();
			}
		}

		@Override
		public void onVideoComplete() {
			AdLogger.log("onVideoComplete");
			if (listener != null) {
				listener.onFullScreenAdVideoComplete();
			}
		}

		@Override
		public void onVideoError() {
			AdLogger.log("onVideoError");
			if (holder != null && holder.interstitialFullAd != null) {
				holder.interstitialFullAd.destroy();
				holder.interstitialFullAd = null;
			}
		}
	}

	/**
	 * When the mediation config loads, each config callback reruns its load with the arguments
	 * captured at registration, and the rerun checks configLoadSuccess again.
	 */
	static final class InterstitialFullConfigCallback implements GMSettingConfigCallback {
		private Activity activity;
		private String adId;
		private OnFullScreenVideoAdListener listener;

		public InterstitialFullConfigCallback(Activity activity, String adId, OnFullScreenVideoAdListener listener) {
			this.activity = activity;
			this.adId = adId;
			this.listener = listener;
		}

		@Override
		public void configLoad() {
			AdLogger.log("load interstitial ad 在config 回调中加载插屏广告");
			YunAdManager.getInstance().loadInterstitialFullAd(activity, adId, listener);
		}
	}

	static final class RewardConfigCallback implements GMSettingConfigCallback {
		private Activity activity;
		private String adId;
		private OnRewardVideoAdListener listener;

		public RewardConfigCallback(Activity activity, String adId, OnRewardVideoAdListener listener) {
			this.activity = activity;
			this.adId = adId;
			this.listener = listener;
		}

		@Override
		public void configLoad() {
			AdLogger.log("load reward video ad 在config 回调中加载激励广告");
			YunAdManager.getInstance().loadRewardVideoAd(activity, adId, listener);
		}
	}

	static final class FullVideoConfigCallback implements GMSettingConfigCallback {
		private Activity activity;
		private String adId;
		private OnFullScreenVideoAdListener listener;

		public FullVideoConfigCallback(Activity activity, String adId, OnFullScreenVideoAdListener listener) {
			this.activity = activity;
			this.adId = adId;
			this.listener = listener;
		}

		@Override
		public void configLoad() {
			AdLogger.log("load fullscreen video ad 在config 回调中加载全屏广告");
			YunAdManager.getInstance().loadFullscreenVideo(activity, adId, listener);
		}
	}

	static final class InterstitialConfigCallback implements GMSettingConfigCallback {
		private Activity activity;
		private String adId;
		private OnInteractionAdListener listener;

		public InterstitialConfigCallback(Activity activity, String adId, OnInteractionAdListener listener) {
			this.activity = activity;
			this.adId = adId;
			this.listener = listener;
		}

		@Override
		public void configLoad() {
			AdLogger.log("load interstitial ad 在config 回调中加载插屏广告");
			YunAdManager.getInstance().loadInterstitialAd(activity, adId, listener);
		}
	}

	/**
	 * Not static, because it calls the private loadBanner; that path skips the interval and
	 * visibility checks in showBannerAd.
	 */
	final class BannerConfigCallback implements GMSettingConfigCallback {
		private Activity activity;
		private FrameLayout layout;
		private FrameLayout.LayoutParams params;
		private String adId;
		private int interval;

		public BannerConfigCallback(Activity activity, FrameLayout layout, FrameLayout.LayoutParams params, String adId, int interval) {
			this.activity = activity;
			this.layout = layout;
			this.params = params;
			this.adId = adId;
			this.interval = interval;
		}

		@Override
		public void configLoad() {
			AdLogger.log("load banner ad 在config 回调中加载 banner 广告");
			loadBanner(activity, layout, params, adId, interval);
		}
	}

	/**
	 * Show-time listener for full-screen video, bound by showFullVideoAd. A close, a show failure
	 * or a video error destroys and nulls the holder's ad, so the next show reloads.
	 */
	static final class FullVideoListener implements GMFullVideoAdListener {
		private Activity activity;
		private String adId;
		private OnFullScreenVideoAdListener listener;
		private FullVideoHolder holder;

		public FullVideoListener(Activity activity, String adId, OnFullScreenVideoAdListener listener) {
			this.activity = activity;
			this.adId = adId;
			this.listener = listener;
			this.holder = YunAdManager.getInstance().fullVideoAds.get(adId);
		}

		@Override
		public void onFullVideoAdClick() {
			AdLogger.log("onFullVideoAdClick");
			if (listener != null) {
				listener.onFullScreenAdVideoBarClick();
			}
		}

		@Override
		public void onFullVideoAdClosed() {
			AdLogger.log("onFullVideoAdClosed");
			if (holder != null && holder.fullVideoAd != null) {
				holder.fullVideoAd.destroy();
				holder.fullVideoAd = null;
			}
			if (listener != null) {
				listener.onFullScreenAdClose();
			}
		}

		@Override
		public void onFullVideoAdShow() {
			AdLogger.log("onFullVideoAdShow");
			YunAdManager.getInstance().yunConfig.updateCurrentShowCount(adId);
			YunAdManager.getInstance().yunConfig.updateLastDisplayTime(adId);
			if (listener != null) {
				listener.onFullScreenAdShow();
			}
			YunAdManager.getInstance().fullVideoReady = false;
		}

		@Override
		public void onFullVideoAdShowFail(AdError adError) {
			AdLogger.log("onFullVideoAdShowFail");
			if (holder != null && holder.fullVideoAd != null) {
				holder.fullVideoAd.destroy();
				holder.fullVideoAd = null;
			}
			if (listener != null) {
				listener.onError(adError.code, adError.message);
			}
			YunAdManager.getInstance().fullVideoReady = false;
		}

		@Override
		public void onSkippedVideo() {
			AdLogger.log("onSkippedVideo");
			if (listener != null) {
				listener.onFullScreenAdSkippedVideo();
			}
			YunAdManager.getInstance().fullVideoReady = false;
		}

		@Override
		public void onVideoComplete() {
			AdLogger.log("onVideoComplete");
			if (listener != null) {
				listener.onFullScreenAdVideoComplete();
			}
		}

		@Override
		public void onVideoError() {
			AdLogger.log("onVideoError");
			if (holder != null && holder.fullVideoAd != null) {
				holder.fullVideoAd.destroy();
				holder.fullVideoAd = null;
			}
			YunAdManager.getInstance().fullVideoReady = false;
		}
	}

	/**
	 * Show-time listener for reward video, which ShowRewardTask creates for each show.
	 */
	static final class RewardVideoListener implements GMRewardedAdListener {
		private Activity activity;
		private String adId;
		private OnRewardVideoAdListener listener;
		private RewardVideoHolder holder;

		public RewardVideoListener(Activity activity, String adId, RewardVideoHolder holder) {
			this.activity = activity;
			this.adId = adId;
			// Copied once, so setting holder.listener later does not change this instance.
			this.listener = holder.listener;
			this.holder = holder;
		}

		@Override
		public void onRewardClick() {
			AdLogger.log("onRewardClick");
			if (listener != null) {
				listener.onAdVideoClick();
			}
		}

		@Override
		public void onRewardVerify(RewardItem rewardItem) {
			// Reward verification, not onVideoComplete below, is what forwards onVideoComplete to
			// the caller.
			AdLogger.log("onRewardVerify");
			if (listener != null) {
				listener.onVideoComplete();
			}
		}

		@Override
		public void onRewardedAdClosed() {
			AdLogger.log("onRewardedAdClosed");
			if (holder != null && holder.rewardAd != null) {
				holder.rewardAd.destroy();
				holder.rewardAd = null;
			}
			if (listener != null) {
				listener.onAdClose();
			}
		}

		@Override
		public void onRewardedAdShow() {
			AdLogger.log("onRewardedAdShow listener:" + listener);
			if (listener != null) {
				listener.onAdShow();
			}
			// The manager's null-safe methods record the show, unlike the other listeners, which
			// call yunConfig directly.
			YunAdManager.getInstance().updateShowCount(adId);
			YunAdManager.getInstance().recordDisplayTime(adId);
		}

		@Override
		public void onRewardedAdShowFail(AdError adError) {
			AdLogger.log("onRewardedAdShowFail error:" + adError.toString());
			if (holder != null && holder.rewardAd != null) {
				holder.rewardAd.destroy();
				holder.rewardAd = null;
			}
			if (listener != null) {
				listener.onError(adError.code, adError.message);
			}
		}

		@Override
		public void onSkippedVideo() {
			AdLogger.log("onSkippedVideo");
			if (listener != null) {
				listener.onSkippedVideo();
			}
		}

		@Override
		public void onVideoComplete() {
			AdLogger.log("onVideoComplete");
		}

		@Override
		public void onVideoError() {
			AdLogger.log("onVideoError");
			if (holder != null && holder.rewardAd != null) {
				holder.rewardAd.destroy();
				holder.rewardAd = null;
			}
			if (listener != null) {
				listener.onVideoError();
			}
		}
	}
}
