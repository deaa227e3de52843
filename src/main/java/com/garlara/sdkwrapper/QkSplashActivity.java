package com.garlara.sdkwrapper;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.quicksdk.QuickSdkSplashActivity;

public class QkSplashActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        // After the splash, the configured main activity is started by class name in this package.
        // An empty name starts nothing, but the splash still finishes.
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        String mainActivityName = config.getMainActivity();
        if (!TextUtils.isEmpty(mainActivityName)) {
            Intent it = new Intent();
            it.setComponent(new ComponentName(this, mainActivityName));
            startActivity(it);
        }
        finish();
    }
}
