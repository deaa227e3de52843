/*
 * Checks the QuickSDK channel after the @Before turns on useQuick and runs QkHelper.init. It
 * covers init and login, lifecycle forwarding, the exit dialog, back-key handling, and the splash
 * screen that opens the main activity. Lifecycle forwarding is checked by collecting the "QuickSDK
 * on" lines from the Stub log in order. Back-key handling depends on both useIqy and useQuick,
 * which the test changes one at a time.
 */
package com.garlara.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garlara.sdkwrapper.QkHelper;
import com.garlara.sdkwrapper.QkSplashActivity;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** QuickSDK channel (J21) and the exit / back-key flow of iQiyi and QuickSDK (J18). */
public class QuickSdkTest extends ChannelTestBase {

    /** The channel as SDKHelper.initSDK starts it under isUseQuick. */
    @Before
    public void quick() throws Exception {
        set("useQuick", true);
        QkHelper.init();
        idle();
    }

    @Test
    public void initThenLogin() {
        // QkHelper.init followed by idle produces both the init and the login line, so login
        // follows init with no separate call.
        assertTrue(logged("Stub", "QuickSDK init success"));
        assertTrue(logged("Stub", "QuickSDK login success"));
    }

    @Test
    public void lifecycleReachesQuickSdkWithCurrentActivity() {
        SDKWrapper.onCreate();
        SDKWrapper.onStart();
        SDKWrapper.onRestart();
        SDKWrapper.onResume();
        SDKWrapper.onNewIntent(new Intent("x"));
        SDKWrapper.onPause();
        SDKWrapper.onStop();
        SDKWrapper.onActivityResult(7, Activity.RESULT_OK, null);
        SDKWrapper.onDestroy();
        // Only lines starting with "QuickSDK on" are kept, so other Stub output cannot disturb the
        // ordered comparison.
        List<String> quick = new ArrayList<>();
        for (String m : logs("Stub")) {
            if (m.startsWith("QuickSDK on")) {
                quick.add(m);
            }
        }
        // Each line carries the host activity's toString, and onNewIntent carries the intent's, so
        // the calls must reach QuickSDK with the current activity. The result -1 is
        // Activity.RESULT_OK.
        assertEquals(Arrays.asList("QuickSDK onCreate " + activity, "QuickSDK onStart " + activity,
                "QuickSDK onRestart " + activity, "QuickSDK onResume " + activity,
                "QuickSDK onNewIntent " + new Intent("x"), "QuickSDK onPause " + activity,
                "QuickSDK onStop " + activity, "QuickSDK onActivityResult request:7 result:-1",
                "QuickSDK onDestroy " + activity), quick);
    }

    @Test
    public void exitAsksThenEndsTheGame() {
        SDKWrapper.exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling leaves exitStatusOf at -1 and never calls QuickSDK's exit.
        assertEquals(-1, exitStatusOf(ChannelTestBase::idle));
        assertFalse(logged("Stub", "QuickSDK exit"));

        SDKWrapper.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting gives exit status 0 and finishes the activity.
        assertEquals(0, exitStatusOf(ChannelTestBase::idle));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyAsksIqiyiBeforeQuick() throws Exception {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Only an ACTION_DOWN of the back key is handled. A key-up event and the menu key both
        // return false and open no dialog.
        assertFalse(SDKWrapper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(SDKWrapper.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(null, ShadowAlertDialog.getLatestDialog());

        set("useIqy", true);
        // With useIqy on, the back key opens the iQiyi prompt. Accepting it ends the game without
        // QuickSDK's exit.
        assertTrue(SDKWrapper.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        AlertDialog iqy = ShadowAlertDialog.getLatestAlertDialog();
        iqy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, exitStatusOf(ChannelTestBase::idle));
        assertTrue(activity.isFinishing());
        assertFalse(logged("Stub", "QuickSDK exit"));

        set("useIqy", false);
        // With useIqy off, the same key leads to a prompt whose acceptance runs QuickSDK's exit.
        assertTrue(SDKWrapper.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, exitStatusOf(ChannelTestBase::idle));
        assertTrue(logged("Stub", "QuickSDK exit"));

        set("useQuick", false);
        // With both flags off, onKeyDown returns false, so the back key is left to the activity.
        assertFalse(SDKWrapper.onKeyDown(KeyEvent.KEYCODE_BACK, down));
    }

    @Test
    public void splashThenMainActivity() {
        QkSplashActivity splash = Robolectric.buildActivity(QkSplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // After 1 s the splash is still open. After the second second it has started the
        // configured main activity and finished, so its delay is over 1 s and at most 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SDKWrapperConfig.getInstance().getMainActivity(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
