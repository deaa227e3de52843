// Stand-in for GroMore's native video listener type (com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener).
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMVideoListener {
}
