package com.garlara.sdkwrapper;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the game: hands itself to WrapperApplicationManager and starts the wrapper.
 */
public class WrapperQuickApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKWrapper.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WrapperApplicationManager.getInstance().init(this);
        SDKWrapper.initApp();
    }
}
