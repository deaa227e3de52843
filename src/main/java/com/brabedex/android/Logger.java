/*
 * Writes debug lines to logcat only when DEBUG is true; as set, log does nothing.
 */
package com.brabedex.android;

import android.util.Log;

public class Logger
{
    private static final boolean DEBUG = false;

    private static final String TAG = "FakerAndroid";

    public static void log(String log) {
        if (DEBUG) {
            Log.d(TAG, log);
        }
    }
}
