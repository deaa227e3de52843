/*
 * Activity holding a permission listener, with a static requestPermission entry taking permissions
 * and listener.
 */
package com.valtevio.ad.ydadlib;

import android.app.Activity;

public class YunRequstPermissionActivity extends Activity {

    private OnPermissionListener mOnPermissionListener;

    public static void requestPermission(String[] permis, OnPermissionListener listener) {

    }
}
