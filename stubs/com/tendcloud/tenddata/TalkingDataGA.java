// Stand-in for TalkingData game analytics (com.tendcloud.tenddata.TalkingDataGA): init and the device id.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class TalkingDataGA {
    private static String sDeviceId;

    /** Gives the device its analytics id (kept across runs). */
    public static void init(Context context, String appId, String channel) {
        SharedPreferences sp = context.getSharedPreferences("stub_talkingdata", Context.MODE_PRIVATE);
        sDeviceId = sp.getString("device_id", null);
        if (sDeviceId == null) {
            sDeviceId = UUID.randomUUID().toString();
            sp.edit().putString("device_id", sDeviceId).apply();
        }
        Log.i("Stub", "TalkingData init appId:" + appId + " channel:" + channel + " device:" + sDeviceId);
    }

    /** Null before init. */
    public static String getDeviceId() {
        return sDeviceId;
    }

    /** No OAID provider runs here. */
    public static String getOAID() {
        return null;
    }
}
