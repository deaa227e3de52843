/*
 * Manages two preloaded fullscreen video ad slots, keyed "fv" and "fv2" in the wrapper config
 * JSON, plus a repeating timer that tries to show the first slot automatically. Each show method
 * checks the display interval and shows the ad if the load callback has set its ready flag;
 * otherwise it starts a load instead. The listeners keep the shared Utils.fullscreenshown flag in
 * step with each ad's lifecycle and chain loads: a loaded or failed first slot starts loading the
 * second, and each slot reloads itself after closing. showFullscreenDelay starts the timer and
 * stoptask cancels it.
 */
package com.dorbetor.iqiyi.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

import java.util.Timer;
import java.util.TimerTask;

public class HelperFull {
    /**
     * Set true when the fv ad reports it has loaded, and cleared by showFull1 just before showing,
     * so one loaded ad is shown at most once.
     */
    static boolean isfvLoading=false;
    static boolean isfv2Loading=false;

    static void showFull1(){
        String token= SDKWrapperConfig.getInstance().getJsonObject().optString("fv");
        // Returns early when the interval check fails, so a blocked call never starts a load
        // either.
        if(!com.dorbetor.Utils.isToshow233Full(token)){
            Logger.log("---全屏1间隔未到");
            return;
        }

        if(isfvLoading){
            isfvLoading=false;
            Logger.log("---show全屏1");
            SDKWrapper.showFullscreenAd(token);

        }else{
            // With no ad ready, this call shows nothing and only starts a load; a later call shows
            // the ad once onFullScreenAdLoaded has set the flag.
            loadFull1();
        }

    }

