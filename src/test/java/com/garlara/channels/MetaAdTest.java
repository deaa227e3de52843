/*
 * Checks MetaAdHelper's show calls for each 233 ad type. The @Before turns on use233, runs init,
 * and installs a recording reward listener as SDKHelper.sListerner. The tests assert on the
 * position line in the Stub log, the recorded listener events, the functions sent to Unity, and
 * the display time stored under each position name.
 */
package com.garlara.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlara.sdkwrapper.AdDisplayTimeManger;
import com.garlara.sdkwrapper.MetaAdHelper;
import com.garlara.sdkwrapper.SDKHelper;
import com.garlara.sdkwrapper.SDKWrapper;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** 233 (Meta) ads (J23): MetaAdHelper as SDKHelper uses it when PolySDK declines a show. */
public class MetaAdTest extends ChannelTestBase {

    /** As SDKHelper.initCWSDK starts it under isUse233. */
    @Before
    public void init233() throws Exception {
        set("use233", true);
        MetaAdHelper.init();
        idle();
        // The recorded listener's callbacks land in events in call order, which the tests compare
        // as lists.
        SDKHelper.sListerner = record(SDKWrapper.OnRewardedVideoListener.class);
    }

    @Test
    public void rewardedVideoRewardsListenerAndUnity() throws Exception {
        assertTrue(MetaAdHelper.isInSupportVideo());
        assertTrue(MetaAdHelper.showRewardVideo("reward"));
        idle();
        assertTrue(logged("Stub", "233 ad shown at position 2334"));
        // For a reward video the listener gets show, complete and close, while Unity receives only
        // the completion.
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onAdClose"), events);
        assertEquals(Collections.singletonList("onRewardedAdVideoComplete"), unityFunctions());
        // Showing under the "reward" name stores a display time above zero for that name.
        assertTrue(SDKWrapper.getLastDisplayTime("reward") > 0);
    }

    /** A full-screen video's events are not the reward listener's, and it gives no reward. */
    @Test
    public void fullscreenVideoGivesNoReward() throws Exception {
        assertTrue(MetaAdHelper.showFullscreenVideo("fullvideo"));
        idle();
        assertTrue(logged("Stub", "233 ad shown at position 2332"));
        // The full-screen video calls neither the reward listener nor Unity, yet its position name
        // is still recorded in AdDisplayTimeManger.
        assertEquals(Collections.emptyList(), events);
        assertEquals(Collections.emptyList(), unityFunctions());
        assertTrue(AdDisplayTimeManger.exist("fullvideo"));
    }

    @Test
    public void interstitialShownAndTimed() {
        assertTrue(MetaAdHelper.isInSupportInterstitial());
        // before is read ahead of the show, so the stored display time must be at or after this
        // moment.
        long before = System.currentTimeMillis();
        assertTrue(MetaAdHelper.showInterstitialAd("interstitial"));
        idle();
        assertTrue(logged("Stub", "233 ad shown at position 2333"));
        assertTrue(SDKWrapper.getLastDisplayTime("interstitial") >= before);
    }

    @Test
    public void bannerStaysUntilHidden() {
        assertTrue(MetaAdHelper.isInSupportBanner());
        assertTrue(MetaAdHelper.showBannerAd());
        idle();
        assertFalse(SDKWrapper.isBannerClosed());
        MetaAdHelper.hideBannerAd();
        idle();
        assertTrue(SDKWrapper.isBannerClosed());
    }

    /** Without a successful init nothing is shown; a missing 233 id reaches the listener as an error. */
    @Test
    public void showRulesWithoutInitOrId() throws Exception {
        set("id233Reward", "");
        // With an empty reward id, the show still returns true, but the listener gets onVideoError
        // instead of playback.
        assertTrue(MetaAdHelper.showRewardVideo("reward"));
        idle();
        assertEquals(Collections.singletonList("onVideoError"), events);

        set("key233", "");
        // Re-running init with an empty key leaves the helper uninitialised, so both shows now
        // return false.
        MetaAdHelper.init();
        idle();
        assertFalse(MetaAdHelper.showRewardVideo("reward"));
        assertFalse(MetaAdHelper.showFullscreenVideo("fullvideo"));
    }
}
