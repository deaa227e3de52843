/*
 * Holds one GroMore express native ad at a time in a process-wide singleton, together with the
 * position, layout params and listener of its last load. load looks up the position's code id and
 * requests a single ad; render builds its view through NativeAdRenderer and, on render success,
 * keeps the root view and attaches it to the activity's content when the load asked to show.
 * showNativeAd reuses a rendered ad of the same position or starts a showing load. hide only takes
 * the view off the screen, while destroy also releases the ad, so a new load always starts from a
 * destroyed state.
 */
package com.valtevio.ad.ydadlib.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.valtevio.ad.ydadlib.OnNativeAdListener;
import com.valtevio.ad.ydadlib.PolySDK;
import com.valtevio.ad.ydadlib.network.AdPosition;
import com.valtevio.ad.ydadlib.poly.utils.AdConfigHelper;
import com.valtevio.ad.ydadlib.poly.utils.AdLogger;

import java.util.List;

/**
 * Holds one express native ad (type 12 code ids): loads and renders it through NativeAdRenderer,
 * puts it on the activity's content with the load's layout params, takes it off and destroys it.
 */
public final class NativeAdManager {

    /**
     * Created eagerly, so every caller shares the same ad and state.
     */
    private static final NativeAdManager sInstance = new NativeAdManager();

    public boolean debug;

    private GMNativeAd nativeAd;
    /**
     * Root of the rendered layout; this, not the bare express view, is what attach adds to the
     * content and hide removes.
     */
    private View adView;
    private FrameLayout expressContainer;
    /**
     * Position of the current load; the load callback drops an ad whose position no longer
     * matches, and showNativeAd compares it to decide between reuse and a new load.
     */
    private String adId;
    private FrameLayout.LayoutParams params;
    private OnNativeAdListener listener;
    /**
     * Set by load and cleared by attach and hide, so a render finishing after hide does not put
     * the ad back on screen.
     */
    private boolean showWhenRendered;

    private NativeAdManager() {
    }

    public static NativeAdManager getInstance() {
        return sInstance;
    }

    /**
     * Replaces the held ad with a new one for the position, put on screen once rendered when show
     * is set. The slot size comes from PolySDK.getNativeAdConfig (pixels, requested in dp).
     */
    void load(final Activity activity, final String id, FrameLayout.LayoutParams layoutParams, OnNativeAdListener l, boolean show) {
        // Releases the previous ad and takes its view off screen first, so an ad and its view are
        // never left behind when the position changes.
        destroy();
        showWhenRendered = show;
        adId = id;
        params = layoutParams;
        listener = l;
        String codeId = AdConfigHelper.getInstance().getCodeId(AdPosition.AD_TYPE_FEED_AD, id);
        AdLogger.log("native code id:" + codeId);
        // With no code id the listener gets onError(-1, "code id empty") and no request is made;
        // adView stays null, so the next showNativeAd loads again.
        if (TextUtils.isEmpty(codeId)) {
            if (l != null) {
                l.onError(-1, "code id empty");
            }
            return;
        }
        // The config size is in pixels and the slot wants dp, so it is divided by density and
        // truncated: 1080 by 540 px at density 3.0 requests 360 by 180 dp; a null config requests
        // 0 by 0.
        PolySDK.NativeAdConfig size = PolySDK.instance().getNativeAdConfig();
        float density = activity.getResources().getDisplayMetrics().density;
        GMAdSlotNative slot = new GMAdSlotNative.Builder()
                .setImageAdSize(size == null ? 0 : (int) (size.adWidth / density), size == null ? 0 : (int) (size.adHeight / density))
                .setAdCount(1)
                .build();
        new GMUnifiedNativeAd(activity, codeId).loadAd(slot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                AdLogger.log("native onAdLoaded:" + (ads == null ? 0 : ads.size()));
                // Only the first ad is used. A result arriving after another position was loaded,
                // or after destroy set adId to null, fails the equals check and is dropped.
                if (ads != null && !ads.isEmpty() && id.equals(adId)) {
                    render(activity, id, ads.get(0));
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                AdLogger.log("native onAdLoadedFail code:" + adError.code + " message:" + adError.message);
                // Reports to the listener current at callback time, which may have been replaced
                // by a later showNativeAd since the request.
                if (listener != null) {
                    listener.onAdFailed(adError.message, adError.code);
                }
            }
        });
    }

    private void render(final Activity activity, final String id, final GMNativeAd ad) {
        // Kept before rendering so destroy can release the ad even if rendering never finishes.
        nativeAd = ad;
        final NativeAdRenderer renderer = new NativeAdRenderer(activity);
        renderer.nativeAdListener = new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                // Each displayed impression is passed to YunAdManager under the position id.
                YunAdManager.getInstance().updateShowCount(id);
                YunAdManager.getInstance().recordDisplayTime(id);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLogger.log("native onRenderFail code:" + code + " msg:" + msg);
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                expressContainer = renderer.expressContainer;
                // Not yet attached, so the root is the inflated yun_native_ad_native_express.
                adView = expressContainer.getRootView();
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // attach needs expressContainer and adView, so it can only run from here or after
                // this callback has set them.
                if (showWhenRendered) {
                    attach(activity);
                }
            }
        };
        renderer.createExpressView(ad);
    }

    private void attach(Activity activity) {
        // The flag is one-shot: once on screen, only a new showing load may attach again
        // automatically.
        showWhenRendered = false;
        // The express view is added to its container on the first attach only; later attaches
        // after hide reuse it.
        if (expressContainer.getChildCount() == 0) {
            expressContainer.addView(nativeAd.getExpressView());
        }
        // A View may have only one parent, and addView throws if it already has one, so it is
        // detached first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Without params from the load the ad spans the full width and is as tall as its content.
        content.addView(adView, params != null ? params : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void showNativeAd(Activity activity, String id, boolean canceledOnTouchOutside, OnNativeAdListener l) {
        // Delegates with a null url.
        showNativeAd(activity, id, canceledOnTouchOutside, null, l);
    }

    /**
     * Puts the rendered ad of the position on screen, or loads it and shows it once rendered.
     */
    public void showNativeAd(final Activity activity, final String id, boolean canceledOnTouchOutside, String url, final OnNativeAdListener l) {
        // Attaching and loading change views, so the work runs on the UI thread whatever thread
        // called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null listener keeps the one from the previous load.
                if (l != null) {
                    listener = l;
                }
                // An ad that was only hidden is attached again without a new request; any other
                // position, or no rendered ad, goes through a load that shows on render, using the
                // last load's params.
                if (adView != null && id.equals(adId)) {
                    attach(activity);
                } else {
                    load(activity, id, params, listener, true);
                }
            }
        });
    }

    void hide(Activity activity) {
        // Cleared even when nothing is on screen, so a load still rendering will not attach later.
        showWhenRendered = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Removes the view and reports onAdDissmiss only when it sits directly on the content
        // view; the ad is kept for a later showNativeAd.
        if (adView != null && adView.getParent() == content) {
            content.removeView(adView);
            if (listener != null) {
                listener.onAdDissmiss();
            }
        }
    }

    public void destroy() {
        // The listener and params survive destroy and are reused by showNativeAd when it starts
        // the next load.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        adView = null;
        adId = null;
    }
}
