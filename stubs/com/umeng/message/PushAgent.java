// Stand-in for UMeng push's agent (com.umeng.message.PushAgent): settings, handlers and device registration.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.accs.ACCSClient;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "Stub";
    private static PushAgent sInstance;
    private final Context context;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private int notificationPlaySound;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private Class<? extends UmengMessageService> serviceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void setResourcePackageName(String name) {
        resourcePackageName = name;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> clazz) {
        serviceClass = clazz;
    }

    /** Registers the device over the ACCS channel; needs ACCSClient.init first. The token is kept across runs. */
    public void register(final IUmengRegisterCallback callback) {
        Log.i(TAG, "UMeng push register");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ACCSClient.isInited()) {
                    Log.i(TAG, "UMeng push register failed: ACCS not initialised");
                    callback.onFailure("-1", "accs not initialised");
                    return;
                }
                SharedPreferences sp = context.getSharedPreferences("stub_umeng_push", Context.MODE_PRIVATE);
                String token = sp.getString("device_token", null);
                if (token == null) {
                    // The token is a random local value, unlike UMeng, whose push server issues
                    // the device token.
                    token = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("device_token", token).apply();
                }
                Log.i(TAG, "UMeng push registered, token " + token);
                callback.onSuccess(token);
            }
        });
    }

    public void onAppStart() {
        // Only logs the stored settings; the handlers and service class are never called here,
        // unlike UMeng, which passes incoming messages through them.
        Log.i(TAG, "UMeng push onAppStart res:" + resourcePackageName + " notifications:" + displayNotificationNumber
                + " sound:" + notificationPlaySound + " messageHandler:" + (messageHandler != null)
                + " clickHandler:" + (clickHandler != null) + " service:" + (serviceClass == null ? null : serviceClass.getName()));
    }
}
