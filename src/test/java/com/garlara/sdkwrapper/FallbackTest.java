/*
 * Checks that positions given probability 0 still complete their ad calls through the path a
 * config flag selects: use233 for rewarded, interstitial and banner, and useMigu for rewarded when
 * MiguHelper reports a cloud run. Each test clears events after the load, so only the show's
 * listener callbacks are compared. The Unity functions called are checked alongside those
 * callbacks.
 */
package com.garlara.sdkwrapper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** Positions PolySDK declines (probability 0) go to the 233 SDK, or to Migu when running in its cloud. */
public class FallbackTest extends WrapperTestBase {

    @Test
    public void declinedRewardedInterstitialAndBannerGoTo233() throws Exception {
        set("use233", true);
        startGame();
        // The probabilities are changed after startGame, once the fetched config exists to change.
        for (String id : asList("reward", "interstitial", "banner")) {
            position(id).setProbability(0);
        }
        SDKWrapper.loadRewardedAd("reward", record(SDKWrapper.OnRewardedVideoListener.class));
        idle();
        events.clear();
        SDKWrapper.showRewardedAd("reward");
        idle();
        // The load's callbacks were cleared, so this list holds the show's callbacks in order,
        // from show to close.
        assertEquals(asList("onAdShow", "onVideoComplete", "onAdClose"), events);
        assertTrue(unityFunctions().contains("onRewardedAdVideoComplete"));
        // A positive last display time shows the fallback path records its own show time, which
        // the position interval check later reads.
        assertTrue(SDKWrapper.getLastDisplayTime("reward") > 0);

        events.clear();
        SDKWrapper.loadInterstitialAd(record(SDKWrapper.OnInterstitialAdListener.class));
        SDKWrapper.showInterstitialAd();
        idle();
        assertEquals(asList("onAdShow", "onAdDissmiss"), events);

        events.clear();
        SDKWrapper.showBannerAd(record(SDKWrapper.OnBannerAdListener.class));
        idle();
        // The banner closed flag goes false once the banner shows and true again after
        // hideBannerAd.
        assertFalse(SDKWrapper.isBannerClosed());
        SDKWrapper.hideBannerAd();
        idle();
        assertEquals(asList("onAdShow", "onAdDissmiss"), events);
        assertTrue(SDKWrapper.isBannerClosed());
    }

    @Test
    public void declinedRewardedGoesToMiguInTheCloud() throws Exception {
        set("useMigu", true);
        SDKWrapper.initApp();   // as WrapperQuickApp.onCreate runs it, now with Migu on
        launch();
        // With useMigu on, launch requests no permission, yet init still reaches onSuccess.
        assertNull(shadowOf(game).getLastRequestedPermission());
        awaitInit();
        assertEquals(asList("onSuccess"), game.results);
        assertTrue(MiguHelper.isRunningCloud());
        position("reward").setProbability(0);
        SDKWrapper.loadRewardedAd("reward", record(SDKWrapper.OnRewardedVideoListener.class));
        idle();
        events.clear();
        SDKWrapper.showRewardedAd("reward"); // as the strategies show it: to the listener their load left
        idle();
        assertEquals(asList("onAdShow", "onVideoComplete", "onAdClose"), events);
        events.clear();
        // A listener passed to the show itself receives the callbacks, and the last four Unity
        // calls give the full order from show to close.
        SDKWrapper.showRewardedAd(record(SDKWrapper.OnRewardedVideoListener.class));
        idle();
        assertEquals(asList("onAdShow", "onVideoComplete", "onAdClose"), events);
        assertEquals(asList("onRewardedAdShow", "onRewardedAdVideoFinish", "onRewardedAdVideoComplete", "onRewardedAdClose"),
                unityFunctions().subList(unityFunctions().size() - 4, unityFunctions().size()));
    }
}
