/*
 * Covers SplashActivity. At creation it stores a notification token and starts the location
 * service. After a two-second delay it opens login, or the dashboard when a user is stored.
 * Leaving during the delay opens nothing. Without fine location permission it asks for it and
 * waits, going on only once the permission is granted from the app's settings.
 */
package com.solrolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.fcm.NotificationPrefs;
import com.solrolin.AppHarness;
import com.solrolin.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppHarness {

    @Test
    public void splashStartsServicesAndOpensLoginAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The token is already non-empty right after setup, so it is set during creation.
        assertFalse(NotificationPrefs.getInstance(splash).getNotificationToken().isEmpty());
        assertEquals("com.solrolin.locationservice.AppBaseLocationservice",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // At 1900 ms nothing has started; 200 ms more crosses the two-second mark and login opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(startedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(".ui.login.LoginActivity", startedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftDuringTheDelayOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back followed by destroy during the delay; three seconds of clock pass the delay and
        // still start nothing.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(startedActivity());
    }

    @Test
    public void splashOpensDashboardForStoredUser() {
        signIn(DRIVER);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(".ui.dashboard.DashboardActivity", startedActivity());
    }

    @Test
    public void splashWithoutLocationPermissionAsksAndWaits() {
        // The denial is set before the activity is built, so the first permission check already
        // sees it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(startedActivity());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        // Denied for good: the app's settings are offered, and the splash goes on once granted there.
        splash.onRequestPermissionsResult(1000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Returning from settings with the permission now granted lets the splash go on, and it
        // opens login two seconds later.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(".ui.login.LoginActivity", startedActivity());
    }
}
