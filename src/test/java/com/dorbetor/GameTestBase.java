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
import com.garlara.sdkwrapper.SDKWrapperConfig;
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
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import adconfig.AdConfigServer;

/**
 * The app as Android starts it: BrabeDexApp from the manifest, the config-server stand-in with the
 * manifest's "domain" pointing at it, UnityGameActivity launched with its permissions granted.
 * The game layer's statics (and the wrapper's init flag) are put back as at process start; config
 * changes are undone after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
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
        server = AdConfigServer.start(0);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("domain", "http://127.0.0.1:" + server.port());
        Constructor<YunAdManager> fresh = YunAdManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        setStatic(YunAdManager.class, "instance", fresh.newInstance());
        setStatic(SDKHelper.class, "sIsDataAvailable", false);
        setStatic(SDKHelper.class, "isBannerClose", true);
        ((Map<?, ?>) getStatic(AdDisplayTimeManger.class, "sDisplayTimes")).clear();
        savedConfig = json().toString();
    }

    @After
    public void stopServer() throws Exception {
        UnityJava.timerCancel();
        server.stop();
        JSONObject json = json(), saved = new JSONObject(savedConfig);
        for (String key : saved.keySet()) {
            json.put(key, saved.get(key));
        }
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
                if (now instanceof Timer) {
                    ((Timer) now).cancel();
                } else if (now instanceof TimerTask) {
                    ((TimerTask) now).cancel();
                } else if (now instanceof Map) {
                    ((Map<?, ?>) now).clear();
                }
                f.set(null, INITIAL.get(f));
            }
        }
    }

    protected static JSONObject json() {
        return SDKWrapperConfig.getInstance().getJsonObject();
    }

    /** Launches the game, answers the permission request as the OS does, idles until onSuccess ran Manage.load. */
    protected void start() throws Exception {
        host = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = host.get();
        String[] perms = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(perms);
        game.onRequestPermissionsResult(1, perms, new int[perms.length]);
        for (int i = 0; i < 1000 && Utils.gamestarttime == 0; i++) {
            idle();
            Thread.sleep(10);
        }
        assertNotEquals("onSuccess never came", 0, Utils.gamestarttime);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets real time pass (java.util.Timer threads) until the condition holds, idling the looper; up to 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static AdPosition position(String id) {
        return YunAdManager.getInstance().yunConfig.getAdPostionById(id);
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

    /** "function position" of each message the wrapper sent to Unity, in order; other messages as "object.method". */
    protected static List<String> unity() throws Exception {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Stub")) {
            int open = item.msg.indexOf('(');
            if (item.msg.startsWith("UnitySendMessage ") && item.msg.startsWith("{", open + 1)) {
                JSONObject m = new JSONObject(item.msg.substring(open + 1, item.msg.length() - 1));
                out.add(m.getString("function") + " " + m.getString("position"));
            } else if (item.msg.startsWith("UnitySendMessage ")) {
                out.add(item.msg.substring("UnitySendMessage ".length(), open)); // e.g. VoodooSauce.InitAppRater
            }
        }
        return out;
    }

    /** The strategy layer's log lines (tag StrategyLog). */
    protected static List<String> strategyLog() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StrategyLog")) {
            out.add(item.msg);
        }
        return out;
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
