/*
 * Shows a full-screen splash ad with the mediation SDK's GMSplashAd and reports its outcome to a
 * caller-supplied listener. A static startSplashActivity stores the config, position, listener and
 * optional network settings in static fields and then launches the activity. onCreate builds the
 * layout and calls loadSplashAd, which reads those statics. On a failed or timed-out load the
 * listener is told and the activity finishes; on success showSplashAd attaches a display listener
 * and shows the ad into the container. Lifecycle flags decide when the activity finishes after the
 * user leaves it, for example to follow an ad click. Because all caller state is static, each
 * launch overwrites the previous one.
 */
package com.valtevio.ad.ydadlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.baidu.BaiduNetworkRequestInfo;
import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo;
import com.bytedance.msdk.adapter.mintegral.MintegralNetworkRequestInfo;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.adapter.sigmob.SigmobNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valtevio.ad.ydadlib.network.AdPosition;
import com.valtevio.ad.ydadlib.network.AppConfig;
import com.valtevio.ad.ydadlib.poly.utils.AdConfigHelper;
import com.valtevio.ad.ydadlib.poly.utils.AdLogger;

public class YunSplashActivity extends Activity {
    /**
     * Values for sAdNetworkType, set only by the longer startSplashActivity overload. loadSplashAd
     * maps each nonzero value to a request-info class, and maps NONE, the default, to a load
     * without one.
     */
    public static final int AD_NETWORK_TYPE_NONE = 0;
    public static final int AD_NETWORK_TYPE_PANGLE = 1;
    public static final int AD_NETWORK_TYPE_GDT = 2;
    public static final int AD_NETWORK_TYPE_BAIDU = 3;
    public static final int AD_NETWORK_TYPE_KS = 4;
    public static final int AD_NETWORK_TYPE_MINTEGRAL = 5;
    public static final int AD_NETWORK_TYPE_SIGMOB = 6;

    /**
     * Load timeout in milliseconds (4 seconds), passed to GMAdSlotSplash.Builder.setTimeOut.
     */
    private static final int SPLASH_AD_TIMOUT = 4000;

    /**
     * These static fields carry the caller's arguments into the new activity instance, because the
     * Intent has no extras. They keep their values after the splash closes, until the next
     * startSplashActivity call.
     */
    private static OnSplashAdListener sListener;
    private static String sPositionid;
    private static int sAdNetworkType = AD_NETWORK_TYPE_NONE;
    private static String sAdNetworkAppId;
    private static String sAdNetworkAppKey;
    private static String sAdNetworkSlotId;

    private FrameLayout splashContainer;
    /**
     * Kept static so the load callbacks, showSplashAd and onDestroy use the same ad object. Each
     * loadSplashAd replaces it.
     */
    private static GMSplashAd sTTSplashAd;
    /**
     * isBaiduSplashAd, baiduSplashAdClicked and onPaused together mark a click that took the user
     * out of this activity. onAdDismiss and onResume use them so that the activity finishes only
     * when the user returns.
     */
    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;
    /**
     * Set in onStop, so the next onResume finishes the splash instead of showing it again.
     */
    private boolean mForceGoMain;
    private boolean onPaused = false;

    private static AppConfig sYunData;
    private static AdPosition sYunPosition;

    /**
     * Launches the splash without floor-level settings. sAdNetworkType and the related fields keep
     * whatever an earlier call to the longer overload stored. yunData is dereferenced at once, so
     * it must not be null.
     */
    public static void startSplashActivity(Context context, AppConfig yunData, String positionid,
                                           OnSplashAdListener listener) {
        sListener = listener;
        sYunData = yunData;
        sPositionid = positionid;
        sYunPosition = yunData.getAdPostionById(sPositionid);
        Intent intent = new Intent(context, YunSplashActivity.class);
        context.startActivity(intent);

    }



