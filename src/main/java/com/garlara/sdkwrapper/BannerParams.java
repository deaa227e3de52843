/*
 * Typed read-only view of a banner config object: each getter reads one key on demand, so nothing
 * is cached and a missing key yields the org.json default, 0 for ints and false for booleans.
 */
package com.garlara.sdkwrapper;

import org.json.JSONObject;

/**
 * The "bannerParams" object of the wrapper config. Sizes and paddings are dp; a negative view
 * size is MATCH_PARENT (-1) / WRAP_CONTENT (-2); gravity is 1-6.
 */
public class BannerParams {
    /**
     * Nested object from the wrapper config, held as given; every getter reads it, so it must be
     * non-null when a getter is called.
     */
    private final JSONObject json;

    BannerParams(JSONObject json) {
        this.json = json;
    }

    public int getPaddingLeft() {
        return json.optInt("paddingLeft");
    }

    public int getPaddingRight() {
        return json.optInt("paddingRight");
    }

    public int getAutoShowBannerTime() {
        return json.optInt("autoShowBannerTime");
    }

    /**
     * optDouble gives NaN for a missing or non-numeric key, so the float is NaN then, not 0; the
     * same holds for getAdHeight.
     */
    public float getAdWidth() {
        return (float) json.optDouble("adWidth");
    }

    public float getAdHeight() {
        return (float) json.optDouble("adHeight");
    }

    public boolean isAutoShowAfterClose() {
        return json.optBoolean("autoShowAfterClose");
    }

    public boolean isAutoSlide() {
        return json.optBoolean("autoSlide");
    }

    public int getViewWidth() {
        return json.optInt("viewWidth");
    }

    public int getViewHeight() {
        return json.optInt("viewHeight");
    }

    public int getBannerGravity() {
        return json.optInt("bannerGravity");
    }
}
