/*
 * Stand-in for the maker's push token store (com.fcm, served nowhere), written from the app's
 * callers: one token kept in a SharedPreferences file.
 */
package com.fcm;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPrefs {

    private static final String PREFS_NAME = "notification_prefs";
    private static final String KEY_TOKEN = "notification_token";

    private static NotificationPrefs instance;

    private final Context context;
    private final SharedPreferences preferences;

    private NotificationPrefs(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application (a new application, as in each test, gets a new one).
     */
    public static synchronized NotificationPrefs getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new NotificationPrefs(appContext);
        }
        return instance;
    }

    /**
     * The stored token, or "" when none has been stored.
     */
    public String getNotificationToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setNotificationToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }
}
