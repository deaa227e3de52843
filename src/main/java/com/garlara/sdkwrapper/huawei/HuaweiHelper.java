/*
 * Wraps the Huawei Mobile Services game SDK behind static calls for config loading, SDK init with
 * an update check, sign-in, play-time event reporting and a repeating player-info query. initApp
 * and attachContext point the AppGallery Connect config at the bundled agconnect-services.json.
 * initSDK then needs a current activity and creates the floating buoy client. Sign-in first runs
 * silently, then falls back to the interactive intent, whose result must be forwarded to
 * onActivityResult; both paths end in login(), which stores the players client and player id.
 * Those static fields, plus the session id from the GAMEBEGIN event, gate the onPause/onResume
 * reporting and the QueryTask chain on a shared main-looper Handler.
 */
package com.garlara.sdkwrapper.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.garlara.sdkwrapper.LogUtils;
import com.garlara.sdkwrapper.WrapperApplicationManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiHelper {
    private static boolean sLoginSucceed = false;

    /**
     * Reads the application from WrapperApplicationManager, so that manager must already hold it.
     * The overlay supplies agconnect-services.json from assets lazily; if the asset can't be
     * opened, get returns null instead of throwing.
     */
    public static void initApp() {
        LogUtils.i("huawei helper init app");
        Application application = WrapperApplicationManager.getInstance().getApplication();
        AGConnectServicesConfig agConnectServicesConfig = AGConnectServicesConfig.fromContext(application);
        agConnectServicesConfig.overlayWith(new LazyInputStream(application) {
            public InputStream get(Context context) {
                try {
                    return context.getAssets().open("agconnect-services.json");
                } catch (IOException e) {
                    return null;
                }
            }
        });
        HuaweiMobileServicesUtil.setApplication(application);
    }

    /**
     * True once login() has stored a non-empty player id. The shown code assigns sPlayerId only in
     * login(), so after that this stays true for the rest of the process.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(sPlayerId);
    }


    /**
     * Applies the same asset overlay as initApp, but to the config obtained from the passed
     * context rather than from the application, so it doesn't depend on WrapperApplicationManager.
     */
    public static void attachContext(Context context) {
        AGConnectServicesConfig agConnectServicesConfig = AGConnectServicesConfig.fromContext(context);
        agConnectServicesConfig.overlayWith(new LazyInputStream(context) {
            public InputStream get(Context context) {
                try {
                    return context.getAssets().open("agconnect-services.json");
                } catch (IOException e) {
                    return null;
                }
            }
        });
    }


    /**
     * Needs a current activity, because the JOS client, the buoy client and the update check are
     * all bound to it. Setting sBuoyClient here is what enables the onPause/onResume handling.
     */
    public static void initSDK() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        JosAppsClient client = JosApps.getJosAppsClient(activity);
        client.init();
        LogUtils.i("init success");
        sBuoyClient = Games.getBuoyClient(activity);
        checkUpdate();
    }

    /**
     * The callback holds the activity only weakly. When the SDK reports an ApkUpgradeInfo, it
     * shows the update dialog as a forced update.
     */
    private static void checkUpdate() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.checkAppUpdate(activity, new UpdateCallBack(activity));
    }

    /**
     * Does nothing before initSDK has set sBuoyClient. timeReportEnd also returns early unless
     * login has run and a GAMEBEGIN session id exists, so an early pause only hides the float
     * window.
     */
    public static void onPause() {
        if (sBuoyClient != null) {
            sBuoyClient.hideFloatWindow();
            timeReportEnd();
        }
    }

    /**
     * Mirrors onPause. Each resume submits a new GAMEBEGIN with a fresh trace id, and when that
     * succeeds it replaces sSessionId.
     */
    public static void onResume() {
        if (sBuoyClient != null) {
            sBuoyClient.showFloatWindow();
            timeReportStart();
        }
    }

    public static void exit() {
        // 无实现
    }

    /**
     * A non-empty sPlayerId short-circuits, so repeated calls after login do nothing. Only an
     * ApiException from the silent sign-in triggers the interactive sign-in; other exceptions are
     * dropped without logging.
     */
    public static void signIn() {
        LogUtils.i("signIn");
        if (!TextUtils.isEmpty(sPlayerId)) {
            LogUtils.i("already login");
            return;
        }
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        Task<AuthHuaweiId> task = HuaweiIdAuthManager.getService(activity, getHuaweiIdParams()).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                LogUtils.i("silentsignIn success");
                LogUtils.i("display:" + authHuaweiId.getDisplayName());
                HuaweiHelper.login();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogUtils.i("signIn failed:" + apiException.getStatusCode());
                    LogUtils.i("start getSignInIntent");
                    HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, getHuaweiIdParams());
                    // The result arrives in the host activity's onActivityResult, which must
                    // forward it to HuaweiHelper.onActivityResult unchanged so this request code
                    // matches.
                    activity.startActivityForResult(service.getSignInIntent(), HUAWEI_LOGIN_CODE);
                }
            }
        });
    }


    /**
     * sPlayersClient is assigned before the player request. If getCurrentPlayer fails, it is
     * therefore set while sPlayerId stays null.
     */
    private static void login() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        sPlayersClient = Games.getPlayersClient(activity);
        Task<Player> task = sPlayersClient.getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                // Set before timeReportStart runs, because that method returns early on a null
                // player id.
                sPlayerId = player.getPlayerId();
                LogUtils.i("getPlayerInfo Success, player info: " + player.getPlayerId());
                timeReportStart();
                // GAMEBEGIN is asynchronous, so sSessionId may not be set yet. The first QueryTask
                // runs only after a 10-second delay, and if the session id is still null then,
                // getPlayerExfra returns without rescheduling and the chain stops.
                queryPlayerDuration();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    LogUtils.i("getPlayerInfo failed, status: " + apiException.getStatusCode());
                }
            }
        });
    }

    /**
     * Other request codes are ignored. The sign-in activity returns its result as a JSON string in
     * the HUAWEIID_SIGNIN_RESULT extra; a null intent or an empty extra ends the flow without
     * retrying.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == HUAWEI_LOGIN_CODE) {
            if (data == null) {
                LogUtils.i("signIn inetnt is null");
                return;
            }
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                LogUtils.i("signIn result is empty");
                return;
            }
            try {
                HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
                // Status code 0 is treated as success; any other code is only logged.
                if (0 == signInResult.getStatus().getStatusCode()) {
                    LogUtils.i("signIn success.");
                    // the full result carries the id token, so only the status is logged
                    LogUtils.i("signIn result: " + signInResult.getStatus().getStatusCode());
                    // As after a silent sign-in, login() fetches the player, then reports and queries.
                    login();
                } else {
                    LogUtils.i("signIn failed: " + signInResult.getStatus().getStatusCode());
                }
            } catch (JSONException e) {
                LogUtils.i("Failed to convert json from signInResult.");
            }
        }
    }

    /**
     * Each call posts a new QueryTask, so each successful login() starts a separate chain. The
     * Handler is built once, on the main looper of whichever activity is current at the first
     * call.
     */
    public static void queryPlayerDuration() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        if (sHandler == null) {
            sHandler = new Handler(activity.getMainLooper());
        }
        runQueryTask(new QueryTask());
    }


    /**
     * Every first start, repeat and retry of the chain goes through here, so each step waits
     * QUERY_TASK_TIME_PERIOD (10,000 ms) before it runs.
     */
    private static void runQueryTask(Runnable runnable) {
        sHandler.postDelayed(runnable, QUERY_TASK_TIME_PERIOD);
    }

    /**
     * Builds game default auth params with an ID token requested. They are built anew for each
     * silent sign-in and for the fallback intent.
     */
    private static HuaweiIdAuthParams getHuaweiIdParams() {
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setIdToken().createParams();
    }

    /**
     * Each call uses a new random UUID as the trace id for the GAMEBEGIN event.
     */
    private static void timeReportStart() {
        if (sPlayersClient == null) {
            LogUtils.i("playersClient is null, please init  playersClient first");
            return;
        }

        if (sPlayerId == null) {
            LogUtils.i("playerID is null, please getcurrentPlayer login first");
            return;
        }
        String traceId = UUID.randomUUID().toString();
        Task<String> task = sPlayersClient.submitPlayerEvent(sPlayerId, traceId, "GAMEBEGIN");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String   jsonRequest) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonRequest);
                    // The response's transactionId becomes the session id that GAMEEND and
                    // getPlayerExfra require. If parsing fails or the field is missing, the
                    // exception path leaves the previous sSessionId in place.
                    sSessionId = jsonObject.getString("transactionId");
                } catch (JSONException e) {
                    LogUtils.i("parse jsonArray meet json exception");
                    return;
                }
                LogUtils.i("submitPlayerEvent traceId: " + jsonRequest);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    LogUtils.i("rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    /**
     * Reports GAMEEND against the stored session id rather than a new trace id. sSessionId isn't
     * reset afterwards, so a later pause without a new successful GAMEBEGIN reuses the old one.
     */
    private static void timeReportEnd() {
        if (sPlayersClient == null) {
            LogUtils.i("playersClient is null, please init  playersClient first");
            return;
        }

        if (sPlayerId == null) {
            LogUtils.i("playerID is null, please getcurrentPlayer login first");
            return;
        }
        if (sSessionId == null) {
            LogUtils.i("sessionId is null, please submitPlayerEvent Begin  first");
            return;
        }
        Task<String> task = sPlayersClient.submitPlayerEvent(sPlayerId, sSessionId, "GAMEEND");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String traceId) {
                LogUtils.i("submitPlayerEvent traceId: " + traceId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    LogUtils.i("rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }


    /**
     * Both success and failure reschedule the passed runnable, which keeps the chain alive across
     * errors. The two early returns don't, so a missing client or session id ends the chain until
     * queryPlayerDuration is called again.
     */
    private static void getPlayerExfra(final Runnable runnable) {
        LogUtils.i("it's time to query huawei player info");
        if (sPlayersClient == null) {
            LogUtils.i("playersClient is null, please init  playersClient first");
            return;
        }
        if (sSessionId == null) {
            LogUtils.i("sessionId is null, please submitPlayerEvent Begin  first");
            return;
        }
        Task<PlayerExtraInfo> task = sPlayersClient.getPlayerExtraInfo(sSessionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    LogUtils.i( "IsRealName: " + playerExtraInfo.getIsRealName()+ ", IsAdult: " + playerExtraInfo.getIsAdult()+ ", PlayerId: " + playerExtraInfo.getPlayerId() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                } else {
                    LogUtils.i( "Player extra info is empty.");
                }
                runQueryTask(runnable);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    LogUtils.i("rtnCode:" + ((ApiException) e).getStatusCode());
                }
                runQueryTask(runnable);
            }
        });
    }

    /**
     * forceUpdate is passed straight to the SDK dialog; UpdateCallBack always passes true.
     */
    public static void checkUpdatePop(Activity activity, boolean forceUpdate, ApkUpgradeInfo apkUpgradeInfo) {
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.showUpdateDialog(activity, apkUpgradeInfo, forceUpdate);
        LogUtils.i("checkUpdatePop success");
    }

    static class UpdateCallBack implements CheckUpdateCallBack {
        /**
         * Fallback for the status and failcause extras when the intent lacks them.
         */
        static int DEFAULT_VALUE = 100;
        /**
         * Held weakly so that a pending update check doesn't keep the activity from being
         * collected.
         */
        private WeakReference<Activity> weakMainActivity;

        private UpdateCallBack(Activity apiActivity) {
            weakMainActivity = new WeakReference<>(apiActivity);
        }

        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                Activity apiActivity = null;
                if (this.weakMainActivity != null && this.weakMainActivity.get() != null) {
                    apiActivity = this.weakMainActivity.get();
                }

                final int status = intent.getIntExtra("status", DEFAULT_VALUE);
                final int failcause = intent.getIntExtra("failcause", DEFAULT_VALUE);
                final String failreason = intent.getStringExtra("failreason");

                // Only an ApkUpgradeInfo in this extra leads to the dialog; an absent or different
                // value ends here silently.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    HuaweiHelper.checkUpdatePop(apiActivity,true, (ApkUpgradeInfo) info);
                }
            }
        }


        public void onMarketInstallInfo(Intent intent) {

        }

        public void onMarketStoreError(int responseCode) {
        }

        public void onUpdateStoreError(int responseCode) {
        }
    }

    /**
     * Runs every QUERY_TASK_TIME_PERIOD but queries at most once per
     * HUAWEI_QUERY_PLAYER_INFO_INTERVAL. Because lastQueryTime starts at 0, the first run queries
     * at once. For example, it queries at t=10 s and records that time; runs at 20 s, 30 s and so
     * on just repost themselves until more than 900,000 ms have passed.
     */
    static class QueryTask implements Runnable {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if ( (now - lastQueryTime) > HUAWEI_QUERY_PLAYER_INFO_INTERVAL) {
                // getPlayerExfra takes over rescheduling, so this branch doesn't repost the task
                // itself.
                HuaweiHelper.getPlayerExfra(this);
                lastQueryTime = now;
                return;
            }
            HuaweiHelper.runQueryTask(this);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // region private
    ///////////////////////////////////////////////////////////////////////////


    private static String sSessionId;
    /**
     * Set in login(). timeReportStart, timeReportEnd and getPlayerExfra return early while it is
     * null.
     */
    private static PlayersClient sPlayersClient;
    /**
     * Non-null only after login() succeeds; isLogin and signIn test it for emptiness.
     */
    private static String sPlayerId;
    private static BuoyClient sBuoyClient;
    /**
     * Created lazily by queryPlayerDuration; runQueryTask assumes that has already happened.
     */
    private static Handler sHandler;
    /**
     * Wall-clock millis of the last player-info query. The starting value of 0 makes the first
     * QueryTask run query immediately.
     */
    private static long lastQueryTime = 0;

    /**
     * Request code for the interactive sign-in, matched in onActivityResult.
     */
    private static final int HUAWEI_LOGIN_CODE = 6013;
    /**
     * 15 × 60 × 1000 = 900,000 ms, or 15 minutes.
     */
    private static final int HUAWEI_QUERY_PLAYER_INFO_INTERVAL = 15 * 60 * 1000;
    private static final int QUERY_TASK_TIME_PERIOD = 10000;
    // endregion
    ///////////////////////////////////////////////////////////////////////////
}
