/*
 * Checks each SDKWrapper ad entry point as the game calls it, after startGame() has run the start
 * chain and fetched the ad config. Listener callbacks are recorded into events, and both they and
 * the functions sent to Unity are compared in order. The config fetch's onFetchSuccess is always
 * the first Unity function, so tests either include it or slice it off. View-based ads are checked
 * through the children of content(): counted before and after show and hide, or inspected for
 * layout.
 */
package com.garlara.sdkwrapper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valtevio.ad.ydadlib.YunSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

/** Each SDKWrapper ad call as the game makes it, once the start chain has fetched the config. */
public class AdJobsTest extends WrapperTestBase {

    @Test
    public void splashShowsTheStartupSplash() throws Exception {
        startGame();
        // showSplashAd starts YunSplashActivity instead of drawing in the game. The test reads the
        // started intent and builds that activity from it.
        SDKWrapper.showSplashAd();
        idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(YunSplashActivity.class.getName(), started.getComponent().getClassName());
        YunSplashActivity splash = Robolectric.buildActivity(YunSplashActivity.class, started).setup().get();
        idle();
        ViewGroup container = splash.findViewById(com.paradyme.citysmash.R.id.yun_splash_container);
        // One child in the splash container means exactly one ad view was placed.
        assertEquals(1, container.getChildCount());
        // With no user action, 3000 ms of looper time is enough for the splash to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerShowsHidesAndRedisplays() throws Exception {
        startGame();
        SDKWrapper.showBannerAd(record(SDKWrapper.OnBannerAdListener.class));
        idle();
        // The banner container is the last child added to the content view.
        ViewGroup banner = (ViewGroup) content().getChildAt(content().getChildCount() - 1);
        assertEquals(1, banner.getChildCount());
        assertEquals(asList("onAdLoaded", "onAdShow"), events);
        assertEquals(asList("onFetchSuccess", "onBannerAdLoaded", "onBannerAdShow"), unityFunctions());
        assertFalse(SDKWrapper.isBannerClosed());
        assertTrue(SDKWrapper.isShowBanner());
        SDKWrapper.hideBannerAd();
        // Hiding sets the same view to GONE without removing it, and displayBannerAd makes that
        // view visible again.
        assertEquals(View.GONE, banner.getVisibility());
        SDKWrapper.displayBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // the interval timer refills a hidden banner
        SDKWrapper.hideBannerAd();
        SDKWrapper.showBannerAdInterval();
        // showBannerAdInterval must make the hidden banner visible again. idleUntil gives up after
        // its limit of 5, and its result is not checked, so the assertion that follows catches a
        // timeout.
        idleUntil(5, () -> banner.getVisibility() != View.GONE);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        startGame();
        SDKWrapper.loadInterstitialAd(record(SDKWrapper.OnInterstitialAdListener.class));
        idle();
        SDKWrapper.showInterstitialAd();
        idle();
        // onAdDissmiss is the interstitial listener's dismiss callback as the interface spells it.
        // It follows the show once the ad closes.
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdDissmiss"), events);
    }

    @Test
    public void fullscreenLoadsWithTheConfiguredIdAndPlays() throws Exception {
        startGame();
        SDKWrapper.loadFullscreenAd(record(SDKWrapper.OnFullScreenVideoAdListener.class));
        idle();
        SDKWrapper.showFullscreenAd();
        idle();
        List<String> played = asList("onFullScreenAdLoaded", "onFullScreenAdShow", "onFullScreenAdVideoComplete", "onFullScreenAdClose");
        assertEquals(played, events);
        // Index 0 of the Unity functions is onFetchSuccess, so subList(1, 5) holds the four ad
        // functions, which must match the listener sequence name for name.
        assertEquals(played, unityFunctions().subList(1, 5));
    }

