/*
 * Robolectric tests of Helper's older entry points on top of GameTestBase. They cover the gostyle
 * 2 start with its preloads, the level and retry full-screen calls, the rewarded flow with its tap
 * cooldown and its failure check, the timing chain and the no-ads path, then check how getText
 * localises lines. Each test drives Helper directly and checks the messages returned by unity(),
 * the log, dialogs and toasts.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorbetor.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The older Helper API (gostyle 2 and the game's direct calls) and its text localisation. */
public class HelperTest extends GameTestBase {

    /**
     * Shared setup: gostyle 2 is set before start, then onInitSuccess runs and the queue is idled
     * so its immediate preloads have happened before any assertion.
     */
    private void startGostyle2() throws Exception {
        set("gostyle", 2);
        start();
        Helper.onInitSuccess(app);
        idle();
    }

    /**
     * The first three asserts read the position names out of the config; two slots are preloaded
     * at once, and after four more seconds of idling a further rewarded load appears.
     */
    @Test
    public void onInitSuccessTakesThePositionsFromConfigAndPreloadsTheGostyle2Slots() throws Exception {
        startGostyle2();
        assertEquals("reward", Helper.rv);
        assertEquals("guanin3", Helper.guanin3);
        assertEquals("retryfv1", Helper.retryfv1);
        assertTrue(unity().contains("onRewardedVideoAdLoaded g2_233rv"));
        assertTrue(unity().contains("onFullScreenAdLoaded g2_233fv"));
        idleFor(4000);
        assertTrue(unity().contains("onRewardedVideoAdLoaded rewardbig"));
    }

    @Test
    public void lunShowsTheLevelFullscreenAndNothingAgainWithinThreeSeconds() throws Exception {
        startGostyle2();
        Helper.Lun();
        idle();
        assertTrue(unity().contains("onFullScreenAdShow fullvideo"));
        // Counts the messages sent so far, so the second call can be shown to add none.
        int sent = unity().size();
        Helper.Lun();
        idle();
        assertEquals(sent, unity().size());
    }

    @Test
    public void retryShowsTheRetryFullscreen() throws Exception {
        startGostyle2();
        Helper.retry();
        idle();
        // Retry uses its own full-screen position, not the level one shown by Lun.
        assertTrue(unity().contains("onFullScreenAdShow retryfv1"));
    }

    @Test
    public void rewardedAdRewardsWithNoFailureDialogAndIsLoadedAgainForTheNextCall() throws Exception {
        start();
        idleFor(3000); // the strategy's own preloads are done
        Helper.onInitSuccess(app);
        idle();
        for (int call = 0; call < 2; call++) {
            Helper.rewardt = 0; // a tap long after the last
            // Each round is a fresh request followed by ten seconds of idling, so both rewards
            // must arrive and neither may raise the failure dialog.
            Helper.showRewardedAd();
            idleFor(10000); // the failure check runs 10 s after the request
        }
        // Exactly two rewards means each call rewarded once and nothing rewarded twice.
        assertEquals(2, Collections.frequency(unity(), "onRewardedAdVideoComplete reward"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rewardedShowErrorWith233ClosesTheLoadingDialogAndCancelsTheFailureCheck() throws Exception {
        set("use233", true);
        startGostyle2();
        Helper.showRewardedAd();
        HelperCallBack.rewardedVideoListener_rv.onVideoError(); // the SDK could not show the ad
        // The pending failure check must be gone from the handler, otherwise it would still report
        // a failure ten seconds later.
        assertFalse(HelperCallBack.handler.hasCallbacks(HelperCallBack.runnable));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rewardedAd2ThatShowsAndClosesWithinTenSecondsReportsNoFailure() throws Exception {
        startGostyle2();
        idleFor(4100); // gostyle 2 loads "rv" at 4 s
        // Ten seconds of idling covers the time the failure check waits, so a show and close
        // inside it must not raise the failure toast.
        HelperReward2.showRewardedAd2();
        idleFor(10000);
        assertTrue(unity().contains("onRewardedAdVideoComplete reward"));
        assertFalse(ShadowToast.showedToast("奖励获取失败，请稍后重试…………"));
    }

    @Test
    public void onInitSuccessStartsTheTimingChainThatShowsWhileLunAdsAreOn() throws Exception {
        start();
        // One second between runs lets the chain reach the timing position quickly.
        position("timingfv2").setAdInterval(1); // the chain's period, in seconds
        Helper.onInitSuccess(app);
        Helper.canShowLunAd(true);
        // Waits until the timing position's rewarded show is written to the log in this exact JSON
        // form.
        waitFor(() -> logged("Stub", "{\"function\":\"onRewardedAdShow\",\"message\":\"\",\"position\":\"timingrv1\"}"));
        // Cancels the timer before the test ends.
        Helper.timerCancel();
    }

    /**
     * No start or init is needed for the no-ads path.
     */
    @Test
    public void rewardedAdWithNoAdsRewardsAtOnceThroughTheNativeLibrary() throws Exception {
        set("noAds", true);
        Helper.showRewardedAd(); // an unbound native call would throw here
        assertNull(ShadowDialog.getLatestDialog());
        // rewardt stays 0, so no tap time is taken down.
        assertEquals(0, Helper.rewardt);
    }

    @Test
    public void rewardedAdShowsTheRewardedPositionAndRefusesATapWithinOneAndAHalfSeconds() throws Exception {
        startGostyle2();
        idleFor(4100); // gostyle 2 loads "rv" at 4 s
        long tap = System.currentTimeMillis();
        Helper.showRewardedAd();
        idle();
        assertTrue(unity().contains("onRewardedAdShow reward"));
        // The shown ad records the tap time in rewardt.
        assertTrue(Helper.rewardt >= tap);
        // Puts the last tap 1000 ms back, inside the 1.5 s window, so the next call is refused
        // with a toast.
        Helper.rewardt = System.currentTimeMillis() - 1000;
        Helper.showRewardedAd();
        idle();
        assertTrue(ShadowToast.showedToast("点击频繁，加载中，请重新尝试……"));
    }

    /**
     * Covers a whole-line match, a substring replaced inside other text, patterns whose numbers
     * carry through, and a line with no match returned unchanged.
     */
    @Test
    public void getTextTranslatesFullPartialAndRegexLinesOfStringTxt() {
        assertEquals("开始游戏", Helper.getText("PLAY"));
        assertEquals("buy 金币 now", Helper.getText("Buy Coins now"));
        assertEquals("第12关完成", Helper.getText("Level 12 complete"));
        assertEquals("得分：5 / 10", Helper.getText("Score: 5 / 10"));
        assertEquals("Quit", Helper.getText("Quit"));
    }
}
