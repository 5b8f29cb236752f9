/*
 * Gives typed access to a push notification's type, title, body and order id. Each value is read
 * with getDataFromKey under the key constants defined by AppNotificationMessagingService. It can
 * be built from a RemoteMessage, as the service does, or from a Bundle of extras.
 */
package com.solrolin.fcm;

import android.os.Bundle;

import com.fcm.NotificationModal;
import com.google.firebase.messaging.RemoteMessage;

public class AppNotificationModel extends NotificationModal {

    public AppNotificationModel(RemoteMessage remoteMessage) {
        super(remoteMessage);
    }

    public AppNotificationModel(Bundle extras) {
        super(extras);
    }

    public String getNotiType() {
        return getDataFromKey(AppNotificationMessagingService.KEY_NOTIFICATION_TYPE);
    }

    public String getTitle() {
        return getDataFromKey(AppNotificationMessagingService.KEY_NOTIFICATION_TITLE);
    }

    public String getBody() {
        return getDataFromKey(AppNotificationMessagingService.KEY_NOTIFICATION_BODY);
    }

    public String getOrderId() {
        return getDataFromKey(AppNotificationMessagingService.KEY_NOTIFICATION_ORDER_ID);
    }


}
