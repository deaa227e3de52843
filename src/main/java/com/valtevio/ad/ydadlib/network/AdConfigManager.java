/*
 * Fetches the app's ad configuration from the server. requestConfig posts the given parameters on
 * a background client and, when a callback is supplied, hands back either an InitResponse parsed
 * from the reply text or the failure.
 */
package com.valtevio.ad.ydadlib.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import com.valtevio.ad.ydadlib.poly.utils.AdLogger;
import com.valtevio.ad.ydadlib.poly.utils.AdUtils;

public final class AdConfigManager {
    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static AdConfigManager sInstance = new AdConfigManager();

    public static AdConfigManager instance() {
        return sInstance;
    }

    public void requestConfig(Context context, Map<String, String> params, final Callback callback) {
        ThreadPoolHttpClient httpClient = new ThreadPoolHttpClient();
        // 90000 ms, that is 90 seconds, used for both connecting and reading the body.
        int timeout = 90000;
        httpClient.setConnectionTimeout(timeout);
        httpClient.setDataRetrievalTimeout(timeout);
        String domain = AdUtils.getConfigValue(context, "domain");
        // A configured domain D gives D/api/client/v2/init, while an empty or absent value falls
        // back to the built-in base.
        String url = (!TextUtils.isEmpty(domain) ? (domain + "/api") : "https://api.adserver.example/api") + "/client/v2/init";
        AdLogger.info("request url:" + url);
        httpClient.post(url, params, new TextResponseHandler(context.getMainLooper()) {
            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onSuccess(String content) {
                // the response carries secret keys, so only its arrival is logged
                AdLogger.debug("server response received");
                if (callback != null) {
                    // Parsing never throws here; a malformed body arrives as an InitResponse whose
                    // code is -1.
                    InitResponse initResponse = InitResponse.parseJson(content);
                    callback.onSuccess(initResponse);
                }
            }
        });
    }
}
