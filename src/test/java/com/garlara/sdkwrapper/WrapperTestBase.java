package com.garlara.sdkwrapper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import adconfig.AdConfigServer;
import testsupport.Support;

/**
 * The app as Android starts it (WrapperQuickApp), the config-server stand-in with the manifest's
 * "domain" pointing at it, and a game activity built on WrapperUnityPlayerActivity. The wrapper's
 * statics are put back as at process start; config changes made through set() are undone after.
 */
@Config(application = WrapperQuickApp.class)
public abstract class WrapperTestBase extends Support {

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

    protected AdConfigServer server;
    protected Application app;
    protected SDKWrapperConfig config;
    protected ActivityController<GameActivity> controller;
    protected GameActivity game;
    private String savedConfig;

    @Before
    public void startServerAndResetWrapper() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = startConfigServer();
        resetStatics();
        config = SDKWrapperConfig.getInstance();
        savedConfig = saveConfig();
    }

    @After
    public void stopServerAndRestoreConfig() throws Exception {
        server.stop();
        restoreConfig(savedConfig);
        resetStatics();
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
            stop(value);
            if (Modifier.isFinal(f.getModifiers()) || value instanceof Map
                    || value instanceof android.content.BroadcastReceiver) {
                continue;
            }
            Class<?> t = f.getType();
            f.set(null, t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null);
        }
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
        idleUntil(10, () -> !game.results.isEmpty());
    }

    /** Launch, grant the permissions and wait for the config: the game ready for ads. */
    protected void startGame() throws InterruptedException {
        launch();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        awaitInit();
        assertTrue("init: " + game.results, game.results.contains("onSuccess"));
        idle();
    }

    protected ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }
}
