/*
 * Stand-in for the maker's push registration helper (com.fcm, served nowhere), written from the
 * app's callers. No push server can be reached here, so the token is made on the device.
 */
package com.fcm;

import android.app.ActivityThread;
import android.app.Application;
import android.text.TextUtils;

import java.util.UUID;

public class NotificationService {

    /**
     * Stores a new random token (a UUID string) for this application when none is stored yet;
     * a stored token is kept. Runs on the calling thread.
     */
    public static void generateLatestToken() {
        // The caller passes no context: the application of this process is taken from the platform.
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            return;
        }
        NotificationPrefs prefs = NotificationPrefs.getInstance(application);
        if (TextUtils.isEmpty(prefs.getNotificationToken())) {
            prefs.setNotificationToken(UUID.randomUUID().toString());
        }
    }
}
