// Stand-in for FloatingView's floating view: an icon in a FrameLayout that reports clicks.
package com.imuxuan.floatingview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Cannot be dragged and never snaps to an edge, unlike the library's view; it only reports clicks.
 */
public class FloatingMagnetView extends FrameLayout {
    final ImageView icon;
    MagnetViewListener listener;

    FloatingMagnetView(Context context) {
        super(context);
        icon = new ImageView(context);
        int id = context.getResources().getIdentifier("en_floating_view_icon", "id", context.getPackageName());
        if (id != 0) {
            icon.setId(id);
        }
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Stub", "FloatingView clicked");
                if (listener != null) {
                    listener.onClick(FloatingMagnetView.this);
                }
            }
        });
    }
}
