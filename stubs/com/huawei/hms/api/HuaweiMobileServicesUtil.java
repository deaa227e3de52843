// Stand-in for HMS core's utility (com.huawei.hms.api.HuaweiMobileServicesUtil).
package com.huawei.hms.api;

import android.app.Application;
import android.util.Log;

public class HuaweiMobileServicesUtil {
    /**
     * Only logs; HMS keeps the application for later calls.
     */
    public static void setApplication(Application application) {
        Log.i("Stub", "HMS setApplication " + application.getPackageName());
    }
}
