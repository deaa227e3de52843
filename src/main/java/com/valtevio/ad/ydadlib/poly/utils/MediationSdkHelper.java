package com.valtevio.ad.ydadlib.poly.utils;

import android.content.Context;

/**
 * State shared with the GroMore mediation start.
 */
public final class MediationSdkHelper {
    /** Set once GMMediationAdSdk.initialize has run in this process. */
    public static boolean initialized;

    private MediationSdkHelper() {
    }

    /**
     * The publisher's id for this device: the install's stable uuid.
     */
    public static String getPublisherDid(Context context) {
        return AdUtils.getUuid(context);
    }
}
