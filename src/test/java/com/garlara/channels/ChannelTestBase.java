package com.garlara.channels;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garlara.sdkwrapper.SDKHelper;
import com.garlara.sdkwrapper.WrapperQuickApp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import adconfig.AdConfigServer;
import testsupport.Support;

/**
 * The app as the game starts it (WrapperQuickApp: manager, SDKWrapper.initApp) with a host activity
 * current. set() changes a config key for one test; the old values come back afterwards.
 */
@Config(application = WrapperQuickApp.class)
public abstract class ChannelTestBase extends Support {
    private String savedConfig;
    protected Activity activity;

    @Before
    public void host() {
        savedConfig = saveConfig();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void putConfigBack() throws Exception {
        restoreConfig(savedConfig);
    }

    /**
     * SDKHelper.initSDK as the permission answer starts it, from a fresh process (no ad data yet),
     * with the config-server stand-in answering; returns once the fetch has answered.
     */
    protected void initSdkWithConfigServer() throws Exception {
        AdConfigServer server = startConfigServer();
        try {
            setStatic(SDKHelper.class, "sIsDataAvailable", false);
            SDKHelper.initSDK();
            assertTrue(idleUntil(30, () -> logged("Stub", "\"function\":\"onFetchSuccess\"")));
        } finally {
            server.stop();
        }
    }
}
