/*
 * Writes a message at error level under one fixed tag, but only while the shared wrapper config
 * reports logging enabled.
 */
package com.dorbetor;

import android.util.Log;

import com.garlara.sdkwrapper.SDKWrapperConfig;

public class Logger {
    private static final String TAG = "StrategyLog";

    private static final boolean DEBUG = true;

    public static void log(String log) {
        if(DEBUG){
            if (SDKWrapperConfig.getInstance().isLoggable())
            Log.e(TAG, log);
        }
    }
}
