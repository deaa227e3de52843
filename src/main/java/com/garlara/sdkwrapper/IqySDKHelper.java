/*
 * Logs the two init phases and, on exit, asks the user in a confirm dialog built over the current
 * activity before ending the process.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * iQiyi channel: no iQiyi SDK is linked, so init only logs and exit asks before ending the game.
 */
public class IqySDKHelper {
    public static void initApp() {
        LogUtils.i("iqy init app");
    }

    public static void init() {
        LogUtils.i("iqy init");
    }

    public static void exit() {
        // Taken at call time from WrapperApplicationManager, so the dialog sits on whichever
        // activity was last created or resumed.
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        new AlertDialog.Builder(activity)
                .setTitle("退出")
                .setMessage("是否退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        activity.finish();
                        // finish() alone would leave the process running; System.exit(0) ends it
                        // right after the activity is asked to close.
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
