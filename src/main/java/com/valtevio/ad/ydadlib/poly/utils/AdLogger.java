/*
 * Writes the ad layer's messages under one log tag. log, debug and info are dropped unless debug
 * output was turned on with setDebug, while error always writes, with its Throwable.
 */
package com.valtevio.ad.ydadlib.poly.utils;

import android.util.Log;

/**
 * Log output of the ad layer. Only errors are written until setDebug(true).
 */
public final class AdLogger {
    private static final String TAG = "YunAd";
    /**
     * Shared by every caller in the process; starts false.
     */
    private static boolean sDebug;

    private AdLogger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * Same output as debug: a debug-level line only when debug output is on.
     */
    public static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (sDebug) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Written whatever the debug flag is.
     */
    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
