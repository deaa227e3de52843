// Stand-in for GroMore's splash ad slot (com.bytedance.msdk.api.v2.slot.GMAdSlotSplash).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    int width;
    int height;
    int timeOut;
    int splashButtonType;
    int downloadType;

    @Override
    public String toString() {
        return "splash slot{" + width + "x" + height + ", timeout=" + timeOut + ", button=" + splashButtonType
                + ", download=" + downloadType + "}";
    }

    public static class Builder {
        private final GMAdSlotSplash s = new GMAdSlotSplash();

        public Builder setImageAdSize(int w, int h) { s.width = w; s.height = h; return this; }
        public Builder setTimeOut(int v) { s.timeOut = v; return this; }
        public Builder setSplashButtonType(int v) { s.splashButtonType = v; return this; }
        public Builder setDownloadType(int v) { s.downloadType = v; return this; }

        public GMAdSlotSplash build() {
            return s;
        }
    }
}
