// Stand-in for GroMore's native/express ad loader (com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd).
//
// API (callbacks arrive on the main looper):
//   GMAdSlotNative slot = new GMAdSlotNative.Builder().setImageAdSize(widthDp, heightDp).setAdCount(1).build();  // package ...api.v2.slot
//   new GMUnifiedNativeAd(context, codeId).loadAd(slot, new GMNativeAdLoadCallback() {
//       void onAdLoaded(List<GMNativeAd> ads)  // adCount ads; fails instead when the code id is empty or the SDK is not initialized
//       void onAdLoadedFail(AdError error) });
//   GMNativeAd: hasDislike() (false), setDislikeCallback(Activity, GMDislikeCallback), setVideoListener(GMVideoListener),
//     setNativeAdListener(GMNativeAdListener) -- pass a GMNativeExpressAdListener
//       {onAdClick(); onAdShow(); onRenderFail(View, String, int); onRenderSuccess(float widthDp, float heightDp);},
//     render() -> onRenderSuccess(slot width, slot height) (onRenderFail once destroyed); the view is then getExpressView()
//       (null before), and the first getExpressView() after rendering is followed by onAdShow;
//     destroy() drops the view and undelivered callbacks.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {

    public GMUnifiedNativeAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        load(slot, () -> {
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new GMNativeAd(context, codeId, slot.getWidth(), slot.getHeight()));
            }
            callback.onAdLoaded(ads);
        }, callback::onAdLoadedFail);
    }
}
