/*
 * Runs a cascade of full-screen ads in which each step reads its ad unit id from the SDK wrapper's
 * JSON config and falls to the next step when Utils.Check233ToShow rejects the unit or nothing is
 * preloaded. The order is rewarded video, the preloaded "big" interstitial, the fullscreen unit,
 * and finally the preloaded "small" interstitial. The listeners feed back into the chain: a
 * rewarded display error jumps to the big step, and a fullscreen load failure jumps to the small
 * step. Static flags record which interstitials are loaded and are cleared when one is shown.
 * showFullscreenDelay starts a repeating timer that reruns the chain when no ad is on screen and
 * 45 seconds have passed, and stoptask stops it.
 */
package com.dorbetor.ess.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;
import com.dorbetor.Utils;
import com.valtevio.ad.ydadlib.PolySDK;

import java.util.Timer;
import java.util.TimerTask;

public class HelperGuan {

	/**
	 * Rewarded unit listener; it keeps Utils.rewardshown current so the timer task does not start
	 * a chain while a rewarded ad is up.
	 */
	public static SDKWrapper.OnRewardedVideoListener rewardedVideoListener_g2_233rv =
	new SDKWrapper.OnRewardedVideoListener() {		
	@Override
	public void onRewardedVideoAdLoaded() {
		Logger.log("--guan233rv1--onRewardedVideoAdLoaded--");
	}
	@Override
	public void onError(int error, String message) {
		Logger.log(error + "--guan233rv1--onError-加载失败-" + message);
		
	}
	@Override
	public void onAdShow() {
		Logger.log("--guan233rv1--onAdShow--");
		Utils.rewardshown = true;
	}
	@Override
	public void onAdVideoClick() {
		Logger.log("--guan233rv1--onAdVideoClick--");
	}
	@Override
	public void onAdClose() {
		Logger.log("--guan233rv1--onAdClose--");
		Utils.rewardshown = false;
		Utils.videoovertime = System.currentTimeMillis();	
		// Stamping lasttiming on close makes the timer wait a full 45 seconds from here before it
		// triggers again.
		lasttiming = System.currentTimeMillis();
	}
	@Override
	public void onVideoComplete() {
		Logger.log("--guan233rv1--onVideoComplete--");	
		Utils.rewardshown = false;
		lasttiming = System.currentTimeMillis();
	}
	@Override
	public void onVideoError() {
		Logger.log("--guan233rv1--onVideoError--233显示失败");	
		Utils.rewardshown = false;
		// A display error falls through to the big interstitial step, so the round still tries to
		// show something.
		showGuanFvBig2();
	}
	@Override
	public void onSkippedVideo() {
		Logger.log("--guan233rv1--onSkippedVideo--");
		Utils.rewardshown = false;
	}
	@Override
	public void onAdFailed() {
		Logger.log("--guan233rv1--onAdFailed--");

	}
	};



