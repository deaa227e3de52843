// Stand-in for HMS JOS's apps client (com.huawei.hms.jos.JosAppsClient).
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("Stub", "HMS JOS init");
    }
}
