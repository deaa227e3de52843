package com.valtevio.ad.ydadlib;

/**
 * Interstitial callbacks. Load failures come as onAdFailed, show failures as onError.
 */
public interface OnInteractionAdListener {
    void onAdLoaded();

    void onError(int errorCode, String errorMsg);

    void onAdShow();

    void onAdFailed(String errorMsg, int errorCode);

    void onAdClicked();

    void onAdDissmiss();
}