	/**
	 * Big interstitial listener; isfvLoadingbig becomes true only on a successful load and is
	 * cleared by showGuanFvBig2 when the ad is shown.
	 */
	public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_g2_gb_infv =
	new SDKWrapper.OnFullScreenVideoAdListener() {		
	@Override
	public void onFullScreenAdLoaded() {
		Logger.log("--guan2_gromorebig--onFullScreenAdLoaded--预加载成功");	
		isfvLoadingbig = true;
		// Once big has finished loading, small is loaded unconditionally on the first round
		// (issmallfirstload starts true); after that it is loaded only if no small ad is already
		// ready.
		if(!issmallfirstload){
			if(!isfvLoadingsmall){
				Utils.loadInFv("g2_gs_infv",fullScreenVideoAdListener_g2_gs_infv);
			}
		}else{
			issmallfirstload = false;
			Utils.loadInFv("g2_gs_infv",fullScreenVideoAdListener_g2_gs_infv);
		}		
	}
	@Override
	public void onFullScreenAdFailed() {
		Utils.fullscreenshown = false;
		Logger.log("--guan2_gromorebig--onFullScreenAdFailed-----关big加载失败");			 
		// Same rule as on success, so a failing big unit still lets the small preload start.
		if(!issmallfirstload){
			if(!isfvLoadingsmall){
				Utils.loadInFv("g2_gs_infv",fullScreenVideoAdListener_g2_gs_infv);
			}
		}
		else{
			issmallfirstload = false;
			Utils.loadInFv("g2_gs_infv",fullScreenVideoAdListener_g2_gs_infv);
		}		
	}
	@Override
	public void onFullScreenAdShow() {
		Logger.log("--guan2_gromorebig--onFullScreenAdShow--");
		Utils.fullscreenshown = true;
	}
	@Override
	public void onFullScreenAdVideoBarClick() {
		Logger.log("--guan2_gromorebig--onFullScreenAdVideoBarClick--");
	}
	@Override
	public void onFullScreenAdClose() {
		Logger.log("--guan2_gromorebig--onFullScreenAdClose--");		
		Utils.fullscreenshown = false;
		Utils.videoovertime = System.currentTimeMillis();	
		lasttiming = System.currentTimeMillis();
		// showGuanFvBig2 cleared the flag before showing, so a close normally triggers a reload
		// for the next round.
		if(!isfvLoadingbig){
			Utils.loadInFv("g2_gb_infv",fullScreenVideoAdListener_g2_gb_infv);
		}
	}
	@Override
	public void onFullScreenAdVideoComplete() {
		Logger.log("--guan2_gromorebig--onFullScreenAdVideoComplete--");	
		Utils.fullscreenshown = false;	
	}
	@Override
	public void onError(int error, String message) {
		Logger.log(error + "--guan2_gromorebig--onError--" + message);
		Utils.fullscreenshown = false;		
	}
	@Override
	public void onFullScreenAdSkippedVideo() {
		Logger.log("--guan2_gromorebig--onFullScreenAdSkippedVideo--");
		Utils.fullscreenshown = false;	
	}
	
	};



	/**
	 * Small interstitial listener; a load failure is only logged, and no retry starts from here.
	 */
	public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_g2_gs_infv =
	new SDKWrapper.OnFullScreenVideoAdListener() {		
	@Override
	public void onFullScreenAdLoaded() {
		Logger.log("--guan2_gromoresmall--onFullScreenAdLoaded--预加载成功");	
		isfvLoadingsmall = true;	
	}
	@Override
	public void onFullScreenAdFailed() {
		Utils.fullscreenshown = false;
		Logger.log("--guan2_gromoresmall--onFullScreenAdFailed--" + "非233参数不在这里处理--加载失败这里会处理");		 
	}
	@Override
	public void onFullScreenAdShow() {
		Logger.log("--guan2_gromoresmall--onFullScreenAdShow--");
		Utils.fullscreenshown = true;
	}
	@Override
	public void onFullScreenAdVideoBarClick() {
		Logger.log("--guan2_gromoresmall--onFullScreenAdVideoBarClick--");
	}
	@Override
	public void onFullScreenAdClose() {
		Logger.log("--guan2_gromoresmall--onFullScreenAdClose--");		
		Utils.fullscreenshown = false;
		Utils.videoovertime = System.currentTimeMillis();	
		// The flag was cleared when shown, so this reloads; clearing issmallfirstload stops the
		// big callbacks from forcing another load.
		if(!isfvLoadingsmall){
			issmallfirstload = false;
			Utils.loadInFv("g2_gs_infv",fullScreenVideoAdListener_g2_gs_infv);
		}
	}
	@Override
	public void onFullScreenAdVideoComplete() {
		Logger.log("--guan2_gromoresmall--onFullScreenAdVideoComplete--");	
		Utils.fullscreenshown = false;	
	}
	@Override
	public void onError(int error, String message) {
		Logger.log(error + "--guan2_gromoresmall--onError--" + message);
		Utils.fullscreenshown = false;		
	}
	@Override
	public void onFullScreenAdSkippedVideo() {
		Logger.log("--guan2_gromoresmall--onFullScreenAdSkippedVideo--");
		Utils.fullscreenshown = false;	
	}
	};



