// Stand-in for AppGallery Connect's services config (com.huawei.agconnect.config.AGConnectServicesConfig): reads the overlay JSON.
package com.huawei.agconnect.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private static AGConnectServicesConfig sInstance;
    private JSONObject config = new JSONObject();

    public static synchronized AGConnectServicesConfig fromContext(Context context) {
        if (sInstance == null) {
            sInstance = new AGConnectServicesConfig();
        }
        return sInstance;
    }

    /**
     * Only parses the stream into a private JSON object that no method here reads, whereas
     * AppGallery Connect serves the overlaid values through its getters.
     */
    public void overlayWith(LazyInputStream lazy) {
        InputStream in = lazy.get(lazy.context);
        if (in == null) {
            Log.i("Stub", "AGConnect overlay: no config stream");
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            config = new JSONObject(out.toString("UTF-8"));
            Log.i("Stub", "AGConnect overlay read, keys: " + config.names());
        } catch (Exception e) {
            Log.w("Stub", "AGConnect overlay unreadable: " + e);
        }
    }
}
