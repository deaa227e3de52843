/*
 * Checks a cold launch under Robolectric. It verifies what the Application sets up before any
 * activity exists, then starts the game through GameTestBase.start. It then steps the main looper
 * to check the order of events: no activity other than the permission request at first, the splash
 * ad activity and the banner after one second, and the splash overlay removed between 2999 and
 * 3499 ms after launch.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.dorbetor.GameTestBase;
import com.valtevio.ad.ydadlib.YunSplashActivity;

import org.junit.Test;

/** The start: Android creates BrabeDexApp and launches UnityGameActivity; the SDK's onSuccess starts the ads. */
public class StartTest extends GameTestBase {

    @Test
    public void appStartsTheGameWithSplashOverlayThenPreloadsSplashAdAndBanner() throws Exception {
        assertTrue(app instanceof BrabeDexApp);
        assertNotEquals(0, BrabeDexApp.gamestarttime);
        // The locale preference is already written by the time the test runs, so application
        // creation stores it before any activity is built.
        assertEquals("Chinese", app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", 0)
                .getString("USER_LOCALE", null));
        // Taken before start() so the overlay deadline below is measured from launch, not from the
        // end of the permission and onSuccess steps.
        long launched = SystemClock.uptimeMillis();
        start();
        assertNotNull(game.imageView.getParent());
        // onSuccess: Manage.load (gostyle 101 preloads) and showsplash
        assertTrue(strategyLog().contains("g2_233rv-激励加载:g2_233rv"));
        // The first started activity is the permission request and is dropped here, so the next
        // check sees only what the ads launched.
        shadowOf(game).getNextStartedActivity(); // the permission request
        // Nothing else is started before the looper moves on, so the splash ad activity is
        // scheduled for later.
        assertNull(shadowOf(game).getNextStartedActivity());
        idleFor(1000);
        assertEquals(YunSplashActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unity().contains("onBannerAdShow banner"));
        // Idles up to 2999 ms after launch, whatever start() used up, to pin the overlay's removal
        // to a window of 2999 to 3499 ms.
        idleFor(launched + 2999 - SystemClock.uptimeMillis());
        assertNotNull(game.imageView.getParent());
        idleFor(500);
        assertNull(game.imageView.getParent());
    }
}
