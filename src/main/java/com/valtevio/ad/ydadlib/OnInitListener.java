package com.valtevio.ad.ydadlib;

/**
 * Told whether initSDK got a usable ad config from the server.
 */
public interface OnInitListener {
    void onSuccess();

    void onFailure();
}
