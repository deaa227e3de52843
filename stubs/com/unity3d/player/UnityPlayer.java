// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): a plain FrameLayout.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Stub";

    public UnityPlayer(Context context) {
        super(context);
        Log.i(TAG, "UnityPlayer created");
    }

    public void addViewToPlayer(View view, boolean requestFocus) {
        Log.i(TAG, "UnityPlayer addViewToPlayer " + view.getClass().getSimpleName() + " focus:" + requestFocus);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (requestFocus) {
            view.requestFocus();
        }
    }

    public void removeViewFromPlayer(View view) {
        Log.i(TAG, "UnityPlayer removeViewFromPlayer " + view.getClass().getSimpleName());
        removeView(view);
    }

    /** No Unity scene runs here: the message is only logged. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity itself calls the named method on the named GameObject, passing the message.
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
