/*
 * Tests the launch screen's order of steps. The agreement dialog comes first unless the player
 * agreed earlier, then the phone-state permission request, then the start of MainActivity while
 * the launch screen finishes. Robolectric records every activity the app starts, and nextStarted
 * takes these intents one at a time, so each assertion consumes one. answer plays the system
 * permission screen by delivering a grant or a denial for the recorded request.
 */
package com.seldenix.unity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.provider.Settings;

import com.seldenix.base.AppCfg;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends AppTestBase {

    @Before
    public void knowPhonePermission() {
        // Robolectric's package manager does not know the platform's runtime permissions
        PermissionInfo info = new PermissionInfo();
        info.name = Manifest.permission.READ_PHONE_STATE;
        info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
    }

    private static LaunchActivity launch() {
        // setup() runs create, start and resume before the looper is drained.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
        return activity;
    }

    private static Intent nextStarted() {
        // Removes the intent from Robolectric's queue, so the next call returns the following one,
        // or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Dialog dialog, String idName) {
        // The button's id is looked up by its resource name in the app's package, then the button
        // is clicked.
        dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(idName, "id", dialog.getContext().getPackageName())).performClick();
    }

    /** The player answers the system's permission screen. */
    private static void answer(Activity activity, Intent request, int result) {
        // The result code is always RESULT_OK; grant or denial travels in the permission results
        // array.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_PHONE_STATE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        idle();
    }

    @Test
    public void agreementThenPermissionsThenGame() throws Exception {
        // Both URLs are set before the activity is built, so the dialog's two link buttons open
        // them.
        appCfg().put(AppCfg.userPolicyUrl, "https://example.com/user");
        appCfg().put(AppCfg.privacyPolicyUrl, "https://example.com/privacy");
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        idle();
        LaunchActivity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, "user_policy_btn");
        // Each link button starts a view intent whose data is the configured URL.
        assertEquals("https://example.com/user", nextStarted().getDataString());
        click(dialog, "privacy_policy_btn");
        assertEquals("https://example.com/privacy", nextStarted().getDataString());

        // the screen turns: the dialog comes back on the new activity
        controller.recreate();
        idle();
        activity = controller.get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's base context is the new activity, so the dialog was rebuilt for it and not
        // left on the destroyed one.
        assertEquals(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());

        click(dialog, "agree_btn");
        idle();
        assertFalse(dialog.isShowing());
        // Agreeing is stored, which is what lets a later launch skip the dialog.
        assertTrue(UserAgreeLocalStorage.userAgreed(activity));
        Intent request = nextStarted();
        // After agreement, the next started intent is the system permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        answer(activity, request, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Once the game is started, the launch screen finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreedBeforeSkipsTheDialogAndDenialsAreHandled() throws Exception {
        // The agreement is stored through a separate activity before LaunchActivity exists, so its
        // first start finds it already set.
        UserAgreeLocalStorage.setUserAgreed(Robolectric.buildActivity(Activity.class).get(), true);
        // denied for good: the app's settings page, and the game once the player is back
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        idle();
        LaunchActivity activity = controller.get();
        assertNull(ShadowDialog.getLatestDialog());
        answer(activity, nextStarted(), PackageManager.PERMISSION_DENIED);
        // With no rationale to show, a denial counts as permanent, so the app details settings
        // page opens and the launch screen stays open.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertFalse(activity.isFinishing());
        // Coming back from settings runs restart, start and resume, and the game is started from
        // there.
        controller.pause().stop().restart().start().resume();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // denied once (the system would ask again): the game starts anyway
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // With the rationale flag true, a denial is treated as one the system could ask about
        // again.
        activity = launch();
        answer(activity, nextStarted(), PackageManager.PERMISSION_DENIED);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // no runtime permissions wanted by the config: straight to the game
        appCfg().put(AppCfg.getHighPermission, false);
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
