// Stand-in for GroMore's Baidu per-network slot option (GMAdSlotBaiduOption).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
    @Override
    public String toString() {
        return "Baidu option";
    }

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
