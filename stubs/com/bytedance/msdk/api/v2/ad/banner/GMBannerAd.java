// Stand-in for GroMore's banner ad (com.bytedance.msdk.api.v2.ad.banner.GMBannerAd): the loaded banner is a plain coloured view.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String codeId) {
        super(activity, codeId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        load(slot, callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    /** The loaded banner's view (null before a load); handing it out for display is followed by onAdShow. */
    public View getBannerView() {
        if (!ready) {
            log("getBannerView: nothing loaded");
            return null;
        }
        if (bannerView == null) {
            bannerView = new View(context);
            bannerView.setBackgroundColor(Color.BLUE);
            log("getBannerView: new banner view, onAdShow follows");
            final GMBannerAdListener l = listener;
            if (l != null) {
                post(l::onAdShow);
            }
        }
        return bannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        bannerView = null;
    }
}
