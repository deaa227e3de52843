/*
 * Application class that loads the native library when the class loads and runs Helper.init once
 * the base context is attached. On each create it records the start time in gamestarttime and
 * stores USER_LOCALE as Chinese in the v2.playerprefs preferences, using commit so the write
 * finishes synchronously.
 */
package com.brabedex.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlara.sdkwrapper.WrapperQuickApp;

public class BrabeDexApp extends WrapperQuickApp {

    static {
        System.loadLibrary("native-lib");
    }

    public static boolean issdked = false;
    public static long gamestarttime = 0;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        Helper.init(this);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        gamestarttime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("USER_LOCALE", "Chinese");
        editor.commit();
    }
}
