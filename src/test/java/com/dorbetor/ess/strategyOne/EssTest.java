/*
 * Exercises the EssOne strategy that gostyle 101 selects. Manage.load preloads slots in timed
 * waves after onSuccess: the level slots at once, then the fullscreen slots at about 1.3 s, the
 * rewarded slots at about 2.6 s and the click slots at about 4 s. The other tests wait just past
 * the wave they need before calling a show. They also cover the other-click and other-click-full
 * intervals, the timing task, the native patch, and the reward outcomes reported to JavaUnity,
 * including the nine-second failure check and the 1.5 s repeat-tap refusal.
 */
package com.dorbetor.ess.strategyOne;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbetor.GameTestBase;
import com.dorbetor.config.Manage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Manage with gostyle 101 (the shipped config): EssOne. */
public class EssTest extends GameTestBase {

    @Test
    public void loadPreloadsTheLevelSlotsAtOnceThenFullRewardedAndClickSlots() throws Exception {
        start();
        assertTrue(strategyLog().containsAll(asList("g2_233rv-激励加载:g2_233rv", "g2_gb_infv--插全屏加载:g2_gb_infv",
                "g2_233fv--全屏加载:g2_233fv", "loadNativeAd(3):ntd3")));
        // the small level slot follows the big one's load result
        assertTrue(strategyLog().indexOf("g2_gs_infv--插全屏加载:g2_gs_infv")
                > strategyLog().indexOf("--guan2_gromorebig--onFullScreenAdLoaded--预加载成功"));
        assertFalse(strategyLog().contains("fv2_gb_infv--插全屏加载:fv2_gb_infv"));
        // 1300 ms brings in the second wave, the fv2 slots, but not yet the rewarded ones.
        idleFor(1300);
        assertTrue(strategyLog().containsAll(asList("fv2_gb_infv--插全屏加载:fv2_gb_infv", "fv2_233_fv--全屏加载:fv2_233_fv")));
        assertFalse(strategyLog().contains("rvbig-激励加载:rewardbig"));
        // 2600 ms after start, the rewarded wave (rv, rvbig, rv3) has loaded; the n2 click slots
        // have not.
        idleFor(1300);
        assertTrue(strategyLog().containsAll(asList("rv-激励加载:reward", "rvbig-激励加载:rewardbig", "rv3-激励加载:reward3")));
        assertFalse(strategyLog().contains("n2_233_in--插屏加载:n2_233_in"));
        // 4000 ms after start, the click wave is in.
        idleFor(1400);
        assertTrue(strategyLog().containsAll(asList("n2_gb_infv--插全屏加载:n2_gb_infv", "n2_233_in--插屏加载:n2_233_in")));
    }

    @Test
    public void levelAdShowsTheRewardedFirstOfItsChain() throws Exception {
        start();
        Manage.showLevelAd(50);
        // The 60 ms idle outlasts the 50 passed to showLevelAd, after which the show has run.
        idleFor(60);
        assertTrue(unity().contains("onRewardedAdShow g2_233rv"));
        assertTrue(strategyLog().contains("--guan233rv1--onAdShow--"));
    }

    @Test
    public void otherClickShowsTheBigInterstitialFullThenWaitsItsInterval() throws Exception {
        start();
        // Waiting 4100 ms ensures the n2 click slots from the fourth wave are loaded before the
        // click.
        idleFor(4100);
        Manage.showOtherClickAd(50);
        idleFor(60);
        assertTrue(strategyLog().contains("点击我们插全屏big:-show-n2_gb_infv"));
        assertTrue(unity().contains("onFullScreenAdShow n2_gb_infv"));
        // A 30 s interval set after the first show makes the second click fall inside it, so it is
        // silenced.
        position("n2_gb_infv").setAdInterval(30);
        Manage.showOtherClickAd(0);
        idle();
        assertTrue(strategyLog().contains("间隔时间：30,未到达，静默0"));
    }

    @Test
    public void otherClickFullShowsItsOwnReadyBigAdAndLeavesTheLevelOne() throws Exception {
        start();
        // 1400 ms covers the fv2 wave, which sets both big-loaded flags, the level one and the
        // click one.
        idleFor(1400);
        assertTrue(HelperGuan.isfvLoadingbig && HelperQuanNormal.isfvLoadingbig);
        // Showing the click slot clears only HelperQuanNormal's flag; HelperGuan's level big ad
        // stays ready for the next level.
        Manage.showOtherClickFullAd(0);
        idle();
        assertTrue(strategyLog().contains("点击我们插全屏big:-show-fv2_gb_infv"));
        assertTrue(unity().contains("onFullScreenAdShow fv2_gb_infv"));
        assertFalse(HelperQuanNormal.isfvLoadingbig);
        assertTrue(HelperGuan.isfvLoadingbig);
    }

