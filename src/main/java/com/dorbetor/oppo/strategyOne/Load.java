/*
 * Spreads ad preloads over time from the moment load is called: the full-screen video loads at
 * once, one native slot loads at 1300 ms, the rewarded video loads at 2500 ms with the shared
 * listener, and the HelperCoverCha interstitial loads at 3500 ms. Each slot except the
 * interstitial must pass Utils.isvau and PolySDK.isPositionEnabled for the ID it reads from
 * config. The delays run on the looper of the calling thread.
 */
package com.dorbetor.oppo.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

public class Load {
    public static void load() {
        if (Utils.isvau("fv") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("fv"))) {
            Utils.loadFv("fv", HelperGuan.fullScreenVideoAdListener_fv);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log("-----LoadNative------");
                // The order sets priority: only the first of ntd, ntd2 and ntd3 that passes both
                // checks is loaded.
                if (Utils.isvau("ntd") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("ntd"))) {
                    HelperNative.LoadFirstNative();
                } else if (Utils.isvau("ntd2") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("ntd2"))) {
                    HelperNative.LoadSecondNative();
                } else if (Utils.isvau("ntd3") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("ntd3"))) {
                    HelperNative.LoadThreeNative();
                }
            }
        }, 1300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    if (Utils.isvau("rv") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("rv"))) {
                        Utils.loadRv("rv", HelperReward.rewardedVideoListener_03);
                    }
            }
        }, 2500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HelperCoverCha.loadCoverChaInterstitial();
            }
        }, 3500);
    }

}
