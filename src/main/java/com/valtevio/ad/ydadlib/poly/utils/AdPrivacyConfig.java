package com.valtevio.ad.ydadlib.poly.utils;

import com.bytedance.msdk.api.v2.GMPrivacyConfig;

/**
 * Tells GroMore whether it may read the phone state, as the app's permission allows.
 */
public final class AdPrivacyConfig extends GMPrivacyConfig {
    private final boolean canReadPhoneState;

    public AdPrivacyConfig(boolean canReadPhoneState) {
        this.canReadPhoneState = canReadPhoneState;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return canReadPhoneState;
    }
}
