// Stand-in for GroMore's interstitial ad slot (com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
    GMAdSlotGDTOption gdtOption;
    GMAdSlotBaiduOption baiduOption;
    float volume;
    int width;
    int height;

    @Override
    public String toString() {
        return "interstitial slot{volume=" + volume + ", " + width + "x" + height + ", " + gdtOption + ", " + baiduOption + "}";
    }

    public static class Builder {
        private final GMAdSlotInterstitial s = new GMAdSlotInterstitial();

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption v) { s.gdtOption = v; return this; }
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { s.baiduOption = v; return this; }
        public Builder setVolume(float v) { s.volume = v; return this; }
        public Builder setImageAdSize(int w, int h) { s.width = w; s.height = h; return this; }

        public GMAdSlotInterstitial build() {
            return s;
        }
    }
}
