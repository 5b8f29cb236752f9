package com.solrolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.fcm.NotificationPrefs;
import com.solrolin.AppHarness;
import com.solrolin.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppHarness {

    @Test
    public void splashStartsServicesAndOpensLoginAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(NotificationPrefs.getInstance(splash).getNotificationToken().isEmpty());
        assertEquals("com.solrolin.locationservice.AppBaseLocationservice",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(startedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(".ui.login.LoginActivity", startedActivity());
        assertTrue(splash.isFinishing());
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
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(startedActivity());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }
}
