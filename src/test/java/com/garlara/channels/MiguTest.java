/*
 * Checks the Migu cloud channel. The @Before turns on useMigu and runs initApp and onCreate. From
 * there, tests log in through initSdkWithConfigServer, show a rewarded ad, or send a reply
 * broadcast, then read the listener events and Unity messages. One test clears miguCpId so the
 * game runs outside the cloud, where no cloud ad may start.
 */
package com.garlara.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garlara.sdkwrapper.MiguHelper;
import com.garlara.sdkwrapper.SDKHelper;
import com.garlara.sdkwrapper.SDKWrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Migu cloud channel (J22): MiguHelper → MiguQkGameInvoker as SDKHelper starts it under isUseMigu. */
public class MiguTest extends ChannelTestBase {

    /** initApp (MiguHelper.init) and the activity's onCreate (MiguHelper.onCreate) with the flag on. */
    @Before
    public void migu() throws Exception {
        set("useMigu", true);
        SDKHelper.initApp();
        SDKWrapper.onCreate();
    }

    @Test
    public void loginThenRewardedCloudAdRewardsUnityAndListener() throws Exception {
        // The login reply comes during the config-server init, so isRunningCloud is only true
        // after that fetch.
        initSdkWithConfigServer();
        assertTrue(logged("SDKWrapper", "migu login reply success"));
        assertTrue(MiguHelper.isRunningCloud());

        SDKWrapper.showMgRewardedAd(record(SDKWrapper.OnRewardedVideoListener.class));
        idle();
        assertTrue(logged("Stub", "Migu startCloudAd id:"));
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onAdClose"), events);
        // Unity has already received earlier messages, such as the fetch success. indexOf finds
        // where this ad's messages begin, and only that tail is compared.
        int from = unityFunctions().indexOf("onRewardedAdShow");
        assertEquals(Arrays.asList("onRewardedAdShow", "onRewardedAdVideoFinish", "onRewardedAdVideoComplete",
                "onRewardedAdClose"), unityFunctions().subList(from, unityFunctions().size()));
        // The unityMessages entry at that same index holds the JSON whose position field must be
        // "reward".
        assertEquals("reward", unityMessages().get(from).getString("position"));
    }

    /** In loggable builds replies also come as broadcasts; other ad types go to the full-screen object. */
    @Test
    public void broadcastReplyOfOtherAdTypesReachesUnityAsFullScreen() throws Exception {
        // The action is the package name followed by ".migu.ADVERT_REPLY". An "interaction" type
        // with every flag set still yields only show, finish and close on the full-screen
        // functions, each with position "fullvideo", and no reward.
        activity.sendBroadcast(new Intent(activity.getPackageName() + ".migu.ADVERT_REPLY")
                .putExtra("advertType", "interaction").putExtra("adShow", true).putExtra("adFinish", true)
                .putExtra("rewardVerify", true).putExtra("adClose", true));
        idle();
        assertEquals(Arrays.asList("onFullScreenAdShow", "onFullScreenAdFinish", "onFullScreenAdClose"), unityFunctions());
        for (JSONObject m : unityMessages()) {
            assertEquals("fullvideo", m.getString("position"));
        }
    }

    @Test
    public void outsideTheCloudNoAdIsStarted() throws Exception {
        set("miguCpId", "");
        MiguHelper.init();
        MiguHelper.initSDK();
        assertFalse(MiguHelper.isRunningCloud());
        SDKWrapper.showMgRewardedAd(record(SDKWrapper.OnRewardedVideoListener.class));
        MiguHelper.showFullScreenAd();
        idle();
        assertFalse(logged("Stub", "Migu startCloudAd"));
        assertEquals(Collections.emptyList(), events);
    }
}
