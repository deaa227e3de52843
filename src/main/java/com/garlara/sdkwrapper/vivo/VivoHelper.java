/*
 * Static wrapper over the union SDK that offers set-up with the configured app id and a debug
 * flag, login, and an exit dialog flow. One static flag tracks login: it is set on account login,
 * cleared on logout, and left unchanged on cancel. login registers the account callback before it
 * starts the SDK login, so the result reaches that callback.
 */
package com.garlara.sdkwrapper.vivo;

import android.app.Activity;
import android.content.Context;

import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoHelper {

    private static boolean sLogin;

    public static void initSDK(Context context, boolean debug)
    {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        VivoUnionSDK.initSdk(context, config.getVivoAppId(), debug);
    }

    public static boolean isLogin()
    {
        return sLogin;
    }

    public static void login()
    {
        if (sLogin) return;

        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // This is registered again on every login call made while logged out, always for the
        // current activity.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {

            @Override
            public void onVivoAccountLogin(String openid, String username, String authtoken) {
                sLogin = true;
            }

            @Override
            public void onVivoAccountLogout(int resultCode) {
                sLogin = false;
            }

            @Override
            public void onVivoAccountLoginCancel() {

            }
        });
        VivoUnionSDK.login(activity);
    }

    public static void exit()
    {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        // On confirm, the tracked activity is finished if there is one and the JVM then exits with
        // status 0. On cancel, the game keeps running.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                if (activity != null) {
                    activity.finish();
                }
                System.exit(0);
            }
            @Override
            public void onExitCancel() {

            }
        });
    }
}
