/*
 * Checks the launch path: the splash screen asks for the permissions it lacks, waits for its
 * splash ad to answer, then starts the main menu through an action that the manifest resolves.
 * Both tests end in adAnswered, which idles the main looper so that the ad's posted no-ad reply
 * reaches the splash and lets it move on.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The launcher asks for what it lacks, shows the (empty) splash ad and opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The action of the intent the splash starts next; comparing the action rather than a class
     * checks what the manifest must answer.
     */
    private static final String MAIN_ACTION = "android.intent.action.xiaoleixiaoji.MAIN_ACTIVITY";

    @Test
    public void launcherAsksForPermissionsThenOpensMainMenu() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // With nothing granted beforehand, a single request carries both permissions.
        assertEquals(2, request.requestedPermissions.length);

        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = adAnswered(splash);

        // Host.open resolves the intent through the package manager, so this fails if the manifest
        // stops mapping the action to MainActivity.
        Activity main = Host.open(next).get();
        assertTrue(main instanceof MainActivity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_egg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.speed).getVisibility());
    }

    @Test
    public void grantedOrDeniedPermissionsBothEndInMainMenu() {
        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // One denied permission does not stop the splash; it still goes on to the main menu.
        assertEquals(MAIN_ACTION, adAnswered(denied).getAction());

        // When both permissions are granted before start, no request is made at all and the splash
        // goes on by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity granted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals(MAIN_ACTION, adAnswered(granted).getAction());
    }

    /** Lets the splash ad answer, then returns what the splash started; it must have finished. */
    private static Intent adAnswered(SplashActivity splash) {
        // The ad's reply is posted to the main looper, so nothing happens until it is idled; after
        // that the splash must be finishing and have queued the intent it started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
