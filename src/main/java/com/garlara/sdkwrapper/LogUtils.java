package com.garlara.sdkwrapper;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

public class LogUtils {
    private static final String TAG = "SDKWrapper";
    /**
     * Defaults to false, so every method stays silent until enableLog(true) is called.
     */
    private static boolean sEnabledLog;

    public static void enableLog(boolean enable) {
        sEnabledLog = enable;
    }

    public static boolean isLoggable() {
        return sEnabledLog;
    }

    public static void e(String e) {
        if (sEnabledLog) {
            Log.e(TAG, e);
        }
    }

    public static void e(Throwable e) {
        if (sEnabledLog) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * Prints to stderr through printStackTrace, not through Log with TAG.
     */
    public static void printStackTrack() {
        if (sEnabledLog) {
            Exception e = new Exception();
            e.printStackTrace();
        }
    }

    public static void i(String msg) {
        if (sEnabledLog) {
            Log.i(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (sEnabledLog) {
            Log.v(TAG, msg);
        }
    }

    /**
     * Always returns 0 and logs nothing, whatever sEnabledLog is.
     */
    public static int d(String tag, String msg) {
        return 0;
    }

    public static void d(String e) {
        if (sEnabledLog) {
            Log.d(TAG, e);
        }
    }

    public static void w(String msg) {
        if (sEnabledLog) {
            Log.w(TAG, msg);
        }
    }

    /**
     * The toast shows the call chain that leads to this method. It needs the application to be set
     * in WrapperApplicationManager.
     */
    public static void showToast() {
        if (sEnabledLog) {
            Application application = WrapperApplicationManager.getInstance().getApplication();
            Exception e = new Exception();
            String fullTrace = getTrace(e);
            Toast.makeText(application, fullTrace, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Frames start at showToast and run outward. The class.method names are joined with no
     * separator.
     */
    private static String getTrace(Exception ex) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackTraceElement = ex.getStackTrace();
        for (int i = 0; i < stackTraceElement.length; i++) {
            sb.append(stackTraceElement[i].getClassName() + "." + stackTraceElement[i].getMethodName());
        }
        return sb.toString();
    }
}
