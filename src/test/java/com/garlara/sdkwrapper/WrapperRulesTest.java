/*
 * Pins the timing and gating rules of the ad layer by driving SDKWrapper on a started game and
 * moving the main looper's clock forward. It covers automatic interstitial and fullscreen shows,
 * canShowAd during a pause and while an ad is up, the per-position interval against the time
 * AdDisplayTimeManger holds, and positions set to probability 0 or disabled. idleFor advances
 * whole seconds and runs whatever falls due, so scheduled shows fire without waiting in real time.
 */
package com.garlara.sdkwrapper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

/** The rules the ad jobs rest on: automatic ads, canShowAd, the position interval and the isDisplayAd gate. */
public class WrapperRulesTest extends WrapperTestBase {

    /**
     * Moves the main looper's clock forward by the given seconds, running each task that comes due
     * within that span.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void automaticInterstitialWaitsWhileTheGameIsPausedThenShows() throws Exception {
        set("autoShowInterstitialId", "interstitial");
        set("autoShowInterstitialInterval", "interstitial");
        startGame();
        SDKWrapper.loadInterstitialAd(record(SDKWrapper.OnInterstitialAdListener.class));
        idle();
        controller.pause();
        // While paused, five seconds bring only the load callback, so the automatic show is held
        // rather than run.
        idleFor(5);
        assertEquals(asList("onAdLoaded"), events);
        controller.resume();
        // After resume, the same five seconds let the held show run and close.
        idleFor(5);
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdDissmiss"), events);
    }

    @Test
    public void automaticInterstitialAndFullscreenLoadThemselvesAndRepeatAtTheirInterval() throws Exception {
        set("autoShowInterstitialId", "interstitial");
        set("autoShowInterstitialInterval", "interstitial");
        set("autoShowFullscreenId", "fullvideo");
        set("autoShowFullscreenInterval", "fullvideo");
        startGame();
        idleFor(30); // interval 0: each every 5 s, one deferred while the other is up
        // frequency counts entries in the YunAd log, so at least two of each within 30 s shows
        // that both ads repeat.
        assertTrue(Collections.frequency(logs("YunAd"), "onInterstitialShow") >= 2);
        assertTrue(Collections.frequency(logs("YunAd"), "onFullVideoAdShow") >= 2);
    }

    @Test
    public void canShowAdIsFalseWhilePausedOrWhileAnAdIsUp() throws Exception {
        startGame();
        assertTrue(SDKWrapper.canShowAd());
        controller.pause();
        assertFalse(SDKWrapper.canShowAd());
        controller.resume();
        // A proxy listener logs each callback name together with canShowAd at that moment.
        SDKWrapper.loadRewardedAd((SDKWrapper.OnRewardedVideoListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SDKWrapper.OnRewardedVideoListener.class},
                (proxy, m, args) -> {
                    events.add(m.getName() + " " + SDKWrapper.canShowAd());
                    return null;
                }));
        idle();
        SDKWrapper.showRewardedAd();
        idle();
        // canShowAd is false only during onAdShow and is already true again by onVideoComplete.
        assertEquals(asList("onRewardedVideoAdLoaded true", "onAdShow false", "onVideoComplete true", "onAdClose true"), events);
    }

    @Test
    public void showWaitsOutThePositionInterval() throws Exception {
        startGame();
        position("interstitial").setAdInterval(30);
        SDKWrapper.loadInterstitialAd(record(SDKWrapper.OnInterstitialAdListener.class));
        idle();
        // shown 10 s ago through the 233 path, which records the time here
        AdDisplayTimeManger.updateDisplayTimeById("interstitial", System.currentTimeMillis() - 10_000);
        // 10 s since the last show is under the 30 s interval, so the show is refused and no
        // callback arrives.
        SDKWrapper.showInterstitialAd();
        idle();
        assertEquals(asList("onAdLoaded"), events);
        // 31 s is past the 30 s interval, so this show goes ahead.
        AdDisplayTimeManger.updateDisplayTimeById("interstitial", System.currentTimeMillis() - 31_000);
        SDKWrapper.showInterstitialAd();
        idle();
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdDissmiss"), events);
    }

    @Test
    public void declinedPositionsShowNothingAndClosedOnesSkip() throws Exception {
        startGame();
        position("banner").setProbability(0);
        position("reward").setProbability(0);
        // A probability 0 banner position makes isShowBanner false.
        assertFalse(SDKWrapper.isShowBanner());
        SDKWrapper.loadRewardedAd(record(SDKWrapper.OnRewardedVideoListener.class));
        idle();
        SDKWrapper.showRewardedAd();
        idle();
        // The show on a probability 0 rewarded position raises neither onAdShow nor the Unity show
        // call.
        assertFalse(events.contains("onAdShow"));
        assertFalse(unityFunctions().contains("onRewardedAdShow"));
        events.clear();
        position("reward").setEnabled(false);
        SDKWrapper.loadRewardedAd(record(SDKWrapper.OnRewardedVideoListener.class));
        // A disabled position answers the load at once with onSkippedVideo, with no idle needed.
        assertEquals(asList("onSkippedVideo"), events);
    }

    @Test
    public void withNoCurrentActivityTheFloatBarShowsNothingAndThereIsNoUnityPlayer() throws Exception {
        launch();
        controller.pause().stop().destroy(); // the game has gone
        // showFloatBar must return normally when no activity is current.
        SDKWrapper.showFloatBar();
        assertNull(UnityHelper.getUnityPlayer());
    }
}
