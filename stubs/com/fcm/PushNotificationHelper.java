/*
 * Stand-in for the maker's in-app push listener registry (com.fcm, served nowhere), written from
 * the app's callers: listeners added here hear of each push while the app is in front.
 */
package com.fcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushNotificationHelper {

    public interface PushNotificationListener {
        void onPushNotificationReceived(NotificationModal notificationModal);
    }

    private final Handler mainHandler;
    private final List<PushNotificationListener> listeners = new CopyOnWriteArrayList<>();

    public PushNotificationHelper(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void addListener(PushNotificationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PushNotificationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every listener, on the main thread: directly when called there, else posted to it
     * (push messages arrive on a background thread).
     */
    public void triggerNotificationListener(final NotificationModal notificationModal) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            notifyListeners(notificationModal);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(notificationModal);
                }
            });
        }
    }

    private void notifyListeners(NotificationModal notificationModal) {
        for (PushNotificationListener listener : listeners) {
            listener.onPushNotificationReceived(notificationModal);
        }
    }
}