    @Test
    public void timingTaskRunsTheLevelChainAtTheAutoIntervalAndResetSilencesIt() throws Exception {
        start();
        // A 1 s auto interval fires the timing task soon; it runs on a java.util.Timer thread,
        // hence waitFor with real time.
        position("fv_aotu").setAdInterval(1);
        Manage.showTimingTask();
        waitFor(() -> strategyLog().contains("--guan233rv1--onAdShow--"));
        // After the reset, a delay tick run by hand must be silenced instead of showing another
        // level chain.
        Manage.resetTimingTime();
        new HelperGuan.TimerTaskFullscreenDelay().run();
        assertTrue(strategyLog().contains("TimerTaskFullscreenDelay---此次静默---0"));
    }

    @Test
    public void nativesShowThePatchDeferAnEarlyHideAndToastForChaPing() throws Exception {
        start();
        Manage.showNativeTiepian(0);
        Manage.hideCenterNativeAd(); // right after the show: put off by 1.4 s
        // The early hide is deferred, so the patch still counts as showing.
        assertTrue(HelperNative.istiepianshowing);
        idle();
        assertTrue(strategyLog().contains("--nativeAdListener_03--onAdShow--"));
        // Waits in real time for the deferred hide to clear the showing flag.
        waitFor(() -> !HelperNative.istiepianshowing);
        Manage.showNativeChaPing1(0);
        assertEquals("该策略暂不支持本接口", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardSuccessReachesJavaUnity() throws Exception {
        start();
        // 2700 ms is past the rewarded wave at about 2600 ms, so rewardbig is ready when
        // showReward is called.
        idleFor(2700);
        Manage.showReward();
        idle();
        assertTrue(unity().contains("onRewardedAdVideoComplete rewardbig"));
        assertEquals(asList("---RewardCallBackSeccess---"), rewards());
    }

    @Test
    public void rewardWithNoAdShownFailsToJavaUnityAfterNineSecondsAndATapWithinOneAndAHalfIsRefused() throws Exception {
        start();
        // A probability of 0 means no rewarded ad is shown, which leaves only the nine-second
        // failure path.
        position("reward").setProbability(0);
        long tap = System.currentTimeMillis();
        Manage.showReward();
        // showReward stamps the tap time, which later taps are compared against.
        assertTrue(HelperReward.rewardt >= tap);
        HelperReward.rewardt = System.currentTimeMillis() - 1000; // as if this tap came a second ago
        Manage.showReward();
        idle();
        // A second tap 1000 ms after the first is inside the 1.5 s window, so it is refused with a
        // toast.
        assertTrue(ShadowToast.showedToast("点击频繁，加载中，请重新尝试……"));
        // At 8500 ms the loading dialog is still up and nothing is reported; 600 ms more passes
        // nine seconds and the failure is reported.
        idleFor(8500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList(), rewards());
        idleFor(600);
        assertEquals(asList("---RewardCallBackFail---"), rewards());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast("奖励获取失败，请稍后重试…………"));
    }

    @Test
    public void rewardTappedWhilePlayingIsNotFailedByTheNineSecondCheck() throws Exception {
        start();
        // The rewarded ad is shown and tapped through its listener, as the SDK would, so the
        // nine-second check must see it as playing.
        HelperReward.showRewardedAd2();
        HelperReward.rewardedVideoListener_01.onAdShow(); // the SDK shows the ad
        HelperReward.rewardedVideoListener_01.onAdVideoClick(); // and the player taps it while it plays
        // 9500 ms is past the nine-second check, yet no failure is reported while the ad played.
        idleFor(9500);
        assertEquals(asList(), rewards());
    }

    @Test
    public void aFailureDivertedToAnRv3ThatIsNotReadyIsReportedOnce() throws Exception {
        start();
        HelperReward.jili233lai = true; // as showRewardedAd2 sets it with 233 in use
        // The diverted failure must not be reported a second time when rv3's own load fails later.
        HelperReward.RewardCallBackFail(); // rv3 is not loaded: reported now, rv3 loaded for next time
        HelperReward.rewardedVideoListener_03.onAdFailed(); // and that load fails
        assertEquals(asList("---RewardCallBackFail---"), rewards());
    }
}
