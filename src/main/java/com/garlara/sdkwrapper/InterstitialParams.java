package com.garlara.sdkwrapper;

import org.json.JSONObject;

/**
 * The "interstitialParams" object of the wrapper config (express view size, dp).
 */
public class InterstitialParams {
    private final JSONObject json;

    InterstitialParams(JSONObject json) {
        this.json = json;
    }

    public float getAdWidth() {
        return (float) json.optDouble("adWidth");
    }

    public float getAdHeight() {
        return (float) json.optDouble("adHeight");
    }
}
