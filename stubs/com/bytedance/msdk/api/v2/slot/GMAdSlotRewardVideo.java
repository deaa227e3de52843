// Stand-in for GroMore's rewarded video ad slot (com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo).
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotRewardVideo {
    boolean muted;
    float volume;
    GMAdSlotGDTOption gdtOption;
    GMAdSlotBaiduOption baiduOption;
    String rewardName;
    int rewardAmount;
    Map<String, String> customData;
    String userId;
    int orientation;
    boolean useSurfaceView;

    @Override
    public String toString() {
        return "reward slot{reward=" + rewardAmount + " " + rewardName + ", muted=" + muted + ", volume=" + volume
                + ", user=" + userId + ", orientation=" + orientation + ", surfaceView=" + useSurfaceView
                + ", custom=" + customData + ", " + gdtOption + ", " + baiduOption + "}";
    }

    public static class Builder {
        private final GMAdSlotRewardVideo s = new GMAdSlotRewardVideo();

        public Builder setMuted(boolean v) { s.muted = v; return this; }
        public Builder setVolume(float v) { s.volume = v; return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption v) { s.gdtOption = v; return this; }
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption v) { s.baiduOption = v; return this; }
        public Builder setRewardName(String v) { s.rewardName = v; return this; }
        public Builder setRewardAmount(int v) { s.rewardAmount = v; return this; }
        public Builder setCustomData(Map<String, String> v) { s.customData = v; return this; }
        public Builder setUserID(String v) { s.userId = v; return this; }
        public Builder setOrientation(int v) { s.orientation = v; return this; }
        public Builder setUseSurfaceView(boolean v) { s.useSurfaceView = v; return this; }

        public GMAdSlotRewardVideo build() {
            return s;
        }
    }
}
