/*
 * Game activity that covers the Unity player with an orientation-specific splash image for 3000 ms
 * after creation. When onSuccess fires it runs Manage.load and then UnityJava.showsplash, which
 * starts the banner and the rotating native-ad timer. Resume and pause switch that timer's work on
 * and off through UnityJava.canShowLunAd, and destroy cancels the timer.
 */
package com.brabedex.android;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.garlara.sdkwrapper.WrapperUnityPlayerActivity;
import com.paradyme.citysmash.R;
import com.dorbetor.config.Manage;

public class UnityGameActivity extends WrapperUnityPlayerActivity {
    static final int HANDLER_MSG_CALLJAVA = 1000;
    ImageView imageView;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_CALLJAVA:
                    String param = (String) msg.obj;
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // requestWindowFeature only works before a content view is set, so it runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        Resources resources = getResources();
        int resId;
        // Orientation is read once at creation; square or undefined orientations get the landscape
        // image.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            resId = R.drawable.faker_android_v_splash;
        } else {
            resId = R.drawable.faker_android_h_splash;
        }
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mUnityPlayer.addViewToPlayer(imageView, false);

        // 启动图3秒后移除
        // Removes the splash after 3000 ms whether or not the game has drawn yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.removeViewFromPlayer(imageView);
            }
        }, 3000);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();


        Manage.load();

        UnityJava.showsplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("---- onResume ----");
        // Resume lets the timer task hide and reshow the native ad; pause turns that off, and the
        // Timer keeps firing but skips its body while paused.
        UnityJava.canShowLunAd(true);
    }

    @Override

    protected void onPause() {
        super.onPause();
        Logger.log("---- onPause ----");
        UnityJava.canShowLunAd(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("---- onDestroy ----");


        // Stops the Timer thread so it does not outlive the activity; a later showsplash creates a
        // new one.
        UnityJava.timerCancel();
    }
}
