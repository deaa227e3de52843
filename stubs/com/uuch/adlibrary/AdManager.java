// Stand-in for the float/popup ad library (com.uuch.adlibrary.AdManager): plain views over the activity's content.
package com.uuch.adlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdManager {
    private static final String TAG = "Stub";
    private final Activity activity;
    private View floatView;
    private View popupView;

    public AdManager(Activity activity) {
        this.activity = activity;
        Log.i(TAG, "AdManager created for " + activity);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** Pops up the ad over the whole content (animType picks the entry animation); a tap closes it. */
    public void showAd(int animType) {
        if (popupView != null) {
            Log.i(TAG, "AdManager.showAd: popup already shown");
            return;
        }
        Log.i(TAG, "AdManager.showAd animType " + animType);
        popupView = new View(activity);
        popupView.setBackgroundColor(Color.argb(200, 255, 0, 255));
        popupView.setOnClickListener(v -> {
            Log.i(TAG, "AdManager popup closed");
            content().removeView(popupView);
            popupView = null;
        });
        content().addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds the float view at the given place over the content (moved there when already shown). */
    public void showFloatView(FrameLayout.LayoutParams params) {
        Log.i(TAG, "AdManager.showFloatView " + (params == null ? null : params.width + "x" + params.height + " gravity " + params.gravity));
        if (floatView != null) {
            content().removeView(floatView);
        }
        floatView = new View(activity);
        floatView.setBackgroundColor(Color.CYAN);
        content().addView(floatView, params);
    }

    public void hideFloatView() {
        Log.i(TAG, "AdManager.hideFloatView " + (floatView != null ? "removed" : "nothing shown"));
        if (floatView != null) {
            content().removeView(floatView);
            floatView = null;
        }
    }
}
