// Stand-in for GroMore's privacy config (com.bytedance.msdk.api.v2.GMPrivacyConfig): apps override what the SDK may read.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    /** Whether the SDK may read the phone state (IMEI and the like). */
    public boolean isCanUsePhoneState() {
        return true;
    }
}
