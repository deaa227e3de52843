// Stand-in for the Android-OAID library (com.github.gzuliyujiang.oaid.DeviceID): this host's OAID provider keeps one random id.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class DeviceID {
    private static final String TAG = "Stub";
    /** Where this host's stand-in OAID provider keeps the device's id. */
    private static final String PROVIDER_STORE = "stub_oaid_provider";

    /** OAID exists from Android 10 on. */
    public static boolean supportedOAID(Context context) {
        boolean supported = context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        Log.i(TAG, "DeviceID.supportedOAID " + supported);
        return supported;
    }

    /** Asks the provider on the main looper: the device's id (made once, then kept), or the error met on the way. */
    public static void getOAID(final Context context, final IGetter getter) {
        Log.i(TAG, "DeviceID.getOAID");
        new Handler(Looper.getMainLooper()).post(() -> {
            String oaid;
            try {
                SharedPreferences store = context.getSharedPreferences(PROVIDER_STORE, Context.MODE_PRIVATE);
                oaid = store.getString("oaid", null);
                if (oaid == null) {
                    oaid = UUID.randomUUID().toString();
                    store.edit().putString("oaid", oaid).apply();
                }
            } catch (RuntimeException e) {
                Log.i(TAG, "DeviceID.getOAID error " + e);
                getter.onOAIDGetError(e);
                return;
            }
            Log.i(TAG, "DeviceID.getOAID -> " + oaid);
            getter.onOAIDGetComplete(oaid);
        });
    }
}
