package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.valtevio.ad.ydadlib.manager.YunAdManager;
import com.valtevio.ad.ydadlib.network.AdPosition;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import adconfig.AdConfigServer;

/**
 * What the test bases share (each runs under Robolectric): listeners recording their callbacks, the
 * config-server stand-in, statics by reflection, System.exit contained, the logs (Unity messages in "Stub"),
 * the main looper idled until a condition holds, the wrapper config put back after a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Support {
    protected final List<String> events = new ArrayList<>();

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

    /** The config-server stand-in on a free port, the manifest's "domain" at it, a fresh YunAdManager (as at process start). */
    protected static AdConfigServer startConfigServer() throws Exception {
        AdConfigServer server = AdConfigServer.start(0);
        pointDomainAt(server);
        Constructor<YunAdManager> fresh = YunAdManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        setStatic(YunAdManager.class, "instance", fresh.newInstance());
        return server;
    }

    /** The manifest meta-data "domain" (the config server's base URL) set to the stand-in's port. */
    protected static void pointDomainAt(AdConfigServer server) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("domain", "http://127.0.0.1:" + server.port());
    }

    /** The server's ad position, to change its rules for a test. */
    protected static AdPosition position(String id) {
        return YunAdManager.getInstance().yunConfig.getAdPostionById(id);
    }

    /** Changes a wrapper config value (saveConfig/restoreConfig around the test undo it). */
    protected static void set(String key, Object value) throws Exception {
        SDKWrapperConfig.getInstance().getJsonObject().put(key, value);
    }

    /** The wrapper config as text, for restoreConfig. */
    protected static String saveConfig() {
        return SDKWrapperConfig.getInstance().getJsonObject().toString();
    }

    /** The wrapper config back as saved (keys added since removed). */
    protected static void restoreConfig(String saved) throws Exception {
        JSONObject json = SDKWrapperConfig.getInstance().getJsonObject();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
        JSONObject old = new JSONObject(saved);
        for (String key : old.keySet()) {
            json.put(key, old.get(key));
        }
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A static's value stopped before it is replaced: timers cancelled, maps emptied. */
    protected static void stop(Object value) {
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else if (value instanceof Timer) {
            ((Timer) value).cancel();
        } else if (value instanceof TimerTask) {
            ((TimerTask) value).cancel();
        }
    }

    /** Runs r with System.exit contained; returns the status it asked for, -1 if none. */
    @SuppressWarnings("removal")
    protected static int exitStatusOf(Runnable r) {
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            r.run();
        } catch (RuntimeException e) {
            if (status[0] == -1) {
                throw e;
            }
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass (pool and Timer threads) until the condition holds, idling the main looper; up to the given seconds. */
    protected static boolean idleUntil(int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        return done.getAsBoolean();
    }

    /** Messages logged under a tag ("Stub" for the stand-ins, "SDKWrapper" for LogUtils, "StrategyLog"). */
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

    /** Each UnityPlayer.UnitySendMessage, in order, as the stand-in logs it: "GameObject.method(message)". */
    protected static List<String> unitySends() {
        List<String> out = new ArrayList<>();
        for (String m : logs("Stub")) {
            if (m.startsWith("UnitySendMessage ")) {
                out.add(m.substring("UnitySendMessage ".length()));
            }
        }
        return out;
    }

    /** The JSON payloads sent to Unity. */
    protected static List<JSONObject> unityMessages() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (String m : unitySends()) {
            out.add(new JSONObject(m.substring(m.indexOf('(') + 1, m.lastIndexOf(')'))));
        }
        return out;
    }

    /** The "function" of each message sent to Unity, in order. */
    protected static List<String> unityFunctions() throws Exception {
        List<String> out = new ArrayList<>();
        for (JSONObject j : unityMessages()) {
            out.add(j.getString("function"));
        }
        return out;
    }
}
