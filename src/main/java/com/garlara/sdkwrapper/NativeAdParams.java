package com.garlara.sdkwrapper;

/**
 * Request params of a native ad, filled by the Unity project. Sizes and margins are dp; a
 * negative value keeps the configured one. gravity is 1-6, nativeAdType a NativeAdType constant.
 */
public class NativeAdParams {
    public String positionId;
    public boolean buttonVisible;
    public int nativeAdType = NativeAdType.NATIVE_AD_TEMPLATE;
    public int gravity = -1;
    public int width = -1;
    public int height = -1;
    public int leftMargin = -1;
    public int topMargin = -1;
    public int rightMargin = -1;
    public int bottomMargin = -1;
}
