// Stand-in for GroMore's GDT per-network slot option (GMAdSlotGDTOption).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    @Override
    public String toString() {
        return "GDT option";
    }

    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
