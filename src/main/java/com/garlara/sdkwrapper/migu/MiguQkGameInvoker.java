/*
 * Connects the wrapper's ad requests to the Migu quick-game cloud SDK and passes the SDK's ad
 * reply events on to Unity objects and to the static SDKHelper listener. init registers the app
 * with MiguSdk and stores its message instance in miguSDK. initSDK checks for a game update and
 * logs in. onCreate installs the advert, login and exit callbacks and creates the MiguGame
 * instance. Each show method returns silently unless the app runs in a cloud instance and miguGame
 * already exists, then calls startCloudAd with its own ad-type string. Replies arrive through the
 * advert callback or parseMsg, and both lead into callback.
 */
package com.garlara.sdkwrapper.migu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.garlara.sdkwrapper.LogUtils;
import com.garlara.sdkwrapper.SDKHelper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.UnityHelper;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.cloudplay.messagesdk.SendListener;
import com.migugame.cpsdk.MiguGame;
import com.migugame.cpsdk.MiguSdk;
import com.migugame.cpsdk.bean.AdvertReplyBean;
import com.migugame.cpsdk.bean.LoginReplyBean;
import com.migugame.cpsdk.callback.AdvertListener;
import com.migugame.cpsdk.callback.ExitgameListener;
import com.migugame.cpsdk.callback.LoginListener;
import com.migugame.cpsdk.utils.MiguUtils;
import com.valtevio.ad.ydadlib.PolySDK;
import com.valtevio.ad.ydadlib.network.AdPosition;

public class MiguQkGameInvoker extends MiguInvoker {
    /**
     * Singleton game handle, set lazily by onCreate or initSDK; until one of them has run, every
     * show method returns without showing anything.
     */
    private MiguGame miguGame;

    /**
     * Set to true by showRewardAd and false by showFullScreenAd; callback does not read it and
     * picks the reward path from the reply's advertType instead.
     */
    private boolean isRewardedVideoAd = false;

    @Override
    public void init() {
        Application application = WrapperApplicationManager.getInstance().getApplication();
        SDKWrapperConfig configData = SDKWrapperConfig.getInstance();
        // Registers with the SDK using the package name plus the Migu CP id and key from config,
        // so those config values must be filled before init runs.
        MiguSdk.init(application, application.getPackageName(), configData.getMiguCpId(), configData.getMiguKey());
        miguSDK = MiguSdk.getMsgInstance();
        // The broadcast receiver is only registered when logging is enabled.
        if (LogUtils.isLoggable()) {
            registerBroadcast();
        }
    }

    @Override
    public void initSDK(Activity activity) {
        LogUtils.i("check game update");
        if (miguGame == null) {
            // Reuses the same singleton that onCreate may already have fetched.
            miguGame = MiguGame.getInstance();
        }
        miguGame.checkgameUpdate(activity);
        LogUtils.i("login...");
        miguGame.login(activity, MiguUtils.contentCode);
    }

    @Override
    public void showSplashAd() {
        LogUtils.i("show splash ad by quick game sdk");
        // Outside a cloud instance no ad is requested and no reply callback follows.
        if (!miguSDK.isRunningCloud()) {
            LogUtils.i("没有运行在云实例中");
            return;
        }
        SDKWrapperConfig configData = SDKWrapperConfig.getInstance();
        // PolySDK decides per configured position whether it should be shown at all.
        if (!PolySDK.instance().isDisplayAd(configData.getStartupSplashId())) {
            return;
        }
        if (miguGame == null) {
            return;
        }
        // The first argument is the position's ad type (AdPosition.AD_TYPE_*). Each type is paired
        // with its own ad-type string passed to startCloudAd.
        String adId = PolySDK.instance().getVendorAdPosition(AdPosition.AD_TYPE_SPLASH, configData.getStartupSplashId());
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        miguGame.startCloudAd(activity, adId, "splash", 0);
    }

    @Override
    public void showRewardAd() {
        LogUtils.i("show rewarded video by quick game sdk");
        if (!miguSDK.isRunningCloud()) {
            LogUtils.i("没有运行在云实例中");
            return;
        }
        SDKWrapperConfig configData = SDKWrapperConfig.getInstance();
        if (miguGame == null) {
            return;
        }
        // Unlike the other show methods, this one has no isDisplayAd gate, so a configured
        // rewarded position is always requested while running in the cloud.
        isRewardedVideoAd = true;
        String adId = PolySDK.instance().getVendorAdPosition(AdPosition.AD_TYPE_REWARD_VIDEO, configData.getRewardedId());
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // The "rewardvideo" string is the one callback compares advertType against to choose the
        // rewarded path.
        miguGame.startCloudAd(activity, adId, "rewardvideo", 0);
    }