    static void showFull1(long delaytime){
        if(delaytime==0){
            showFull1();
        }else{
            // new Handler() binds to the calling thread's Looper, so delayed calls must come from
            // a thread that has one, such as the main thread; delaytime is in milliseconds.
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                   showFull1();
                }
            },delaytime);
        }

    }

    static void showFull2(long delaytime){
        if(delaytime==0){
            showFull2();
        }else{
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFull2();
                }
            },delaytime);
        }

    }

    static void showFull2(){
        String token= SDKWrapperConfig.getInstance().getJsonObject().optString("fv2");
        if(!com.dorbetor.Utils.isToshow233Full(token)){
            Logger.log("---全屏2间隔未到");
            return;
        }

        if(isfv2Loading){
            isfv2Loading=false;
            Logger.log("---show全屏2");
            SDKWrapper.showFullscreenAd(token);

        }else{
            loadFull2();
        }
    }

    // 预加载全屏视频接口
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_fv = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            Logger.log(code+"--iqiyi_fv--onError--" + msg);

            Utils.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--iqiyi_fv-onFullScreenAdShow--");

            Utils.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--iqiyi_fv--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--iqiyi_fv--onFullScreenAdVideoComplete--");
            Utils.fullscreenshown = false;

        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--iqiyi_fv--onFullScreenAdSkippedVideo--");

            Utils.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {

            Logger.log("--iqiyi_fv--onFullScreenAdClose--");
            Utils.fullscreenshown = false;
            // Records in Utils.videoovertime when the ad closed, then reloads this slot unless one
            // is already ready, so the next showFull1 can show at once.
            Utils.videoovertime = System.currentTimeMillis();
            if(!isfvLoading){
                loadFull1();
            }

        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--iqiyi_fv--onFullScreenAdLoaded--预加载成功");

            // Once fv is ready, the second slot is preloaded as well; the failure callback below
            // does the same, so fv2 still gets loaded when fv has no fill.
            isfvLoading=true;
            if(!isfv2Loading){
                loadFull2();
            }

        }

        @Override
        public void onFullScreenAdFailed() {
            Utils.fullscreenshown = false;
            Logger.log("--iqiyi_fv--onFullScreenAdFailed-----加载失败");

            if(!isfv2Loading){
                loadFull2();
            }
        }
    };

    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_fv2 = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            Logger.log(code+"--iqiyi_fv2--onError--" + msg);

            Utils.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--iqiyi_fv2-onFullScreenAdShow--");

            Utils.fullscreenshown = true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--iqiyi_fv2--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--iqiyi_fv2--onFullScreenAdVideoComplete--");
            Utils.fullscreenshown = false;

        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--iqiyi_fv2--onFullScreenAdSkippedVideo--");

            Utils.fullscreenshown = false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--iqiyi_fv2--onFullScreenAdClose--");
            Utils.fullscreenshown = false;
            Utils.videoovertime = System.currentTimeMillis();
            if(!isfv2Loading){
                loadFull2();
            }
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--iqiyi_fv2--onFullScreenAdLoaded--预加载成功");

            // Unlike fv, a loaded or failed fv2 starts no further load.
            isfv2Loading=true;

        }

        @Override
        public void onFullScreenAdFailed() {
            Utils.fullscreenshown = false;
            Logger.log("--iqiyi_fv2--onFullScreenAdFailed-----加载失败");
        }
    };

    /**
     *  加载全屏视频接口
     */
    public static void loadFull1() {
        // Loads only when both Utils.isvau and the PolySDK position check pass; otherwise nothing
        // is requested and the ready flag stays as it was.
        if (Utils.isvau("fv")) {
            if (PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("fv"))){
                Utils.loadFv("fv", fullScreenVideoAdListener_fv);
            }
        }

    }

    public static void loadFull2() {
        if (Utils.isvau("fv2")) {
            if (PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("fv2"))){
                Utils.loadFv("fv2", fullScreenVideoAdListener_fv2);
            }
        }

    }

    private static Timer timer =null;
    private static TimerTask timerTask =null;
    public static void showFullscreenDelay() {
        if (Utils.isvau("fv_aotu")){
            if (PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("fv_aotu"))){

                int delaySeconds = 0;

                // The interval is taken as seconds. Example: inter 30 gives a first run after
                // 30000 ms and then one every 30000 ms; zero or a negative value starts no timer.
                int inter = PolySDK.instance().getInterval(SDKWrapperConfig.getInstance().getJsonObject().optString("fv_aotu"));
                delaySeconds += inter;

                if (delaySeconds > 0) {
                    Logger.log("TimerTaskFullscreenDelay sf inter:" + delaySeconds);
                    timer =new Timer();
                    timerTask =new TimerTaskFullscreenDelay();
                    timer.schedule(timerTask, delaySeconds * 1000 + 0, delaySeconds * 1000 );
                }
            }
        }
    }
    public static void stoptask(){
        Logger.log("TimerTaskFullscreenDelay---stoptask---");
       // The null checks let this run before any timer was started; a cancelled Timer cannot be
       // scheduled again, so showFullscreenDelay creates a new one each time.
       if(timer!=null){
           timer.cancel();
           timer.purge();
       }

       if(timerTask!=null){
           timerTask.cancel();
       }

    }

    /**
     * Wall-clock time of the last automatic show; starting at 0 lets the first tick through.
     */
    static long lasttiming=0;
    static class TimerTaskFullscreenDelay extends TimerTask {


        @Override
        public void run() {
            try {

                Logger.log("----TimerTaskFullscreenDelay----");;

                // Runs on the Timer's background thread and skips the tick while a fullscreen or
                // reward ad is on screen. Example with a 10 s interval: of the ticks at 10, 20, 30
                // and 40 s, the one at 10 shows, 20 and 30 are skipped (10 and 20 s since the last
                // show), and 40 shows again.
                if(!Utils.fullscreenshown&&!Utils.rewardshown){
                    Logger.log("----TimerTaskFullscreenDelay----run");

                    // at most one automatic fullscreen ad every 25 seconds
                    if(System.currentTimeMillis()-lasttiming>1000*25){
                        lasttiming=System.currentTimeMillis();
                        showFull1();
                    }else{
                        Logger.log("TimerTaskFullscreenDelay---此次静默---");
                    }
                }


            } catch (Exception e) {
                // An uncaught exception would end the Timer thread and stop all later ticks, so
                // errors are only printed.
                e.printStackTrace();
            }
        }
    }



}
