/*
 * Per-type lookup of vendor code ids by position id. Each ad type has its own map from position id
 * to an IdGroup; putCodeId appends ids as the config lists them, and getCodeId picks the map by ad
 * type and returns the group's first id. The maps are public, mutable and shared through one
 * singleton, so whatever fills them must finish before getCodeId calls expect ids.
 */
package com.valtevio.ad.ydadlib.poly.utils;

import com.valtevio.ad.ydadlib.network.AdPosition;

import java.util.HashMap;
import java.util.Map;

/**
 * Vendor code ids per ad type, keyed by position id. YunAdManager fills the maps from the config
 * response before it reports init success.
 */
public final class AdConfigHelper {
    /**
     * Created eagerly, so every caller reads and fills the same maps.
     */
    private static final AdConfigHelper sInstance = new AdConfigHelper();

    public Map<String, IdGroup<String>> splashIds = new HashMap<>();
    public Map<String, IdGroup<String>> bannerIds = new HashMap<>();
    public Map<String, IdGroup<String>> interstitialIds = new HashMap<>();
    public Map<String, IdGroup<String>> rewardIds = new HashMap<>();
    public Map<String, IdGroup<String>> fullVideoIds = new HashMap<>();
    public Map<String, IdGroup<String>> feedIds = new HashMap<>();
    public Map<String, IdGroup<String>> floatIds = new HashMap<>();
    public Map<String, IdGroup<String>> nativeBannerIds = new HashMap<>();
    public Map<String, IdGroup<String>> interstitialFullIds = new HashMap<>();
    public IdGroup<String> floatPositionIds;

    private AdConfigHelper() {
    }

    public static AdConfigHelper getInstance() {
        return sInstance;
    }

    /**
     * Creates the group on the first id of a position and appends later ids after it; the same id
     * given twice is stored twice.
     */
    public static void putCodeId(Map<String, IdGroup<String>> map, String positionId, String vendorPositionId) {
        IdGroup<String> group = map.get(positionId);
        if (group == null) {
            group = new IdGroup<>();
            map.put(positionId, group);
        }
        group.add(vendorPositionId);
    }

    /**
     * Returns the code id recorded for the position under the ad type, or "" when there is none.
     */
    public String getCodeId(int type, String positionId) {
        // The ad type picks one of the nine maps; a type not listed returns "" at once.
        Map<String, IdGroup<String>> map;
        switch (type) {
            case AdPosition.AD_TYPE_SPLASH: map = splashIds; break;
            case AdPosition.AD_TYPE_BANNER: map = bannerIds; break;
            case AdPosition.AD_TYPE_INTERSTITIAL: map = interstitialIds; break;
            case AdPosition.AD_TYPE_REWARD_VIDEO: map = rewardIds; break;
            case AdPosition.AD_TYPE_FULLSCREEN_VIDEO: map = fullVideoIds; break;
            case AdPosition.AD_TYPE_FEED_AD: map = feedIds; break;
            case AdPosition.AD_TYPE_FLOAT: map = floatIds; break;
            case AdPosition.AD_TYPE_NATIVE_BANNER: map = nativeBannerIds; break;
            case AdPosition.AD_TYPE_INTERSTITIAL_FULL_AD: map = interstitialFullIds; break;
            default: return "";
        }
        // Only the first listed id is returned: a position given "a" then "b" yields "a"; a
        // missing position or an empty group yields "".
        IdGroup<String> group = map.get(positionId);
        String codeId = group == null ? null : group.first();
        return codeId == null ? "" : codeId;
    }
}
