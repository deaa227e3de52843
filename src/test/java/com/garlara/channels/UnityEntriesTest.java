/*
 * Checks three areas. UnityHelper.unitySendMessage must build a JSON message and pass it to the
 * OnWrapperMessage method of the configured game object. The WeChat entry activities must be
 * exported and must finish after handling their intent. The AdColony and Vungle mediation
 * providers must report their network, SDK and adapter versions, and their adapter types.
 */
package com.garlara.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.adcolony.sdk.AdColony;
import com.elsavia.cschmnq.tf.wxapi.WXEntryActivity;
import com.elsavia.cschmnq.tf.wxapi.WXPayEntryActivity;
import com.garlara.sdkwrapper.UnityHelper;
import com.unity3d.mediation.adcolonyadapter.AdColonyAdaptersProvider;
import com.unity3d.mediation.adcolonyadapter.AdColonyInitializationAdapter;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider;
import com.unity3d.mediation.vungleadapter.VungleAdaptersProvider;
import com.unity3d.mediation.vungleadapter.VungleInitializationAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Messages to Unity (J20), the WeChat entry activities (J26) and the Unity Mediation providers (J27). */
public class UnityEntriesTest extends ChannelTestBase {

    @Test
    public void unityMessageIsJsonToConfiguredObjectAndMethod() throws Exception {
        // This first call runs before unityGameObject is changed, so one test covers both the
        // default object and a configured one.
        UnityHelper.unitySendMessage("onBannerAdShow", "hello", "banner");
        set("unityGameObject", "OtherObject");
        UnityHelper.unitySendMessage("onX", "", "");
        // The message must be exactly this JSON: function, message and position, taken from the
        // three arguments in order.
        assertTrue(logs("Stub").contains("UnitySendMessage SDKWrapperCallback.OnWrapperMessage("
                + "{\"function\":\"onBannerAdShow\",\"message\":\"hello\",\"position\":\"banner\"})"));
        assertTrue(logged("Stub", "UnitySendMessage OtherObject.OnWrapperMessage("));
        JSONObject first = unityMessages().get(0);
        // Three keys means no field beyond function, message and position is added.
        assertEquals(3, first.length());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wechatEntriesStartAsQuickGameActivities() throws Exception {
        // A raw Class array drives both activities through one loop, which is why the method
        // suppresses unchecked warnings.
        for (Class<? extends Activity> c : new Class[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            // exported has to be true so that other apps can start these activities.
            assertTrue(activity.getPackageManager().getActivityInfo(new ComponentName(activity, c), 0).exported);
            Intent wx = new Intent().setComponent(new ComponentName(activity, c)).putExtra("_wxapi_command_type", 1);
            Activity a = Robolectric.buildActivity(c, wx).setup().get();
            // Each entry activity finishes within setup and logs its own class name.
            assertTrue(a.isFinishing());
            assertTrue(logged("Stub", "QGWXEntryActivity " + c.getName() + " got"));
        }
    }

    @Test
    public void mediationProvidersReportNetworkVersionsAndNewAdapters() {
        MediationAdaptersProvider adColony = new AdColonyAdaptersProvider();
        assertEquals(AdNetwork.ADCOLONY, adColony.getAdNetwork());
        // AdColony's network SDK version is read from the AdColony library itself, while Vungle's
        // is compared with a literal.
        assertEquals(AdColony.getSDKVersion(), adColony.getAdNetworkSdkVersion());
        assertEquals("0.3.0", adColony.getAdapterVersion());
        assertTrue(adColony.getInitializationAdapter() instanceof AdColonyInitializationAdapter);
        assertTrue(adColony.getInterstitialAdAdapter() instanceof com.unity3d.mediation.adcolonyadapter.InterstitialAdapter);
        assertTrue(adColony.getRewardAdAdapter() instanceof com.unity3d.mediation.adcolonyadapter.RewardedAdapter);
        // Each adapter getter must return a new instance, so two calls give different objects.
        // This is checked on AdColony's reward adapter and Vungle's interstitial adapter.
        assertNotSame(adColony.getRewardAdAdapter(), adColony.getRewardAdAdapter());

        MediationAdaptersProvider vungle = new VungleAdaptersProvider();
        assertEquals(AdNetwork.VUNGLE, vungle.getAdNetwork());
        assertEquals("6.10.2", vungle.getAdNetworkSdkVersion());
        assertEquals("0.3.0", vungle.getAdapterVersion());
        assertTrue(vungle.getInitializationAdapter() instanceof VungleInitializationAdapter);
        assertTrue(vungle.getInterstitialAdAdapter() instanceof com.unity3d.mediation.vungleadapter.InterstitialAdapter);
        assertTrue(vungle.getRewardAdAdapter() instanceof com.unity3d.mediation.vungleadapter.RewardedAdapter);
        assertNotSame(vungle.getInterstitialAdAdapter(), vungle.getInterstitialAdAdapter());
    }
}
