package com.valtevio.ad.ydadlib.poly.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device ids sent with the config request below API 29: the IMEI when the app may read it, and
 * the ANDROID_ID as fallback.
 */
public final class DeviceIdHelper {
    private final Context context;
    public String deviceId = "";
    public String fallbackId = "";

    private DeviceIdHelper(Context context) {
        this.context = context;
    }

    public static DeviceIdHelper getInstance(Context context) {
        return new DeviceIdHelper(context);
    }

    public void load() {
        fallbackId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            AdLogger.error("no permission to read the device id", e);
        }
    }
}
