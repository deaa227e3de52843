/*
 * Native ad events: onAdFailed reports a failed load, onError an empty code id or a failed render.
 */
package com.valtevio.ad.ydadlib;

public interface OnNativeAdListener {
    void onAdLoaded();

    void onAdFailed(String errorMsg, int errCode);

    void onAdShow();

    void onAdClicked();

    void onAdDissmiss();

    void onError(int errCode, String errMsg);
}
