/*
 * Wraps the game-center SDK for one store. It covers SDK set-up with a configured key, an age
 * check that leads into login, the login itself, and exit through the SDK's exit flow. A single
 * static flag holds login state: the login callbacks set it and isLogin reads it. It is not
 * persisted, so it starts false in each new process. doGetVerifiedInfo leads to login: an age of
 * 18 or more schedules login ten seconds later on the main looper, and a lower age ends the
 * process. A failed login or a confirmed exit also ends the game process through AppUtil.
 */
package com.garlara.sdkwrapper.oppo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.garlara.sdkwrapper.LogUtils;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.util.AppUtil;

import java.lang.reflect.Field;

public class HeyTapHelper {

    /**
     * Set only from the login callbacks and false until a success arrives, so every login call
     * made before the first callback still starts a new SDK login.
     */
    private static boolean sIsLogin;

    public static void initSDK(Context context)
    {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        GameCenterSDK.init(config.getHeyTapKey(), context);
    }

    public static boolean isLogin()
    {
        return sIsLogin;
    }

    public static void login(final Context context)
    {
        LogUtils.i("login");
        // Once a login has succeeded, later calls return here without reaching the SDK.
        if (sIsLogin) return;
        GameCenterSDK.getInstance().doLogin(context, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtils.i("oppo login succeed:" + resultMsg);
                sIsLogin = true;
            }
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                LogUtils.i("oppo login failed:" + resultMsg + " code:" + resultCode);
                sIsLogin = false;

                // A failed login ends the game instead of retrying. The activity comes from the
                // wrapper's current-activity tracker, not from the context passed to login.
                final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

                AppUtil.exitGameProcess(activity);
            }
        });
    }

    public static void doGetVerifiedInfo()
    {
        LogUtils.i("doGetVerifiedInfo");

        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtils.i("doGetVerifiedInfo age:" + resultMsg);

                try {
                    final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

                    // resultMsg is read as the age in years, so "17" exits and "18" schedules
                    // login. A non-numeric message throws, the empty catch below swallows it, and
                    // then neither exit nor login happens.
                    int age = Integer.parseInt(resultMsg);

                    if (age < 18) {
                        // Minors may not play: end the game process
                        AppUtil.exitGameProcess(activity);
                    }
                    else {
                        // Adults get logged in after a short delay
                        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                login(activity);
                            }
                        }, 10000);
                    }


                }
                catch (Exception ex)
                {}

            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // A failed verification is only logged, and login is not started on this path.
                LogUtils.i("doGetVerifiedInfo age:" + resultMsg);
            }
        });

    }

    // Reads the SDK singleton field directly, so an uninitialised SDK yields null
    private static GameCenterSDK getGameCenterSDK() {

        GameCenterSDK instance = null;
        try {
            Field field = GameCenterSDK.class.getDeclaredField("mInstance");
            field.setAccessible(true);
            instance = (GameCenterSDK) field.get(null);
        }
        catch (Exception ex) {
            LogUtils.e(ex);
        }

        return instance;
    }

    public static void exit()
    {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();


        // Reads the reflected field instead of calling GameCenterSDK.getInstance(), so an
        // uninitialised SDK can be detected and set up before onExit runs.
        GameCenterSDK instance = getGameCenterSDK();
        if (instance == null) {
            initSDK(activity.getApplicationContext());
        }

        // The callback runs once the SDK's exit flow confirms, and it then ends the game process.
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback(){
            @Override
            public void exitGame(){
                AppUtil.exitGameProcess(activity);
            }
        });
    }
}
