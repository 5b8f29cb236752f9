/*
 * Checks the app's background parts against the shared API server and Robolectric shadows. The
 * first test checks that a location fix is uploaded only while a driver is signed in. The second
 * checks that the service helpers start, bind, stop and detect the location service. The third
 * checks that a push message becomes a notification and also reaches the push listeners.
 */
package com.solrolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;

import com.fcm.NotificationModal;
import com.fcm.PushNotificationHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.solrolin.fcm.AppNotificationMessagingService;
import com.solrolin.fcm.AppNotificationModel;
import com.solrolin.locationservice.AppBaseLocationservice;
import com.solrolin.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class BackgroundTest extends AppHarness {

    /**
     * JUnit makes a new instance for each test, so this counter starts from zero in every test.
     */
    private int fixes;

    /** A fix from the device, a minute after the one before. */
    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Each simulated fix gets a strictly later elapsed time than the one before: the first is
        // at 60 s, the second at 120 s.
        location.setElapsedRealtimeNanos(++fixes * 60_000_000_000L);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    @Test
    public void eachFixIsUploadedForTheLoggedInDriverOnly() {
        // The server lives across tests, so the stored location is captured first rather than
        // assumed empty.
        String[] before = server.getDriverLocation("1");
        fix(10.5, 20.25);
        // No one is signed in yet. settle lets any upload finish before the check that the stored
        // location did not change.
        settle();
        assertArrayEquals(before, server.getDriverLocation("1"));
        signIn(DRIVER);
        fix(22.5, 75.25);
        // The server stores coordinates as strings, so 75.25 is compared as the text "75.25". The
        // wait is on the longitude, and the latitude is checked once it has arrived.
        waitFor(() -> "75.25".equals(server.getDriverLocation("1")[1]));
        assertEquals("22.5", server.getDriverLocation("1")[0]);
    }

    @Test
    public void serviceHelpersStartBindAndStop() {
        MyApplication app = MyApplication.getInstance();
        assertFalse(AppBaseLocationservice.isRunning(app));
        // The unbound start issues a plain startService for the location service, which the shadow
        // records.
        app.startLocationService();
        assertEquals(AppBaseLocationservice.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Without Google Play services on the device the bound start does nothing.
        signIn(DRIVER);
        app.startLocationService((ServiceConnection) null);
        assertNull(shadowOf(app).getNextStartedService());
        app.stopLocationService();
        assertEquals(AppBaseLocationservice.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // isRunning reads the activity manager's list of running services, so placing the service
        // in that list makes it report true.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new android.content.ComponentName(app, AppBaseLocationservice.class);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        services.add(running);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        assertTrue(AppBaseLocationservice.isRunning(app));
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheDashboard() {
        List<NotificationModal> heard = new ArrayList<>();
        // The listener is registered before the message arrives so that it hears the model built
        // from the message's data.
        MyApplication.getInstance().getPushNotificationHelper().addListener(heard::add);
        AppNotificationMessagingService service = Robolectric.buildService(AppNotificationMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("driver@fcm")
                .addData("title", "New order").addData("body", "ORD109 assigned").addData("order_id", "109").build());

        // The notification is fetched under id 0 with no tag.
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals("New order", shadowOf(notification).getContentTitle().toString());
        assertEquals("ORD109 assigned", shadowOf(notification).getContentText().toString());
        // Tapping the notification opens DashboardActivity, which is checked through the pending
        // intent's saved intent.
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, heard.size());
        // The order_id data key ends up in getOrderId of the AppNotificationModel handed to the
        // listeners.
        assertEquals("109", ((AppNotificationModel) heard.get(0)).getOrderId());
    }
}
