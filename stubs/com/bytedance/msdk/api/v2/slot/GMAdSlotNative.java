// Stand-in for GroMore's native/express ad slot (com.bytedance.msdk.api.v2.slot.GMAdSlotNative).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    int width;
    int height;
    int adCount = 1;

    /** Requested width in dp (0 when not set). */
    public int getWidth() {
        return width;
    }

    /** Requested height in dp (0 when not set). */
    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    @Override
    public String toString() {
        return "native slot{" + width + "x" + height + ", count=" + adCount + "}";
    }

    public static class Builder {
        private final GMAdSlotNative s = new GMAdSlotNative();

        public Builder setImageAdSize(int w, int h) { s.width = w; s.height = h; return this; }
        public Builder setAdCount(int v) { s.adCount = v; return this; }

        public GMAdSlotNative build() {
            return s;
        }
    }
}
