// Stand-in for GroMore's Pangle options (com.bytedance.msdk.api.v2.GMPangleOption).
package com.bytedance.msdk.api.v2;

import java.util.Arrays;

public class GMPangleOption {
    boolean isPaid;
    int titleBarTheme;
    boolean allowShowNotify;
    boolean allowShowPageWhenScreenLock;
    int[] directDownloadNetworkType;
    boolean useTextureView;
    String[] needClearTaskReset;

    @Override
    public String toString() {
        return "GMPangleOption{paid=" + isPaid + ", titleBarTheme=" + titleBarTheme + ", notify=" + allowShowNotify
                + ", lockScreen=" + allowShowPageWhenScreenLock + ", directDownload=" + Arrays.toString(directDownloadNetworkType)
                + ", textureView=" + useTextureView + ", clearTaskReset=" + Arrays.toString(needClearTaskReset) + "}";
    }

    public static class Builder {
        private final GMPangleOption o = new GMPangleOption();

        public Builder setIsPaid(boolean v) { o.isPaid = v; return this; }
        public Builder setTitleBarTheme(int v) { o.titleBarTheme = v; return this; }
        public Builder setAllowShowNotify(boolean v) { o.allowShowNotify = v; return this; }
        public Builder setAllowShowPageWhenScreenLock(boolean v) { o.allowShowPageWhenScreenLock = v; return this; }
        public Builder setDirectDownloadNetworkType(int... v) { o.directDownloadNetworkType = v; return this; }
        public Builder setIsUseTextureView(boolean v) { o.useTextureView = v; return this; }
        public Builder setNeedClearTaskReset(String... v) { o.needClearTaskReset = v; return this; }

        public GMPangleOption build() {
            return o;
        }
    }
}
