/*
 * Wraps the game-center SDK. initApp builds app info from the configured id and key and
 * initialises the platform with the application object. initXiaoMiSDK reports user agreement for
 * the current activity. login runs the SDK login for the current activity and records the result
 * in a static flag. exit runs the SDK's exit flow. Each call except initApp acts on the activity
 * returned by the wrapper's current-activity tracker.
 */
package com.garlara.sdkwrapper.xiaomi;

import android.app.Activity;
import android.app.Application;

import com.garlara.sdkwrapper.LogUtils;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class XiaoMiHelper {

    /**
     * Filled in by initApp and handed to MiCommplatform.Init. It stays null until initApp runs.
     */
    private static MiAppInfo sAppInfo;
    private static boolean sLogin;

    public static void initApp()
    {
        LogUtils.i("xiaomi initApp");
        Application application = WrapperApplicationManager.getInstance().getApplication();
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        sAppInfo = new MiAppInfo();
        sAppInfo.setAppId(config.getXmAppId());
        sAppInfo.setAppKey(config.getXmAppKey());
        // Both listener callbacks only log, so finishing init or the splash changes no state here.
        MiCommplatform.Init(application, sAppInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> loginMethod, int gameConfig) {
                LogUtils.i("xiaomi finishInitProcess game config:" + gameConfig);
            }

            @Override
            public void onMiSplashEnd() {
                LogUtils.i("xiaomi onMiSplashEnd");
            }
        });
    }

    private static void submitData()
    {
    }

    public static boolean isLogin()
    {
        return sLogin;
    }

    public static void initXiaoMiSDK() {

        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    public static void login() {

        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                LogUtils.i("finishLoginProcess code:" + code);
                // A code of 0 is taken as success, and accountInfo is read only on that branch, so
                // a failure never touches it.
                if (code != 0) {
                    sLogin = false;
                    // Any login failure ends the game process
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    sLogin = true;
                    LogUtils.i("login success\nuid:"+accountInfo.getUid()+"\nnikeName:"+accountInfo.getNikename());
                }
            }
        });
    }

    public static void exit()
    {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();


        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only exit code 10001 kills the process. Any other code leaves the game running.
                if(code==10001){
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }
}
