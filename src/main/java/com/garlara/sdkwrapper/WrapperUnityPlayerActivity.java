/*
 * Relays each lifecycle, intent, activity-result, key and permission event of the Unity host
 * activity to SDKWrapper or SDKHelper, and registers itself as the init listener so the SDK init
 * result lands in onSuccess or onFailure, which only log.
 */
package com.garlara.sdkwrapper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity host activity base: receives the SDK init result and forwards its lifecycle to SDKWrapper.
 */
public class WrapperUnityPlayerActivity extends UnityPlayerActivity implements SDKWrapper.OnInitListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initSDK so a result delivered during that call already finds this listener.
        SDKHelper.sestInitListener(this);
        SDKWrapper.onCreate();
        SDKWrapper.initSDK();
    }

    @Override
    public void onSuccess() {
        LogUtils.i("init onSuccess");
    }

    @Override
    public void onFailure() {
        LogUtils.i("init onFailure");
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKWrapper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.onStop();
    }

    @Override
    protected void onDestroy() {
        // before super, while this activity is still the current one
        SDKWrapper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // SDKWrapper sees the key first; if it returns true, the short-circuit keeps Unity's
        // handler from running, e.g. a back press the wrapper consumes never reaches the game.
        return SDKWrapper.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unity's handler runs first; SDKHelper then gets the same arrays along with this
        // activity.
        SDKHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
