/*
 * Checks the launcher's permission gate: with the configured permissions granted it leads to
 * AppActivity, and when one is denied it shows a dialog and starts nothing.
 */
package com.dj.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.dj.game.handle.JiuYou_InitActivity;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void grantedPermissionsStartMainActivity() throws Exception {
        assertEquals(AppActivity.class, RunApp.start().get().getClass());
    }

    @Test
    public void deniedPermissionShowsDialogAndStartsNothing() {
        JiuYou_InitActivity launcher = Robolectric.buildActivity(JiuYou_InitActivity.class).setup().get();
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Drains whatever the setup already started, so the assertNull below sees only what the
        // denial started.
        shadowOf(launcher).getNextStartedActivity();

        // One denial blocks the start even though the other permission is granted.
        launcher.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
