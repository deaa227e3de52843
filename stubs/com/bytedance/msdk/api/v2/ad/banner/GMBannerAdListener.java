// Stand-in for GroMore's banner listener (com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener).
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdShowFail(AdError adError);

    void onAdShow();

    void onAdOpened();

    void onAdLeftApplication();

    void onAdClicked();

    void onAdClosed();
}
