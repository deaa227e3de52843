/*
 * Preloads three native ad units and shows the third as an overlay that can later be hidden. The
 * first unit's id comes from getNativeAdId, and the second and third come from config keys "ntd2"
 * and "ntd3". Each Load method skips an empty id and loads only while its ready flag is false.
 * Each listener sets its flag on load and calls its Load method again on click or dismiss.
 * showNative03 shows the third unit when it is ready and otherwise starts a load, and
 * hideCenterNativeAd hides it and then calls all three Load methods.
 */
package com.dorbetor.ess.strategyOne;

import android.os.Handler;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.dorbetor.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HelperNative {

	/**
	 * First unit listener; a click or dismiss calls LoadFirstNative, which loads again only if
	 * isfisrtnative is still false.
	 */
	public static SDKWrapper.OnNativeAdListener nativeAdListener_01 = new SDKWrapper.OnNativeAdListener() {						
	@Override
	public void onAdShow() {
		Logger.log("--nativeAdListener_01--onAdShow--");
		
	}
	@Override
	public void onAdLoaded() {
		Logger.log("--nativeAdListener_01--onAdLoaded--" + "信息流1加载成功");
		
		isfisrtnative = true;
	};				
	@Override
	public void onAdFailed(String errorMessage, int refreshInterval) {
		Logger.log(refreshInterval + "--nativeAdListener_01--onAdFailed--" + errorMessage);
	}		
	@Override
	public void onError(int error, String message) {
		Logger.log(error + "--nativeAdListener_01--onError--" + message);		
	}	
	@Override
	public void onAdClicked() {
		Logger.log("--nativeAdListener_01--onAdClicked--");

		LoadFirstNative();
	}
	@Override
	public void onAdDissmiss() {
		Logger.log("--nativeAdListener_01--onAdDissmiss--");

		LoadFirstNative();
	}
	};



    public static SDKWrapper.OnNativeAdListener nativeAdListener_02 = new SDKWrapper.OnNativeAdListener() {						
	@Override
	public void onAdShow() {
		Logger.log("--nativeAdListener_02--onAdShow--");
		
	}
	@Override
	public void onAdLoaded() {
		Logger.log("--nativeAdListener_02--onAdLoaded--" + "信息流2加载成功");
		
		issecondnative = true;
	};				
	@Override
	public void onAdFailed(String errorMessage, int refreshInterval) {
		Logger.log(refreshInterval + "--nativeAdListener_02--onAdFailed--" + errorMessage);
	}		
	@Override
	public void onError(int error, String message) {
		Logger.log(error + "--nativeAdListener_02--onError--" + message);		
	}	
	@Override
	public void onAdClicked() {
		Logger.log("--nativeAdListener_02--onAdClicked--");

		LoadSecondNative();
	}
	@Override
	public void onAdDissmiss() {
		Logger.log("--nativeAdListener_02--onAdDissmiss--");

		LoadSecondNative();
	}
	};



    public static SDKWrapper.OnNativeAdListener nativeAdListener_03 = new SDKWrapper.OnNativeAdListener() {						
	@Override
	public void onAdShow() {
		Logger.log("--nativeAdListener_03--onAdShow--");
		
	}
	@Override
	public void onAdLoaded() {
		Logger.log("--nativeAdListener_03--onAdLoaded--" + "信息流贴片3加载成功");
		
		isthreenative = true;
	};				
	@Override
	public void onAdFailed(String errorMessage, int refreshInterval) {
		Logger.log("--nativeAdListener_03--onAdFailed--" + errorMessage);
	}		
	@Override
	public void onError(int error, String message) {
		Logger.log("--nativeAdListener_03--onError--" + message);		
	}	
	@Override
	public void onAdClicked() {
		Logger.log("--nativeAdListener_03--onAdClicked--");

		LoadThreeNative();
		// Clearing the showing flag stops a later hideCenterNativeAd from hiding again.
		istiepianshowing = false;
	}
	@Override
	public void onAdDissmiss() {
		Logger.log("--nativeAdListener_03--onAdDissmiss--");

		LoadThreeNative();
		istiepianshowing = false;
	}
	};


	static boolean isfisrtnative = false;
	static boolean issecondnative = false;
	static boolean isthreenative = false;	

	/**
	 * Uses fixed layout arguments; any exception is logged, and nothing is loaded.
	 */
	static void LoadFirstNative(){
		try {
			if(SDKWrapperConfig.getInstance().getNativeAdId()!=null&&!SDKWrapperConfig.getInstance().getNativeAdId().equals("")){
				if(!isfisrtnative){
					Logger.log("loadNativeAd:" + SDKWrapperConfig.getInstance().getNativeAdId());	
					SDKWrapper.loadNativeAd(SDKWrapperConfig.getInstance().getNativeAdId(), true,6, 340, 330, 0, 0, 0, 70,nativeAdListener_01);
				}				
			}	
		} catch (Exception e) {
			Logger.log("LoadFirstNative:"+e);
		}		    
	}

	static void LoadSecondNative(){
		try {
			String adckxinxiliu2 = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd2");			
			if(adckxinxiliu2!=null&&!adckxinxiliu2.equals("")){
				if(!issecondnative){
					Logger.log("loadNativeAd(2):" + adckxinxiliu2);								
					SDKWrapper.loadNativeAd(adckxinxiliu2, true,6, 340, 330, 0, 0, 0, 70,nativeAdListener_02);
				}			
			}
		} catch (Exception e) {
			Logger.log("LoadSecondNative:" + e);
		}			
	}

	static void LoadThreeNative(){
		try {
			String adckxinxiliu3 = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd3");
			if(adckxinxiliu3!=null&&!adckxinxiliu3.equals("")){
				if(!isthreenative){
					Logger.log("loadNativeAd(3):" + adckxinxiliu3);
					// The fixed default layout is used when "ntd3paras" is absent or its "ntd3w"
					// is not positive. Otherwise all eight values come from that object. If one of
					// those keys is missing, org.json throws, the exception is caught below, and
					// nothing loads.
					if(!SDKWrapperConfig.getInstance().getJsonObject().has("ntd3paras") || !(SDKWrapperConfig.getInstance().getJsonObject().getJSONObject("ntd3paras").getInt("ntd3w")>0)){
						SDKWrapper.loadNativeAd(adckxinxiliu3, true,3, 250, 250, 0, 200, 0, 0,nativeAdListener_03);
					}else{
						JSONObject thr_paras = SDKWrapperConfig.getInstance().getJsonObject().getJSONObject("ntd3paras");			
						SDKWrapper.loadNativeAd(adckxinxiliu3, thr_paras.getBoolean("ntd3bv"), thr_paras.getInt("ntd3g"), thr_paras.getInt("ntd3w"), thr_paras.getInt("ntd3h"), thr_paras.getInt("ntd3l"), thr_paras.getInt("ntd3t"), thr_paras.getInt("ntd3r"), thr_paras.getInt("ntd3b"),nativeAdListener_03);
					}										
				}			
			}					
		} catch (Exception e) {
			Logger.log("Exception:"+e);
		}					    	    		
	}

	static boolean istiepianshowing = false;
	/**
	 * A del of 0 shows at once; otherwise the show is posted after del ms to the calling thread's
	 * Looper. isthreenative is checked at call time, not when the delayed runnable runs.
	 */
	public static void showNative03(long del){
		try {
			Logger.log("----showThreeAd----");
			final String adckxinxiliu3 = SDKWrapperConfig.getInstance().getJsonObject().optString("ntd3");
			if(isthreenative && adckxinxiliu3!=null && !adckxinxiliu3.equals("")){
				Logger.log("--展示第三个信息流贴片---");
				if(del==0){
					isthreenative = false;
					SDKWrapper.showNativeAd(adckxinxiliu3,true,nativeAdListener_03);
					istiepianshowing = true;
					lasttiepianshowtime = System.currentTimeMillis();
				}else{
					Handler mHandler1 = new Handler();
					mHandler1.postDelayed(new Runnable() {
						@Override
						public void run() {	
							isthreenative = false;
							SDKWrapper.showNativeAd(adckxinxiliu3,true,nativeAdListener_03);
							istiepianshowing = true;
							lasttiepianshowtime = System.currentTimeMillis();
						}
					}, del);
				}				
			}else{
				// If the unit is not ready or there is no id, a load starts so a later call can
				// show.
				LoadThreeNative();
			}									           
        }catch (Exception e) { e.printStackTrace();}  
	}


	/**
	 * Millisecond timestamp of the last overlay show, read by hideCenterNativeAd.
	 */
	static long lasttiepianshowtime = 0;
	public static void hideCenterNativeAd(){
		Logger.log("----hideCenterNativeAd----");
		// Example: shown at t and hidden at t+500 ms, the hide runs at t+1900 ms, and
		// istiepianshowing is checked only then.
		if(System.currentTimeMillis() - lasttiepianshowtime < 1100){	//贴片刚展示不久，延迟隐藏
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
			public void run() {
			timer.cancel(); // the only task, so the Timer's thread ends once it has run
			if(istiepianshowing){
				SDKWrapper.hideNativeAd();
				istiepianshowing = false;
				LoadFirstNative();
				LoadSecondNative();
				LoadThreeNative();
			}
			}};
			timer.schedule(task, 1400);
		}
		else{
			// Hides and reloads only while the overlay is marked as showing, so repeated calls do
			// nothing.
			if(istiepianshowing){
				SDKWrapper.hideNativeAd();
				istiepianshowing = false;
				LoadFirstNative();
				LoadSecondNative();
				LoadThreeNative();
			}
		}
	}
}
