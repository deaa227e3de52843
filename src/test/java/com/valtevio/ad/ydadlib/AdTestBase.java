package com.valtevio.ad.ydadlib;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import adconfig.AdConfigServer;
import testsupport.Support;

/**
 * Each test: the config-server stand-in on a free port with the manifest's "domain" pointing at it,
 * a fresh YunAdManager (as at process start), a host activity, and the banner and interstitial
 * params SDKHelper.initCWSDK sets before initSDK. Listeners from record() log their callbacks in events.
 */
@Config(application = Application.class)
public abstract class AdTestBase extends Support {
    protected AdConfigServer server;
    protected Activity activity;
    protected final PolySDK sdk = PolySDK.instance();

    @Before
    public void startServerAndHost() throws Exception {
        server = startConfigServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PolySDK.BannerParams bp = new PolySDK.BannerParams();
        bp.expressViewWidth = 600;
        bp.expressViewHeight = 90;
        sdk.setBannerParam(bp);
        PolySDK.IntersitialAdParams ip = new PolySDK.IntersitialAdParams();
        ip.expressViewWidth = 600;
        ip.expressViewHeight = 900;
        sdk.setIntersitialParam(ip);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** initSDK as SDKHelper calls it; the request runs on a pool thread, so the main looper is idled until the outcome (up to 10 s). */
    protected void init() throws InterruptedException {
        sdk.initSDK(activity, "test-pid", true, true, record(OnInitListener.class));
        idleUntil(10, () -> events.contains("onSuccess") || events.contains("onFailure"));
    }

    protected void initOk() throws InterruptedException {
        init();
        assertTrue("init: " + events, events.remove("onSuccess"));
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }
}
