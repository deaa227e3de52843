package com.valtevio.ad.ydadlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.valtevio.ad.ydadlib.manager.YunAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import adconfig.AdConfigServer;

/**
 * Each test: the config-server stand-in on a free port with the manifest's "domain" pointing at it,
 * a fresh YunAdManager (as at process start), a host activity, and the banner and interstitial
 * params SDKHelper.initCWSDK sets before initSDK. Listeners from record() log their callbacks in events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class AdTestBase {
    protected final List<String> events = new ArrayList<>();
    protected AdConfigServer server;
    protected Activity activity;
    protected final PolySDK sdk = PolySDK.instance();

    @Before
    public void startServerAndHost() throws Exception {
        server = AdConfigServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("domain", "http://127.0.0.1:" + server.port());
        Constructor<YunAdManager> fresh = YunAdManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        Field instance = YunAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, fresh.newInstance());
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

    /** A listener of the given type that adds each callback's name to events. */
    protected <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "toString": return type.getSimpleName() + " recorder";
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                default:
                    events.add(m.getName());
                    return null;
            }
        }));
    }

    /** initSDK as SDKHelper calls it; the request runs on a pool thread, so the main looper is idled until the outcome (up to 10 s). */
    protected void init() throws InterruptedException {
        sdk.initSDK(activity, "test-pid", true, true, record(OnInitListener.class));
        for (int i = 0; i < 1000 && !events.contains("onSuccess") && !events.contains("onFailure"); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    protected void initOk() throws InterruptedException {
        init();
        assertTrue("init: " + events, events.remove("onSuccess"));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }
}
