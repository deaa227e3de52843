package com.garlara.sdkwrapper;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;

/**
 * AppLog 初始化与事件上报
 *
 */
public class AppLogHelper {
    /**
     * 初始化 AppLog，不自动启动
     */
    public static void init() {
        Context context = WrapperApplicationManager.getInstance().getApplication();
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        // SDKWrapperConfig must already hold the applog id and tdChannel, because both are read
        // once here.
        final InitConfig initConfig = new InitConfig(config.getApplogId(), config.getTdChannel());
        initConfig.setUriConfig(0);
        // This flag is separate from LogUtils' own switch, so the callback lines also need
        // LogUtils.enableLog(true) to appear.
        if (config.isLoggable()) {
            initConfig.setLogEnable(config.isLoggable());
            initConfig.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                    LogUtils.d("from applog callback:" + msg);
                }
            });
        }
        initConfig.setEnablePlay(true);

        initConfig.setAbEnable(true);
        // Tracking does not begin until start() is called, so init() must run first.
        initConfig.setAutoStart(false);

        ////autoTrack
        initConfig.setAutoTrackEnabled(false);//设置是否开启自动采集开关
        ////autoTrack
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                LogUtils.i("oaid:" + oaid.id);
            }
        });
        AppLog.init(context, initConfig);
    }

    /**
     * When the report flag is set, this sends the same fixed register and purchase events on every
     * call. The purchase is 1 item of 10 in ¥. Calling start() twice reports them twice.
     */
    public static void start() {
        AppLog.start();
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        boolean report = config.isReportPurchaseEvent();
        LogUtils.i("report event:" + report);
        if (report) {
            LogUtils.i("上报注册事件");
            GameReportHelper.onEventRegister("wechat", true);
            LogUtils.i("上报购买事件");
            String currency = "¥";
            GameReportHelper.onEventPurchase("gift",
                    "flower", "008",
                    1, "wechat",
                    currency, true, 10
            );
        }
    }

    public static void onResume(Activity activity) {
        AppLog.onResume(activity);
    }

    public static void onPause(Activity activity) {
        AppLog.onPause(activity);
    }
}
