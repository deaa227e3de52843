// Stand-in for GroMore's init config (com.bytedance.msdk.api.v2.GMAdConfig).
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    String appId;
    String appName;
    boolean debug;
    String publisherDid;
    boolean openAdnTest;
    GMConfigUserInfoForSegment segment;
    GMPangleOption pangleOption;
    GMPrivacyConfig privacyConfig;

    @Override
    public String toString() {
        return "GMAdConfig{appId=" + appId + ", appName=" + appName + ", debug=" + debug + ", publisherDid=" + publisherDid
                + ", openAdnTest=" + openAdnTest
                + ", segment=" + (segment == null ? null : segment.userId + "/" + segment.channel)
                + ", pangle=" + pangleOption
                + ", canUsePhoneState=" + (privacyConfig == null || privacyConfig.isCanUsePhoneState()) + "}";
    }

    public static class Builder {
        private final GMAdConfig c = new GMAdConfig();

        public Builder setAppId(String v) { c.appId = v; return this; }
        public Builder setAppName(String v) { c.appName = v; return this; }
        public Builder setDebug(boolean v) { c.debug = v; return this; }
        public Builder setPublisherDid(String v) { c.publisherDid = v; return this; }
        public Builder setOpenAdnTest(boolean v) { c.openAdnTest = v; return this; }
        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment v) { c.segment = v; return this; }
        public Builder setPangleOption(GMPangleOption v) { c.pangleOption = v; return this; }
        public Builder setPrivacyConfig(GMPrivacyConfig v) { c.privacyConfig = v; return this; }

        public GMAdConfig build() {
            return c;
        }
    }
}
