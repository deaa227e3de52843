package com.garlara.channels;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.garlara.sdkwrapper.SDKHelper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperQuickApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adconfig.AdConfigServer;
import com.valtevio.ad.ydadlib.manager.YunAdManager;

/**
 * The app as the game starts it (WrapperQuickApp: manager, SDKWrapper.initApp) with a host activity
 * current. set() changes a config key for one test; the old values come back afterwards.
 * com.umeng is instrumented: the UMeng common AAR's classes carry no stack map frames, which the
 * JVM verifier rejects unless they are rewritten.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WrapperQuickApp.class, instrumentedPackages = "com.umeng")
public abstract class ChannelTestBase {
    protected final List<String> events = new ArrayList<>();
    private final Map<String, Object> saved = new HashMap<>();
    protected Activity activity;

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restoreConfig() throws Exception {
        JSONObject json = SDKWrapperConfig.getInstance().getJsonObject();
        for (Map.Entry<String, Object> e : saved.entrySet()) {
            json.put(e.getKey(), e.getValue());
        }
    }

    protected void set(String key, Object value) throws Exception {
        JSONObject json = SDKWrapperConfig.getInstance().getJsonObject();
        if (!saved.containsKey(key)) {
            saved.put(key, json.get(key));
        }
        json.put(key, value);
    }

    /**
     * SDKHelper.initSDK as the permission answer starts it, from a fresh process (no ad data yet),
     * with the config-server stand-in answering; returns once the fetch has answered.
     */
    protected void initSdkWithConfigServer() throws Exception {
        AdConfigServer server = AdConfigServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("domain", "http://127.0.0.1:" + server.port());
            Constructor<YunAdManager> fresh = YunAdManager.class.getDeclaredConstructor();
            fresh.setAccessible(true);
            setStatic(YunAdManager.class, "instance", fresh.newInstance());
            setStatic(SDKHelper.class, "sIsDataAvailable", false);
            SDKHelper.initSDK();
            assertTrue(await(() -> logged("Stub", "\"function\":\"onFetchSuccess\"")));
        } finally {
            server.stop();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work from real threads), up to 30 s. */
    protected static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Messages logged under a tag ("Stub" for the stand-ins, "SDKWrapper" for LogUtils). */
    protected static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    protected static boolean logged(String tag, String part) {
        for (String m : logs(tag)) {
            if (m.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The JSON payloads sent to Unity (the stand-in logs GameObject.method(json)). */
    protected static List<JSONObject> unityMessages() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (String m : logs("Stub")) {
            if (m.startsWith("UnitySendMessage ")) {
                out.add(new JSONObject(m.substring(m.indexOf('(') + 1, m.lastIndexOf(')'))));
            }
        }
        return out;
    }

    protected static List<String> unityFunctions() throws Exception {
        List<String> out = new ArrayList<>();
        for (JSONObject j : unityMessages()) {
            out.add(j.getString("function"));
        }
        return out;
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

    /** Static state of a class, reset as a fresh process would have it. */
    protected static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field f = clazz.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs code that ends the app with System.exit; returns true if it tried (the JVM stays up). */
    @SuppressWarnings("removal")
    protected static boolean exits(Runnable r) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            r.run();
            return false;
        } catch (ExitCalled e) {
            return true;
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitCalled) {
                    return true;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(old);
        }
    }

    private static class ExitCalled extends SecurityException {
    }
}
