/*
 * Process-wide singleton that init() wires into the Application's lifecycle callbacks; from then
 * on it records the most recently created or resumed activity, so helpers can show dialogs or pass
 * an Activity to SDKs without holding one themselves.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the Application and, through its activity lifecycle callbacks, the current activity:
 * the one last created or resumed, until it is destroyed.
 */
public class WrapperApplicationManager implements Application.ActivityLifecycleCallbacks {

    private static final WrapperApplicationManager sInstance = new WrapperApplicationManager();

    /**
     * Null until init runs; getInstance works earlier, but getApplication then returns null.
     */
    private Application mApplication;
    private Activity mCurrentActivity;

    public static WrapperApplicationManager getInstance() {
        return sInstance;
    }

    /**
     * Must run before the first activity is created; activities created earlier are never
     * recorded.
     */
    void init(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Identity check: destroying an older activity keeps the newer current one, and after the
        // current one is destroyed getCurrentActivity returns null until another is created or
        // resumed.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
