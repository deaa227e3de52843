/*
 * Pins the timing rules that the ad strategies share in Utils. A load for the same position is
 * silenced for four seconds, and a position may show once its interval has passed since game start
 * or since its last show. A gostyle with no strategy turns Manage calls into logged
 * NullPointerExceptions rather than thrown ones.
 */
package com.dorbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbetor.config.Manage;
import com.garlara.sdkwrapper.AdDisplayTimeManger;

import org.junit.Test;

import java.util.Collections;

/** The rules the strategies rest on. */
public class RulesTest extends GameTestBase {

    @Test
    public void eachLoaderSendsAPositionAtMostOnceInFourSeconds() throws Exception {
        start();
        // Two rounds of all four loaders: in the second round each position repeats within four
        // seconds, so each logs its own silenced line.
        for (int i = 0; i < 2; i++) {
            Utils.loadRv("rv", null);
            Utils.loadFv("fv", null);
            Utils.loadIn("in", null);
            Utils.loadInFv("infv", null);
        }
        assertTrue(strategyLog().contains("rv--激励加载:reward加载太频繁，静默4秒"));
        assertTrue(strategyLog().contains("fv--全屏加载:fullvideo加载太频繁，静默4秒"));
        assertTrue(strategyLog().contains("in--插屏加载:interstitial加载太频繁，静默4秒"));
        assertTrue(strategyLog().contains("infv--插全屏加载:interfull加载太频繁，静默4秒"));
        // Backdating rv's last load by exactly 4000 ms makes the next load allowed, so the
        // silenced line still appears only once.
        Utils.lastLoadTime.put("rv", System.currentTimeMillis() - 4000);
        Utils.loadRv("rv", null);
        assertEquals(1, Collections.frequency(strategyLog(), "rv--激励加载:reward加载太频繁，静默4秒"));
    }

    @Test
    public void aPositionShowsOnceItsIntervalPassedSinceGameStartOrItsLastShow() throws Exception {
        start();
        position("fullvideo").setAdInterval(30);
        long now = System.currentTimeMillis();
        // Game started now with a 30 s interval: 0 of 30000 ms have passed, so no show.
        Utils.gamestarttime = now;
        assertFalse(Utils.isToshow233Full("fullvideo"));
        // Started 30000 ms ago, which meets the 30 s interval exactly, so the boundary counts as
        // passed.
        Utils.gamestarttime = now - 30_000;
        assertTrue(Utils.isToshow233Full("fullvideo"));
        // Even with the game started 30 s ago, a show 10 s ago blocks the next one, so the last
        // show is checked as well.
        AdDisplayTimeManger.updateDisplayTimeById("fullvideo", now - 10_000);
        assertFalse(Utils.Check233ToShow("fullvideo"));
        // Game started now, but the last show was 31 s ago, past the 30 s interval, so the show is
        // allowed.
        Utils.gamestarttime = now;
        AdDisplayTimeManger.updateDisplayTimeById("fullvideo", now - 31_000);
        assertTrue(Utils.Check233ToShow("fullvideo"));
        // An empty id and an unknown position are both refused rather than treated as due.
        assertFalse(Utils.Check233ToShow(""));
        assertFalse(Utils.Check233ToShow("no-such-position"));
    }

    @Test
    public void anUnknownGostyleLeavesEveryCallWithoutAStrategy() throws Exception {
        set("gostyle", 7);
        Manage.showLevelAd(0);
        assertTrue(strategyLog().stream().anyMatch(l -> l.startsWith("showLevelAd:java.lang.NullPointerException")));
    }
}
