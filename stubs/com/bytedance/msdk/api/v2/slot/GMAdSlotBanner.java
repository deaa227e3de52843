// Stand-in for GroMore's banner ad slot (com.bytedance.msdk.api.v2.slot.GMAdSlotBanner).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    boolean allowShowCloseBtn;
    int refreshTime;
    int bannerSize;
    int width;
    int height;

    @Override
    public String toString() {
        return "banner slot{closeBtn=" + allowShowCloseBtn + ", refresh=" + refreshTime + ", size=" + bannerSize
                + ", " + width + "x" + height + "}";
    }

    public static class Builder {
        private final GMAdSlotBanner s = new GMAdSlotBanner();

        public Builder setAllowShowCloseBtn(boolean v) { s.allowShowCloseBtn = v; return this; }
        public Builder setRefreshTime(int v) { s.refreshTime = v; return this; }
        public Builder setBannerSize(int v) { s.bannerSize = v; return this; }
        public Builder setImageAdSize(int w, int h) { s.width = w; s.height = h; return this; }

        public GMAdSlotBanner build() {
            return s;
        }
    }
}
