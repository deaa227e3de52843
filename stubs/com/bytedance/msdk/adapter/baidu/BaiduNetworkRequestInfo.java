// Stand-in for GroMore's Baidu floor request info (com.bytedance.msdk.adapter.baidu.BaiduNetworkRequestInfo).
package com.bytedance.msdk.adapter.baidu;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class BaiduNetworkRequestInfo extends TTNetworkRequestInfo {
    public BaiduNetworkRequestInfo(String appId, String slotId) {
        super("baidu", appId, null, slotId);
    }
}
