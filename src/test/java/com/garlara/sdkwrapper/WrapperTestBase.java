package com.garlara.sdkwrapper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.valtevio.ad.ydadlib.manager.YunAdManager;
import com.valtevio.ad.ydadlib.network.AdPosition;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import adconfig.AdConfigServer;

/**
 * The app as Android starts it (WrapperQuickApp), the config-server stand-in with the manifest's
 * "domain" pointing at it, and a game activity built on WrapperUnityPlayerActivity. The wrapper's
 * statics are put back as at process start; config changes made through set() are undone after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WrapperQuickApp.class)
public abstract class WrapperTestBase {

    /** The game activity: keeps the init result SDKHelper hands it. */
    public static class GameActivity extends WrapperUnityPlayerActivity {
        final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess() {
            super.onSuccess();
            results.add("onSuccess");
        }

        @Override
        public void onFailure() {
            super.onFailure();
            results.add("onFailure");
        }
    }

    protected final List<String> events = new ArrayList<>();
    protected AdConfigServer server;
    protected Application app;
    protected SDKWrapperConfig config;
    protected ActivityController<GameActivity> controller;
    protected GameActivity game;
    private String savedConfig;

    @Before
    public void startServerAndResetWrapper() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AdConfigServer.start(0);
        pointDomainAtServer();
        Constructor<YunAdManager> fresh = YunAdManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        Field instance = YunAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, fresh.newInstance());
        resetStatics();
        config = SDKWrapperConfig.getInstance();
        savedConfig = config.getJsonObject().toString();
    }

    @After
    public void stopServerAndRestoreConfig() throws Exception {
        server.stop();
        JSONObject json = config.getJsonObject();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
        JSONObject saved = new JSONObject(savedConfig);
        for (Iterator<String> it = saved.keys(); it.hasNext(); ) {
            String key = it.next();
            json.put(key, saved.get(key));
        }
        resetStatics();
    }

    /** The manifest meta-data "domain" (the config server's base URL) set to the stand-in's port. */
    protected void pointDomainAtServer() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("domain", "http://127.0.0.1:" + server.port());
    }

    /** The wrapper's statics as at process start (sHandler is remade by each app's initApp). */
    private static void resetStatics() throws Exception {
        reset(SDKHelper.class, "sHandler");
        setStatic(SDKHelper.class, "isBannerClose", true);
        setStatic(SDKHelper.class, "sSplashRetry", 3);
        reset(MetaAdHelper.class, "TAG");
        reset(AdDisplayTimeManger.class);
    }

    /** Non-final statics back to their plain defaults (maps emptied, timers cancelled). */
    private static void reset(Class<?> type, String... keep) throws Exception {
        for (Field f : type.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || Arrays.asList(keep).contains(f.getName())) {
                continue;
            }
            f.setAccessible(true);
            Object value = f.get(null);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (value instanceof Timer) {
                ((Timer) value).cancel();
            } else if (value instanceof TimerTask) {
                ((TimerTask) value).cancel();
            }
            if (Modifier.isFinal(f.getModifiers()) || value instanceof Map
                    || value instanceof android.content.BroadcastReceiver) {
                continue;
            }
            Class<?> t = f.getType();
            f.set(null, t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Changes a config value for this test. */
    protected void set(String key, Object value) throws Exception {
        config.getJsonObject().put(key, value);
    }

    /** The game activity created, started and resumed, as Android launches it. */
    protected GameActivity launch() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        return game;
    }

    /** Answers the wrapper's permission request as the system does. */
    protected void answerPermissions(int result) {
        String[] perms = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        int[] grants = new int[perms.length];
        Arrays.fill(grants, result);
        game.onRequestPermissionsResult(1, perms, grants);
    }

    /** Idles the main looper until the ad config arrives (the request runs on a pool thread). */
    protected void awaitInit() throws InterruptedException {
        for (int i = 0; i < 1000 && game.results.isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** Launch, grant the permissions and wait for the config: the game ready for ads. */
    protected void startGame() throws InterruptedException {
        launch();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        awaitInit();
        assertTrue("init: " + game.results, game.results.contains("onSuccess"));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    /** The server's ad position, to change its rules for a test. */
    protected static AdPosition position(String id) {
        return YunAdManager.getInstance().yunConfig.getAdPostionById(id);
    }

    /** The "function" of each message UnityPlayer.UnitySendMessage received, in order. */
    protected static List<String> unity() throws Exception {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Stub")) {
            if (item.msg.startsWith("UnitySendMessage ")) {
                String json = item.msg.substring(item.msg.indexOf('(') + 1, item.msg.length() - 1);
                out.add(new JSONObject(json).getString("function"));
            }
        }
        return out;
    }

    /** Runs r with System.exit contained; returns the status it asked for, -1 if none. */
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
}
