package com.garlara.sdkwrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Forwards the lifecycle to the QuickSDK Sdk, passing whichever activity WrapperApplicationManager
 * reports as current at call time.
 */
public class QkHelper {
    public static void init() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        // Notifiers must be registered before Sdk init so the init result reaches them. A
        // successful init starts login automatically.
        initQuickNotifier();
        Sdk.getInstance().init(context, config.getQkProductCode(), config.getQkProductKey());
    }

    public static void onCreate() {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        Sdk.getInstance().onCreate(context);
    }

    public static void onStart() {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        Sdk.getInstance().onStart(context);
    }

    public static void onRestart() {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        Sdk.getInstance().onRestart(context);
    }

    public static void onResume() {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        Sdk.getInstance().onResume(context);
    }

    public static void onNewIntent(Intent intent) {
        // This is the only forwarder that passes no activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onPause() {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        Sdk.getInstance().onPause(context);
    }

    public static void onStop() {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        Sdk.getInstance().onStop(context);
    }

    public static void onDestroy() {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        Sdk.getInstance().onDestroy(context);
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity context = WrapperApplicationManager.getInstance().getCurrentActivity();
        Sdk.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    public static void exit() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        // If QuickSDK shows its own exit dialog, exit is requested at once. Otherwise a local
        // confirm dialog asks first, and Cancel just dismisses it.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Sdk.getInstance().exit(activity);
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }
    private static void initQuickNotifier() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                LogUtils.d("quick sdk inited ok");
                // Login uses the activity that is current when the init callback fires, not the
                // one passed to init.
                login();
            }

            @Override
            public void onFailed(String message, String trace) {
                LogUtils.d("quick sdk inited failed msg:" + message + " trace:" + trace);
            }

        });

        // Login, logout, account switch and pay results are received but not acted on here.
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }

            @Override
            public void onFailed(String message, String trace) {
            }

            @Override
            public void onCancel() {
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }

            @Override
            public void onFailed(String message, String trace) {
            }

            @Override
            public void onCancel() {
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
            }

            @Override
            public void onCancel(String cpOrderID) {
            }
        });


        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // The activity may be null here. The process is killed with System.exit(0) either
                // way.
                Activity homeActivity = WrapperApplicationManager.getInstance().getCurrentActivity();
                if (homeActivity != null) {
                    homeActivity.finish();
                }
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
    }

    private static void login() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        User.getInstance().login(activity);
    }
}