    /**
     * Does the same as the shorter overload and also records a network type and its credentials,
     * which loadSplashAd turns into a TTNetworkRequestInfo. Only the MINTEGRAL and SIGMOB types
     * read adNetworkAppKey.
     */
    public static void startSplashActivity(Context context, AppConfig yunData, String positionid,
                                          int adNetworkType, String adNetworkAppId,
                                           String adNetworkAppKey, String adNetworkSlotId,
                                           OnSplashAdListener listener) {
        sListener = listener;
        sYunData = yunData;
        sPositionid = positionid;
        sYunPosition = yunData.getAdPostionById(sPositionid);

        sAdNetworkType = adNetworkType;
        sAdNetworkAppId = adNetworkAppId;
        sAdNetworkAppKey = adNetworkAppKey;
        sAdNetworkSlotId = adNetworkSlotId;

        Intent intent = new Intent(context, YunSplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is set, so it runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 28 and later the window lays out into the display cutout and behind the system
        // bars, so the splash can cover the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        super.onCreate(savedInstanceState);


        // The layout, drawables and container id are looked up by name at run time. The host app
        // must provide resources with these names, because getIdentifier returns 0 for a missing
        // one.
        View splashView = View.inflate(this, getResources().getIdentifier("yun_splash_activity", "layout", getPackageName()), null);
        Resources resources = getResources();
        int v = resources.getIdentifier("yun_android_v_splash", "drawable", getPackageName());
        int h = resources.getIdentifier("yun_android_h_splash", "drawable", getPackageName());
        // Portrait orientation picks the vertical image; any other orientation picks the
        // horizontal one.
        splashView.setBackgroundResource(resources.getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT ? v : h);

        this.setContentView(splashView);

        splashContainer = findViewById(getResources().getIdentifier("yun_splash_container", "id",
                getPackageName()));
        // Loading starts only after splashContainer is assigned, because both the show path and
        // goToMainActivity use it.
        loadSplashAd();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(sTTSplashAd != null){
            sTTSplashAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPaused = true;
    }

    @Override
    protected void onResume() {
        // Coming back after onStop, for example from home or a landing page, finishes the splash.
        // The second check finishes it when a Baidu ad was clicked and the activity paused,
        // because onAdDismiss skipped finishing in that case.
        if (mForceGoMain) {
            goToMainActivity();
        }
        if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void goToMainActivity() {
        // Only clears the ad views and finishes this activity. What appears next is whatever lies
        // beneath it in the task.
        splashContainer.removeAllViews();
        finish();
    }


    private void loadSplashAd() {
        // With no config from startSplashActivity, which is the case when the process was
        // recreated and the statics are empty, there is nothing to load, so the activity closes at
        // once.
        if (sYunData == null) {
            finish();
            return;
        }
        // Looks up the splash code id for this position.
        String codeId = AdConfigHelper.getInstance().getCodeId(AdPosition.AD_TYPE_SPLASH, sPositionid);
        AdLogger.log("splash code id:"+codeId);
        sTTSplashAd = new GMSplashAd(this, codeId);

        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920) // 根据广告平台选择的尺寸，传相应尺寸的值，必传
                .setTimeOut(SPLASH_AD_TIMOUT)
                .setSplashButtonType(1) //开屏主动创建不可跳过类型 传1，传0，则默认为可跳过类型
                .setDownloadType(1) // 下载弹窗类型。0：在wifi情况下自动开始下载 1:用户触发点击时才开始下载
                .build();


        // A load ends in one of two ways. A timeout or a failure notifies the listener and
        // finishes the activity; a success notifies the listener and then calls showSplashAd.
        GMSplashAdLoadCallback loadCallback = new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                AdLogger.log("onSplashAdLoadSuccess");
                if(sListener!=null){
                    sListener.onTimeout();
                }
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                AdLogger.log("onSplashAdLoadFail load splash ad error :" + adError.message + " code:" +
                        adError.code);
                if(sListener!=null){
                    sListener.onError(adError.code, adError.message);
                }
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                AdLogger.log("onSplashAdLoadSuccess adNetworkPlatformId: " + sTTSplashAd.getAdNetworkPlatformId()
                        + "   adNetworkRitId：" + sTTSplashAd.getAdNetworkRitId() +
                        "   preEcpm: " + sTTSplashAd.getPreEcpm());
                if(sListener!=null){
                    sListener.onSplashAdLoad();
                }
                showSplashAd();
            }
        };

        // Maps the chosen network to a floor-level request. A type outside these cases leaves
        // networkRequestInfo null, and the ad loads without floor configuration.
        TTNetworkRequestInfo networkRequestInfo = null;
        switch (sAdNetworkType) {
            case AD_NETWORK_TYPE_PANGLE:
                networkRequestInfo = new PangleNetworkRequestInfo(sAdNetworkAppId, sAdNetworkSlotId);
                break;
            case AD_NETWORK_TYPE_GDT:
                 networkRequestInfo = new GdtNetworkRequestInfo(sAdNetworkAppId, sAdNetworkSlotId);
                break;
            case AD_NETWORK_TYPE_BAIDU:
                networkRequestInfo = new BaiduNetworkRequestInfo(sAdNetworkAppId, sAdNetworkSlotId);
                break;
            case AD_NETWORK_TYPE_KS:
                networkRequestInfo = new KsNetworkRequestInfo(sAdNetworkAppId, sAdNetworkSlotId);
                break;
            case AD_NETWORK_TYPE_MINTEGRAL:
                networkRequestInfo = new MintegralNetworkRequestInfo(sAdNetworkAppId, sAdNetworkAppKey, sAdNetworkSlotId);
                break;
            case AD_NETWORK_TYPE_SIGMOB:
                networkRequestInfo = new SigmobNetworkRequestInfo(sAdNetworkAppId, sAdNetworkAppKey, sAdNetworkSlotId);
                break;
            case AD_NETWORK_TYPE_NONE:
                networkRequestInfo = null;
        }

        if (networkRequestInfo == null) {
            AdLogger.log("show splash without floor level configuration");
            sTTSplashAd.loadAd(adSlot, loadCallback);
        } else {
            AdLogger.log("show splash with floor level configuration, ad network type:" + sAdNetworkType);
            sTTSplashAd.loadAd(adSlot, networkRequestInfo, loadCallback);
        }

    }

