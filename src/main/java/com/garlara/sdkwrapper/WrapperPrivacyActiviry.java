package com.garlara.sdkwrapper;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * First-run privacy screen over the game activity. Agreeing closes it, and once the game
 * activity is current again the start chain goes on (permission request, then SDK init);
 * declining ends the app (in the dialog).
 */
public class WrapperPrivacyActiviry extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKHelper.showPrivacyDlg(this).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !SDKHelper.isFirstRun()) {
            SDKWrapper.requestPermission();
        }
    }
}
