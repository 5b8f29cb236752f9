/*
 * Stand-in for the maker's push message model (com.fcm, served nowhere), written from the app's
 * callers: the key/value data of a push message, read by key.
 */
package com.fcm;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class NotificationModal {

    private final Map<String, String> data = new HashMap<>();

    /**
     * Takes the message's data map.
     */
    public NotificationModal(RemoteMessage remoteMessage) {
        data.putAll(remoteMessage.getData());
    }

    /**
     * Takes the extras, each value as text (as when a push is opened from the system tray).
     */
    public NotificationModal(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) {
                data.put(key, value.toString());
            }
        }
    }

    /**
     * The value under the key, or null when the message has none.
     */
    public String getDataFromKey(String key) {
        return data.get(key);
    }
}
