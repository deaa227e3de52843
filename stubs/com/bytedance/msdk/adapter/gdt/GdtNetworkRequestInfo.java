// Stand-in for GroMore's Gdt floor request info (com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo).
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class GdtNetworkRequestInfo extends TTNetworkRequestInfo {
    public GdtNetworkRequestInfo(String appId, String slotId) {
        super("gdt", appId, null, slotId);
    }
}
