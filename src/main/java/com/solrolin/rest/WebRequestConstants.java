/*
 * Holds the request IDs, endpoint URLs, parameter names and status codes that the REST helper and
 * the screens share. Each ID goes with one URL, and a listener uses the ID to tell which call a
 * response belongs to. Every URL is built from BASE, which comes from the "api.domain" system
 * property or, if that is unset, the default host.
 */
package com.solrolin.rest;

public interface WebRequestConstants {

    /**
     * These IDs travel with each WebRequest and come back through getWebRequestId, so each value
     * must stay unique or responses would be handled by the wrong branch.
     */
    int ID_LOGIN = 1;
    int ID_ORDER_LIST = 2;
    int ID_ORDER_DETAILS = 3;
    int ID_DRIVER_ASSIGNMENT = 4;
    int ID_UPDATE_CUSTOMER_ADDRESS = 5;
    int ID_UPDATE_ORDER_STATUS = 6;
    int ID_USER_PROFILE = 7;
    int ID_UPDATE_LOCATION = 8;
    int ID_TRACK_ORDER = 9;
    int ID_APP_VERSION = 10;
    int ID_UPDATE_DEVICSE_TOKEN = 11;
    int ID_LANGUAGE = 12;

    String DEVICE_TYPE = "A";
    /**
     * This is read once, when the interface is first loaded, and must end with a slash because
     * BASE adds its path straight after it.
     */
    String DOMAIN = System.getProperty("api.domain", "https://grocery-api.example/");
    String BASE = DOMAIN + "grocery_app/api/v1/";
    String URL_LOGIN = BASE + "user/driverLogin";
    String URL_ORDER_LIST = BASE + "user/driverOrderList";
    String URL_ORDER_DETAILS = BASE + "user/driverOrderDetail";
    String URL_DRIVER_ASSIGNMENT = BASE + "user/driverAssignment";
    String URL_USER_PROFILE = BASE + "user/driverProfile";
    String URL_UPDATE_ORDER_STATUS = BASE + "user/orderStatusChange";
    String URL_UPDATE_CUSTOMER_ADDRESS = BASE + "user/driverUpdateUserLocation";
    String URL_UPDATE_LOCTAION = BASE + "user/update-location";
    /**
     * The %s is filled by String.format in trackOrder, so for an order id of "42" the URL ends
     * with locationTracker?order_id=42. The value is not URL-encoded.
     */
    String URL_TRACK_ORDER = BASE + "user/locationTracker?order_id=%s";
    String URL_APP_VERSION = BASE + "app-version";
    String URL_UPDATE_DEVICSE_TOKEN = BASE + "user/tokenUpdate";
    String URL_LANGUAGE = BASE + "user/change_language_driver";

    // Arguments
    String ARG_EMAIL = "email";
    String ARG_PASSWORD = "password";
    String ARG_DEVICESID = "devices_id";
    String LANG = "lan";

    //ORDER TAB STATUS

    String ORDER_UPCOMING = "1";
    String ORDER_TODAY = "2";
    String ORDER_ALL = "3";

    String LANG_1 = "1";

    //ORDER STATUS

    String ORDER_STATUS_NEW = "N";
    String ORDER_STATUS_CONFIRMED = "CF";
    String ORDER_STATUS_CANCELED = "C";
    String ORDER_STATUS_SHIPPED = "S";
    String ORDER_STATUS_DELIVERED = "D";
    String ORDER_STATUS_RETURNED = "R";

    String ORDER_STATUS_ORDER_COLLECTED = "O";
    String ORDER_STATUS_AT_DOOR = "A";
    String ORDER_STATUS_UPDATED = "UP";


}