    @Override
    public void showBannerAd() {
        LogUtils.i("show banner ad by quick game sdk");
        if (!miguSDK.isRunningCloud()) {
            LogUtils.i("没有运行在云实例中");
            return;
        }
        SDKWrapperConfig configData = SDKWrapperConfig.getInstance();
        if (!PolySDK.instance().isDisplayAd(configData.getBannerId())) {
            return;
        }
        if (miguGame == null) {
            return;
        }
        String adId = PolySDK.instance().getVendorAdPosition(AdPosition.AD_TYPE_BANNER, configData.getBannerId());
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        miguGame.startCloudAd(activity, adId, "banner", 0);
    }

    @Override
    public void showFullScreenAd() {
        LogUtils.i("show fullscreen ad by quick game sdk");
        if (!miguSDK.isRunningCloud()) {
            LogUtils.i("没有运行在云实例中");
            return;
        }
        // Cleared before the cloud and display checks, so it stays false even when this method
        // returns early.
        isRewardedVideoAd = false;
        SDKWrapperConfig configData = SDKWrapperConfig.getInstance();
        if (!PolySDK.instance().isDisplayAd(configData.getFullscreenId())) {
            return;
        }
        if (miguGame == null) {
            return;
        }
        String adId = PolySDK.instance().getVendorAdPosition(AdPosition.AD_TYPE_FULLSCREEN_VIDEO, configData.getFullscreenId());
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        miguGame.startCloudAd(activity, adId, "fullvideo", 0);
    }

    @Override
    public void showInterstitialAd() {
        LogUtils.i("show interstitial ad by quick game sdk");
        if (!miguSDK.isRunningCloud()) {
            LogUtils.i("没有运行在云实例中");
            return;
        }
        SDKWrapperConfig configData = SDKWrapperConfig.getInstance();
        if (!PolySDK.instance().isDisplayAd(configData.getInterstitialId())) {
            return;
        }
        if (miguGame == null) {
            return;
        }
        String adId = PolySDK.instance().getVendorAdPosition(AdPosition.AD_TYPE_INTERSTITIAL, configData.getInterstitialId());
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        miguGame.startCloudAd(activity, adId, "interaction", 0);
    }

    @Override
    public void onCreate(Activity activity) {
        // Ad replies delivered through this listener go to callback, which is the same path
        // parseMsg uses.
        MiguSdk.setmAdvertcallback(new AdvertListener() {
            @Override
            public void success(AdvertReplyBean advertReplyBean) {
                LogUtils.i("migu advert reply success:" + advertReplyBean.toBeanString());
                callback(advertReplyBean);
            }

            @Override
            public void fail(String msg) {
                LogUtils.i("advert reply fail:" + msg);
            }
        });
        //登陆接口回调
        MiguSdk.setmLogincallback(new LoginListener() {
            @Override
            public void success(LoginReplyBean loginReplyBean) {
                LogUtils.i("migu login reply success:" + loginReplyBean.toBeanString());
            }

            @Override
            public void fail(String msg) {
                LogUtils.i("migu login reply fail:" + msg);
            }
        });
        // On the SDK's exit request the current activity is finished if there is one, then
        // System.exit(0) ends the whole process.
        MiguSdk.setMexitgameListener(new ExitgameListener() {

            @Override
            public void exitGame() {
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                if (activity != null) {
                    activity.finish();
                }
                System.exit(0);
            }
        });

        if (miguGame == null) {
            miguGame = MiguGame.getInstance();
        }
        // Installs the callbacks above before starting the game SDK, so replies sent during
        // startup have a receiver.
        miguGame.onCreate(activity, true);
        LogUtils.d("migi sdk version:" + miguGame.getSdkVer());
    }

    @Override
    public void onDestroy(Activity activity) {
        if (miguGame != null) {
            miguGame.onDestroy(activity);
        }
    }

    @Override
    public void exit(Activity activity) {

    }

    @Override
    protected void parseMsg(AdvertReplyBean replayBean) {
        callback(replayBean);
    }

