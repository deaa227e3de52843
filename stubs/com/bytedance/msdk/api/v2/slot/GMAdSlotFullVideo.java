// Stand-in for GroMore's full-screen video ad slot (com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotFullVideo {
    GMAdSlotGDTOption gdtOption;
    GMAdSlotBaiduOption baiduOption;
    String userId;
    int orientation;

    @Override
    public String toString() {
        return "full video slot{user=" + userId + ", orientation=" + orientation + ", " + gdtOption + ", " + baiduOption + "}";
    }

    public static class Builder {
        private final GMAdSlotFullVideo s = new GMAdSlotFullVideo();

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption v) { s.gdtOption = v; return this; }
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { s.baiduOption = v; return this; }
        public Builder setUserID(String v) { s.userId = v; return this; }
        public Builder setOrientation(int v) { s.orientation = v; return this; }

        public GMAdSlotFullVideo build() {
            return s;
        }
    }
}
