/*
 * Drives the exit confirmation and the offline network dialog through SDKWrapper and the game
 * activity, then inspects the dialogs Robolectric records. confirmExit checks the latest alert
 * dialog's message, clicks its positive button and returns the exit status exitStatusOf reports,
 * so each exit test must make the dialog appear first. The network test makes the device offline
 * with a null active network before any ad call.
 */
package com.garlara.sdkwrapper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The exit flows (back key, SDKWrapper.exit) and the no-network dialog. */
public class DialogsTest extends WrapperTestBase {

    /**
     * Reads whichever alert dialog was shown last, so it must run after the dialog opens; idle()
     * inside the lambda runs the work the click posts before the status is taken.
     */
    private static int confirmExit() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        return exitStatusOf(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
    }

    @Test
    public void backKeyAsksTheIqiyiExitAndEndsTheGame() throws Exception {
        launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While useIqy is off the static handler leaves the back key unhandled (false); once it is
        // on, the activity consumes the key and opens the confirmation.
        assertFalse(SDKWrapper.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        set("useIqy", true);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, confirmExit());
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitGoesThroughTheQuickSdkExit() throws Exception {
        set("useQuick", true);
        startGame();
        SDKWrapper.exit();
        idle();
        assertEquals(0, confirmExit());
        assertTrue(game.isFinishing());
    }

    @Test
    public void offlineAdCallsShowOneNetworkDialogThatRetryCloses() throws Exception {
        startGame();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SDKWrapper.loadRewardedAd(record(SDKWrapper.OnRewardedVideoListener.class));
        // No idle is needed here, because the offline load reports onError at once.
        assertEquals(asList("onError"), events);
        SDKWrapper.showInterstitialAd();
        SDKWrapper.showRewardedAd();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络异常", shadowOf(dialog).getTitle().toString());
        // Two offline show calls still leave one shown dialog, not one per call.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        controller.recreate(); // e.g. rotated: the next dialog belongs to the new activity
        SDKWrapper.showRewardedAd();
        idle();
        // After recreate, a new dialog must be built and shown rather than the closed one being
        // reused.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
