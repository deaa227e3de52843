// Stand-in for GroMore's splash load callback (com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback).
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onAdLoadTimeout();

    void onSplashAdLoadFail(AdError adError);

    void onSplashAdLoadSuccess();
}
