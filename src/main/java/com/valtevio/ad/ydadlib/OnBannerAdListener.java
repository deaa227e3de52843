/*
 * Callbacks for one banner ad's load, error, display, click and dismissal.
 */
package com.valtevio.ad.ydadlib;

public interface OnBannerAdListener {
    void onAdLoaded();

    void onError(int errorCode, String errorMsg);

    void onAdShow();

    void onAdClicked();

    void onAdDissmiss();
}
