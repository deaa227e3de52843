// Stand-in for GroMore's floor-level network request info (com.bytedance.msdk.api.TTNetworkRequestInfo).
package com.bytedance.msdk.api;

public abstract class TTNetworkRequestInfo {
    private final String network;
    private final String appId;
    private final String appKey;
    private final String slotId;

    protected TTNetworkRequestInfo(String network, String appId, String appKey, String slotId) {
        this.network = network;
        this.appId = appId;
        this.appKey = appKey;
        this.slotId = slotId;
    }

    @Override
    public String toString() {
        return network + "{appId=" + appId + ", appKey=" + appKey + ", slotId=" + slotId + "}";
    }
}
