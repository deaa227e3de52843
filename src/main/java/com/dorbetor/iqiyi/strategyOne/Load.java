/*
 * Schedules the start-up ad loads: a full-screen video at once, a native ad after 1300 ms and the
 * rewarded video after 2500 ms. Each step loads only the first candidate key for which Utils.isvau
 * is true and whose configured position PolySDK reports as enabled.
 */
package com.dorbetor.iqiyi.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

public class Load {

    static void load() {
        //加载fv
        if (Utils.isvau("fv") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("fv"))) {
            // At most one full-screen slot is loaded; fv2 is tried only when the fv check fails,
            // and each slot uses its own listener in HelperFull.
            Utils.loadFv("fv", HelperFull.fullScreenVideoAdListener_fv);
        } else if (Utils.isvau("fv2") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("fv2"))) {
            Utils.loadFv("fv2", HelperFull.fullScreenVideoAdListener_fv2);
        }
        //1300ms后加载原生
        new Handler().postDelayed(new Runnable() {
            // Runs on the looper of the thread that called load(), since new Handler() binds to
            // it; ntd, ntd2 and ntd3 are tried in that order, and only one of them is loaded.
            public void run() {
                Logger.log("-----LoadNative------");
                if (Utils.isvau("ntd") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("ntd"))) {
                    HelperNative.LoadFirstNative();
                } else if (Utils.isvau("ntd2") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("ntd2"))) {
                    HelperNative.LoadSecondNative();
                } else if (Utils.isvau("ntd3") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("ntd3"))) {
                    HelperNative.LoadThreeNative();
                }
            }
        }, 1300);
        //2500ms后加载激励视频
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The rv load uses the same listener as HelperReward, so its
                // onRewardedVideoAdLoaded sets the flag that showRV3 checks before showing.
                if (Utils.isvau("rv") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("rv"))) {
                    Utils.loadRv("rv", HelperReward.rewardedVideoListener_03);
                }
            }
        }, 2500);

    }
}
