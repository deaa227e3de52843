package com.valtevio.ad.ydadlib;

import android.view.View;

/**
 * Callbacks of one splash ad. The View-taking callbacks are given null and 0 by this layer.
 */
public interface OnSplashAdListener {
    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onAdSkip();

    void onAdTimeOver();

    void onError(int code, String message);

    void onSplashAdLoad();

    void onTimeout();
}
