/*
 * Runs the OppoOne strategy, which gostyle 201 selects, with its natives from the communal
 * HelperNative. Load preloads the fullscreen at once, native 1 at about 1.3 s, the rewarded at
 * about 2.5 s and the interstitial at about 3.5 s. The level ad shows the fullscreen, and inside
 * the fullscreen's interval it shows the interstitial instead. Other-click-full rotates only when
 * the chainterval position has an interval and it has passed. The native tests show that the first
 * ask only loads and the next one shows. The reward tests match the other channels.
 */
package com.dorbetor.oppo.strategyOne;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbetor.GameTestBase;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.config.Manage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Manage with gostyle 201: OppoOne. Its natives are the shared communal ones (iqiyi and zx use them too). */
public class OppoTest extends GameTestBase {

    /**
     * Set before each test's start() so Manage.load builds this strategy.
     */
    @Before
    public void gostyle() throws Exception {
        set("gostyle", 201);
    }

    @Test
    public void loadPreloadsFullscreenThenNativeRewardedAndInterstitial() throws Exception {
        start();
        assertTrue(strategyLog().contains("fv--全屏加载:fullvideo"));
        assertFalse(strategyLog().contains("-----LoadNative------"));
        // 1300 ms: native 1 loaded, rewarded not yet.
        idleFor(1300);
        assertTrue(strategyLog().contains("--nativeAdListener_01--onAdLoaded--信息流1加载成功"));
        assertFalse(strategyLog().contains("rv-激励加载:reward"));
        // 2500 ms: rewarded loaded, interstitial not yet.
        idleFor(1200);
        assertTrue(strategyLog().contains("rv-激励加载:reward"));
        assertFalse(strategyLog().contains("in--插屏加载:interstitial"));
        // 3500 ms: interstitial loaded.
        idleFor(1000);
        assertTrue(strategyLog().contains("in--插屏加载:interstitial"));
    }

    @Test
    public void levelAdShowsTheFullscreenAndInsideItsIntervalTheInterstitial() throws Exception {
        start();
        // 3600 ms, past the interstitial preload, so both the fullscreen and the fallback
        // interstitial are ready.
        idleFor(3600);
        Manage.showLevelAd(50);
        idleFor(60);
        assertTrue(unity().contains("onFullScreenAdShow fullvideo"));
        // A 30 s interval after the first show puts the second level ad inside it, so the
        // interstitial is shown instead.
        position("fullvideo").setAdInterval(30);
        Manage.showLevelAd(0);
        idle();
        assertTrue(strategyLog().contains("---全屏间隔未到，插屏"));
        assertTrue(strategyLog().contains("--Interstitial--onAdShow--"));
    }

    @Test
    public void otherClickShowsNative1AndPreloadsTheRewarded() throws Exception {
        start();
        // 1300 ms ensures native 1 is loaded before the click.
        idleFor(1300);
        Manage.showOtherClickAd(50);
        // The rewarded preload is logged at once, before the native show.
        assertTrue(strategyLog().contains("rv-激励加载:reward"));
        idleFor(60);
        assertTrue(strategyLog().contains("--nativeAdListener_01--onAdShow--"));
    }

    @Test
    public void otherClickFullRotatesOncePerChaintervalInterval() throws Exception {
        start();
        Manage.showOtherClickFullAd(0);
        // With no interval configured, chainterval counts as off and nothing rotates.
        assertTrue(strategyLog().contains("---chainterval---没开启"));
        position("chainterval").setAdInterval(1);
        // A 1 s interval with the last rotation backdated 1000 ms makes the rotation due now.
        HelperGuan.lastshowlun = System.currentTimeMillis() - 1000;
        Manage.showOtherClickFullAd(0);
        idle();
        assertTrue(unity().contains("onFullScreenAdShow fullvideo"));
        // The show just updated the rotation time, so an immediate repeat is silenced.
        Manage.showOtherClickFullAd(0);
        assertTrue(strategyLog().contains("间隔时间：1,未到达，静默0"));
    }

    @Test
    public void timingTaskIsNotSupported() throws Exception {
        start();
        Manage.showTimingTask();
        assertEquals("该策略不支持本接口", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativesLoadOnFirstAskShowOnTheNextAndHideAPatchShownLongAgo() throws Exception {
        start();
        Manage.showNativeChaPing2(0);
        idle();
        // The first ask only starts the load; nothing is shown.
        assertFalse(strategyLog().contains("--nativeAdListener_02--onAdShow--"));
        Manage.showNativeChaPing2(0);
        idle();
        assertTrue(strategyLog().contains("--nativeAdListener_02--onAdShow--"));
        // Two ticks as in ChaPing2: the first loads the patch and the second shows it.
        for (int tick = 0; tick < 2; tick++) { // from a thread with no looper, as UnityJava's rotation timer calls it
            Thread rotation = new Thread(() -> Manage.showNativeTiepian(0));
            rotation.start();
            rotation.join();
            idle();
        }
        assertTrue(strategyLog().contains("--nativeAdListener_03--onAdShow--"));
        // A patch shown 1100 ms ago is old enough for hideCenterNativeAd to hide it at once, with
        // no deferral.
        setStatic(HelperNative.class, "lasttiepianshowtime", System.currentTimeMillis() - 1100);
        Manage.hideCenterNativeAd();
        assertFalse((Boolean) getStatic(HelperNative.class, "istiepianshowing"));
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
        // With no ad ready, the failure is reported at once.
        assertEquals(asList("---RewardCallBackFail---"), rewards());
        assertTrue(HelperReward.rewardt >= tap);
        // Backdated 1000 ms, inside the 1.5 s window, so the next tap is refused.
        HelperReward.rewardt = System.currentTimeMillis() - 1000;
        Manage.showReward();
        // After eight seconds there is still one failure; the refused tap adds none.
        idleFor(8000);
        assertTrue(ShadowToast.showedToast("点击频繁，加载中，请重新尝试……"));
        assertEquals(asList("---RewardCallBackFail---"), rewards());
    }
}