    @Test
    public void interstitialFullLoadsAndPlays() throws Exception {
        startGame();
        // The id is the fetched config's "infv" value, and the same id is passed to both load and
        // show.
        String id = config.getJsonObject().getString("infv");
        SDKWrapper.loadInterstitialFullAd(id, record(SDKWrapper.OnFullScreenVideoAdListener.class));
        idle();
        SDKWrapper.showInterstitialFullAd(id);
        idle();
        List<String> played = asList("onFullScreenAdLoaded", "onFullScreenAdShow", "onFullScreenAdVideoComplete", "onFullScreenAdClose");
        assertEquals(played, events);
        assertEquals(played, unityFunctions().subList(1, 5));
    }

    @Test
    public void rewardedLoadsPlaysAndRewards() throws Exception {
        startGame();
        SDKWrapper.loadRewardedAd(record(SDKWrapper.OnRewardedVideoListener.class));
        idle();
        // Loading alone must make the rewarded ad ready before show is called.
        assertTrue(SDKWrapper.isRewardedVideoAdReady());
        SDKWrapper.showRewardedAd();
        idle();
        assertEquals(asList("onRewardedVideoAdLoaded", "onAdShow", "onVideoComplete", "onAdClose"), events);
        // Unity gets its own names for the same steps, such as onRewardedAdVideoComplete where the
        // listener gets onVideoComplete.
        assertEquals(asList("onFetchSuccess", "onRewardedVideoAdLoaded", "onRewardedAdShow", "onRewardedAdVideoComplete",
                "onRewardedAdClose"), unityFunctions());
    }

    @Test
    public void nativeAdTakesItsParamsShowsAndHides() throws Exception {
        startGame();
        NativeAdParams params = new NativeAdParams();
        params.width = 300;
        params.height = 100;
        params.rightMargin = 10;
        // The margin is given in dp, and a gravity value of 5 is passed as given. The test asserts
        // what the placed view's layout params end up with.
        params.gravity = 5;
        params.buttonVisible = true;
        SDKWrapper.OnNativeAdListener listener = record(SDKWrapper.OnNativeAdListener.class);
        SDKWrapper.loadNativeAd(params, listener);
        idle();
        int before = content().getChildCount();
        SDKWrapper.showNativeAd(listener);
        idle();
        assertEquals(before + 1, content().getChildCount());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content().getChildAt(before).getLayoutParams();
        float density = game.getResources().getDisplayMetrics().density;
        // The dp margin is multiplied by the screen density and truncated to int: at density 1.5,
        // a margin of 10 becomes 15.
        assertEquals((int) (10 * density), lp.rightMargin);
        assertEquals(0, lp.bottomMargin);
        // The layout gravity comes out as BOTTOM | RIGHT, with a bottom margin of 0 because none
        // was set.
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, lp.gravity);
        SDKWrapper.hideNativeAd();
        idle();
        // hideNativeAd removes the view from content rather than hiding it as the banner does, so
        // the child count returns to its earlier value.
        assertEquals(before, content().getChildCount());
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdDissmiss"), events);
    }

    @Test
    public void nativeBannerShowsInTheBannerContainer() throws Exception {
        startGame();
        SDKWrapper.showNativeBannerAd();
        idle();
        ViewGroup banner = (ViewGroup) content().getChildAt(content().getChildCount() - 1);
        assertEquals(1, banner.getChildCount());
        // The native banner sits in the last-added container like the regular banner, and Unity
        // receives the same banner function names.
        assertEquals(asList("onFetchSuccess", "onBannerAdLoaded", "onBannerAdShow"), unityFunctions());
    }

    @Test
    public void floatBarShowsAndHides() throws Exception {
        startGame();
        int before = content().getChildCount();
        SDKWrapper.showFloatBar();
        idle();
        assertEquals(before + 1, content().getChildCount());
        SDKWrapper.hideFloatBar();
        idle();
        // hideFloatBar removes the float bar view, so the child count drops back to its value
        // before the show.
        assertEquals(before, content().getChildCount());
    }

    @Test
    public void popupBonusPopsUp() throws Exception {
        startGame();
        int before = content().getChildCount();
        SDKWrapper.popupBonus(1, 1);
        idle();
        // popupBonus adds one view to content, which stays after idle.
        assertEquals(before + 1, content().getChildCount());
    }
}
