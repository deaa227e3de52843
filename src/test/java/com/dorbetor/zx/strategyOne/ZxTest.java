/*
 * Runs the ZxOne strategy, which gostyle 601 selects. Load preloads the interstitial-full slot at
 * once, native 1 at about 1.3 s, the rewarded at about 2.5 s and the interstitial at about 3.5 s.
 * The level ad shows the interstitial full. Other-click-full rotates to native 1 when no
 * interstitial full is ready. The timing call is unsupported, and the reward tests match the other
 * channels.
 */
package com.dorbetor.zx.strategyOne;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbetor.GameTestBase;
import com.dorbetor.config.Manage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Manage with gostyle 601: ZxOne. Its other-click ad and natives are OppoOne's path (communal natives,
 * see OppoTest); what differs is the interstitial-full slot "infv".
 */
public class ZxTest extends GameTestBase {

    /**
     * Set before start() in each test so this strategy is the one loaded.
     */
    @Before
    public void gostyle() throws Exception {
        set("gostyle", 601);
    }

    @Test
    public void loadPreloadsInterstitialFullThenNativeRewardedAndInterstitial() throws Exception {
        start();
        assertTrue(strategyLog().contains("infv--插全屏加载:interfull"));
        assertFalse(strategyLog().contains("-----LoadNative------"));
        idleFor(1300);
        assertTrue(strategyLog().contains("--nativeAdListener_01--onAdLoaded--信息流1加载成功"));
        // 2500 ms after start, the rewarded ad is loading but the interstitial is not.
        idleFor(1200);
        assertTrue(strategyLog().contains("rv-激励加载:reward"));
        assertFalse(strategyLog().contains("in--插屏加载:interstitial"));
        // 3500 ms: interstitial loaded.
        idleFor(1000);
        assertTrue(strategyLog().contains("in--插屏加载:interstitial"));
    }

    @Test
    public void levelAdShowsTheInterstitialFullAndPreloadsTheRewarded() throws Exception {
        start();
        Manage.showLevelAd(50);
        // The rewarded preload is logged at once, before the posted show runs.
        assertTrue(strategyLog().contains("rv-激励加载:reward"));
        idleFor(60);
        assertTrue(unity().contains("onFullScreenAdShow interfull"));
    }

    @Test
    public void otherClickFullRotatesToNative1WhenNoInterstitialFullIsReady() throws Exception {
        start();
        // 1300 ms ensures native 1 is loaded for the fallback.
        idleFor(1300);
        position("chainterval").setAdInterval(1);
        // A 1 s interval with the last rotation 1000 ms ago makes the rotation due.
        HelperGuan.lastshowlun = System.currentTimeMillis() - 1000;
        // Clearing the flag marks no interstitial full as ready, which forces the native fallback.
        HelperGuan.isoppofvLoading = false;
        Manage.showOtherClickFullAd(0);
        idle();
        assertTrue(strategyLog().contains("--nativeAdListener_01--onAdShow--"));
    }

    @Test
    public void timingTasksAreNotSupported() throws Exception {
        start();
        Manage.stopTimingTask();
        assertEquals("该策略不支持本接口", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardSuccessReachesJavaUnity() throws Exception {
        start();
        // 2500 ms covers the rewarded preload.
        idleFor(2500);
        Manage.showReward();
        idle();
        assertTrue(unity().contains("onRewardedAdVideoComplete reward"));
        assertEquals(asList("---RewardCallBackSeccess---"), rewards());
    }

    @Test
    public void rewardWithNoAdReadyFailsOnceAndATapWithinOneAndAHalfIsRefused() throws Exception {
        start();
        long tap = System.currentTimeMillis();
        Manage.showReward();
        // With no ad ready, the failure is reported immediately.
        assertEquals(asList("---RewardCallBackFail---"), rewards());
        assertTrue(HelperReward.rewardt >= tap);
        // Backdated 1000 ms, inside the 1.5 s window, so the next tap is refused.
        HelperReward.rewardt = System.currentTimeMillis() - 1000;
        Manage.showReward();
        // Eight seconds on, still a single failure: the refused tap adds no second report.
        idleFor(8000);
        assertTrue(ShadowToast.showedToast("点击频繁，加载中，请重新尝试……"));
        assertEquals(asList("---RewardCallBackFail---"), rewards());
    }
}
