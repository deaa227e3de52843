// Stand-in for GroMore's Ks floor request info (com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo).
package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class KsNetworkRequestInfo extends TTNetworkRequestInfo {
    public KsNetworkRequestInfo(String appId, String slotId) {
        super("ks", appId, null, slotId);
    }
}
