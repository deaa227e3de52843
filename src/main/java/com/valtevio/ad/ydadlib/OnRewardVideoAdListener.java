package com.valtevio.ad.ydadlib;

/**
 * Rewarded video callbacks. onVideoComplete means the reward was verified.
 */
public interface OnRewardVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onAdFailed();

    void onAdShow();

    void onAdVideoClick();

    void onVideoComplete();

    void onAdClose();

    void onSkippedVideo();

    void onVideoError();

    void onError(int code, String message);
}
