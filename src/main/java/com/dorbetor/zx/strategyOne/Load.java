/*
 * Schedules the initial ad loads in stages. The full-screen video loads at once; after 1300 ms
 * only the first usable native placement of ntd, ntd2 and ntd3 loads, after 2500 ms the rewarded
 * video with HelperReward's listener, and after 3500 ms the interstitial. Each placement except
 * the interstitial loads only when Utils.isvau accepts its key and PolySDK reports its configured
 * id enabled.
 */
package com.dorbetor.zx.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.communal.HelperNative;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

public class Load {

    /**
     * Uses new Handler(), which binds to the calling thread's Looper, so it must run on a thread
     * that has one, such as the main thread. The three delays all count from this call, not one
     * after another.
     */
    public static void load() {

        if (Utils.isvau("infv") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("infv"))) {
            // 加载infv
            Utils.loadInFv("infv", HelperGuan.fullScreenVideoAdListener_fv);
        }

        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          Logger.log("-----LoadNative------");
                                          // 按顺序加载第一个可用的原生
                                          if (Utils.isvau("ntd") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("ntd"))) {
                                              // The else-if chain loads at most one native
                                              // placement; later keys are tried only when earlier
                                              // ones are unusable.
                                              HelperNative.LoadFirstNative();
                                          } else if (Utils.isvau("ntd2") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("ntd2"))) {
                                              HelperNative.LoadSecondNative();
                                          } else if (Utils.isvau("ntd3") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("ntd3"))) {
                                              HelperNative.LoadThreeNative();
                                          }
                                      }
                                  },
                1300);//延迟1300毫秒再加载原生

        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          if (Utils.isvau("rv") && PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("rv"))) {
                                              Utils.loadRv("rv", HelperReward.rewardedVideoListener_03);
                                          }
                                      }
                                  },
                2500);//延迟2500毫秒再加载激励

        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          // Unlike the other stages, no placement check is made
                                          // before this call.
                                          HelperCoverCha.loadCoverChaInterstitial();
                                      }
                                  },
                3500);//延迟3500毫秒再加载插页



    }

}
