// Stand-in for GroMore's Mintegral floor request info (com.bytedance.msdk.adapter.mintegral.MintegralNetworkRequestInfo).
package com.bytedance.msdk.adapter.mintegral;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class MintegralNetworkRequestInfo extends TTNetworkRequestInfo {
    public MintegralNetworkRequestInfo(String appId, String appKey, String slotId) {
        super("mintegral", appId, appKey, slotId);
    }
}