	/**
	 * Fullscreen unit listener; a failure moves on to the small interstitial step.
	 */
	public static SDKWrapper.OnFullScreenVideoAdListener fullScreenVideoAdListener_g2_233fv =
	new SDKWrapper.OnFullScreenVideoAdListener() {		
	@Override
	public void onFullScreenAdLoaded() {
		Logger.log("--guan233fv2--onFullScreenAdLoaded--");	
	}
	@Override
	public void onFullScreenAdFailed() {
		Utils.fullscreenshown = false;
		Logger.log("--guan233fv2--onFullScreenAdFailed--233全屏失败");		
		showGuanFvSmall();
	}
	@Override
	public void onFullScreenAdShow() {
		Logger.log("--guan233fv2--onFullScreenAdShow--");
		Utils.fullscreenshown = true;
	}
	@Override
	public void onFullScreenAdVideoBarClick() {
		Logger.log("--guan233fv2--onFullScreenAdVideoBarClick--");
	}
	@Override
	public void onFullScreenAdClose() {
		Logger.log("--guan233fv2--onFullScreenAdClose--");		
		Utils.fullscreenshown = false;
		Utils.videoovertime = System.currentTimeMillis();	
		lasttiming = System.currentTimeMillis();
	}
	@Override
	public void onFullScreenAdVideoComplete() {
		Logger.log("--guan233fv2--onFullScreenAdVideoComplete--");	
		Utils.fullscreenshown = false;	
	}
	@Override
	public void onError(int error, String message) {
		Logger.log(error + "--guan233fv2--onError--" + message);
		Utils.fullscreenshown = false;		
	}
	@Override
	public void onFullScreenAdSkippedVideo() {
		Logger.log("--guan233fv2--onFullScreenAdSkippedVideo--");
		Utils.fullscreenshown = false;	
	}
	};


	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a thread
	 * that has one; the chain starts after del milliseconds.
	 */
	public static void showGuan(long del) {		
		new Handler().postDelayed(new Runnable() {
			public void run() {				
				showGuanRv1();
			}
		}, del);		
	}
	/**
	 * First step of the chain; an exception from the config lookup is logged and swallowed, and no
	 * later step runs for that round.
	 */
	public static void showGuanRv1(){	
		try {
			String adunitRv233_1 = SDKWrapperConfig.getInstance().getJsonObject().optString("g2_233rv");
			if(Utils.Check233ToShow(adunitRv233_1)){
				Logger.log("过关2_233激励1:" + adunitRv233_1);				
				SDKWrapper.showRewardedAd(adunitRv233_1);
			}
			else{
				//过关2直接到全屏big
				Logger.log("过关2_全屏big:--gogogo");
				showGuanFvBig2();						
			}
		} catch (Exception e) {
			Logger.log("showGuanRv1:" + e);
		}					
	}
	/**
	 * Second step: shows big only if it is preloaded; otherwise it goes to step three and also
	 * starts a big load so the next round can use it.
	 */
	public static void showGuanFvBig2(){
		String adunitFv233_2 = SDKWrapperConfig.getInstance().getJsonObject().optString("g2_gb_infv");
		if(Utils.Check233ToShow(adunitFv233_2)){
			if(isfvLoadingbig){
				isfvLoadingbig = false;
				Logger.log("过关我们插全屏big:--" + adunitFv233_2);
				SDKWrapper.showInterstitialFullAd(adunitFv233_2);
			}else{
				//掉到下一级
				Logger.log("插全屏big没加载成功，重新加载并走233全屏");
				showGuan233Fv3();
				SDKWrapper.loadInterstitialFullAd(adunitFv233_2, fullScreenVideoAdListener_g2_gb_infv);
			}			
		}else{
			//掉到下一级
			Logger.log("过关233全屏3:--gogogo");
			showGuan233Fv3();
		}				
	}
	/**
	 * Third step: shows the fullscreen unit directly, without checking for a preload, if its unit
	 * passes the check.
	 */
	public static void showGuan233Fv3(){
		String adunit233_fv3 = SDKWrapperConfig.getInstance().getJsonObject().optString("g2_233fv");	
		if(Utils.Check233ToShow(adunit233_fv3)){
			Logger.log("过关233全屏3:show--" + adunit233_fv3);
			SDKWrapper.showFullscreenAd(adunit233_fv3);
		}
		else{	
			//掉到下一级
			Logger.log("过关我们插全屏small:--gogogo");
			showGuanFvSmall();
		}					
	}
	/**
	 * Last step: if small is not ready it only starts a load, so nothing is shown this round.
	 */
	public static void showGuanFvSmall(){
		String adunit233_fv = SDKWrapperConfig.getInstance().getJsonObject().optString("g2_gs_infv");
		if(Utils.Check233ToShow(adunit233_fv)){			
			if(isfvLoadingsmall){
				isfvLoadingsmall = false;
				Logger.log("过关我们插全屏small:--" + adunit233_fv);
				SDKWrapper.showInterstitialFullAd(adunit233_fv);		
			}else{
				Logger.log("过关我们插全屏small再加载");
				SDKWrapper.loadInterstitialFullAd(adunit233_fv,fullScreenVideoAdListener_g2_gs_infv);
			}
		}	
	}
	/**
	 * The interval comes from PolySDK for the "fv_aotu" unit and is used in seconds, for example
	 * 30 gives a first run after 30000 ms and then one every 30000 ms; zero or less starts no
	 * timer.
	 */
	public static void showFullscreenDelay(){
		int si=0;
		if(Utils.isvau("fv_aotu")){
			if(PolySDK.instance().isPositionEnabled(SDKWrapperConfig.getInstance().getJsonObject().optString("fv_aotu"))) {
				si = si + PolySDK.instance().getInterval(SDKWrapperConfig.getInstance().getJsonObject().optString("fv_aotu"));
				if(si > 0){
					Logger.log("TimerTaskFullscreenDelay sf inter:" + si);	
					timer = new Timer();
					timerTask = new TimerTaskFullscreenDelay();
					// Each call replaces the fields, so stoptask reaches only the timer from the
					// latest call.
					timer.schedule(timerTask,(si+0)*1000,si*1000);
				}
			}
		}										
	}
	private static Timer timer = null;
	private static TimerTask timerTask = null;	
	/**
	 * Millisecond timestamp of the last ad close or timer-triggered show; it starts at 0 so the
	 * first tick passes the 45-second gate.
	 */
	static long lasttiming = 0;
	/**
	 * Runs on the Timer's own thread, not the main thread, and calls showGuanRv1 directly from
	 * there.
	 */
	static class TimerTaskFullscreenDelay extends TimerTask {
		@Override
		public void run() {
			try {
				Logger.log("----TimerTaskFullscreenDelay----");				
				if(!Utils.fullscreenshown && !Utils.rewardshown){
					Logger.log("----TimerTaskFullscreenDelay----run");					
					// Example: after a close at time t, a tick at t+30s logs 30 and stays silent,
					// while a tick at t+50s stamps lasttiming and starts the chain.
					if(System.currentTimeMillis() - lasttiming > 45000){
						lasttiming = System.currentTimeMillis();					
                        HelperGuan.showGuanRv1();
					}else{
						Logger.log("TimerTaskFullscreenDelay---此次静默---" + (System.currentTimeMillis() - lasttiming)/1000);
					}					
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}							
		}		
	}
	/**
	 * Each field is checked for null, so this does nothing if showFullscreenDelay never started a
	 * timer.
	 */
	public static void stoptask(){
		Logger.log("TimerTaskFullscreenDelay---stoptask---");		
		if(timer != null){
			timer.cancel();
			timer.purge();
		}
		if(timerTask != null){
			timerTask.cancel();
		}		
	}
	/**
	 * Ready flags for the two preloaded interstitials; issmallfirstload forces the first small
	 * load after big's first load result.
	 */
	static boolean isfvLoadingbig = false;
	static boolean isfvLoadingsmall = false;
	static boolean issmallfirstload = true;
	
	
}
