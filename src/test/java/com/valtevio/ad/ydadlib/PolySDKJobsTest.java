/*
 * Exercises each PolySDK ad job in turn (init, splash, banner, interstitial, fullscreen and
 * interstitial-full video, rewarded, native, float bar and bonus popup) against the config server
 * the base class starts, with listener calls recorded in events. Most tests begin with initOk,
 * which waits for the asynchronous init and removes its onSuccess, so later assertions see only
 * the job's own callbacks. Asynchronous steps are followed by idle(), and timed steps advance the
 * main looper by a set Duration.
 */
package com.valtevio.ad.ydadlib;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

/** One test per job of the ad layer, called on PolySDK.instance() as SDKHelper calls it. */
public class PolySDKJobsTest extends AdTestBase {

    @Test
    public void initFetchesConfigAndMapsPositions() throws Exception {
        initOk();
        assertTrue(sdk.isPositionEnabled("reward"));
        // In the served config, ad type 4 with position reward maps to vendor position 887000004.
        assertEquals("887000004", sdk.getVendorAdPosition(4, "reward"));
    }

    @Test
    public void initFailsWhenServerIsDown() throws Exception {
        server.stop();
        init();
        // With the server stopped the request fails, and events holds onFailure alone.
        assertEquals(Collections.singletonList("onFailure"), events);
    }

    @Test
    public void initFailsOnAnotherStatus() throws Exception {
        // A server that answers but returns status 500 also ends in onFailure.
        server.setStatus(500);
        init();
        assertEquals(Collections.singletonList("onFailure"), events);
    }

