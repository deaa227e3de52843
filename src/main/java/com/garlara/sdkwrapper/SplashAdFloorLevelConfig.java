/*
 * Immutable value for the fallback splash network, built through its nested Builder; the getters
 * only return what build() copied.
 */
package com.garlara.sdkwrapper;

/**
 * The fallback (floor level) splash network; adNetworkType 0 means no fallback.
 */
public class SplashAdFloorLevelConfig {
    private final int adNetworkType;
    private final String appId;
    private final String appKey;
    private final String slotId;

    /**
     * Copies the builder's fields, so later setter calls on the same builder don't change configs
     * already built.
     */
    private SplashAdFloorLevelConfig(Builder builder) {
        adNetworkType = builder.adNetworkType;
        appId = builder.appId;
        appKey = builder.appKey;
        slotId = builder.slotId;
    }

    public int getAdNetworkType() {
        return adNetworkType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        /**
         * Unset fields stay at Java defaults: adNetworkType 0 and null strings.
         */
        private int adNetworkType;
        private String appId;
        private String appKey;
        private String slotId;

        public Builder setAdNetworkType(int adNetworkType) {
            this.adNetworkType = adNetworkType;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can yield several snapshots: set type 2,
         * build, set type 3, build gives two distinct configs.
         */
        public SplashAdFloorLevelConfig build() {
            return new SplashAdFloorLevelConfig(this);
        }
    }
}
