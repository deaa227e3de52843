/*
 * Shows full-screen ads through a chain of fallbacks, each step reading an ad code from
 * Helper.config and passing it to SDKWrapper. showGuanRv1 tries the rewarded code first and
 * otherwise goes to showGuanFvBig2; when Helper.isUse233 is set and the big interstitial is not
 * ready, the chain continues to showGuan233Fv3 and then showGuanFvSmall. The static flags
 * isfvLoadingbig and isfvLoadingsmall are set by the listeners when a preload finishes and are
 * cleared when the show methods use that ad. A repeating Timer runs the chain on its own, skipping
 * runs while HelperConfig reports an ad on screen or while it ran less than 30 seconds ago.
 */
package com.brabedex.android;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.valtevio.ad.ydadlib.PolySDK;

import java.util.Timer;
import java.util.TimerTask;

public class HelperGuan2 {

    /**
     * Posts the chain start to the calling thread's Looper after delay milliseconds, so a caller
     * passing 500 gets showGuanRv1 about half a second later; the caller must be on a thread that
     * has a Looper.
     */
    static void showGuan(long delay)
    {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                showGuanRv1();
            }
        }, delay);
    }

    /**
     * First link of the chain: shows the rewarded ad when HelperConfig.Check233ToShow accepts its
     * code, and otherwise falls through to the big interstitial.
     */
    public static void showGuanRv1()
    {
        Logger.log("过关2_233激励1:");
        String code = Helper.config.getJsonObject().optString("g2_233rv");
        if(HelperConfig.Check233ToShow(code))
        {
            Logger.log("过关2_233激励1:" + code);
            SDKWrapper.showRewardedAd(code);
        }
        else
        {
            Logger.log("过关2_全屏big:--gogogo");
            showGuanFvBig2();
        }
    }

    /**
     * True once the big listener reports a finished preload; it is cleared right before showing so
     * the same loaded ad is not shown twice.
     */
    static boolean isfvLoadingbig = false;
    /**
     * The same flag for the small interstitial, set only by
     * fullScreenVideoAdListener_g2_gs_infv.onFullScreenAdLoaded.
     */
    static boolean isfvLoadingsmall = false;
    /**
     * Shows the big interstitial when it is preloaded, and otherwise starts a reload. The isUse233
     * branch adds the showGuan233Fv3 fallback, and the other branch adds a startup quiet period.
     */
    public static void showGuanFvBig2()
    {
        String code = Helper.config.getJsonObject().optString("g2_gb_infv");
        if(Helper.isUse233)
        {
            if(HelperConfig.Check233ToShow(code))
            {
                if(isfvLoadingbig)
                {
                    isfvLoadingbig = false;
                    Logger.log("过关我们插全屏big:--" + code);
                    SDKWrapper.showInterstitialFullAd(code);
                }
                else
                {
                    // The fallback is shown now and the big ad reloads in the background, so the
                    // next call can find isfvLoadingbig set by the listener.
                    Logger.log("插全屏big没加载成功，重新加载并走233全屏");
                    showGuan233Fv3();
                    SDKWrapper.loadInterstitialFullAd(code,fullScreenVideoAdListener_g2_gb_infv);
                }
            }
            else
            {
                Logger.log("过关233全屏3:--gogogo");
                showGuan233Fv3();
            }
        }
        else
        {
            // getInterval is treated as seconds. With a value of 60 and a game started 20 seconds
            // ago, 20000 < 60000, so the method returns without showing or loading anything.
            long delay=PolySDK.instance().getInterval(code);
            if(System.currentTimeMillis() - BrabeDexApp.gamestarttime < delay*1000)
            {
                Logger.log("--游戏刚启动，还在广告空白期 --" + code);
                return;
            }
            if(isfvLoadingbig)
            {
                isfvLoadingbig = false;
                Logger.log("过关我们插全屏big:--" + code);
                SDKWrapper.showInterstitialFullAd(code);
            }
            else
            {
                // Nothing is shown on this call; the loaded callback later sets isfvLoadingbig for
                // the next one.
                Logger.log("插全屏big没加载成功，重新加载");
                SDKWrapper.loadInterstitialFullAd(code,fullScreenVideoAdListener_g2_gb_infv);
            }
        }
    }

    /**
     * Shows the full-screen ad for this code when accepted; otherwise it falls through to the
     * small interstitial, which is the last step of the chain.
     */
    public static void showGuan233Fv3()
    {
        String code = Helper.config.getJsonObject().optString("g2_233fv");
        if(HelperConfig.Check233ToShow(code))
        {
            Logger.log("过关233全屏3:show--" + code);
            SDKWrapper.showFullscreenAd(code);
        }
        else
        {
            Logger.log("过关我们插全屏small:--gogogo");
            showGuanFvSmall();
        }
    }

    /**
     * If Check233ToShow rejects the code, the method returns without showing or loading anything.
     * If the code is accepted, it shows the preloaded small ad or requests a new load.
     */
    public static void showGuanFvSmall()
    {
        String code = Helper.config.getJsonObject().optString("g2_gs_infv");
        if(HelperConfig.Check233ToShow(code))
        {
            Logger.log("过关我们插全屏small isfvLoadingsmall:--"+isfvLoadingsmall);
            if(isfvLoadingsmall)
            {
                isfvLoadingsmall = false;
                Logger.log("过关我们插全屏small:--" + code);
                SDKWrapper.showInterstitialFullAd(code);
            }
            else
            {
                Logger.log("过关我们插全屏small再加载");
                SDKWrapper.loadInterstitialFullAd(code,fullScreenVideoAdListener_g2_gs_infv);
            }
        }
    }

    /**
     * Keeps HelperConfig.rewardshown true while the rewarded ad is on screen so the timer task
     * skips its runs. On a video error, it continues the chain at the big interstitial.
     */
    public  static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_g2_233rv = new SDKWrapper.OnRewardedVideoListener() {
        @Override
        public void onError(int code, String message) {
            Logger.log(code+"--guan233rv1--onError-加载失败-" + message);
        }

        @Override
        public void onAdShow() {
            Logger.log("--guan233rv1--onAdShow--");
            HelperConfig.rewardshown=true;
        }

        @Override
        public void onAdVideoClick() {
            Logger.log("--guan233rv1--onAdVideoClick--");
        }

        @Override
        public void onAdClose() {
            Logger.log("--guan233rv1--onAdClose--");
            HelperConfig.rewardshown=false;
            // The close time is stored in HelperConfig.videoovertime, as the other listeners'
            // close callbacks also do.
            HelperConfig.videoovertime=System.currentTimeMillis();
        }

        @Override
        public void onVideoComplete() {
            Logger.log("--guan233rv1--onVideoComplete--");
            HelperConfig.rewardshown=false;
        }

        @Override
        public void onVideoError() {
            Logger.log("--guan233rv1--onVideoError--233显示失败");
            HelperConfig.rewardshown=false;
            // rewardshown is cleared before falling back, so the big interstitial is not treated
            // as blocked by this failed rewarded ad.
            showGuanFvBig2();

        }

        @Override
        public void onSkippedVideo() {
            Logger.log("--guan233rv1--onSkippedVideo--");
            HelperConfig.rewardshown=false;
        }

        @Override
        public void onAdFailed() {
            Logger.log("--guan233rv1--onAdFailed--");
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.log("--guan233rv1--onRewardedVideoAdLoaded--");
        }
    };

    /**
     * insert ad big listener
     * 间插-大
     * */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_g2_gb_infv = new SDKWrapper.OnFullScreenVideoAdListener() {
        // Listener for the big interstitial loads: it tracks fullscreenshown for the timer task
        // and, whether a load succeeds or fails, starts preloading the small interstitial.
        @Override
        public void onError(int code, String message) {
            Logger.log(code+"--guan2_gromorebig--onError--" + message);
            HelperConfig.fullscreenshown=false;
        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--guan2_gromorebig--onFullScreenAdShow--");
            HelperConfig.fullscreenshown=true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--guan2_gromorebig--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--guan2_gromorebig--onFullScreenAdVideoComplete--");
            HelperConfig.fullscreenshown=false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--guan2_gromorebig--onFullScreenAdSkippedVideo--");
            HelperConfig.fullscreenshown=false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--guan2_gromorebig--onFullScreenAdClose--");
            HelperConfig.fullscreenshown=false;
            HelperConfig.videoovertime=System.currentTimeMillis();
        }

        @Override
        public void onFullScreenAdLoaded()
        {
            Logger.log("--guan2_gromorebig--onFullScreenAdLoaded--预加载成功");
            isfvLoadingbig=true;
            // The small ad is loaded on the first big callback and after that only while no small
            // ad is ready. For example, if isfvLoadingsmall is already true on a later callback,
            // no second load is requested.
            if(issmallfirstload || !isfvLoadingsmall)
            {
                issmallfirstload=false;
                HelperConfig.loadInFv("g2_gs_infv",fullScreenVideoAdListener_g2_gs_infv);
            }
        }

        @Override
        public void onFullScreenAdFailed() {
            HelperConfig.fullscreenshown=false;
            Logger.log("--guan2_gromorebig--onFullScreenAdFailed--非233参数不在这里处理---加载失败会执行");
            // This repeats the small-ad preload on failure, so a failed big load still leaves a
            // small ad preparing.
            if(issmallfirstload || !isfvLoadingsmall)
            {
                issmallfirstload=false;
                HelperConfig.loadInFv("g2_gs_infv",fullScreenVideoAdListener_g2_gs_infv);
            }
        }
    };

    /**
     * Starts true, so the first big-ad callback always requests a small preload; each of those
     * callbacks clears it.
     */
    static boolean issmallfirstload = true;

    /**
     * insert ad small listener
     * 间插-小
     * */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_g2_gs_infv = new SDKWrapper.OnFullScreenVideoAdListener() {
        // Listener for the small interstitial: a finished load only raises isfvLoadingsmall, and a
        // failed load takes no further step.
        @Override
        public void onError(int code, String message) {
            Logger.log(code+"--guan2_gromoresmall--onError--" + message);
            HelperConfig.fullscreenshown=false;
        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--guan2_gromoresmall--onFullScreenAdShow--");
            HelperConfig.fullscreenshown=true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--guan2_gromoresmall--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--guan2_gromoresmall--onFullScreenAdVideoComplete--");
            HelperConfig.fullscreenshown=false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--guan2_gromoresmall--onFullScreenAdSkippedVideo--");
            HelperConfig.fullscreenshown=false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--guan2_gromoresmall--onFullScreenAdClose--");
            HelperConfig.fullscreenshown=false;
            HelperConfig.videoovertime=System.currentTimeMillis();
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--guan2_gromoresmall--onFullScreenAdLoaded--预加载成功");
            // This is consumed by showGuanFvSmall, which clears it just before showing.
            isfvLoadingsmall=true;
        }

        @Override
        public void onFullScreenAdFailed() {
            HelperConfig.fullscreenshown=false;
            Logger.log("--guan2_gromoresmall--onFullScreenAdFailed--非233参数不在这里处理--加载失败这里会处理");
        }
    };

    /**
     * Listener for the full-screen code used by showGuan233Fv3; on a failed load it continues the
     * chain at the small interstitial.
     */
    public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_g2_233fv = new SDKWrapper.OnFullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Logger.log(code+"--guan233fv2--onError--" + message);
            HelperConfig.fullscreenshown=false;
        }

        @Override
        public void onFullScreenAdShow() {
            Logger.log("--guan233fv2--onFullScreenAdShow--");
            HelperConfig.fullscreenshown=true;
        }

        @Override
        public void onFullScreenAdVideoBarClick() {
            Logger.log("--guan233fv2--onFullScreenAdVideoBarClick--");
        }

        @Override
        public void onFullScreenAdVideoComplete() {
            Logger.log("--guan233fv2--onFullScreenAdVideoComplete--");
            HelperConfig.fullscreenshown=false;
        }

        @Override
        public void onFullScreenAdSkippedVideo() {
            Logger.log("--guan233fv2--onFullScreenAdSkippedVideo--");
            HelperConfig.fullscreenshown=false;
        }

        @Override
        public void onFullScreenAdClose() {
            Logger.log("--guan233fv2--onFullScreenAdClose--");
            HelperConfig.fullscreenshown=false;
            HelperConfig.videoovertime=System.currentTimeMillis();
        }

        @Override
        public void onFullScreenAdLoaded() {
            Logger.log("--guan233fv2--onFullScreenAdLoaded--");
        }

        @Override
        public void onFullScreenAdFailed() {
            HelperConfig.fullscreenshown=false;
            Logger.log("--guan233fv2--onFullScreenAdFailed--233全屏失败");
            //233全屏过关--普通插全屏
            showGuanFvSmall();
        }
    };

    /**
     * Time of the last timer run that passed the throttle. Starting at 0 lets the first run pass,
     * since the current time is far more than 30000 ms past 0.
     */
    static long lasttiming = 0;

    /**
     * Starts the repeating auto-show timer unless one already exists; stoptask must clear timer
     * before a new one can start.
     */
    static void showFullscreenDelay()
    {
        if(timer!=null)
        {
            return;
        }
        if(Helper.isUse233)
        {
            if(HelperConfig.isvau("fv_aotu"))
            {
                // The interval is in seconds and is used both as the first delay and as the
                // period. A value of 45 runs the task at 45000 ms and then every 45000 ms; a value
                // of 0 or less starts no timer.
                int delay=PolySDK.instance().getInterval(Helper.config.getJsonObject().optString("fv_aotu"));
                if(delay>0)
                {
                    Logger.log("TimerTaskFullscreenDelay sf inter:"+delay);
                    timer=new Timer();
                    timerTask = new TimerTaskFullscreenDelay();
                    timer.schedule(timerTask, delay * 1000,delay*1000);
                }
                // The small interstitial is preloaded here so it can be ready once the timer
                // reaches the end of the chain.
                if(HelperConfig.isvau("g2_gb_infv") || PolySDK.instance().isPositionEnabled(Helper.config.getJsonObject().optString("g2_gb_infv")))
                {
                    if(!isfvLoadingsmall)
                    {
                        HelperConfig.loadInFv("g2_gs_infv",fullScreenVideoAdListener_g2_gs_infv);
                    }
                }
            }
        }
        else
        {
            // Without isUse233, the timer period comes from the big interstitial's own interval,
            // and no preload starts here.
            if(HelperConfig.isvau("g2_gb_infv"))
            {
                int delay=PolySDK.instance().getInterval(Helper.config.getJsonObject().optString("g2_gb_infv"));
                if(delay>0)
                {
                    Logger.log("TimerTaskFullscreenDelay sf inter:"+delay);
                    timer=new Timer();
                    timerTask = new TimerTaskFullscreenDelay();
                    timer.schedule(timerTask, delay * 1000,delay*1000);
                }
            }
        }
    }

    /**
     * Non-null only while a repeating timer is scheduled; shared by showFullscreenDelay and
     * stoptask.
     */
    static private Timer timer=null;
    static private TimerTask timerTask =null;
    /**
     * Cancels the timer and drops the reference so a later showFullscreenDelay call can schedule a
     * fresh one; the task is cancelled too.
     */
    static void stoptask()
    {
        Logger.log("TimerTaskFullscreenDelay---stoptask---");
        if(timer!=null)
        {
            timer.cancel();
            timer.purge();
            timer=null;
        }
        if(timerTask!=null)
        {
            timerTask.cancel();
        }
    }

    /**
     * Runs on the Timer's background thread at each period. It starts the same chain as the manual
     * calls: showGuanRv1 with isUse233, or showGuanFvBig2 without it.
     */
    static class TimerTaskFullscreenDelay  extends TimerTask{
        public void run() {
            // An exception thrown out of a TimerTask would end the Timer's thread and stop all
            // later runs, so every failure is caught and printed here.
            try {
                Logger.log("----TimerTaskFullscreenDelay----");
                // Runs that land while a full-screen or rewarded ad is on screen are skipped
                // without touching lasttiming.
                if (HelperConfig.fullscreenshown || HelperConfig.rewardshown)
                    return;
                Logger.log("----TimerTaskFullscreenDelay----run");
                // at most one automatic ad every 30 seconds
                if(System.currentTimeMillis()-lasttiming > 30*1000)
                {
                    lasttiming = System.currentTimeMillis();
                }
                else
                {
                    Logger.log("TimerTaskFullscreenDelay---此次静默---");
                    return;
                }
                if(Helper.isUse233)
                {
                    HelperGuan2.showGuanRv1();
                }
                else
                {
                    HelperGuan2.showGuanFvBig2();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
