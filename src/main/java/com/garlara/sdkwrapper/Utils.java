/*
 * Static helpers for the wrapper: screen orientation from the application's configuration, and a
 * privacy-agreement flag in the app_settings preferences. It also resolves the process name,
 * trying /proc/<pid>/cmdline first, then the ActivityManager process list, and caches the result.
 * isMainProgress compares that name with the package name. A separate preferences file named after
 * the package stores only a marker that permissions were requested, which
 * SDKWrapper.requestPermission reads.
 */
package com.garlara.sdkwrapper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class Utils {

    private static final String NAME = "app_settings";

    private static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";

    /**
     * An empty string means not resolved yet; the cache is only filled once a lookup returns a
     * non-empty name.
     */
    private static String sCurrentProcessName = "";

    /**
     * Kept only in memory; it is null until setDid is called and is lost when the process ends.
     */
    private static String sDid;

    /**
     * 获取屏幕方向
     *
     * @return Configuration.ORIENTATION_PORTRAIT: 竖屏<br>
     * Configuration.ORIENTATION_LANDSCAPE: 横屏
     */
    public static int getOrientation() {
        Context ctx = WrapperApplicationManager.getInstance().getApplication();
        // Returns the Configuration orientation constant for the current application resources.
        return ctx.getResources().getConfiguration().orientation;
    }

    /**
     * 保存是否同意隐私协议的配置
     */
    public static void setAgreePrivacyAgreement(Context context, boolean agreed) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // apply() saves asynchronously, unlike the synchronous commit() in saveRequestedPerm.
        preferences.edit().putBoolean(KEY_PRIVACY_AGREEMENT, agreed).apply();
    }

    /**
     * 判断是否已同意隐私协议
     */
    public static boolean hasAgreePrivacyAgreement(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Returns false when the flag has never been saved.
        return preferences.getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }

    /**
     * 是否是主进程
     *
     * @param context 当前Context
     * @return true if is in main progress, else is in child progress
     */
    public static boolean isMainProgress(Context context) {
        boolean isMainProcess = false;
        try {
            String proName = getCurrentProcessName(context);
            LogUtils.i("process name:" + proName);
            String mainProcessName = context.getApplicationContext().getPackageName();
            LogUtils.i("package name:" + mainProcessName);
            // Example: a process named "pkg:push" against the package "pkg" is not equal, so it
            // counts as a child process. Any exception also leaves the result false.
            if (!TextUtils.isEmpty(proName) && !TextUtils.isEmpty(mainProcessName) && proName.equals(mainProcessName)) {
                isMainProcess = true;
            }
        } catch (Exception e) {
        }
        LogUtils.i("is main process:" + isMainProcess);
        return isMainProcess;
    }

    /**
     * 获取当前进程名
     *
     * @param context 当前Context
     * @return 当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        // Once cached, later calls return the same name without touching /proc or ActivityManager.
        if (!TextUtils.isEmpty(sCurrentProcessName)) {
            return sCurrentProcessName;
        }
        try {
            int pid = android.os.Process.myPid();
            String processName = getProcessName(pid);
            if (!TextUtils.isEmpty(processName)) {
                sCurrentProcessName = processName;
                return sCurrentProcessName;
            }
            // Fallback when /proc gives no name: scan running processes for a matching pid. A
            // missing manager, empty list or no match returns the still-empty cache.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null == activityManager) {
                return sCurrentProcessName;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (null == runningAppProcesses || runningAppProcesses.size() <= 0) {
                return sCurrentProcessName;
            }
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == pid) {
                    sCurrentProcessName = runningAppProcessInfo.processName;
                    return sCurrentProcessName;
                }
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return sCurrentProcessName;
    }

    /**
     * 从/proc/pid/cmdline读取进程名，失败时返回null
     */
    public static String getProcessName(int pid) {
        BufferedReader bufferedReader = null;
        try {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content, for example "pkg" followed by a NUL. trim() strips characters up to space,
            // which removes that trailing NUL.
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = bufferedReader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable e) {
            // ignore
        } finally {
            try {
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        // Reached only after an exception, so callers treat null the same as an empty name.
        return null;
    }

    public static void setDid(String did){
        // Overwrites any earlier value; null is accepted.
        sDid = did;
    }

    public static String getDid(){
        return sDid;
    }

    public static boolean isRequestedPerm(Context context) {
        // Only whether the key exists matters; the stored boolean is never read, so any stored
        // value counts as already requested.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        boolean contains = sharedPreferences.contains("SP_IS_REQUESTED_PERM");
        LogUtils.i("isRequestedPerm has key:" + contains);
        return contains;
    }

    public static void saveRequestedPerm(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("SP_IS_REQUESTED_PERM",true);
        // commit() writes synchronously, so the marker is on disk when this returns.
        editor.commit();
    }
}
