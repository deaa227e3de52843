/*
 * Abstract base for Migu SDK invokers: subclasses implement the init, ad-show, lifecycle and exit
 * calls and decode advert replies in parseMsg, while this class supplies the cloud check and a
 * broadcast path that turns intent extras into an AdvertReplyBean for parseMsg.
 */
package com.garlara.sdkwrapper.migu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cloudplay.messagesdk.MessageSDK;
import com.garlara.sdkwrapper.LogUtils;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.migugame.cpsdk.bean.AdvertReplyBean;

/**
 * Base of the Migu invokers: holds the SDK's message channel and, in loggable builds, a receiver
 * that feeds advert replies sent as broadcasts (action "<package>.migu.ADVERT_REPLY", extras named
 * after the AdvertReplyBean fields) to parseMsg.
 */
public abstract class MiguInvoker {
    /**
     * Set by subclasses; isRunningCloud reads it directly, so it must be assigned before that
     * call.
     */
    protected MessageSDK miguSDK;

    public boolean isRunningCloud() {
        return miguSDK.isRunningCloud();
    }

    /**
     * Registers against the Application context, so the receiver outlives any single activity;
     * each call adds another receiver, so call it once, or every broadcast reaches parseMsg once
     * per registration.
     */
    protected void registerBroadcast() {
        Context context = WrapperApplicationManager.getInstance().getApplication();
        String action = context.getPackageName() + ".migu.ADVERT_REPLY";
        LogUtils.i("register migu advert reply receiver:" + action);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AdvertReplyBean bean = new AdvertReplyBean();
                bean.advertType = intent.getStringExtra("advertType");
                // Missing boolean extras read as false and a missing advertType as null, e.g. a
                // broadcast carrying only adShow=true yields a bean with every other flag false.
                bean.adShow = intent.getBooleanExtra("adShow", false);
                bean.adFinish = intent.getBooleanExtra("adFinish", false);
                bean.rewardVerify = intent.getBooleanExtra("rewardVerify", false);
                bean.adClose = intent.getBooleanExtra("adClose", false);
                bean.adClick = intent.getBooleanExtra("adClick", false);
                bean.adSkip = intent.getBooleanExtra("adSkip", false);
                LogUtils.i("migu advert reply broadcast:" + bean.toBeanString());
                parseMsg(bean);
            }
        }, new IntentFilter(action));
    }

    public abstract void init();

    public abstract void initSDK(Activity activity);

    public abstract void showSplashAd();

    public abstract void showRewardAd();

    public abstract void showBannerAd();

    public abstract void showFullScreenAd();

    public abstract void showInterstitialAd();

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void exit(Activity activity);

    protected abstract void parseMsg(AdvertReplyBean replayBean);
}
