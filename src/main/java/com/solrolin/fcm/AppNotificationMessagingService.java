/*
 * Turns incoming Firebase push messages into an AppNotificationModel and posts a system
 * notification that opens DashboardActivity. When the app is not in the background, it also hands
 * the message to the application's push notification helper. getNotificationModal supplies the
 * model type that pushMessageReceived casts back to. The KEY_ constants name the data-payload keys
 * that AppNotificationModel reads.
 */
package com.solrolin.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.fcm.NotificationMessagingService;
import com.fcm.NotificationModal;
import com.google.firebase.messaging.RemoteMessage;

public class AppNotificationMessagingService extends NotificationMessagingService implements AppNotificationType {
    public static final String KEY_NOTIFICATION_TYPE = "type";
    public static final String KEY_NOTIFICATION_BODY = "body";
    public static final String KEY_NOTIFICATION_ORDER_ID = "order_id";
    public static final String KEY_NOTIFICATION_TITLE = "title";




    @Override
    public void pushMessageReceived(NotificationModal pushMessageModal) {
        super.pushMessageReceived(pushMessageModal);
        // The cast depends on the modal having come from getNotificationModal below; a modal of
        // another NotificationModal subclass would throw ClassCastException.
        AppNotificationModel appNotificationModel = (AppNotificationModel) pushMessageModal;
        if (appNotificationModel != null) {
            sendNotification(appNotificationModel);
            // In the foreground, open screens get the message through the helper as well; in the
            // background, only the system notification is shown.
            if (!isAppIsInBackground())
                MyApplication.getInstance().getPushNotificationHelper().triggerNotificationListener(pushMessageModal);
        }
    }

    @Override
    public NotificationModal getNotificationModal(RemoteMessage remoteMessage) {
        return new AppNotificationModel(remoteMessage);
    }


    private void sendNotification(AppNotificationModel appNotificationModel) {
        Log.d("XXDXDDDDDF","fdfdfd");
        // Runs for every message. On API 26+ the notification below is not shown without a channel
        // whose id matches the builder's, and re-creating an existing channel leaves its
        // importance unchanged.
        createNotificationChannel();
        String title = appNotificationModel.getTitle();
        String body = appNotificationModel.getBody();
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire once. CLEAR_TOP finishes any activities
        // stacked above an existing DashboardActivity in the task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id is the app_name string, the same id that createNotificationChannel
        // registers.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.app_name))
                        .setSmallIcon(R.mipmap.ic_logo_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up
            // alerts on API 26+.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(getString(R.string.app_name), name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
