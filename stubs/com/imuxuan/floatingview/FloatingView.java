// Stand-in for the FloatingView library in the constructor form the code uses: one floating icon over an activity.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Each instance holds its own view, unlike the library's shared FloatingView.get() singleton, so
 * two instances can show two icons.
 */
public class FloatingView {
    private final Activity activity;
    private FloatingMagnetView view;
    private FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    private int iconRes;
    private MagnetViewListener listener;

    public FloatingView(Activity activity) {
        this.activity = activity;
    }

    public FloatingView layoutParams(FrameLayout.LayoutParams params) {
        layoutParams = params;
        if (view != null) {
            view.setLayoutParams(params);
        }
        return this;
    }

    public FloatingView icon(int resId) {
        iconRes = resId;
        if (view != null && resId != 0) {
            view.icon.setImageResource(resId);
        }
        return this;
    }

    /** Creates the view and puts it over the activity given to the constructor. */
    public FloatingView add() {
        if (view == null) {
            view = new FloatingMagnetView(activity);
            view.listener = listener;
            if (iconRes != 0) {
                view.icon.setImageResource(iconRes);
            }
        }
        attach(activity);
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    public FloatingView listener(MagnetViewListener l) {
        listener = l;
        if (view != null) {
            view.listener = l;
        }
        return this;
    }

    public FloatingView attach(Activity target) {
        if (view == null || target == null) {
            return this;
        }
        ViewGroup content = (ViewGroup) target.findViewById(android.R.id.content);
        if (view.getParent() == content) {
            return this;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, layoutParams);
        Log.i("Stub", "FloatingView attached to " + target.getClass().getSimpleName());
        return this;
    }

    public FloatingView detach(Activity target) {
        if (view != null && target != null && view.getParent() == target.findViewById(android.R.id.content)) {
            ((ViewGroup) view.getParent()).removeView(view);
            Log.i("Stub", "FloatingView detached from " + target.getClass().getSimpleName());
        }
        return this;
    }
}
