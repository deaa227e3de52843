/*
 * Sets up the analytics and push SDKs in two stages. preInit sets SDK logging and the push channel
 * client from the app key and push secret, then pre-initialises analytics; in a non-main process
 * it goes straight on to full init. In the main process, full init happens only through initApp,
 * which runs initPushSDK on a new background thread once the privacy agreement is accepted.
 * initPushSDK records the policy grant, initialises the SDK and calls initUpush. initUpush
 * installs the message and click handlers, registers the device, sets the notification service
 * class, and calls onAppStart on the push agent last.
 */
package com.garlara.umengadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garlara.sdkwrapper.LogUtils;
import com.garlara.sdkwrapper.Utils;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class UMengHelper {

    /**
     * Suffix that initUpush appends to the package name to build an action string.
     */
    public static final String UPDATE_STATUS_ACTION = ".action.UPDATE_STATUS";

    public static void preInit(Context context, String appkey, String channel, String pushSecret) {
        LogUtils.i("preInit app key:" + appkey + " channel:" + channel);
        // SDK logging follows the wrapper's own LogUtils setting.
        UMConfigure.setLogEnabled(LogUtils.isLoggable());

        // If the push channel client fails to set up, the exception is printed and skipped, so
        // preInit still goes on to pre-initialise analytics.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The app key gets a "umeng:" prefix only here. The "default" tag set on the builder
            // is the same one passed to TaobaoRegister below.
            builder.setAppKey("umeng:" + appkey);
            builder.setAppSecret(pushSecret);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }

        UMConfigure.preInit(context, appkey, channel);
        boolean isMainProcess = UMUtils.isMainProgress(context);
        // Non-main processes (e.g. the push process) initialise right away
        if (!isMainProcess) {


            initPushSDK(context, appkey, channel, pushSecret);

        }
    }

    public static void initPushSDK(Context context, String appkey, String channel, String pushSecret)
    {
        LogUtils.i("initPushSDK app key:" + appkey + " channel:" + channel);
        // Passes true as the policy grant without checking it. In the main process, only initApp
        // reaches this call, and only after the agreement check. The non-main path from preInit
        // makes no such check.
        UMConfigure.submitPolicyGrantResult(context, true);
        UMConfigure.init(context, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);

        initUpush(context);

        UMConfigure.setProcessEvent(true);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void initApp(final Context context, final String appkey, final String channel, final String pushSecret)
    {
        LogUtils.i("initApp app key:" + appkey + " channel:" + channel);

        // If the agreement is missing or this is not the main process, initApp initialises
        // nothing.
        boolean hasAgreeXieyi = Utils.hasAgreePrivacyAgreement(context);

        if (hasAgreeXieyi && UMUtils.isMainProgress(context)) {
            // Initialisation runs off the caller's thread. No reference to the thread is kept, so
            // callers cannot wait for it to finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initPushSDK(context, appkey, channel, pushSecret);
                }
            }).start();
        }
    }

    private static void initUpush(Context context)
    {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setResourcePackageName(context.getPackageName());
        // A main-looper handler, so the tracking for custom messages below runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        pushAgent.setDisplayNotificationNumber(0);
        pushAgent.setNotificationPlaySound(1);

        // Notification messages are logged and then handled by the base class. Custom messages are
        // not displayed; they are only reported to UTrack.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                LogUtils.i("dealWithNotificationMessage message:" + msg.text);
                super.dealWithNotificationMessage(context, msg);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
                            UTrack.getInstance(context).trackMsgClick(msg);
                        } else {
                            UTrack.getInstance(context).trackMsgDismissed(msg);
                        }
                    }
                });
            }
        };
        pushAgent.setMessageHandler(messageHandler);

        // launchApp, openUrl and openActivity keep the base behaviour, while custom click actions
        // are ignored.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);

        String updateStatusAction = context.getPackageName() + UPDATE_STATUS_ACTION;

        // The registration result is only logged, and the device token is not stored.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.i("device token: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtils.i("register failed: " + code + " " + msg);
            }
        });
        // Notification intents go to UmengNotificationService. onAppStart is called last, after
        // the handlers and registration are set up.
        pushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        pushAgent.onAppStart();
    }

    /**
     * Only logs. The push agent's own onAppStart is called from initUpush instead.
     */
    public static void onAppStart(Context context) {
        LogUtils.i("onAppStart");
    }
}
