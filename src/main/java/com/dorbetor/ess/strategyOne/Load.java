/*
 * Starts ad preloading in timed groups. The g2 slots load immediately and the native ads after
 * them. The fv2 slots load at 1300 ms, the rewarded slots at 2600 ms and the n2 slots at 4000 ms.
 * Each full-screen group loads its "gb" slot and also loads its "gs" slot when the gb key fails
 * Utils.isvau or PolySDK reports its position disabled. The no-argument Handlers need a Looper on
 * the calling thread.
 */
package com.dorbetor.ess.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

public class Load {
    public static void load() {

        Utils.loadRv("g2_233rv", HelperGuan.rewardedVideoListener_g2_233rv);

            Utils.loadInFv("g2_gb_infv", HelperGuan.fullScreenVideoAdListener_g2_gb_infv);

            Utils.loadFv("g2_233fv", HelperGuan.fullScreenVideoAdListener_g2_233fv);


            if(!Utils.isvau("g2_gb_infv")||!PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("g2_gb_infv"))){
                Utils.loadInFv("g2_gs_infv", HelperGuan.fullScreenVideoAdListener_g2_gs_infv);
            }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                    Utils.loadInFv("n2_gb_infv", HelperChaNormal.fullScreenVideoAdListener_n2_big_infv);

                    Utils.loadIn("n2_233_in", HelperChaNormal.interstitialAdListener_normal233in2);

                    if(!Utils.isvau("n2_gb_infv")||!PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("n2_gb_infv"))){
                        Utils.loadInFv("n2_gs_infv", HelperChaNormal.fullScreenVideoAdListener_n2_small_infv);
                    }

            }
        }, 4000);



        // Runs the rewarded preload through the listeners in HelperReward.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Starts the 5-second window in HelperReward, so an rv3 callback soon after does
                // not load rvbig a second time on top of this load.
                HelperReward.diaoload = System.currentTimeMillis();

                Utils.loadRv("rv", HelperReward.rewardedVideoListener_01);

                Utils.loadRv("rvbig", HelperReward.rewardedVideoListener_rvbig);


                Logger.log("isvau-rvbig:"+Utils.isvau("rvbig")+",isPositionEnabled:"+ PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("rvbig")));

                // rv3 loads directly only when rvbig cannot be used. Otherwise the rvbig listener
                // loads rv3 after its first load result.
                if(!Utils.isvau("rvbig")||!PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("rvbig"))){
                    Logger.log("rvbig-无或关闭直接加载rv3");
                    Utils.loadRv("rv3", HelperReward.rewardedVideoListener_03);
                }

            }
        }, 2600);



       new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                    Utils.loadInFv("fv2_gb_infv", HelperQuanNormal.fullScreenVideoAdListener_fv2_big_infv);

                    Utils.loadFv("fv2_233_fv", HelperQuanNormal.fullScreenVideoAdListener_normal233fv2);

                    if(!Utils.isvau("fv2_gb_infv")||!PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("fv2_gb_infv"))){
                        Utils.loadInFv("fv2_gs_infv", HelperQuanNormal.fullScreenVideoAdListener_fv2_small_infv);
                    }

           }
       }, 1300);


        HelperNative.LoadThreeNative();
    }
}
