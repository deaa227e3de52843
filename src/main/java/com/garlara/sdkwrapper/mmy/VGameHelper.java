/*
 * Registers global callbacks with the VGame SDK when the app starts. Once SDK init succeeds, the
 * device id from AppLog is saved through Utils.setDid, and later code can read it there. Real-name
 * status and login results are only logged. Login, bind and account-switch outcomes arrive through
 * one global callback and are told apart by the api code.
 */
package com.garlara.sdkwrapper.mmy;

import com.bytedance.applog.AppLog;
import com.garlara.sdkwrapper.LogUtils;
import com.garlara.sdkwrapper.Utils;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.v.account.VGameAccount;
import com.ss.union.game.sdk.v.core.VGameCore;

public class VGameHelper {
    /**
     * The callbacks are only added here; the SDK's own init is not started from this method.
     */
    public static void initApp() {

        VGameCore.addSdkInitCallback(new LGSdkInitCallback() {
            @Override
            public void onInitSuccess() {
                //get device id
                String did = AppLog.getDid();
                LogUtils.i("device id:" + did);
                // Runs only after init succeeds, so the device id is not available through Utils
                // before that point.
                Utils.setDid(did);
            }
        });

        //添加全局的实名制状态回调
        VGameCore.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                LogUtils.i("is real name valid:" + isRealNameValid + "  is adult:" + isAdult);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtils.i("onFail error code:" + errorCode + "  msg:" + errorMsg);
            }
        });

        // The login callback is installed last, after the init and real-name callbacks.
        initLGAccountSDK();
    }

    /**
     * 登录接口回调
     */
    private static void initLGAccountSDK() {
        // A single global callback covers all account operations, and the int api argument selects
        // which one finished.
        VGameAccount.getAccountService().setGlobalLoginCallback(new LGGlobalLoginCallback() {
            @Override
            public void onSuccess(User user, int api) {
                // Codes 1 to 3 are logged with their operation name; any other code matches no
                // case and is dropped without a log.
                switch (api) {
                    case 1: // login
                        LogUtils.d("login success\n" + user + "--apiLoginType = " + api);
                        break;
                    case 2: // bind
                        LogUtils.d("bind success\n" + user + "--apiLoginType = " + api);
                        break;
                    case 3: // switch account
                        LogUtils.d("switch success\n" + user + "--apiLoginType = " + api);
                        break;
                }
            }

            @Override
            public void onFail(LGSDKResult result, int api) {
                // Failures use the same code mapping as success, and each one logs the result's
                // code and message.
                switch (api) {
                    case 1: // login
                        LogUtils.d("login onFail:" + result.getCode() + ",error Msg: " + result.getMsg() + "--apiLoginType = " + api);
                        break;
                    case 2: // bind
                        LogUtils.d("bind onFail:" + result.getCode() + ",error Msg: " + result.getMsg() + "--apiLoginType = " + api);
                        break;
                    case 3: // switch account
                        LogUtils.d("switch onFail:" + result.getCode() + ",error Msg: " + result.getMsg() + "--apiLoginType = " + api);
                        break;
                }
            }
        });
    }
}
