/*
 * Drives the static UnityJava entry points that the game calls and checks what each one asks
 * Manage to do, read back from the strategy log. The tests cover the button and menu events before
 * and after OnGameStarted, the exit dialog when the quick channel is on, and the native-ad
 * rotation timer across pause, resume and destroy. Each test calls start() first, because the
 * events assume a running game activity and a loaded strategy.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorbetor.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/** The game's events into UnityJava (called through JNI, hence package access here). */
public class UnityJavaTest extends GameTestBase {

    /**
     * Counts exact matches only, so a log line with extra text does not count.
     */
    private static int count(String line) {
        return Collections.frequency(strategyLog(), line);
    }

    @Test
    public void eventsAskManageForTheirAdsTheTogglesEveryOtherCallUntilTheGameStarts() throws Exception {
        start();
        UnityJava.openAchievements();
        UnityJava.OnButtonSelect();
        UnityJava.OnButtonSelect();
        UnityJava.OnButtonSelect();
        // Each of the three button selects before the game starts reaches showOtherClickAd.
        assertEquals(3, count("---showOtherClickAd---"));
        UnityJava.showWeaponMenu();
        // Four menu events follow but only three level ads are expected; the test name puts this
        // down to the toggle, which lets every other call through until the game starts.
        UnityJava.RestartLevel();
        UnityJava.HideAllMenus();
        UnityJava.HideAllMenus();
        // The level-ad shows are posted, not run at once, so the looper must move before they are
        // counted.
        idleFor(60);
        assertEquals(3, count("过关2_233激励1:g2_233rv"));
        UnityJava.OnGameStarted();
        UnityJava.OnButtonSelect();
        // After OnGameStarted a single HideAllMenus adds one level ad and one button select adds
        // one other-click ad, taking both counts from three to four.
        UnityJava.HideAllMenus();
        idleFor(60);
        assertEquals(4, count("---showOtherClickAd---"));
        assertEquals(4, count("过关2_233激励1:g2_233rv"));
    }

    @Test
    public void exitGoesToTheChannelsExitDialog() throws Exception {
        start();
        set("useQuick", true);
        UnityJava.Exit();
        // The dialog is posted to the main looper and does not exist until it runs.
        idle();
        assertEquals("是否退出游戏?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void rotatingNativeAdCyclesOnlyWhileResumedAndStopsOnDestroy() throws Exception {
        start();
        // The rotation task is read by reflection so the test can run its ticks itself.
        TimerTask rotation = (TimerTask) getStatic(UnityJava.class, "timerTask");
        ((Timer) getStatic(UnityJava.class, "timer")).cancel(); // its ticks are run here instead
        host.pause();
        // A tick while paused does not hide the centre native ad.
        rotation.run();
        assertFalse(strategyLog().contains("----hideCenterNativeAd----"));
        host.resume();
        rotation.run(); // hides, waits 4 s, shows the patch again
        idle();
        assertTrue(strategyLog().contains("----hideCenterNativeAd----"));
        assertTrue(strategyLog().contains("--nativeAdListener_03--onAdShow--"));
        // Destroy must clear the static timer, so a later activity does not share a stale one.
        host.pause().stop().destroy();
        assertNull(getStatic(UnityJava.class, "timer"));
    }
}
