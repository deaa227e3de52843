package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorbetor.GameTestBase;
import com.garlara.sdkwrapper.SDKWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older Helper API (gostyle 2 and the game's direct calls) and its text localisation. */
public class HelperTest extends GameTestBase {

    private void startGostyle2() throws Exception {
        set("gostyle", 2);
        start();
        Helper.onInitSuccess(app);
        idle();
    }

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
        SDKWrapper.loadFullscreenAd("fullvideo", HelperCallBack.fullScreenVideoAdListener_guanfv2); // gostyle 2 loads no "fv"
        idle();
        Helper.Lun();
        idle();
        assertTrue(unity().contains("onFullScreenAdShow fullvideo"));
        int sent = unity().size();
        Helper.Lun();
        idle();
        assertEquals(sent, unity().size());
    }

    @Test
    public void retryShowsTheRetryFullscreen() throws Exception {
        startGostyle2();
        SDKWrapper.loadFullscreenAd("retryfv1", HelperCallBack.fullScreenVideoAdListener_retryfv1); // nothing loads "retryfv1"
        idle();
        Helper.retry();
        idle();
        assertTrue(unity().contains("onFullScreenAdShow retryfv1"));
    }

    @Test
    public void rewardedAdWithNoAdsRewardsAtOnceThroughTheNativeLibrary() throws Exception {
        set("noAds", true);
        Helper.showRewardedAd(); // an unbound native call would throw here
        assertNull(ShadowDialog.getLatestDialog());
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
        assertTrue(Helper.rewardt >= tap);
        Helper.rewardt = System.currentTimeMillis() - 1000;
        Helper.showRewardedAd();
        idle();
        assertTrue(ShadowToast.showedToast("点击频繁，加载中，请重新尝试……"));
    }

    @Test
    public void getTextTranslatesFullPartialAndRegexLinesOfStringTxt() {
        assertEquals("开始游戏", Helper.getText("PLAY"));
        assertEquals("buy 金币 now", Helper.getText("Buy Coins now"));
        assertEquals("第12关完成", Helper.getText("Level 12 complete"));
        assertEquals("得分：5 / 10", Helper.getText("Score: 5 / 10"));
        assertEquals("Quit", Helper.getText("Quit"));
    }
}
