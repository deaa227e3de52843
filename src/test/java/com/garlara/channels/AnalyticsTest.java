/*
 * Checks that each analytics SDK is started only under its config flag or key, by reading back the
 * lines those SDKs write to the "Stub", "SDKWrapper" and "CrashReport" log tags. Each test changes
 * config keys through set(), then calls a public start entry point such as initApp,
 * AppLogHelper.start, reportUM or initSDK, and asserts on the logged text. When the work runs on
 * the main looper or another thread, the test calls idle() or idleUntil() before it asserts.
 */
package com.garlara.channels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.garlara.sdkwrapper.AppLogHelper;
import com.garlara.sdkwrapper.SDKHelper;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.Utils;
import com.garlara.umengadapter.UMengHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Analytics and push (J24): AppLog, UMeng, Bugly, TalkingData and VGame as SDKHelper starts them. */
public class AnalyticsTest extends ChannelTestBase {

    @Test
    public void appLogInitStartEventsAndSessions() throws Exception {
        set("useApplog", true);
        set("reportPurchaseEvent", true);
        SDKHelper.initApp();
        assertTrue(logged("Stub", "AppLog init appId:local-applog-id channel:default"));
        assertTrue(logged("SDKWrapper", "from applog callback:"));
        // initApp initialises AppLog but does not start it. The start line and the register and
        // purchase events appear only after AppLogHelper.start.
        assertFalse(logged("Stub", "AppLog start"));
        AppLogHelper.start();
        assertTrue(logged("Stub", "AppLog event register {\"method\":\"wechat\",\"is_success\":true}"));
        assertTrue(logged("Stub", "AppLog event purchase"));
        SDKWrapper.onResume();
        SDKWrapper.onPause();
        assertTrue(logged("Stub", "AppLog session resume Activity"));
        assertTrue(logged("Stub", "AppLog session pause Activity"));
    }

    /** preInit at every start; full init and push (reportUM) only once the player agreed to the privacy terms. */
    @Test
    public void umengPushStartsOnlyAfterPrivacyAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This line is asserted before UMengHelper.initApp is called, so it must come from the app
        // start that the test base performs.
        assertTrue(logged("Stub", "ACCS init tag:default key:umeng:local-umk"));
        UMengHelper.initApp(app, "local-umk", "default", "local-umsk");
        idle();
        // Idling, sleeping 200 ms and idling again gives work posted from another thread time to
        // come back before the test asserts that push has not started.
        Thread.sleep(200);
        idle();
        assertFalse(logged("SDKWrapper", "initPushSDK"));

        // The player-prefs flag, the cleared isInitUMSDK static and the privacy agreement are all
        // set before reportUM, and that state is what lets push start.
        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit()
                .putBoolean("SP_IS_INIT_VM", true).commit();
        setStatic(SDKHelper.class, "isInitUMSDK", false);
        Utils.setAgreePrivacyAgreement(app, true);
        SDKWrapper.reportUM();
        // Push registration completes asynchronously, so idleUntil polls for the token line with a
        // limit of 30.
        assertTrue(idleUntil(30, () -> logged("Stub", "UMeng push registered, token")));
        assertTrue(logged("SDKWrapper", "initPushSDK app key:local-umk channel:default"));
        assertTrue(logged("Stub", "service:com.garlara.umengadapter.UmengNotificationService"));
    }

    @Test
    public void buglyAndTalkingDataStartWithTheirKeys() throws Exception {
        // Asserting that the line is absent first proves that the app ID line below comes from
        // this initApp and not from app start.
        assertFalse(logged("CrashReport", "Set APP ID"));
        set("buglyId", "local-bugly");
        // the real Bugly library uploads in the background: keep that on this machine
        com.tencent.bugly.crashreport.CrashReport.setServerUrl("http://127.0.0.1:9");
        SDKHelper.initApp();
        assertTrue(logged("CrashReport", "[param] Set APP ID:local-bugly"));
        assertTrue(logged("CrashReport", "[param] Set App channel: default"));
        // TalkingData starts in initSDK, not in initApp, so the config-server fetch has to answer
        // before its init and profile lines can appear.
        initSdkWithConfigServer();
        assertTrue(logged("Stub", "TalkingData init appId:local-tdk channel:default"));
        assertTrue(logged("Stub", "TalkingData profile "));
    }

    @Test
    public void vgameInitCallbackKeepsDeviceId() throws Exception {
        set("useApplog", true);
        set("useVGame", true);
        SDKHelper.initApp();
        idle();
        // The logged device id has to equal AppLog.getDid(), so the VGame init callback receives
        // AppLog's device id.
        assertTrue(logged("SDKWrapper", "device id:" + com.bytedance.applog.AppLog.getDid()));
    }
}
