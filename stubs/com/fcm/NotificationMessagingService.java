/*
 * Stand-in for the maker's push service base (com.fcm, served nowhere), written from the app's
 * callers: turns each received message into a NotificationModal for the subclass, tells whether
 * the app is in front, and stores new tokens.
 */
package com.fcm;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.List;

public abstract class NotificationMessagingService extends FirebaseMessagingService {

    private static final String TAG = "NotificationService";

    public abstract NotificationModal getNotificationModal(RemoteMessage remoteMessage);

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        pushMessageReceived(getNotificationModal(remoteMessage));
    }

    /**
     * Subclasses act on the message; the base only logs it.
     */
    public void pushMessageReceived(NotificationModal notificationModal) {
        Log.d(TAG, "push message received");
    }

    /**
     * False only while this app's process is running with foreground importance.
     */
    public boolean isAppIsInBackground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            if (packageName.equals(process.processName)
                    || (process.pkgList != null && Arrays.asList(process.pkgList).contains(packageName))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        NotificationPrefs.getInstance(this).setNotificationToken(token);
    }
}
