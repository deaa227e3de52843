/*
 * Static helpers that gather device and app values, keep ids in one private preferences file, and
 * make the random draws used by the display rules. init must run first so that getContext returns
 * the application context instead of null. Most lookups fall back to "" or a default instead of
 * throwing, so callers get a value even when the system refuses one.
 */
package com.valtevio.ad.ydadlib.poly.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Random;
import java.util.UUID;

/**
 * Device and app values for the config request, the application context, stored ids and the
 * random draws of the display rules.
 */
public final class AdUtils {
    /**
     * Name of the private preferences file that holds the oaid and uuid.
     */
    private static final String PREFS = "yun_ad_ids";
    /**
     * One day in milliseconds, 86,400,000, the tolerance used by checkTime.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final Random sRandom = new Random();
    /**
     * Null until init runs.
     */
    private static Context sContext;

    private AdUtils() {
    }

    public static void init(Context context) {
        // Keeps the application context rather than the one passed, so an activity given here is
        // not held after it ends.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getOaid(Context context) {
        // Returns "" until saveOaid has stored a value.
        return prefs(context).getString("oaid", "");
    }

    public static void saveOaid(Context context, String oaid) {
        // apply writes in the background; a read right after already sees the new value.
        prefs(context).edit().putString("oaid", oaid).apply();
    }

    /**
     * A random id made on first use and kept for the install.
     */
    public static synchronized String getUuid(Context context) {
        // synchronized so two first calls cannot each create and store a different id.
        String uuid = prefs(context).getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            prefs(context).edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getUserId(Activity activity) {
        // The user id is the install's uuid, so it is the same for every activity.
        return getUuid(activity);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * The wlan0 hardware address, "" when the system does not give it.
     */
    public static String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // %02x prints each byte as two hex digits, a negative byte as its unsigned value:
                // bytes 0x02 and 0xab give "02:ab".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo has a null versionName and a versionCode of 0, so getAppVersion
            // returns "" and getVersionCode 0.
            return new PackageInfo();
        }
    }

    public static String getAppVersion(Context context) {
        String name = packageInfo(context).versionName;
        return name == null ? "" : name;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size in the current orientation, width first, for example "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * "wifi", "mobile" and so on, or "none" without a connection.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The type name is lower-cased, so "WIFI" becomes "wifi"; no active network, or one not
        // connected, gives "none".
        return info == null || !info.isConnected() || info.getTypeName() == null ? "none" : info.getTypeName().toLowerCase();
    }

    /**
     * The application meta-data value under key, "" when absent.
     */
    public static String getConfigValue(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data of any type is turned into a string: an integer 5 gives "5".
            Object value = ai.metaData == null ? null : ai.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the device clock is more than a day away from the given server time, so the
     * device time cannot be trusted.
     */
    public static boolean checkTime(long serverTimeMs) {
        // Strictly more than a day either way: a clock 25 hours off returns true, one exactly 24
        // hours off returns false.
        return Math.abs(System.currentTimeMillis() - serverTimeMs) > DAY_MS;
    }

    /**
     * True with the given percent chance: 0 never, 100 always.
     */
    public static boolean randomBoolean(int percent) {
        // nextInt(100) draws 0 to 99, so 30 succeeds on 30 of the 100 values; a negative percent
        // never succeeds, and anything above 99 always does.
        return sRandom.nextInt(100) < percent;
    }

    /**
     * Same draw as randomBoolean.
     */
    public static boolean randomChance(int percent) {
        return randomBoolean(percent);
    }
}
