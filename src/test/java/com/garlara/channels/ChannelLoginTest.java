/*
 * Drives the login and exit flow of each phone-maker channel and checks the resulting login state,
 * the player events and how the game ends. Each flow first resets the static login field with
 * setStatic and turns on the channel flag with set(). It is then driven through SDKHelper and
 * SDKWrapper, or through the helper itself. Exit dialogs are answered by clicking their buttons.
 * The end of the game is read from activity.isFinishing, ShadowProcess.wasKilled or exitStatusOf.
 */
package com.garlara.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.garlara.sdkwrapper.SDKHelper;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.huawei.HuaweiHelper;
import com.garlara.sdkwrapper.oppo.HeyTapHelper;
import com.garlara.sdkwrapper.vivo.VivoHelper;
import com.garlara.sdkwrapper.xiaomi.XiaoMiHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * Channel logins and exits (J25): Huawei, vivo and OPPO/HeyTap started by SDKHelper under their
 * flags (initApp, then SDKWrapper.login / SDKHelper.loginHuawei); Xiaomi, which has no flag, by its helper.
 * Login state is static: each test starts it as a fresh process has it.
 */
public class ChannelLoginTest extends ChannelTestBase {

    /**
     * Accepts the most recent alert dialog. It needs an exit prompt to have been shown already;
     * with no dialog, the lookup returns null and the call fails.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void huaweiSilentSignInOpensPlaySessionAndPauseHidesTheBuoy() throws Exception {
        // Resets the static player id so this test does not see a sign-in left over from another
        // test.
        setStatic(HuaweiHelper.class, "sPlayerId", null);
        set("useHuawei", true);
        SDKHelper.initApp();
        HuaweiHelper.initSDK();
        // idle runs the posted init work, including the update check whose log line is asserted
        // next.
        idle();
        assertTrue(logged("Stub", "HMS checkAppUpdate: no update"));
        SDKHelper.loginHuawei();
        idle();
        assertTrue(HuaweiHelper.isLogin());
        assertTrue(logged("Stub", "HMS submitPlayerEvent GAMEBEGIN"));
        // A single onPause both hides the buoy and ends the play session. onResume shows the buoy
        // again.
        SDKWrapper.onPause();
        assertTrue(logged("Stub", "HMS buoy hidden"));
        assertTrue(logged("Stub", "HMS submitPlayerEvent GAMEEND"));
        SDKWrapper.onResume();
        assertTrue(logged("Stub", "HMS buoy shown"));
    }

    @Test
    public void huaweiSignInScreenResultLogsThePlayerIn() throws Exception {
        setStatic(HuaweiHelper.class, "sPlayerId", null);
        set("useHuawei", true);
        SDKHelper.initApp();
        Intent result = new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":0}}");
        // The extra holds status code 0 as JSON. Passing it through onActivityResult alone logs
        // the player in and starts the play session, with no call to loginHuawei.
        SDKWrapper.onActivityResult(6013, Activity.RESULT_OK, result); // the sign-in screen signed the user in
        idle();
        assertTrue(HuaweiHelper.isLogin());
        assertTrue(logged("Stub", "HMS submitPlayerEvent GAMEBEGIN"));
    }

    @Test
    public void vivoLoginAndExit() throws Exception {
        setStatic(VivoHelper.class, "sLogin", false);
        set("useVivo", true);
        SDKHelper.initApp();
        SDKWrapper.login();
        idle();
        assertTrue(VivoHelper.isLogin());
        VivoHelper.exit();
        confirm();
        // Once the exit is accepted, exitStatusOf runs idle and the game must exit with status 0
        // while the activity finishes.
        assertEquals(0, exitStatusOf(ChannelTestBase::idle));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heyTapLoginAndExit() throws Exception {
        setStatic(HeyTapHelper.class, "sIsLogin", false);
        set("useHeyTap", true);
        SDKHelper.initApp();
        SDKWrapper.login();
        idle();
        assertTrue(HeyTapHelper.isLogin());
        HeyTapHelper.exit();
        confirm();
        idle();
        assertTrue(activity.isFinishing());
        // The HeyTap exit ends the game by killing the process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Verified age: unverified does nothing, under 18 ends the game, adults are logged in 10 s later. */
    @Test
    public void heyTapVerifiedAgeRules() throws Exception {
        setStatic(HeyTapHelper.class, "sIsLogin", false);
        set("useHeyTap", true);
        SDKHelper.initApp();
        // No age is stored yet (unverified), so the verified-info call must leave the activity
        // running.
        HeyTapHelper.doGetVerifiedInfo();
        idle();
        assertFalse(activity.isFinishing());

        // With age 20 stored in the prefs, login is deferred: isLogin stays false until the main
        // looper is advanced by 10 seconds.
        activity.getSharedPreferences("stub_gamecenter_account", Context.MODE_PRIVATE).edit().putInt("age", 20).commit();
        HeyTapHelper.doGetVerifiedInfo();
        idle();
        assertFalse(HeyTapHelper.isLogin());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(HeyTapHelper.isLogin());

        // Age 16 is under 18, so the same call finishes the activity and kills the process.
        activity.getSharedPreferences("stub_gamecenter_account", Context.MODE_PRIVATE).edit().putInt("age", 16).commit();
        HeyTapHelper.doGetVerifiedInfo();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Login needs the user's agreement first; a failed login ends the game. */
    @Test
    public void xiaomiLoginAfterAgreementAndExit() {
        // Logging in without initXiaoMiSDK fails, and the failed login kills the process.
        XiaoMiHelper.initApp();
        idle();
        XiaoMiHelper.login();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Clears the recorded kills so that the next wasKilled checks only see what happens after
        // this point.
        ShadowProcess.clearKilledProcesses();
        // Calling initXiaoMiSDK before login is what makes this second login succeed without a
        // kill.
        XiaoMiHelper.initXiaoMiSDK();
        XiaoMiHelper.login();
        idle();
        assertTrue(XiaoMiHelper.isLogin());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        XiaoMiHelper.exit();
        // The negative button dismisses the exit prompt and keeps the game running. The second
        // exit is then accepted and kills the process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        XiaoMiHelper.exit();
        confirm();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