    private static final int MSG_EVENT_RESULT_NONE = 0;
    private static final int MSG_EVENT_RESULT_FINISH = 1;
    private static final int MSG_EVENT_RESULT_SKIP = 2;
    /**
     * Tests each reply flag on its own, so one reply can trigger several events, always in the
     * order show, finish, reward verify, close, click, skip. For example, a "rewardvideo" reply
     * with adFinish and rewardVerify both true sends onRewardedAdVideoFinish, then
     * onRewardedAdVideoComplete together with sListerner.onVideoComplete. Any other type, such as
     * splash, banner, fullvideo or interaction, is reported to the full-screen Unity object.
     */
    private void callback(AdvertReplyBean advertReplyBean) {
        LogUtils.i("callback");
        SDKWrapperConfig configData = SDKWrapperConfig.getInstance();
        String unityObjectFullScreenAd = configData.getMiguFullScreenId();
        String unityObjectRewardedAd = configData.getMiguRewardedId();
        // advertType must not be null, because equals is called on it.
        boolean isRewardedVideo = advertReplyBean.advertType.equals("rewardvideo");
        LogUtils.i("adshow:" + advertReplyBean.adShow + " listener:" + SDKHelper.sListerner);
        if (advertReplyBean.adShow) {
            if (isRewardedVideo) {
                LogUtils.i("onAdShow");
                UnityHelper.unitySendMessage("onRewardedAdShow", "", unityObjectRewardedAd);
                if (SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onAdShow();
                }
            } else {
                UnityHelper.unitySendMessage("onFullScreenAdShow", "", unityObjectFullScreenAd);
            }
        }

        LogUtils.i("adFinish:" + advertReplyBean.adFinish);
        if (advertReplyBean.adFinish) {
            if (isRewardedVideo) {
                UnityHelper.unitySendMessage("onRewardedAdVideoFinish", "", unityObjectRewardedAd);
            } else {
                UnityHelper.unitySendMessage("onFullScreenAdFinish", "", unityObjectFullScreenAd);
            }
        }

        LogUtils.i("rewardVerify:" + advertReplyBean.rewardVerify);
        // Reward verification is only passed on for rewarded videos; for other types this flag is
        // ignored.
        if (advertReplyBean.rewardVerify) {
            if (isRewardedVideo) {
                UnityHelper.unitySendMessage("onRewardedAdVideoComplete", "", unityObjectRewardedAd);
                if (SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onVideoComplete();
                }
            }
        }

        LogUtils.i("adClose:" + advertReplyBean.adClose);
        if (advertReplyBean.adClose) {
            if (isRewardedVideo) {
                UnityHelper.unitySendMessage("onRewardedAdClose", "", unityObjectRewardedAd);
                if (SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onAdClose();
                }
            } else {
                UnityHelper.unitySendMessage("onFullScreenAdClose", "", unityObjectFullScreenAd);
            }
        }

        LogUtils.i("adClick:" + advertReplyBean.adClick);
        if (advertReplyBean.adClick) {
            if (isRewardedVideo) {
                UnityHelper.unitySendMessage("onRewardedVideoClick", "", unityObjectRewardedAd);
                if (SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onAdVideoClick();
                }
            } else {
                UnityHelper.unitySendMessage("onFullScreenAdClick", "", unityObjectFullScreenAd);
            }
        }

        LogUtils.i("adSkip:" + advertReplyBean.adSkip);
        if (advertReplyBean.adSkip) {
            if (isRewardedVideo) {
                UnityHelper.unitySendMessage("onRewardedAdSkippedVideo", "", unityObjectRewardedAd);
                if (SDKHelper.sListerner != null) {
                    SDKHelper.sListerner.onSkippedVideo();
                }
            } else {
                UnityHelper.unitySendMessage("onFullScreenAdSkip", "", unityObjectFullScreenAd);
            }
        }
    }

    /**
     * Wraps the CP content in a message, serializes it to JSON and sends it through miguSDK; any
     * exception from building, serializing, looking up the activity or sending is caught and
     * logged.
     */
    private void sendMessage(CpContent cpContent) {
        MiguQkGameMessage messageObject = new MiguQkGameMessage.Builder().create().setCpContent(cpContent).build();

        try {
            String message = messageObject.toJson();
            final Context context = WrapperApplicationManager.getInstance().getCurrentActivity().getApplicationContext();
            miguSDK.sendMessage(message, new SendListener() {
                @Override
                public void sendResult(final boolean result, String msg) {
                    // With logging enabled, the result is also shown as a toast, posted with
                    // runOnUiThread so that it is displayed on the activity's UI thread.
                    if (LogUtils.isLoggable()) {
                        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "send result:" + result + " msg:" + msg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    LogUtils.i("send ad cp id:" + cpContent.getCpId() + " result:" + result + "   message id:" + msg);

                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Only copies the three values into a new CpContent; the arguments are logged as they are and
     * are not checked.
     */
    private CpContent createCpContent(String cpId, String cpName, String adId) {
        LogUtils.i("cpId:" + cpId + " cpName:" + cpName + " adId:" + adId);
        CpContent cpContent = new CpContent();
        cpContent.setAdId(adId);
        cpContent.setCpId(cpId);
        cpContent.setCpName(cpName);
        return cpContent;
    }
}
