// Stand-in for GroMore's express native ad (com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd): renders to a plain coloured view.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMNativeAd extends GMBaseAd {
    private static final int ERROR_DESTROYED = 40004;
    private final float width;
    private final float height;
    private GMNativeAdListener listener;
    private View expressView;
    private boolean shown;
    private boolean destroyed;

    GMNativeAd(Context context, String codeId, float width, float height) {
        super(context, codeId);
        this.width = width;
        this.height = height;
    }

    public boolean hasDislike() {
        // Always false in this stub, while the real ad reports whether the loaded ad offers a
        // dislike option.
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        // The callback is only logged and never called, unlike the real ad, which calls it when
        // the user dislikes the ad.
        log("setDislikeCallback " + callback);
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
        log("setVideoListener " + listener);
    }

    /** Renders on the main looper: the view becomes getExpressView(), then onRenderSuccess(width, height). */
    public void render() {
        log("render " + width + "x" + height + ", listener " + listener);
        post(() -> {
            GMNativeExpressAdListener l = listener instanceof GMNativeExpressAdListener ? (GMNativeExpressAdListener) listener : null;
            if (destroyed) {
                log("render failed: destroyed");
                if (l != null) {
                    l.onRenderFail(null, "ad destroyed", ERROR_DESTROYED);
                }
                return;
            }
            expressView = new View(context);
            expressView.setBackgroundColor(Color.rgb(255, 140, 0));
            log("rendered");
            if (l != null) {
                l.onRenderSuccess(width, height);
            }
        });
    }

    /** The rendered view (null before render); the first fetch is followed by onAdShow. */
    public View getExpressView() {
        if (expressView != null && !shown) {
            shown = true;
            log("express view handed out, onAdShow follows");
            final GMNativeAdListener l = listener;
            if (l != null) {
                post(l::onAdShow);
            }
        }
        return expressView;
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyed = true;
        expressView = null;
    }
}
