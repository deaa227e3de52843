/*
 * Reports one full-screen ad from load through show, click, completion, skip and close; a failed
 * load carries no detail, while onError carries a code and message.
 */
package com.valtevio.ad.ydadlib;

/**
 * Callbacks of full-screen video and interstitial-full ads.
 */
public interface OnFullScreenVideoAdListener {
    void onFullScreenAdLoaded();

    void onFullScreenAdFailed();

    void onFullScreenAdShow();

    void onFullScreenAdVideoBarClick();

    void onFullScreenAdVideoComplete();

    void onFullScreenAdClose();

    void onFullScreenAdSkippedVideo();

    void onError(int errCode, String errMsg);
}
