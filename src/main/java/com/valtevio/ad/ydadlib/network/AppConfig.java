/*
 * Holds the app-level settings from the init reply together with its ad positions, and decides per
 * position id whether an ad may be loaded or shown. parseJson builds one AdPosition per object in
 * the positions array. The checks shouldLoadAd and isDisplayAd read state that
 * updateLastDisplayTime and updateCurrentShowCount change, so the updates belong after an ad is
 * shown. Every lookup goes through getAdPostionById, so for an unknown id each check returns false
 * and each update does nothing.
 */
package com.valtevio.ad.ydadlib.network;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valtevio.ad.ydadlib.poly.utils.AdLogger;
import com.valtevio.ad.ydadlib.poly.utils.AdUtils;

public final class AppConfig implements Serializable{
    private int isOnline;
    private String vendorAppId;
    private String packageName;
    private String vendorSecretKey;
    private List<AdPosition> adPositionList;
    private String talkingDataKey;
    private String channel;
    private String umengKey;
    private String umengSecretKey;



    public static AppConfig parseJson(JSONObject json) {
        AppConfig config = new AppConfig();
        config.vendorAppId = json.optString("vendor_appid");

        config.isOnline = json.optInt("is_online");
        config.packageName = json.optString("package_name");
        // The app_key value is stored as the vendor secret key.
        config.vendorSecretKey = json.optString("app_key");

        config.talkingDataKey = json.optString("tdk");
        config.channel = json.optString("cn");
        config.umengKey = json.optString("umk");
        config.umengSecretKey = json.optString("umsk");
        // The positions array must be present: when it is missing, posArray is null and length()
        // throws, which InitResponse.parseJson catches.
        JSONArray posArray = json.optJSONArray("positions");
        config.adPositionList = new ArrayList<AdPosition>();
        for (int i = 0; i < posArray.length(); i++) {
            JSONObject posJson = posArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped rather than failing the parse.
            if (posJson != null) {
                AdPosition pos = AdPosition.parseJson(posJson);
                config.adPositionList.add(pos);
            }
        }
        return config;
    }

    public String getVendorAppId() {
        return vendorAppId;
    }

    public String getUMengKey() {
        return this.umengKey;
    }

    public String getUMengSecretKey() {
        return this.umengSecretKey;
    }

    public String getVendorSecretKey() {
        return vendorSecretKey;
    }

