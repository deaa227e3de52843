// Stand-in for the 233 (Meta) ad SDK (com.meta.android.mpg.cm.MetaAdApi): init, video, interstitial and banner.
package com.meta.android.mpg.cm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {
    private static final String TAG = "Stub";
    /** Feature codes this stand-in serves: 1 video, 3 interstitial, 5 banner. */
    private static final int[] SUPPORTED = {1, 3, 5};
    private static final MetaAdApi INSTANCE = new MetaAdApi();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean inited;
    private IAdCallback bannerCallback;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    /** Succeeds when an app key is given. */
    public void init(Application application, final String appKey, final InitCallback callback) {
        Log.i(TAG, "233 init key:" + appKey);
        main.post(new Runnable() {
            @Override
            public void run() {
                inited = !TextUtils.isEmpty(appKey);
                if (inited) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailed(-1, "empty app key");
                }
            }
        });
    }

    public boolean isInSupportVersion(int feature) {
        for (int f : SUPPORTED) {
            if (f == feature) {
                return true;
            }
        }
        return false;
    }

    /** Plays the video to the end: shown, rewarded, closed. */
    public void showVideoAd(final int pos, final IAdCallback.IVideoIAdCallback callback) {
        Log.i(TAG, "233 showVideoAd pos:" + pos);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (fails(pos, callback)) {
                    return;
                }
                callback.onAdShow();
                callback.onAdReward();
                callback.onAdClose(Boolean.TRUE);
                callback.onAdClose();
            }
        });
    }

    public void showInterstitialAd(final int pos, final IAdCallback callback) {
        Log.i(TAG, "233 showInterstitialAd pos:" + pos);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (fails(pos, callback)) {
                    return;
                }
                callback.onAdShow();
                callback.onAdClose();
            }
        });
    }

    /** The banner stays shown until closeBannerAd. */
    public void showBannerAd(final int pos, final IAdCallback callback) {
        Log.i(TAG, "233 showBannerAd pos:" + pos);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (fails(pos, callback)) {
                    return;
                }
                bannerCallback = callback;
                callback.onAdShow();
            }
        });
    }

    public void closeBannerAd() {
        Log.i(TAG, "233 closeBannerAd");
        final IAdCallback callback = bannerCallback;
        bannerCallback = null;
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdClose();
                }
            });
        }
    }

    private boolean fails(int pos, IAdCallback callback) {
        if (!inited) {
            Log.i(TAG, "233 show failed: not initialised");
            callback.onAdShowFailed(-2, "not initialised");
            return true;
        }
        if (pos <= 0) {
            Log.i(TAG, "233 show failed: no ad position " + pos);
            callback.onAdShowFailed(-3, "invalid ad position " + pos);
            return true;
        }
        Log.i(TAG, "233 ad shown at position " + pos);
        return false;
    }
}
