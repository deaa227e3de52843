/*
 * Decides whether ads may be loaded or shown for configured placements, and starts the analytics
 * SDK. Placement keys are looked up in the wrapper config's JSON object: a key counts as
 * configured only when it maps to a non-empty string, and that string is the unit id handed to the
 * SDK loaders. The four load methods share one map of last request times keyed by placement, so
 * any request for a key within 4 seconds of that key's previous request is dropped.
 * isToshow233Full compares the time since the last display, and the time since gamestarttime,
 * against the interval PolySDK reports for a unit id. initvm runs preInitUM before initUMSDK, and
 * initUMSDK finishes setup on a new thread.
 */
package com.dorbetor;

import android.content.Context;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valtevio.ad.ydadlib.PolySDK;

import java.util.HashMap;
import java.util.Map;

public class Utils {
    /**
     * Reference time in millis for the since-start check in isToshow233Full; while it is 0 the
     * check measures from the epoch, so it passes whenever the display gap does.
     */
    public static long gamestarttime = 0;
    public static boolean rewardshown = false;
    public static boolean fullscreenshown = false;//全屏视频展示
    public static long videoovertime = 0;//视频播放完成回调时间

    //判断配置中是否有该点位
    public static boolean isvau(String position) {
        // optString gives an empty string for a missing key, so a missing key and an empty value
        // both return false; an exception during the lookup is printed and also returns false.
        try {
            String value = SDKWrapperConfig.getInstance().getJsonObject().optString(position);
            if (value != null && !value.isEmpty() && value.length() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only for a non-empty id that passes the interval check and that PolySDK reports as
     * enabled; with &&, the enabled check runs only once the interval passes, and any exception
     * counts as not showable.
     */
    public static boolean Check233ToShow(String positionId) {
        boolean ret = false;
        try {
            if (positionId != null && positionId.length() > 0
                    && isToshow233Full(positionId)
                    && PolySDK.instance().isPositionEnabled(positionId)) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean isToshow233Full(String positionId) {
        long limit = PolySDK.instance().getInterval(positionId);
        long lastDisplayTime = SDKWrapper.getLastDisplayTime(positionId);
        // Whole seconds from integer division, so 29,900 ms counts as 29; abs keeps the gap
        // positive if the stored display time is ahead of the clock.
        long delta = Math.abs(System.currentTimeMillis() - lastDisplayTime) / 1000;
        Logger.log("positionId:" + positionId + ",lastDisplayTime：" + lastDisplayTime + ",delta:" + delta + ",interval:" + limit);

        Logger.log("距离开始时间:" + (System.currentTimeMillis() - gamestarttime) / 1000 + "\n上次展示时间:" + lastDisplayTime);
        // Example with limit 30: last shown 45 s ago gives delta 45 >= 30, and a nonzero
        // lastDisplayTime makes it true. If the id was never shown, lastDisplayTime is 0 and delta
        // is huge, so the result depends only on whether 30 s have passed since gamestarttime.
        if (delta >= limit && (System.currentTimeMillis() - gamestarttime >= 1000 * limit || lastDisplayTime != 0)) {
            return true;
        }
        Logger.log("isToshow:position " + positionId + " time interval too short：" + lastDisplayTime);
        return false;
    }

    /**
     * Keyed by config key, not by unit id, so two keys that resolve to the same id are throttled
     * separately, while one key used by different load methods shares a single window.
     */
    static Map<String, Long> lastLoadTime = new HashMap<String, Long>();

    //激励加载，absolute为配置中的点位
    public static void loadRv(String absolute, SDKWrapper.OnRewardedVideoListener rvListener) {
        if (isvau(absolute)) {
            Logger.log(absolute + "-激励加载:" + SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, ""));
            // Example: a request at t=0, then calls at 3,000 ms are dropped and a call at 4,000 ms
            // goes through. The time is recorded only when a request is sent, so dropped calls do
            // not extend the quiet window.
            if (lastLoadTime.containsKey(absolute) && System.currentTimeMillis() - lastLoadTime.get(absolute) < 4000) {
                Logger.log(absolute + "--激励加载:" + SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, "") + "加载太频繁，静默4秒");
            } else {
                lastLoadTime.put(absolute, System.currentTimeMillis());
                SDKWrapper.loadRewardedAd(SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, ""), rvListener);
            }
        } else
            Logger.log(absolute + "---none");
    }

    //全屏视频加载
    public static void loadFv(String absolute, SDKWrapper.OnFullScreenVideoAdListener fsvListener) {
        // Same 4-second throttle as loadRv over the same map, so a full-screen load under a key
        // just used for a rewarded load is dropped.
        if (isvau(absolute)) {
            Logger.log(absolute + "--全屏加载:" + SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, ""));
            if (lastLoadTime.containsKey(absolute) && System.currentTimeMillis() - lastLoadTime.get(absolute) < 4000) {
                Logger.log(absolute + "--全屏加载:" + SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, "") + "加载太频繁，静默4秒");
            } else {
                lastLoadTime.put(absolute, System.currentTimeMillis());
                SDKWrapper.loadFullscreenAd(SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, ""), fsvListener);
            }
        } else
            Logger.log(absolute + "---none");
    }

    //插屏广告
    public static void loadIn(String absolute, SDKWrapper.OnInterstitialAdListener sfListener) {
        // Same throttle and shared map as the other load methods; only the SDK call and the
        // listener type differ.
        if (isvau(absolute)) {
            Logger.log(absolute + "--插屏加载:" + SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, ""));
            if (lastLoadTime.containsKey(absolute) && System.currentTimeMillis() - lastLoadTime.get(absolute) < 4000) {
                Logger.log(absolute + "--插屏加载:" + SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, "") + "加载太频繁，静默4秒");
            } else {
                lastLoadTime.put(absolute, System.currentTimeMillis());
                SDKWrapper.loadInterstitialAd(SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, ""), sfListener);
            }
        } else
            Logger.log(absolute + "---none");
    }

    //插全屏广告
    public static void loadInFv(String absolute, SDKWrapper.OnFullScreenVideoAdListener sfListener) {
        // Same throttle and shared map; the unit id goes to the interstitial full-screen loader
        // with a full-screen video listener.
        if (isvau(absolute)) {
            Logger.log(absolute + "--插全屏加载:" + SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, ""));
            if (lastLoadTime.containsKey(absolute) && System.currentTimeMillis() - lastLoadTime.get(absolute) < 4000) {
                Logger.log(absolute + "--插全屏加载:" + SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, "") + "加载太频繁，静默4秒");
            } else {
                lastLoadTime.put(absolute, System.currentTimeMillis());
                SDKWrapper.loadInterstitialFullAd(SDKWrapperConfig.getInstance().getJsonObject().optString(absolute, ""), sfListener);
            }
        } else
            Logger.log(absolute + "---none");
    }

    public static void initvm(String app_key) {
        // Pre-init must run before the full init that follows.
        preInitUM(app_key);
        initUMSDK(app_key);
    }

    private static void preInitUM(String app_key) {
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        try {
            // Skipped entirely in no-ads mode or when no Application is available; any exception
            // is swallowed, and initUMSDK still runs afterwards.
            if (!config.isNoAds()) {
                final Context context = WrapperApplicationManager.getInstance().getApplication();

                if (context != null) {
                    final String channel = config.getTdChannel();
                    UMConfigure.preInit(context, app_key, channel);
                }
            }
        } catch (Exception ex) {

        }
    }

    private static void initUMSDK(String app_key) {
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();

        if (!config.isNoAds()) {
            final Context context = WrapperApplicationManager.getInstance().getApplication();
            if (context != null) {
                try {
                    final String channel = config.getTdChannel();
                    final String push_secret = config.getUmPushSecretKey();
                    // The full init runs on a new thread so the caller does not wait for it; the
                    // channel and key are read first, and the surrounding try covers only thread
                    // creation, not failures inside run.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UMConfigure.init(context, app_key, channel, UMConfigure.DEVICE_TYPE_PHONE, push_secret);
                            UMConfigure.setProcessEvent(true);
                            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                        }
                    }).start();

                } catch (Exception ex) {
                }

            }

        }

    }
}
