// Stand-in for GroMore's Sigmob floor request info (com.bytedance.msdk.adapter.sigmob.SigmobNetworkRequestInfo).
package com.bytedance.msdk.adapter.sigmob;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class SigmobNetworkRequestInfo extends TTNetworkRequestInfo {
    public SigmobNetworkRequestInfo(String appId, String appKey, String slotId) {
        super("sigmob", appId, appKey, slotId);
    }
}
