/*
 * Lazily builds the one config on first access and hands back typed views of it. A read or parse
 * failure leaves an empty object, after which every string getter returns "", every int getter 0
 * and every boolean getter false. getInstance needs WrapperApplicationManager.init to have run
 * first, since loading reads assets through the stored Application. The object stays mutable for
 * the whole process, so a write made through a setter or through getJsonObject is seen by every
 * later getter call.
 */
package com.garlara.sdkwrapper;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The wrapper's configuration: one JSON object read once from assets/sdkwrapper_config.json.
 * Every getter reads its own key from that object, so getJsonObject() and the getters are one
 * source; the native setters write the same keys.
 */
public class SDKWrapperConfig {

    /**
     * Asset name, resolved against the root of the APK's assets.
     */
    private static final String FILE_NAME = "sdkwrapper_config.json";
    /**
     * Created on the first getInstance call and kept for the process; guarded by the class lock.
     */
    private static SDKWrapperConfig sInstance;

    /**
     * Mutable and shared: getters, setters and getJsonObject callers all touch this same object.
     */
    private final JSONObject mJson;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private SDKWrapperConfig(JSONObject json) {
        mJson = json;
    }

    /**
     * synchronized so two first callers on different threads can't both load the file and end up
     * with different instances.
     */
    public static synchronized SDKWrapperConfig getInstance() {
        if (sInstance == null) {
            // Loads from the Application held by WrapperApplicationManager, which is null until
            // its init runs.
            sInstance = new SDKWrapperConfig(load(WrapperApplicationManager.getInstance().getApplication()));
            // Logging is switched on or off by the loaded "loggable" flag right after load, before
            // the instance is returned.
            LogUtils.enableLog(sInstance.isLoggable());
        }
        return sInstance;
    }

