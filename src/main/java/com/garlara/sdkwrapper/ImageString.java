package com.garlara.sdkwrapper;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Icons of the "cheng" floating views: plain placeholder drawables.
 */
public class ImageString {
    // more games
    public static Drawable sMGDrawable = new ColorDrawable(0xff2e7d32);
    // privacy
    public static Drawable sPDrawable = new ColorDrawable(0xff1565c0);
}
