package com.dorbetor;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brabedex.android.UnityGameActivity;
import com.brabedex.android.UnityJava;
import com.garlara.sdkwrapper.AdDisplayTimeManger;
import com.garlara.sdkwrapper.SDKHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adconfig.AdConfigServer;
import testsupport.Support;

/**
 * The app as Android starts it: BrabeDexApp from the manifest, the config-server stand-in with the
 * manifest's "domain" pointing at it, UnityGameActivity launched with its permissions granted.
 * The game layer's statics (and the wrapper's init flag) are put back as at process start; config
 * changes are undone after each test.
 */
public abstract class GameTestBase extends Support {
    private static final String[] GAME_CLASSES = {"com.dorbetor.config.Manage", "com.dorbetor.Utils",
            "com.dorbetor.communal.HelperBanner", "com.dorbetor.communal.HelperNative",
            "com.dorbetor.ess.strategyOne.HelperReward", "com.dorbetor.ess.strategyOne.HelperGuan",
            "com.dorbetor.ess.strategyOne.HelperChaNormal", "com.dorbetor.ess.strategyOne.HelperQuanNormal",
            "com.dorbetor.ess.strategyOne.HelperNative", "com.dorbetor.oppo.strategyOne.HelperReward",
            "com.dorbetor.oppo.strategyOne.HelperGuan", "com.dorbetor.oppo.strategyOne.HelperCoverCha",
            "com.dorbetor.iqiyi.strategyOne.HelperReward", "com.dorbetor.iqiyi.strategyOne.HelperFull",
            "com.dorbetor.zx.strategyOne.HelperReward", "com.dorbetor.zx.strategyOne.HelperGuan",
            "com.dorbetor.zx.strategyOne.HelperCoverCha", "com.brabedex.android.Helper",
            "com.brabedex.android.HelperCallBack", "com.brabedex.android.HelperConfig",
            "com.brabedex.android.HelperReward2", "com.brabedex.android.HelperGuan2",
            "com.brabedex.android.HelperNative", "com.brabedex.android.UnityJava"};
    /** Each game class's statics as first seen (before any test ran the game). */
    private static final Map<Field, Object> INITIAL = new HashMap<>();

    protected Application app;
    protected AdConfigServer server;
    protected ActivityController<UnityGameActivity> host;
    protected UnityGameActivity game;
    private String savedConfig;

    @Before
    public void startServer() throws Exception {
        restoreGameStatics();
        app = RuntimeEnvironment.getApplication();
        server = startConfigServer();
        setStatic(SDKHelper.class, "sIsDataAvailable", false);
        setStatic(SDKHelper.class, "isBannerClose", true);
        ((Map<?, ?>) getStatic(AdDisplayTimeManger.class, "sDisplayTimes")).clear();
        savedConfig = saveConfig();
    }

    @After
    public void stopServer() throws Exception {
        UnityJava.timerCancel();
        server.stop();
        restoreConfig(savedConfig);
    }

    private static void restoreGameStatics() throws Exception {
        boolean first = INITIAL.isEmpty();
        for (String name : GAME_CLASSES) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object now = f.get(null);
                if (first) {
                    INITIAL.put(f, now);
                    continue;
                }
                stop(now);
                f.set(null, INITIAL.get(f));
            }
        }
    }

    /** Launches the game, answers the permission request as the OS does, idles until onSuccess ran Manage.load. */
    protected void start() throws Exception {
        host = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = host.get();
        String[] perms = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(perms);
        game.onRequestPermissionsResult(1, perms, new int[perms.length]);
        idleUntil(10, () -> Utils.gamestarttime != 0);
        assertNotEquals("onSuccess never came", 0, Utils.gamestarttime);
        idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets real time pass (java.util.Timer threads) until the condition holds, idling the looper; up to 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", idleUntil(10, condition));
    }

    /** "function position" of each message the wrapper sent to Unity, in order; other messages as "object.method". */
    protected static List<String> unity() throws Exception {
        List<String> out = new ArrayList<>();
        for (String s : unitySends()) {
            int open = s.indexOf('(');
            if (s.startsWith("{", open + 1)) {
                JSONObject m = new JSONObject(s.substring(open + 1, s.length() - 1));
                out.add(m.getString("function") + " " + m.getString("position"));
            } else {
                out.add(s.substring(0, open)); // e.g. VoodooSauce.InitAppRater
            }
        }
        return out;
    }

    /** The strategy layer's log lines (tag StrategyLog). */
    protected static List<String> strategyLog() {
        return logs("StrategyLog");
    }

    /**
     * The strategy's reports to the game through JavaUnity, e.g. "---RewardCallBackSeccess---". A report that
     * did not reach JavaUnity or the native library adds its exception as a further line.
     */
    protected static List<String> rewards() {
        List<String> out = new ArrayList<>();
        for (String line : strategyLog()) {
            if (line.startsWith("---RewardCallBack")) {
                out.add(line);
            }
        }
        return out;
    }
}