    private static JSONObject load(Context context) {
        // try-with-resources closes the asset stream on success and on either failure.
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            // The whole asset is buffered before parsing, since JSONObject needs the complete
            // text.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream, which stops the loop; a file of 10,000 bytes takes
            // at least three reads of up to 4096 bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoded as UTF-8 and parsed whole; a top-level value that isn't an object throws
            // JSONException and lands in the catch below.
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // android.util.Log is used directly here; LogUtils is only configured after load
            // returns.
            Log.e("SDKWrapper", "cannot read " + FILE_NAME, e);
            // Empty object rather than null, so no getter throws; each just returns its default.
            return new JSONObject();
        }
    }

    /**
     * Returns the live object, not a copy: changes made by the caller are seen by every getter,
     * and setter writes show up here.
     */
    public JSONObject getJsonObject() {
        return mJson;
    }

    /**
     * Shared writer for the int setters; a JSONException is logged and the value is dropped,
     * leaving the old one in place.
     */
    private void put(String key, int value) {
        try {
            mJson.put(key, value);
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    /**
     * String getters use optString: a missing key gives "", and a stored number comes back as its
     * text, e.g. 1 yields "1".
     */
    public String getStartupSplashId() {
        return mJson.optString("sp");
    }

    public String getRewardedId() {
        return mJson.optString("rv");
    }

    public String getInterstitialId() {
        return mJson.optString("in");
    }

    public String getNativeAdId() {
        return mJson.optString("ntd");
    }

    public String getFullscreenId() {
        return mJson.optString("fv");
    }

    public String getBannerId() {
        return mJson.optString("bannerId");
    }

    public String getNativeBannerId() {
        return mJson.optString("nativeBannerId");
    }

    public String getFloatAdId() {
        return mJson.optString("floatAdId");
    }

    public String getProjectId() {
        return mJson.optString("projectId");
    }

    public String getFlAdNetworkAppId() {
        return mJson.optString("flAdNetworkAppId");
    }

    public String getFlAdNetworkAppKey() {
        return mJson.optString("flAdNetworkAppKey");
    }

    public String getFlAdNetworkSlotId() {
        return mJson.optString("flAdNetworkSlotId");
    }

    public String getBuglyId() {
        return mJson.optString("buglyId");
    }

    public String getTdKey() {
        return mJson.optString("tdKey");
    }

    public String getTdChannel() {
        return mJson.optString("tdChannel");
    }

    public String getUmAppKey() {
        return mJson.optString("umAppKey");
    }

    public String getUmPushSecretKey() {
        return mJson.optString("umPushSecretKey");
    }

    public String getUmCid() {
        return mJson.optString("umCid");
    }

    public String getApplogId() {
        return mJson.optString("applogId");
    }

    /**
     * Like every string key, these return "" when absent, so callers must treat "" as unset.
     */
    public String getInterstitialAfterFullscreen() {
        return mJson.optString("interstitialAfterFullscreen");
    }

    public String getSplashAdAfterFullscreen() {
        return mJson.optString("splashAdAfterFullscreen");
    }

    public String getNativeSplashAdAfterFullscreen() {
        return mJson.optString("nativeSplashAdAfterFullscreen");
    }

    public String getInterstitialAfterRewarded() {
        return mJson.optString("interstitialAfterRewarded");
    }

    public String getSplashAdAfterRewarded() {
        return mJson.optString("splashAdAfterRewarded");
    }

    public String getAutoShowFullscreenId() {
        return mJson.optString("autoShowFullscreenId");
    }

    public String getAutoShowInterstitialId() {
        return mJson.optString("autoShowInterstitialId");
    }

    public String getAutoShowSplashId() {
        return mJson.optString("autoShowSplashId");
    }

    public String getAutoShowNativeSplashId() {
        return mJson.optString("autoShowNativeSplashId");
    }

    /**
     * Intervals come back as strings, not numbers; callers must parse them and handle "" when the
     * key is absent.
     */
    public String getAutoShowFullscreenInterval() {
        return mJson.optString("autoShowFullscreenInterval");
    }

    public String getAutoShowInterstitialInterval() {
        return mJson.optString("autoShowInterstitialInterval");
    }

    public String getAutoShowSplashInterval() {
        return mJson.optString("autoShowSplashInterval");
    }

    public String getAutoShowNativeSplashInterval() {
        return mJson.optString("autoShowNativeSplashInterval");
    }

    public String getContactInfo() {
        return mJson.optString("contactInfo");
    }

    public String getAgreementUrl() {
        return mJson.optString("agreementUrl");
    }

    public String getPrivacyUrl() {
        return mJson.optString("privacyUrl");
    }

    public String getUnityGameObject() {
        return mJson.optString("unityGameObject");
    }

    public String getUnityCallbackFunction() {
        return mJson.optString("unityCallbackFunction");
    }

    public String getKey233() {
        return mJson.optString("key233");
    }

    public String getId233Banner() {
        return mJson.optString("id233Banner");
    }

    public String getId233Fullscreen() {
        return mJson.optString("id233Fullscreen");
    }

    public String getId233Interstitial() {
        return mJson.optString("id233Interstitial");
    }

    public String getId233Reward() {
        return mJson.optString("id233Reward");
    }

    public String getMiguCpId() {
        return mJson.optString("miguCpId");
    }

    public String getMiguKey() {
        return mJson.optString("miguKey");
    }

    public String getMiguFullScreenId() {
        return mJson.optString("miguFullScreenId");
    }

    public String getMiguRewardedId() {
        return mJson.optString("miguRewardedId");
    }

    public String getQkProductCode() {
        return mJson.optString("qkProductCode");
    }

    public String getQkProductKey() {
        return mJson.optString("qkProductKey");
    }

    public String getMainActivity() {
        return mJson.optString("mainActivity");
    }

    public String getHeyTapKey() {
        return mJson.optString("heyTapKey");
    }

    public String getVivoAppId() {
        return mJson.optString("vivoAppId");
    }

    public String getXmAppId() {
        return mJson.optString("xmAppId");
    }

    public String getXmAppKey() {
        return mJson.optString("xmAppKey");
    }

    /**
     * Int getters use optInt: a missing or unparseable key gives 0, a fractional number is
     * truncated, e.g. 2.9 gives 2, and a numeric string such as "5" gives 5.
     */
    public int getFlAdNetworkType() {
        return mJson.optInt("flAdNetworkType");
    }

    public int getPopBoxTime() {
        return mJson.optInt("popBoxTime");
    }

    public int getNativeAdWidth() {
        return mJson.optInt("nativeAdWidth");
    }

    public int getNativeAdHeight() {
        return mJson.optInt("nativeAdHeight");
    }

    public int getNativeAdPaddingLeft() {
        return mJson.optInt("nativeAdPaddingLeft");
    }

    public int getNativeAdPaddingTop() {
        return mJson.optInt("nativeAdPaddingTop");
    }

    public int getNativeAdPaddingRight() {
        return mJson.optInt("nativeAdPaddingRight");
    }

    public int getNativeAdPaddingBottom() {
        return mJson.optInt("nativeAdPaddingBottom");
    }

    public int getNativeAdGravity() {
        return mJson.optInt("nativeAdGravity");
    }

    public int getFloatAdPaddingLeft() {
        return mJson.optInt("floatAdPaddingLeft");
    }

    public int getFloatAdPaddingTop() {
        return mJson.optInt("floatAdPaddingTop");
    }

    public int getFloatAdPaddingRight() {
        return mJson.optInt("floatAdPaddingRight");
    }

    public int getFloatAdPaddingBottom() {
        return mJson.optInt("floatAdPaddingBottom");
    }

    public int getFloatAdGravity() {
        return mJson.optInt("floatAdGravity");
    }

    public int getShowAdStrategy() {
        return mJson.optInt("showAdStrategy");
    }

    public int getShowAdStrategyAfterRewarded() {
        return mJson.optInt("showAdStrategyAfterRewarded");
    }

    public int getLeisureFloatingViewMarginTop() {
        return mJson.optInt("leisureFloatingViewMarginTop");
    }

    public int getLeisureFloatingViewGravity() {
        return mJson.optInt("leisureFloatingViewGravity");
    }

    public int getPrivacyFloatingViewMarginTop() {
        return mJson.optInt("privacyFloatingViewMarginTop");
    }

    public int getPrivacyFloatingViewGravity() {
        return mJson.optInt("privacyFloatingViewGravity");
    }

    /**
     * Boolean getters use optBoolean: a missing key gives false, and the strings "true" or "false"
     * are accepted as well as JSON booleans.
     */
    public boolean isLoggable() {
        return mJson.optBoolean("loggable");
    }

    public boolean isNoAds() {
        return mJson.optBoolean("noAds");
    }

    public boolean isPopupPrivacy() {
        return mJson.optBoolean("popupPrivacy");
    }

    public boolean isCheckNetwork() {
        return mJson.optBoolean("checkNetwork");
    }

    public boolean isCheng() {
        return mJson.optBoolean("cheng");
    }

    public boolean isReportPurchaseEvent() {
        return mJson.optBoolean("reportPurchaseEvent");
    }

    /**
     * Each isUse… flag defaults to false, so a channel is only on when its key is present and
     * true, or the string "true".
     */
    public boolean isUseQuick() {
        return mJson.optBoolean("useQuick");
    }

    public boolean isUseHuawei() {
        return mJson.optBoolean("useHuawei");
    }

    public boolean isUseMigu() {
        return mJson.optBoolean("useMigu");
    }

    public boolean isUseVivo() {
        return mJson.optBoolean("useVivo");
    }

    public boolean isUseIqy() {
        return mJson.optBoolean("useIqy");
    }

    public boolean isUseVGame() {
        return mJson.optBoolean("useVGame");
    }

    public boolean isUseBaiduAction() {
        return mJson.optBoolean("useBaiduAction");
    }

    public boolean isUseApplog() {
        return mJson.optBoolean("useApplog");
    }

    public boolean isUse233() {
        return mJson.optBoolean("use233");
    }

    public boolean isUseHeyTap() {
        return mJson.optBoolean("useHeyTap");
    }

    /**
     * Setters overwrite keys in memory only; the asset file is untouched, so the values go back to
     * the file's on the next process start.
     */
    public void setNativeAdWidth(int value) {
        put("nativeAdWidth", value);
    }

    public void setNativeAdHeight(int value) {
        put("nativeAdHeight", value);
    }

    public void setNativeAdPaddingLeft(int value) {
        put("nativeAdPaddingLeft", value);
    }

    public void setNativeAdPaddingTop(int value) {
        put("nativeAdPaddingTop", value);
    }

    public void setNativeAdPaddingRight(int value) {
        put("nativeAdPaddingRight", value);
    }

    public void setNativeAdPaddingBottom(int value) {
        put("nativeAdPaddingBottom", value);
    }

    public void setNativeAdGravity(int value) {
        put("nativeAdGravity", value);
    }

    /**
     * Builds a new wrapper per call around the nested "bannerParams" object, which is null when
     * that key is missing or not an object.
     */
    public BannerParams getBannerParams() {
        return new BannerParams(mJson.optJSONObject("bannerParams"));
    }

    /**
     * Same as getBannerParams, over the nested "interstitialParams" object.
     */
    public InterstitialParams getInterstitialParams() {
        return new InterstitialParams(mJson.optJSONObject("interstitialParams"));
    }
}
