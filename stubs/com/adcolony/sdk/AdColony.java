// Stand-in for the AdColony SDK entry class (com.adcolony.sdk.AdColony): reports its own version.
package com.adcolony.sdk;

import android.util.Log;

public class AdColony {
    private static final String VERSION = "stub-1.0";

    public static String getSDKVersion() {
        Log.i("Stub", "AdColony getSDKVersion " + VERSION);
        return VERSION;
    }
}
