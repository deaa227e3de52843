// Stand-in for GroMore's interstitial-full ad slot (com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    GMAdSlotGDTOption gdtOption;
    GMAdSlotBaiduOption baiduOption;
    float volume;
    int width;
    int height;
    String userId;
    int orientation;

    @Override
    public String toString() {
        return "interstitial full slot{volume=" + volume + ", " + width + "x" + height + ", user=" + userId
                + ", orientation=" + orientation + ", " + gdtOption + ", " + baiduOption + "}";
    }

    public static class Builder {
        private final GMAdSlotInterstitialFull s = new GMAdSlotInterstitialFull();

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption v) { s.gdtOption = v; return this; }
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { s.baiduOption = v; return this; }
        public Builder setVolume(float v) { s.volume = v; return this; }
        public Builder setImageAdSize(int w, int h) { s.width = w; s.height = h; return this; }
        public Builder setUserID(String v) { s.userId = v; return this; }
        public Builder setOrientation(int v) { s.orientation = v; return this; }

        public GMAdSlotInterstitialFull build() {
            return s;
        }
    }
}
