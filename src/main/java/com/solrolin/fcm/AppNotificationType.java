/*
 * Shared order notification type values and an order id key, inherited by the messaging service.
 */
package com.solrolin.fcm;

public interface AppNotificationType {
    public static final String TYPE_REQUEST_ACCEPTED = "ORDER_ACCEPTED";
    public static final String TYPE_REQUEST_DECLINED = "ORDER_DECLINED";


    public static final String NOTIFICATION_ORDER_ID = "NOTIFICATION_ORDER_ID";

}
