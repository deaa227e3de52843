// Stand-in for the Unity engine's host activity (com.unity3d.player.UnityPlayerActivity).
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity {
    private static final String TAG = "Stub";
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        Log.i(TAG, "UnityPlayerActivity onCreate: player is the content view");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "UnityPlayerActivity onStart");
    }

    @Override
    protected void onResume() {
        // Unlike Unity's activity, which calls mUnityPlayer.resume() here and pause() in onPause,
        // the player is never told of lifecycle changes.
        super.onResume();
        Log.i(TAG, "UnityPlayerActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "UnityPlayerActivity onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "UnityPlayerActivity onStop");
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "UnityPlayerActivity onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.i(TAG, "UnityPlayerActivity onNewIntent");
    }
}
