/*
 * Drives PermissionsUtil's static permission flow in a launched activity and checks what
 * Robolectric's shadows record: system permission requests, started intents, the latest alert
 * dialog, and the calls to the script and the native side. Storage is asked for in two steps,
 * first through the script and then through the system. The two denial tests differ only in the
 * rationale flag, which decides whether the dialog's button asks again or opens the settings
 * screen.
 */
package com.nortator.paodekuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class PermissionsUtilTest extends AppTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void start() {
        // PermissionsUtil keeps its state in static fields, so it is reset before each launch; the
        // storage test relies on a fresh first request going to the script.
        PermissionsUtil.resetNeedPopApply();
        launch(null);
    }

    /**
     * Compared by identity after the tap, to tell whether the tap made a new system request.
     */
    private ShadowActivity.PermissionsRequest requestBeforeTap;

    /** The system answers the storage request, and the player taps the dialog's 去设置. */
    private Intent answerAndTapSettings(int result) {
        // The first call only reaches the script; the second one asks the system.
        PermissionsUtil.requestStoragePermissions();
        PermissionsUtil.requestStoragePermissions();
        activity.onRequestPermissionsResult(0, new String[] {STORAGE}, new int[] {result});
        // The system request shows as a started activity with this action. Checking it here leaves
        // the tap's intent as the one returned at the end.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PermissionsUtil.storagePermissionCfg.get(STORAGE), shadowOf(dialog).getMessage());
        requestBeforeTap = shadowOf(activity).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Null when the tap started nothing.
        return nextStarted();
    }

    @Test
    public void phoneCheckRequestAndFinish() {
        assertEquals("true", PermissionsUtil.checkPermissionsRequest());
        assertEquals("false", PermissionsUtil.permissionsFinish());
        PermissionsUtil.requestRequiredPermissions();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("true", PermissionsUtil.permissionsFinish());
    }

    @Test
    public void storageAsksScriptFirstThenSystemAndCompletesWhenGranted() {
        assertEquals("true", PermissionsUtil.checkStoragePermissionsRequest());
        PermissionsUtil.requestStoragePermissions();
        assertEquals(Arrays.asList("cc.JavaCallJS.onShowApplyPermissionDialog()"), script());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        PermissionsUtil.requestStoragePermissions();
        assertEquals(Arrays.asList(STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals("storage", PermissionsUtil.permissionType());
        shadowOf(app()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(0, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("onPermissionsComplete(true)"), logs("native"));
        // permissionType is "storage" while the request is open and empty once it completes.
        assertEquals("", PermissionsUtil.permissionType());
    }

    @Test
    public void denialShowsRationaleThatAsksAgain() {
        // With a rationale due, the denial dialog's button asks again, so no intent starts and no
        // native call is made.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        assertEquals(null, answerAndTapSettings(PackageManager.PERMISSION_DENIED));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(requestBeforeTap, asked);
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        assertEquals(Collections.emptyList(), logs("native"));
    }

    @Test
    public void denialForGoodLeadsToSettings() {
        // The rationale flag keeps its default of false, so the tap opens the app's details
        // settings screen.
        Intent settings = answerAndTapSettings(PackageManager.PERMISSION_DENIED);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(PermissionsUtil.isGotoSettings());
        // Clears the static go-to-settings flag so later tests start without it.
        PermissionsUtil.resetGotoSettings();
    }
}
