/*
 * Builds an express-style native ad view. createExpressView inflates a layout, attaches the
 * dislike, ad and video listeners to the GMNativeAd and then calls render. The listener fields are
 * package-visible and must be assigned before createExpressView is called, because it passes their
 * current values to the ad.
 */
package com.valtevio.ad.ydadlib.manager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.valtevio.ad.ydadlib.R;
import com.valtevio.ad.ydadlib.poly.utils.AdLogger;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdRenderer {

    Context context;
    View adView;
    FrameLayout expressContainer;

    private List<View> clickViews = new ArrayList<>();
    private List<View> creativeViews = new ArrayList<>();

    GMNativeAdListener nativeAdListener;
    GMVideoListener videoListener;
    GMDislikeCallback dislikeCallback;

    public NativeAdRenderer(Context context) {
        this.context = context;
    }


    /**
     * Returns the inflated root even when wiring or rendering throws; the exception is only
     * logged.
     */
    final View createExpressView(GMNativeAd nativeAd) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.yun_native_ad_native_express, null);

        expressContainer = view.findViewById(R.id.yun_native_ad_iv_express);

        try {
            if (nativeAd.hasDislike()) {
                // The cast needs context to be an Activity. If it is not, the ClassCastException
                // is caught below, and the listeners and render are skipped.
                nativeAd.setDislikeCallback((Activity) context, dislikeCallback);
            }
            nativeAd.setNativeAdListener(nativeAdListener);
            nativeAd.setVideoListener(videoListener);

            nativeAd.render();
        } catch (Exception e) {
            AdLogger.error("", e);
        }

        return view;
    }

}
