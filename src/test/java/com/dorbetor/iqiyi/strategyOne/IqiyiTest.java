/*
 * Runs the IqiyiOne strategy, which gostyle 501 selects. Load preloads fullscreen 1 and 2 at once,
 * the communal native at about 1.3 s and the rewarded at about 2.5 s. The level ad shows
 * fullscreen 1 and the other click shows fullscreen 2, within fv2's interval. Other-click-full and
 * the timing calls named in the toast are unsupported. The reward tests cover success, an
 * immediate failure with no ad, and the 1.5 s repeat-tap refusal.
 */
package com.dorbetor.iqiyi.strategyOne;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbetor.GameTestBase;
import com.dorbetor.config.Manage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Manage with gostyle 501: IqiyiOne (natives: the communal ones, see OppoTest). */
public class IqiyiTest extends GameTestBase {

    /**
     * The gostyle is set before each test's start(), so Manage.load picks this strategy; the base
     * restores the config afterwards.
     */
    @Before
    public void gostyle() throws Exception {
        set("gostyle", 501);
    }

    @Test
    public void loadPreloadsFullscreen1And2ThenNativeAndRewarded() throws Exception {
        start();
        assertTrue(strategyLog().containsAll(asList("fv--全屏加载:fullvideo", "fv2--全屏加载:fv2")));
        assertFalse(strategyLog().contains("-----LoadNative------"));
        // 1300 ms brings in native 1 but not the rewarded ad.
        idleFor(1300);
        assertTrue(strategyLog().contains("--nativeAdListener_01--onAdLoaded--信息流1加载成功"));
        assertFalse(strategyLog().contains("rv-激励加载:reward"));
        // 2500 ms after start, the rewarded ad is loading.
        idleFor(1200);
        assertTrue(strategyLog().contains("rv-激励加载:reward"));
    }

    @Test
    public void levelAdShowsFullscreen1() throws Exception {
        start();
        Manage.showLevelAd(50);
        idleFor(60);
        assertTrue(strategyLog().contains("---show全屏1"));
        assertTrue(unity().contains("onFullScreenAdShow fullvideo"));
    }

    @Test
    public void otherClickShowsFullscreen2UnlessItsIntervalIsRunning() throws Exception {
        start();
        Manage.showOtherClickAd(50);
        idleFor(60);
        assertTrue(strategyLog().contains("---show全屏2"));
        // A 30 s interval set after the first show makes the second click fall inside it, logging
        // that fullscreen 2's interval has not passed.
        position("fv2").setAdInterval(30);
        Manage.showOtherClickAd(0);
        assertTrue(strategyLog().contains("---全屏2间隔未到"));
    }

    @Test
    public void otherClickFullIsNotSupported() throws Exception {
        start();
        Manage.showOtherClickFullAd(0);
        assertEquals("该策略不支持本接口", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timingTaskShowsFullscreen1AtTheAutoIntervalAndResetSilencesIt() throws Exception {
        start();
        // A 1 s auto interval lets the Timer-thread task fire within waitFor's ten seconds.
        position("fv_aotu").setAdInterval(1);
        Manage.showTimingTask();
        waitFor(() -> strategyLog().contains("---show全屏1"));
        Manage.resetTimingTime();
        // After the reset, a delay tick run by hand is silenced; the timer is then stopped so it
        // does not fire during teardown.
        new HelperFull.TimerTaskFullscreenDelay().run();
        Manage.stopTimingTask();
        assertTrue(strategyLog().contains("TimerTaskFullscreenDelay---此次静默---"));
    }

    @Test
    public void rewardSuccessReachesJavaUnity() throws Exception {
        start();
        // 2500 ms covers the rewarded preload, so the show completes and succeeds.
        idleFor(2500);
        Manage.showReward();
        idle();
        assertTrue(unity().contains("onRewardedAdVideoComplete reward"));
        assertEquals(asList("---RewardCallBackSeccess---"), rewards());
    }

    @Test
    public void rewardWithNoAdLoadedFailsOnceAndATapWithinOneAndAHalfIsRefused() throws Exception {
        start();
        long tap = System.currentTimeMillis();
        Manage.showReward();
        // With nothing loaded yet, the failure is reported at once rather than after a wait.
        assertEquals(asList("---RewardCallBackFail---"), rewards());
        assertTrue(HelperReward.rewardt >= tap);
        // Backdated 1000 ms, inside the 1.5 s window, so the next tap is refused.
        HelperReward.rewardt = System.currentTimeMillis() - 1000;
        Manage.showReward();
        // Eight seconds later there is still only one failure, so the refused tap reports nothing.
        idleFor(8000);
        assertTrue(ShadowToast.showedToast("点击频繁，加载中，请重新尝试……"));
        assertEquals(asList("---RewardCallBackFail---"), rewards());
    }
}