    /**
     * Runs from the load-success callback. The listener is set before showAd, and isBaiduSplashAd
     * is worked out from the loaded ad's platform id before the ad is shown.
     */
    private void showSplashAd() {
        if (sTTSplashAd != null) {
            AdLogger.log("showSplashAd container:" + splashContainer);
            sTTSplashAd.setAdSplashListener(new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.log("onAdClicked");
                    if (sListener != null) {
                        sListener.onAdClicked(null, 0);
                    }
                    // Set for every network, but it is only read together with isBaiduSplashAd and
                    // onPaused.
                    baiduSplashAdClicked = true;
                }

                @Override
                public void onAdDismiss() {
                    AdLogger.log("onAdDismiss");
                    if(sListener!=null){
                        sListener.onAdTimeOver();
                    }
                    // When a Baidu ad was clicked and the activity paused, finishing is left to
                    // onResume, which runs once the user comes back.
                    if (!(isBaiduSplashAd && onPaused && baiduSplashAdClicked)) {
                        goToMainActivity();
                    }
                }

                @Override
                public void onAdShow() {
                    AdLogger.log("onAdShow");
                    // Updates the last display time and the show count on the position object
                    // looked up when the splash was started.
                    sYunPosition.setLastDisplayTime(System.currentTimeMillis());
                    sYunPosition.addCurrentShowCount();
                    if (sListener != null) {
                        sListener.onAdShow(null, 0);
                    }
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    AdLogger.log("onAdShowFail error:" + adError.toString());
                    if(sListener!=null){
                        sListener.onError(adError.code, adError.message);
                    }
                    goToMainActivity();
                }

                @Override
                public void onAdSkip() {
                    AdLogger.log("onAdSkip");
                    if(sListener!=null){
                        sListener.onAdSkip();
                    }
                    goToMainActivity();
                }
            });

            // platform id 6 is the Baidu network
            isBaiduSplashAd = sTTSplashAd.getAdNetworkPlatformId() == 6;
            // showAd puts the ad into splashContainer. From here on, the listener above drives
            // every remaining step.
            sTTSplashAd.showAd(splashContainer);

        }
    }


}