    public void setVendorSecretKey(String vendorSecretKey) {
        this.vendorSecretKey = vendorSecretKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<AdPosition> getAdPositionList() {
        return adPositionList;
    }

    public void setAdPositionList(List<AdPosition> list) {
        this.adPositionList = list;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsOnline() {
        return this.isOnline;
    }

    public String getTalkingDataKey() {
        return talkingDataKey;
    }

    public void setTalkingDataKey(String talkingDataKey) {
        this.talkingDataKey = talkingDataKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUmengKey(String umengKey) {
        this.umengKey = umengKey;
    }

    public void setUmengSecretKey(String umengSecretKey) {
        this.umengSecretKey = umengSecretKey;
    }

    /**
     * Linear scan that returns the first position whose id matches, or null. positionId must not
     * be null, since equals is called on it.
     */
    public AdPosition getAdPostionById(String positionId) {
        if (adPositionList != null && adPositionList.size() > 0){
            for (AdPosition adPosition:adPositionList){
                if (positionId.equals(adPosition.getPositionId())){
                    return adPosition;
                }
            }
        }
        return null;
    }

    /**
     * Returns the id of the first position in list order with the given ad type, or an empty
     * string when none matches.
     */
    public String getPositionIdByType(int type){
        if (adPositionList != null && adPositionList.size() > 0){
            for (AdPosition adPosition:adPositionList){
                if (adPosition.getType() == type){
                    return adPosition.getPositionId();
                }
            }
        }
        return "";
    }

    //should display ad for this position?
    public boolean isDisplayAd(String adKey) {
        // Runs the checks in order and lets the first failing one decide false. The order is a
        // random draw weighted by the probability as a whole percent (0.25 becomes 25), then the
        // daily limit, then the interval, then a non-empty vendor position id.
        AdPosition position = getAdPostionById(adKey);
        if (position == null) {
            return false;
        }
        int adInterval = position.getAdInterval();
        int dayLimits = position.getDayLimits();
        long lastDisplayTime = position.getLastDisplayTime();
        long now = System.currentTimeMillis();
        // Seconds since the last display, truncated; abs keeps the value positive if the clock
        // moved backwards.
        long lastDisplayDiff = Math.abs(now - lastDisplayTime) / 1000;
        boolean randomBoolean = AdUtils.randomBoolean((int) (position.getProbability() * 100));
        boolean isDisplay = true;
        if (!randomBoolean) {
            isDisplay = false;
        } else if (dayLimits != 0 && dayLimits < position.getCurrentShowCount()) {
            isDisplay = false;
        } else if (adInterval != 0 && position.getAdInterval() >= lastDisplayDiff) {
            isDisplay = false;
        } else if (TextUtils.isEmpty(position.getVendorPositionId())) {
            isDisplay = false;
        }
        AdLogger.debug(adKey + " isDisplayAd:" + isDisplay + " randomBoolean:" + randomBoolean);
        return isDisplay;
    }

    /**
     * Returns the server's enabled flag, or false for an unknown id; the flag is separate from the
     * display checks.
     */
    public boolean isSlotEnabled(String adKey) {
        AdPosition position = getAdPostionById(adKey);
        if (position != null)
            return position.isEnabled();
        return false;
    }

    /**
     * Uses the same checks as isDisplayAd, except that the probability only has to scale to a
     * positive percent instead of winning a draw, so an ad can be loaded ahead of the display
     * decision. A probability of 0.005 gives (int) 0.5 = 0, so the slot never loads.
     */
    public boolean shouldLoadAd(String adKey) {
        AdPosition position = getAdPostionById(adKey);
        if (position == null) {
            return false;
        }
        int adInterval = position.getAdInterval();
        int dayLimits = position.getDayLimits();
        long lastDisplayTime = position.getLastDisplayTime();
        long now = System.currentTimeMillis();
        long lastDisplayDiff = Math.abs(now - lastDisplayTime) / 1000;
        boolean isLoad = true;
        if ((int) (position.getProbability() * 100) <= 0) {
            isLoad = false;
        } else if (dayLimits != 0 && dayLimits < position.getCurrentShowCount()) {
            isLoad = false;
        } else if (adInterval != 0 && position.getAdInterval() >= lastDisplayDiff) {
            isLoad = false;
        } else if (TextUtils.isEmpty(position.getVendorPositionId())) {
            isLoad = false;
        }
        AdLogger.debug(adKey + " should load ad:" + isLoad + " load:" + ((int) (position.getProbability() * 100) > 0));
        return isLoad;
    }

    //update last display time when ad showed
    public void updateLastDisplayTime(String adKey) {
        // Records the show time in memory only; both isDisplayAd and shouldLoadAd read it in their
        // interval check.
        AdPosition position = getAdPostionById(adKey);
        if (position != null)
            position.setLastDisplayTime(System.currentTimeMillis());
    }

    public void updateCurrentShowCount(String adKey) {
        // Advances the persisted daily count; this does nothing for slots without a positive day
        // limit.
        AdPosition position = getAdPostionById(adKey);
        if (position != null)
            position.addCurrentShowCount();
    }

    //get last display time
    public long getLastDisplayTime(String adKey) {
        // Returns 0 both for unknown ids and for positions that have never been shown.
        long result = 0;
        AdPosition position = getAdPostionById(adKey);
        if (position == null) {
            return result;
        }
        result = position.getLastDisplayTime();
        return result;
    }
}
