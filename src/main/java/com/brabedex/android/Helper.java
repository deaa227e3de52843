/*
 * Coordinates ads and text localization for the app through static state. init loads localization
 * rules from an asset, then hands the context to native code on a background thread. When the ad
 * wrapper reports success, onInitSuccess copies ad-unit ids from the wrapper's JSON config into
 * static fields, preloads rewarded, full-screen, interstitial and native units, and starts a
 * polling timer. The timer thread only posts a message to a main-thread Handler, which shows the
 * timed rewarded ad. Lun, retry, showBannerAd and showRewardedAd throttle repeated calls with
 * shared timestamps. showRV3 reads config without a null check, so onInitSuccess or onFailure must
 * run first.
 */
package com.brabedex.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.valtevio.ad.ydadlib.PolySDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Helper {
    public static boolean isTimerRv2Loading = false;
    public static boolean isfisrtnative = false;
    public static boolean issecondnative = false;
    public static boolean istiepianshowing = false;
    public static long lasttiepianshowtime = 0;
    public static long bannerShowTime = 0;
    public static long bannerColseTime = 0;
    public static long bannerInterTime = 0;
    public static int bannerShowNum = 0;
    public static boolean isUse233 = false;
    public static boolean isGroMore = false;
    /**
     * Id of the second native ad unit, set in onInitSuccess; LoadSecondNativeAd does nothing while
     * it is empty or null.
     */
    public static String ntd2;
    public static String pause233In;
    public static String pause233fv;
    public static long levelStartTimer = 0;
    /**
     * Cached wrapper config, null until onInitSuccess, onFailure or showRewardedAd assigns it;
     * isvau treats null as "no id configured".
     */
    static SDKWrapperConfig config = null;
    /**
     * Time of the last accepted 233 interstitial request; both 233 methods share it, so a call to
     * either blocks both for 500 ms.
     */
    static long lcha = 0;
    /**
     * Time of the last accepted showRewardedAd call, used for its 1500 ms guard.
     */
    static long rewardt = 0;
    static int full = 0;
    /**
     * Set after a rewarded request when the config uses 233, and cleared by showRV3.
     */
    static  boolean jili233lai = false;
    static boolean zdcallbackfail = false;
    /**
     * Ad-unit ids filled by onInitSuccess with optString, which yields an empty string for a
     * missing key, so empty means unconfigured.
     */
    static String guanrv1 = "";
    static String rv = "";
    static String rv3 = "";
    static String fv = "";
    static String guanin3 = "";
    static String in233in = "";
    static String guanrv4 = "";
    static String guanfv5 = "";
    public static String guanIn6 = "";
    static String timingrv1 = "";
    static String timingfv2 = "";
    static String timingrv3 = "";
    static String timingfv4 = "";
    static String retryfv1 = "";
    static String retry233in = "";
    static String retryfv2 = "";
    private static String sp2 = "";
    static boolean rewardshown = false;
    static boolean  fullscreenshown = false;
    /**
     * Lun and retry return early for 3000 ms after this time.
     */
    static long videoovertime = 0;
    /**
     * Time the polling timer last posted a show message; zero makes the next enabled tick show at
     * once.
     */
    public static long timerVideoOverTime = 0;

    static boolean isGuanrv4Loading = false;
    static boolean isGuanfv5Loading = false;
    static int AfterUsFv = 0;
    static int AfterUsRv = 0;
    static int After233In = 0;
    static boolean isRetryfv2Loading = false;



    /**
     * Implemented in native code; setApp is only called from the background thread started by
     * init.
     */
    public static native void onCompleted();
    public static native void onAdFailed();
    public static native void setApp(Context context);

    /**
     * Message code that the handler treats as "show the timed rewarded ad"; any other code is
     * ignored.
     */
    private static final int TIMER_AD_SHOW = 1000000012;
    /**
     * Reset by startLunAd so the first enabled tick shows without waiting a full interval.
     */
    private static boolean isFirst; //是否是轮询的第一次触发
    /**
     * Starts false, so timer ticks do nothing until canShowLunAd(true) is called.
     */
    private static boolean canShowLunAd; //是否可以展示轮询广告
    /**
     * Polling interval in milliseconds; zero disables the timer in startLunAd and makes
     * timerCancel do nothing.
     */
    private static long LunInterval = 60000; //轮询时间间隔
    private static Timer timer; //定时计时器
    private static TimerTask timerTask;
    private static long lastBannnerTimer = 0;
    /**
     * Shared by Lun and retry, so a call to either blocks both for 3000 ms.
     */
    private static long lastTimeAd = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that first initializes Helper.
     * Timer ticks run on the Timer's own thread, so they send a message here and the ad call runs
     * on this looper.
     */
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("-------- startLunAd 定时 "+msg.what);
            if (msg.what == TIMER_AD_SHOW) {
                // 执行UI操作
                Logger.log("-------- startLunAd 定时 showTimingRv1");
                HelperCallBack.showTimingRv1();
            }
        }
    };
    /**
     * Localization rules are parsed on the calling thread before returning, so getText works
     * immediately; only setApp runs on the new thread.
     */
    public static void init(final Context context) {
        parseLanguageFile(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                setApp(context);
            }
        }).start();
    }

    public static void test() {
        onCompleted();
    }

    /**
     * Returns true whatever the actual ad state is.
     */
    public static boolean isRewardedVideoAdReady() {
        return true;
    }

    /**
     * The wrapper's interval for timingfv2 is multiplied by 1000L into milliseconds, in long
     * arithmetic; for example, 30 becomes 30000. With an empty timingfv2, LunInterval keeps its
     * previous value.
     */
    public static void getLunIntervalTime() {
        Logger.log("--------- 获取原生开屏时间间隔 ---------- LunInterval 3:"+LunInterval);
        if (!TextUtils.isEmpty(timingfv2)) {
            Logger.log("定时id:"+timingfv2);
            LunInterval = PolySDK.instance().getInterval(timingfv2)*1000L;
            Logger.log("--------- 获取原生开屏时间间隔 ---------- LunInterval3 :"+LunInterval);
        }
    }
    /**
     * 启动广告轮询
     */
    private static void startLunAd(){
        Logger.log("-------- startLunAd LunInterval :--------"+LunInterval);
        isFirst = true;
        // No Timer is created for a zero interval, so nothing polls.
        if (LunInterval != 0){
            // 创建一个Timer实例
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    //canShowLunAd 为 true 时才展示轮询广告
                    if (canShowLunAd){
                        // The first enabled tick, or one after timerVideoOverTime was zeroed,
                        // shows at once and stamps the time the next wait is measured from.
                        if (isFirst || timerVideoOverTime == 0) {
                            Message message = new Message();
                            message.what = TIMER_AD_SHOW;
                            handler.sendMessage(message);
                            isFirst = false;
                            timerVideoOverTime = System.currentTimeMillis();
                        }else {
                            // With LunInterval 60000 and a show at time T, ticks every 10 ms skip
                            // until the first tick after T+60000.
                            if (System.currentTimeMillis()-timerVideoOverTime > LunInterval) {
                                Logger.log("-------- TimerTask showFullscreenAd--------  ");
                                Message message = new Message();
                                message.what = TIMER_AD_SHOW;
                                handler.sendMessage(message);
                                timerVideoOverTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            };
            // The first check waits one full LunInterval, then checks run every 10 ms; so with the
            // default, nothing shows for the first 60 s.
            timer.schedule(timerTask, LunInterval, 10); //间隔10毫秒检测一次
        }else {
            Logger.log("-------- startLunAd LunInterval=0 ,定时未开启");
        }
    }


    /**
     * 取消定时任务
     */
    public static void timerCancel(){
        Logger.log("-------- timerCancel --------");
        if (LunInterval != 0){
            if (timer != null){
                Logger.log("-------- timerCancel 2--------");
                timer.cancel();
                timer = null;
            }
            if (timerTask != null){
                timerTask.cancel();
                timerTask = null;
            }
        }else {
            Logger.log("-------- startLunAd LunInterval=0 ,定时未开启");
        }
    }

    public static void canShowLunAd(boolean isCanShow) {
        canShowLunAd = isCanShow;
    }

    /**
     * Shows the full-screen ad unless a video ended, or Lun or retry ran, within the last 3000 ms.
     */
    public static void Lun() {
        if (System.currentTimeMillis() - videoovertime < 3000) {
            return;
        }
        if (System.currentTimeMillis() - lastTimeAd < 3000) {
            return;
        }
        lastTimeAd = System.currentTimeMillis();
        HelperCallBack.showGuanFv2();
    }
    public static void retry() {
        if (System.currentTimeMillis() - videoovertime < 3000) {
            return;
        }
        if (System.currentTimeMillis() - lastTimeAd < 3000) {
            return;
        }
        lastTimeAd = System.currentTimeMillis();
        HelperCallBack.showRetryFv1();
    }
    /**
     * lastBannnerTimer is stamped before the other checks, so a call rejected by them still starts
     * a new 3 s window. When bannerInterTime is 60, it also requires 60 s since bannerColseTime
     * and at most 5 shows. A closed banner is created anew with the shared listener; an open one
     * is only redisplayed.
     */
    public static void showBannerAd() {
        if (System.currentTimeMillis() - lastBannnerTimer < 3000) {
            return;
        }
        lastBannnerTimer = System.currentTimeMillis();
        if (bannerInterTime == 60) {
            if (lastBannnerTimer - bannerColseTime < 60 * 1000) {
                Logger.log("----233 banner 距离上次关闭未满60s----");
                return;
            }
            if (bannerShowNum > 5) {
                Logger.log("----233 banner 显示次数大于5----");
                return;
            }
        }

        boolean isClosed = SDKWrapper.isBannerClosed();
        if (isClosed) {
            Logger.log("----showBannerAd----");
            SDKWrapper.showBannerAd(HelperCallBack.bannerAdListener);
        } else {
            Logger.log("----displayBannerAd----");
            SDKWrapper.displayBannerAd();
        }
    }

    public static void hideBannerAd() {
        Logger.log("----hideBannerAd----");
        // Exceptions from the wrapper are swallowed, so hiding never throws to the caller.
        try {
            SDKWrapper.hideBannerAd();
        } catch (Exception e) {

        }

    }

    public static void showSplashAd() {
        SDKWrapper.showSplashAd();
    }

    /**
     * Rules in file order; findLocalizationText returns on the first rule that matches, so earlier
     * lines take priority.
     */
    private static List<LanguageConfig> languageConfigList = new ArrayList<>();

    public static String getText(String old) {
        String text = findLocalizationText(old);
        Logger.log("old:" + old + " new:" + text);
        return text;
    }

    /**
     * 判断 text 是否完整匹配正则 orignal
     */
    public static boolean isMatch(String text ,String orignal) {
        if (Pattern.matches(orignal, text)) {
            return true;
        }
        return false;
    }

    /**
     * Each successive match of regex in text, case-insensitive, replaces every "{i}" in loc, with
     * i counting from 0. For example, text "Level 3 of 10", regex "\d+" and loc "{0} / {1}" give
     * "3 / 10". Placeholders beyond the match count stay literal.
     */
    public static String getLanguageText(String text,String orignal,String loc,String regex) {
        String localizationText = loc;
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        int i = 0;
        while (m.find()) {
            localizationText = localizationText.replace("{" + i + "}", m.group(0));
            i++;
        }
        return localizationText;
    }

    public static void showInterstitialAd() {
        SDKWrapper.showInterstitialAd();
    }

    public static void showFullscreenAd() {
        SDKWrapper.showFullscreenAd();
    }

    /**
     * With no-ads, the reward is granted at once without showing anything. rewardt is only updated
     * when a request passes the 1500 ms check, so the window counts from the last accepted
     * request. After the show request, HelperCallBack.runnable is scheduled for 10 s later and a
     * loading dialog is opened on the current activity.
     */
    public static void showRewardedAd() {
        if(config == null){
            config = SDKWrapperConfig.getInstance();
        }
        if (config.isNoAds()) {
            RewardCallBackSeccess();
            return;
        }
        if (System.currentTimeMillis() - rewardt < 1500) {
            Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(),
                    "点击频繁，加载中，请重新尝试……", Toast.LENGTH_SHORT).show();
            return;
        }
        rewardt = System.currentTimeMillis();
        SDKWrapper.showRewardedAd(rv);
        if(config.isUse233()){
            jili233lai = true;
        }
        HelperCallBack.handler.postDelayed(HelperCallBack.runnable,10000);
        Toast.makeText(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(),"获取中………………", Toast.LENGTH_LONG).show();
        HelperCallBack.showLoadingDialog(WrapperApplicationManager.getInstance().getCurrentActivity());
    }

    /**
     * Full rules compare case-insensitively. Partial rules test the lowercased text against
     * orignal as stored, so orignal must be lowercase, and they return the whole text lowercased
     * with the replacement; for example, "coins" to "gold" turns "Get Coins" into "get gold".
     * Regex rules require orignal to match the entire lowercased text, then fill "{i}"
     * placeholders from case-insensitive finds of regx in the original text. With no match, the
     * text returns unchanged.
     */
    private static String findLocalizationText(String text) {
        String localizationText = text;
        for (LanguageConfig config : languageConfigList) {
            if (config == null) {
                continue;
            }
            switch (config.matchType) {
                case LanguageConfig.MATCH_TYPE_FULL:
                    if (localizationText.equalsIgnoreCase(config.orignal)) {
                        localizationText = config.localization;
                        return localizationText;
                    }
                    break;
                case LanguageConfig.MATCH_TYPE_PARTIAL:
                    if (text.toLowerCase().contains(config.orignal)) {
                        localizationText = text.toLowerCase().replace(config.orignal, config.localization);
                        return localizationText;
                    }
                    break;
                case LanguageConfig.MATCH_TYPE_REGX:
                    if (Pattern.matches(config.orignal, text.toLowerCase())) {
                        Pattern p = Pattern.compile(config.regx, Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(text);
                        int i = 0;
                        localizationText = config.localization;
                        while (m.find()) {
                            localizationText = localizationText.replace("{" + i + "}", m.group(0));
                            i++;
                        }
                        return localizationText;
                    }
                    break;
            }
        }
        return text;
    }

    /**
     * Each line of the asset string.txt holds fields separated by "||": match type, original,
     * localization, and for regex rules a fourth search pattern. Lines with fewer than three
     * fields or an empty localization are skipped. Any exception, such as a non-numeric type or a
     * regex rule without a fourth field, stops parsing there but keeps the rules already added.
     */
    private static void parseLanguageFile(Context context) {
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("string.txt"));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // The bars are escaped because split takes a regex, where "|" means alternation.
                String[] contentArray = line.split("\\|\\|");
                if (contentArray.length >= 3 && !TextUtils.isEmpty(contentArray[2])) {
                    LanguageConfig config = new LanguageConfig();
                    config.matchType = Integer.valueOf(contentArray[0]);
                    // Turns the two-character sequence backslash-n from the file into a real
                    // newline.
                    config.orignal = contentArray[1].replace("\\n", "\n");
                    config.localization = contentArray[2].replace("\\n", "\n");
                    if (config.matchType == LanguageConfig.MATCH_TYPE_REGX) {
                        config.regx = contentArray[3];
                    }
                    languageConfigList.add(config);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined with no separator; on any error, the text read so far is returned, or an
     * empty string if the file never opened.
     */
    private static String getFromAssets(Context context, String fileName) {
        String Result = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            return Result;
        }
    }

    public static void LoadFirstNativeAd() {
        SDKWrapper.loadNativeAd(SDKWrapperConfig.getInstance().getNativeAdId(), true, 6, 340, 330, 0, 0, 0, 70, HelperCallBack.nativeAdListener_01);
    }
    public static void LoadSecondNativeAd() {
        // An empty id would make the wrapper load the first native id instead.
        if (!TextUtils.isEmpty(ntd2)) {
            SDKWrapper.loadNativeAd(ntd2, true, 6, 340, 330, 0, 0, 0, 70, HelperCallBack.nativeAdListener_02);
        }
    }

    /**
     * True only when config is set and its JSON has a non-empty string under key v.
     */
    static boolean isvau(String v) {
        if(config == null){
            return false;
        }
        String str = config.getJsonObject().optString(v);
        if (str == null || str.isEmpty() ||  str.length() <=0)
            {
            return false;
            }
        return true;
    }

    /**
     * Only caches config, so methods that read it later find it set even after a failed init.
     */
    public static void onFailure(final Context context) {
        config = SDKWrapperConfig.getInstance();
    }
    /**
     * Ids are assigned first because LoadSecondNativeAd reads ntd2 and getLunIntervalTime reads
     * timingfv2. getLunIntervalTime must run before startLunAd so the timer is scheduled with the
     * configured interval.
     */
    public static void onInitSuccess(Context context) {
        config = SDKWrapperConfig.getInstance();
        JSONObject json = config.getJsonObject();
        guanrv1 = json.optString("guanrv1");
        rv = json.optString("rv");
        rv3 = json.optString("rv3");
        fv = json.optString("fv");
        guanin3 = json.optString("guanin3");
        in233in = json.optString("in233in");
        guanrv4 = json.optString("guanrv4");
        guanfv5 = json.optString("guanfv5");
        guanIn6 = json.optString("guanIn6");
        timingrv1 = json.optString("timingrv1");
        timingfv2 = json.optString("timingfv2");
        timingrv3 = json.optString("timingrv3");
        timingfv4 = json.optString("timingfv4");
        retryfv1 = json.optString("retryfv1");
        retry233in = json.optString("retry233in");
        retryfv2 = json.optString("retryfv2");
        ntd2 = json.optString("ntd2");
        pause233In = json.optString("pause233In");
        pause233fv = json.optString("pause233fv");
        isUse233 = config.isUse233();
        HelperConfig.loadRv("guanrv1", HelperCallBack.rewardedVideoListener_guanrv1);
        HelperConfig.loadRv("timingrv1", HelperCallBack.rewardedVideoListener_timingrv1);
        HelperConfig.loadRv("rv", HelperCallBack.rewardedVideoListener_rv);
        HelperConfig.loadRv("rv3", HelperCallBack.rewardedVideoListener_03);
        HelperConfig.loadFv("fv", HelperCallBack.fullScreenVideoAdListener_guanfv2);
        HelperConfig.loadFv("timingfv2", HelperCallBack.fullScreenVideoAdListener_timingfv2);
        HelperConfig.loadFv("retryfv1", HelperCallBack.fullScreenVideoAdListener_retryfv1);
        HelperConfig.loadFv("pause233fv", HelperCallBack.fullScreenVideoAdListener_pause233fv);
        HelperConfig.loadIn("guanin3", HelperCallBack.interstitialAdListener_guanin3);
        // retry233in is preloaded with the same listener as guanin3.
        HelperConfig.loadIn("retry233in", HelperCallBack.interstitialAdListener_guanin3);
        HelperConfig.loadIn("in233in", HelperCallBack.interstitialAdListener_in233in);
        HelperConfig.loadIn("in", HelperCallBack.interstitialAdListener);
        LoadFirstNativeAd();
        LoadSecondNativeAd();
        getLunIntervalTime();
        startLunAd();
        HelperConfig.load();
        upum();
    }

    static void upum() {
        SDKWrapper.reportUM();
    }

    static void RewardCallBackSeccess() {
        JavaUnity.RewardCallBackSeccess();
    }

    /**
     * Only logs; no failure reaches JavaUnity from here.
     */
    static void RewardCallBackFail() {
        Logger.log("-RewardCallBackFail--onAdFailed");
    }

    /**
     * jili233lai is cleared before the id check, so it resets even when rv3 is too short to show.
     * Ids shorter than 2 characters are treated as absent.
     */
    static void showRV3() {
        if (config.isNoAds()) {
            return;
        }
        Logger.log("showRV3:" + rv3);
        jili233lai = false;
        if (rv3 == null || rv3.isEmpty() ||  rv3.length() < 2){
            return;
        }
        Logger.log("3rv3:" + rv3);
        SDKWrapper.showRewardedAd(rv3);
    }

    /**
     * Shares the 500 ms guard in lcha with showInterstitialAd233in. The show runs 200 ms later on
     * a Handler for the calling thread, which needs a Looper. The try only covers scheduling, so
     * exceptions inside the runnable are not caught here. Without a configured guanin3 that
     * CheckToShow accepts, it falls back to the wrapper's default interstitial id.
     */
    public static void showInterstitialAd233out() {
        try {
            if (config.isNoAds()) {
                return;
            }
            if (System.currentTimeMillis() - lcha < 500) {
                return;
            }
            lcha = System.currentTimeMillis();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (isvau("guanin3") && HelperCallBack.CheckToShow(guanin3)) {
                        After233In = 2;
                        SDKWrapper.showInterstitialAd(guanin3);
                    }  else {
                        Logger.log("in233out---no exit go us");
                        SDKWrapper.showInterstitialAd(config.getInterstitialId());
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard, delay and fallback as showInterstitialAd233out, but it skips the isvau check and
     * leaves After233In unchanged.
     */
    public static void showInterstitialAd233in() {
        try {
            if (config.isNoAds()) {
                return;
            }
            if (System.currentTimeMillis() - lcha < 500) {
                return;
            }
            lcha = System.currentTimeMillis();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HelperCallBack.CheckToShow(in233in)) {
                        Logger.log("--showInterstitialAd233in--");
                        SDKWrapper.showInterstitialAd(in233in);
                    }else {
                        Logger.log("in233in---no exit go us");
                        SDKWrapper.showInterstitialAd(config.getInterstitialId());
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One parsed localization rule; regx is only set for MATCH_TYPE_REGX rules.
     */
    static class LanguageConfig {
        static final int MATCH_TYPE_FULL = 0;
        static final int MATCH_TYPE_PARTIAL = 1;
        static final int MATCH_TYPE_REGX = 2;
        int matchType;
        String orignal;
        String localization;
        String regx;
    }
}
