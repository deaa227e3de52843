/*
 * Tests PolySDK's display rules on a config built in the same process: config() parses a JSON init
 * response with InitResponse.parseJson and installs its data as YunAdManager's yunConfig, so no
 * server is involved. pos() writes one position entry with a fixed ad_type and dcr, and each test
 * varies probability, interval, day limit and enabled. Before each test AdUtils receives the
 * application context. The my_yn_config preferences hold the per-position counts the day-limit
 * rules read.
 */
package com.valtevio.ad.ydadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.valtevio.ad.ydadlib.manager.YunAdManager;
import com.valtevio.ad.ydadlib.network.InitResponse;
import com.valtevio.ad.ydadlib.poly.utils.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The display rules, on a config parsed from a small init response as requestConfig does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRulesTest {
    private final PolySDK sdk = PolySDK.instance();

    @Before
    public void keepContext() {
        AdUtils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Locale.ROOT keeps the formatted numbers in plain digits whatever the default locale;
     * probability goes through %s, so 1 becomes 1.0.
     */
    private static String pos(String id, String vendor, double probability, int interval, int dayLimits, boolean enabled) {
        return String.format(Locale.ROOT, "{\"position_id\":\"%s\",\"ad_type\":3,\"vendor_position\":\"%s\",\"probability\":%s,"
                + "\"ad_interval\":%d,\"day_limits\":%d,\"enabled\":%b,\"dcr\":0.05}", id, vendor, probability, interval, dayLimits, enabled);
    }

    /**
     * yunConfig is replaced wholesale, so positions from an earlier test do not carry over.
     */
    private static void config(String... positions) {
        YunAdManager.getInstance().yunConfig = InitResponse.parseJson("{\"status\":200,\"data\":{\"vendor_appid\":\"5001121\",\"positions\":["
                + String.join(",", positions) + "]}}").getYunData();
    }

    @Test
    public void displayNeedsAKnownPositionWithProbabilityAndVendorPosition() {
        config(pos("open", "v1", 1, 0, 0, true), pos("never", "v2", 0, 0, 0, true), pos("novendor", "", 1, 0, 0, true));
        assertTrue(sdk.isDisplayAd("open"));
        // Display fails for an unknown id, for probability 0, and for an empty vendor position,
        // even when the position is enabled.
        assertFalse(sdk.isDisplayAd("unknown"));
        assertFalse(sdk.isDisplayAd("never"));
        assertFalse(sdk.isDisplayAd("novendor"));
    }

    @Test
    public void positionEnabledFollowsTheEnabledFlag() {
        config(pos("on", "v1", 1, 0, 0, true), pos("off", "v2", 1, 0, 0, false));
        assertTrue(sdk.isPositionEnabled("on"));
        assertFalse(sdk.isPositionEnabled("off"));
        // An unknown id counts as disabled.
        assertFalse(sdk.isPositionEnabled("unknown"));
    }

    @Test
    public void intervalHoldsAfterAShow() {
        config(pos("a", "v1", 1, 30, 0, true));
        assertEquals(30, sdk.getInterval("a"));
        // getInterval gives 0 for an unknown id.
        assertEquals(0, sdk.getInterval("unknown"));
        assertTrue(sdk.isDisplayAd("a"));
        // A display recorded just now makes the 30 s interval refuse the next one.
        sdk.updateLastDisplayTime("a");
        assertFalse(sdk.isDisplayAd("a"));
    }

    @Test
    public void dayLimitHoldsAfterThatManyShows() {
        config(pos("a", "v1", 1, 0, 2, true));
        // With day_limits 2, the checks pass while the count is 0 and then 1; after the second
        // update the count is 2 and display is refused.
        for (int i = 0; i < 2; i++) {
            assertTrue(sdk.isDisplayAd("a"));
            sdk.updateCurrentShowCount("a");
        }
        assertFalse(sdk.isDisplayAd("a"));
    }

    @Test
    public void newDayResetsTheCountOfEveryPosition() {
        // counts left from an earlier day
        RuntimeEnvironment.getApplication().getSharedPreferences("my_yn_config", Context.MODE_PRIVATE).edit()
                .putInt("dsc_a", 5).putInt("dsc_b", 5).commit();
        // The stored counts of 5 exceed the limit of 1, yet both positions may display, so old
        // counts must not hold on the new day.
        config(pos("a", "v1", 1, 0, 1, true), pos("b", "v2", 1, 0, 1, true));
        assertTrue(sdk.isDisplayAd("a"));
        assertTrue(sdk.isDisplayAd("b"));
    }

    @Test
    public void clickRatioKeepsItsFraction() {
        config(pos("a", "v1", 1, 0, 0, true));
        // getDcr returns the 0.05 that pos() writes, compared as a float within 1e-6.
        assertEquals(0.05f, sdk.getDcr("a"), 1e-6);
    }
}