    @Test
    public void splashShowsReportsAndCloses() throws Exception {
        initOk();
        sdk.showSplashAd(activity, "splash", record(OnSplashAdListener.class));
        // The splash screen is started through the application, so the intent is read from the
        // application's shadow and not from the host activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YunSplashActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch started activities by itself, so the splash is built from
        // that intent.
        YunSplashActivity splash = Robolectric.buildActivity(YunSplashActivity.class, started).setup().get();
        idle();
        ViewGroup container = splash.findViewById(com.paradyme.citysmash.R.id.yun_splash_container);
        assertEquals(1, container.getChildCount());
        assertEquals(asList("onSplashAdLoad", "onAdShow"), events);
        // After 3000 ms the splash reports onAdTimeOver, empties its container and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(asList("onSplashAdLoad", "onAdShow", "onAdTimeOver"), events);
        assertEquals(0, container.getChildCount());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashThatFailsToShowClosesItsScreen() throws Exception {
        initOk();
        sdk.showSplashAd(activity, "splash", record(OnSplashAdListener.class));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        YunSplashActivity splash = Robolectric.buildActivity(YunSplashActivity.class, started).setup().get();
        Method show = YunSplashActivity.class.getDeclaredMethod("showSplashAd");
        show.setAccessible(true);
        // Calling the private showSplashAd by reflection forces a show with no loaded ad, which
        // must report onError and finish the screen.
        show.invoke(splash); // a show with no loaded ad left
        idle();
        assertTrue(events.contains("onError"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerPutsItsViewInTheContainerOncePerInterval() throws Exception {
        initOk();
        FrameLayout container = new FrameLayout(activity);
        content().addView(container);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        OnBannerAdListener listener = record(OnBannerAdListener.class);
        // 30 is the banner interval in seconds, which the second call below is measured against.
        sdk.showBannerAd(activity, container, lp, "banner", 30, listener);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(asList("onAdLoaded", "onAdShow"), events);
        // within interval + 10 s of the last show nothing loads
        sdk.showBannerAd(activity, container, lp, "banner", 30, listener);
        idle();
        // The second call comes at once, inside that window, so no new callbacks arrive.
        assertEquals(asList("onAdLoaded", "onAdShow"), events);
    }

    @Test
    public void interstitialLoadsShowsClosesAndReloads() throws Exception {
        initOk();
        sdk.loadInterstitialAd(activity, "interstitial", record(OnInteractionAdListener.class));
        idle();
        sdk.showIntersitialAd(activity, "interstitial");
        idle();
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdDissmiss"), events);
        // 500 ms after the close, a second onAdLoaded shows the interstitial loads itself again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdDissmiss", "onAdLoaded"), events);
    }

    @Test
    public void fullscreenVideoOfTheConfiguredSlotLoadsWithTheListenerAndNoError() throws Exception {
        initOk();
        sdk.showFullscreenVideoAd(activity, record(OnFullScreenVideoAdListener.class));
        idle();
        // With no position id given, the configured slot is used and the only callback is
        // onFullScreenAdLoaded.
        assertEquals(asList("onFullScreenAdLoaded"), events);
    }

    @Test
    public void fullscreenVideoLoadsAndPlays() throws Exception {
        initOk();
        sdk.loadFullscreenVideoAd(activity, "fullvideo", record(OnFullScreenVideoAdListener.class));
        idle();
        sdk.showFullscreenVideoAd(activity, "fullvideo");
        idle();
        // Expected order from show through to close; the same order holds for the
        // interstitial-full job.
        assertEquals(asList("onFullScreenAdLoaded", "onFullScreenAdShow", "onFullScreenAdVideoComplete", "onFullScreenAdClose"), events);
    }

    @Test
    public void interstitialFullLoadsAndPlays() throws Exception {
        initOk();
        sdk.loadInterstitialFullAd(activity, "interfull", record(OnFullScreenVideoAdListener.class));
        idle();
        sdk.showInterstitialFullAd(activity, "interfull");
        idle();
        assertEquals(asList("onFullScreenAdLoaded", "onFullScreenAdShow", "onFullScreenAdVideoComplete", "onFullScreenAdClose"), events);
    }

    @Test
    public void rewardedVideoReportsTheRewardAsVideoComplete() throws Exception {
        initOk();
        sdk.loadRewardedAd(activity, "reward", record(OnRewardVideoAdListener.class));
        idle();
        // Ready after the load, not ready once shown, so every show needs a fresh load.
        assertTrue(sdk.isRewardedVideoAdReady("reward"));
        sdk.showRewardAd(activity, "reward");
        idle();
        assertEquals(asList("onRewardedVideoAdLoaded", "onAdShow", "onVideoComplete", "onAdClose"), events);
        assertFalse(sdk.isRewardedVideoAdReady("reward"));
    }

    @Test
    public void nativeAdLoadsShowsAndHides() throws Exception {
        initOk();
        // The native ad size is set before the load, matching the 600 by 300 layout params.
        sdk.setNativeAdWidth(600);
        sdk.setNativeAdHeight(300);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(600, 300);
        OnNativeAdListener listener = record(OnNativeAdListener.class);
        sdk.loadNativeAd(activity, "native", lp, true, false, listener);
        idle();
        assertEquals(asList("onAdLoaded"), events);
        sdk.showNativeAd(activity, lp, "native", true, listener);
        idle();
        // The shown native view is the host content's only child.
        assertEquals(1, content().getChildCount());
        sdk.hideNativeAd(activity);
        // hideNativeAd removes the view with no idle first and raises onAdDissmiss.
        assertEquals(0, content().getChildCount());
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdDissmiss"), events);
    }

    @Test
    public void floatBarShowsAndHides() throws Exception {
        initOk();
        sdk.showFloatBar("float", new FrameLayout.LayoutParams(120, 120));
        // The float bar view is added to the host content at once, with no idle.
        assertEquals(1, content().getChildCount());
        sdk.hideFloatBar();
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void popupBonusPopsUp() throws Exception {
        initOk();
        sdk.popupBonus("float", 0, 1);
        // popupBonus with the float position id adds one view to the host content with no idle.
        assertEquals(1, content().getChildCount());
    }
}
