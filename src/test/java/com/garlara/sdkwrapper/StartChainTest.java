/*
 * Follows the start chain from WrapperQuickApp and the game activity to the init result: the
 * permission request with code 1, the config fetch, and the onSuccess or onFailure the activity
 * records, with the matching Unity function. Further cases cover the first-run privacy screen,
 * whose agree button lets the chain continue and whose decline exits, and the useVivo flag, under
 * which the request is made only on the first launch. The config server is also stopped and then
 * restarted, to check that a later ad call fetches again.
 */
package com.garlara.sdkwrapper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import adconfig.AdConfigServer;

public class StartChainTest extends WrapperTestBase {

    @Test
    public void appAndActivityStartTheChainToOnSuccess() throws Exception {
        assertEquals(app, WrapperApplicationManager.getInstance().getApplication());
        launch();
        assertEquals(game, WrapperApplicationManager.getInstance().getCurrentActivity());
        // Request code 1 is the code answerPermissions hands back to onRequestPermissionsResult.
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        awaitInit();
        assertEquals(asList("onSuccess"), game.results);
        assertEquals(asList("onFetchSuccess"), unityFunctions());
        // Without popupPrivacy no privacy screen appears, yet once the chain completes the
        // agreement still counts as agreed.
        assertTrue(Utils.isRequestedPerm(game));
        assertTrue(Utils.hasAgreePrivacyAgreement(game));
    }

    @Test
    public void serverDownEndsInOnFailure() throws Exception {
        server.stop();
        launch();
        // A denial does not stop the chain; it still reaches the fetch, which fails because the
        // server is down.
        answerPermissions(PackageManager.PERMISSION_DENIED);
        awaitInit();
        assertEquals(asList("onFailure"), game.results);
        assertEquals(asList("onFetchFailed"), unityFunctions());
        // with the server back, the next ad call fetches again
        server = AdConfigServer.start(0);
        // start(0) takes a free port, so the manifest domain must be pointed at the new server
        // again.
        pointDomainAt(server);
        SDKWrapper.showRewardedAd();
        // Waits up to 10 s for a second result, since the retried fetch runs off the main thread.
        idleUntil(10, () -> game.results.size() >= 2);
        assertEquals(asList("onFailure", "onSuccess"), game.results);
    }

    @Test
    public void firstRunPrivacyAgreeGoesOnWithThePermissionRequest() throws Exception {
        set("popupPrivacy", true);
        launch();
        // With popupPrivacy on, launch opens the privacy screen instead of asking for permissions.
        assertNull(shadowOf(game).getLastRequestedPermission());
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WrapperPrivacyActiviry.class.getName(), intent.getComponent().getClassName());
        // The game is paused because another activity now comes in front, in the order Android
        // uses.
        controller.pause();
        ActivityController<WrapperPrivacyActiviry> privacy = Robolectric.buildActivity(WrapperPrivacyActiviry.class, intent).setup();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_dialog_tv_content);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // The first clickable span in the dialog text opens a WebViewActivity, whose WebView is
        // the first child of its content view.
        Intent page = shadowOf(privacy.get()).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://gdpr.example/agreement.html", shadowOf(view).getLastLoadedUrl());
        // Agree closes the privacy dialog and finishes its screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_dialog_tv_agree).performClick();
        idle();
        assertTrue(privacy.get().isFinishing());
        // The privacy screen pauses before the game resumes, as Android does; the permission
        // request is checked only after the game is back.
        privacy.pause();
        controller.resume();
        privacy.stop().destroy();
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        // Agreeing clears first run and stores the agreement at application level.
        assertFalse(SDKHelper.isFirstRun());
        assertTrue(Utils.hasAgreePrivacyAgreement(app));
    }

    @Test
    public void firstRunPrivacyDeclineEndsTheApp() throws Exception {
        set("popupPrivacy", true);
        launch();
        Intent intent = shadowOf(game).getNextStartedActivity();
        WrapperPrivacyActiviry privacy = Robolectric.buildActivity(WrapperPrivacyActiviry.class, intent).setup().get();
        View decline = ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_dialog_tv_cancel);
        // Decline exits with status 0, finishes the screen, keeps first run set and never reaches
        // the permission request.
        assertEquals(0, exitStatusOf(decline::performClick));
        assertTrue(privacy.isFinishing());
        assertTrue(SDKHelper.isFirstRun());
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void vivoAsksForPermissionsOnlyOnce() throws Exception {
        set("useVivo", true);
        launch();
        // On the first launch both permissions are asked for, in this order.
        assertEquals(asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        answerPermissions(PackageManager.PERMISSION_DENIED);
        awaitInit();
        // The activity is destroyed and a new one is launched; the earlier answer, even a denial,
        // prevents a second request.
        controller.pause().stop().destroy();
        launch();
        assertNull(shadowOf(game).getLastRequestedPermission());
    }
}
