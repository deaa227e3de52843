// Stand-in for HMS games' float window (buoy) client.
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {
    public void showFloatWindow() {
        Log.i("Stub", "HMS buoy shown");
    }

    public void hideFloatWindow() {
        Log.i("Stub", "HMS buoy hidden");
    }
}
