package com.garlara.sdkwrapper;

import android.app.Application;

/**
 * Baidu action channel: no Baidu SDK is linked, so both phases only log what they are given.
 */
public class BaiduActionHelper {
    public static void initApp(Application application) {
        LogUtils.i("baidu action init app:" + application.getPackageName());
    }

    public static void initSDK(boolean readPhoneStateGranted) {
        LogUtils.i("baidu action init sdk, read phone state granted:" + readPhoneStateGranted);
    }
}
