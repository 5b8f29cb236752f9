/*
 * Application-wide holder that, on process start, loads the signed-in user from UserPrefs and
 * registers itself as that store's listener so its cached UserModel follows logins, updates and
 * logouts; it also creates the push helper. Other classes reach it through the static getInstance,
 * which is set only once onCreate has run. It adds auth and language headers to each outgoing
 * WebRequest. It also starts, binds or stops the location service depending on Play Services,
 * login state and location permission.
 */
package com.solrolin;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.solrolin.locationservice.AppBaseLocationservice;
import com.solrolin.model.UserModel;
import com.solrolin.perfrences.UserPrefs;
import com.solrolin.rest.WebRequestConstants;
import com.fcm.NotificationPrefs;
import com.fcm.PushNotificationHelper;
import com.google.android.gms.common.ConnectionResult;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.permissions.PermissionHelperNew;
import com.utilities.DeviceUtils;
import com.utilities.Utils;

public class MyApplication extends Application implements
        UserPrefs.UserPrefsListener, WebRequestConstants, WebServiceResponseListener {

    /**
     * Assigned in onCreate, so it stays null until the framework has created the Application.
     */
    private static MyApplication instance;
    private PushNotificationHelper pushNotificationHelper;

    private UserModel userModel;
    private UserPrefs userPrefs;

    public UserModel getUserModel() {
        return userModel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userPrefs = new UserPrefs(this);
        userPrefs.addListener(this);
        // Seeds the cached user from stored prefs; after this the listener callbacks below replace
        // or clear it.
        userModel = userPrefs.getLoggedInUser();
        pushNotificationHelper = new PushNotificationHelper(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    public PushNotificationHelper getPushNotificationHelper() {
        return pushNotificationHelper;
    }

    public void setPushNotificationHelper(
            PushNotificationHelper pushNotificationHelper) {
        this.pushNotificationHelper = pushNotificationHelper;
    }

    @Override
    public void userLoggedIn(UserModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public void loggedInUserClear() {
        this.userModel = null;
    }

//    ---------------------------------------------TOKEN METHOD------------------------------

    public void getToken() {
        Log.e("fcm token", "" + NotificationPrefs.getInstance(this).getNotificationToken());
    }

    public void startLocationService() {
        Intent in = new Intent(this, AppBaseLocationservice.class);
        try {
            // startService can throw IllegalStateException when the system refuses to start a
            // service while the app is in the background; the failure is only printed.
            startService(in);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

//    for getting location from device
    public void startLocationService(ServiceConnection connection) {
        // The checks run in order: without Play Services nothing happens, with no stored login the
        // service is stopped, and without location permission the call does nothing. If the
        // service is not running, a null connection starts it and a non-null one binds with
        // BIND_AUTO_CREATE, which also creates it. If it is already running, only a binding is
        // added, so a null connection does nothing.
        int status = Utils.getGooglePlayServicesAvailableStatus(this);
        if (status != ConnectionResult.SUCCESS) {
            return;
        }
        if (getUserPrefs().getLoggedInUser() == null) {
            stopLocationService();
            return;
        }
        if (PermissionHelperNew.hasLocationPermission(this)) {
            Intent in = new Intent(this, AppBaseLocationservice.class);
            if (!AppBaseLocationservice.isRunning(this)) {
                try {
                    if (connection == null) {
                        startService(in);
                    } else {
                        bindService(in, connection, BIND_AUTO_CREATE);
                    }
                } catch (IllegalStateException e) {
                }
            } else {
                if (connection != null) {
                    bindService(in, connection, BIND_AUTO_CREATE);
                }
            }
        }
    }

    public void stopLocationService() {
        try {
            stopService(new Intent(this, AppBaseLocationservice.class));
        } catch (IllegalStateException e) {
        }
    }



    @Override
    public void onWebRequestCall(WebRequest request) {
        // Reads the user from prefs rather than the cached field. Signed-in requests get basic
        // auth from the stored email and password plus a device id header; the language header is
        // added to every request, signed in or not.
        UserModel userModel = this.userPrefs.getLoggedInUser();
        if (userModel != null) {
            request.setBasicAuth(userModel.getEmail(), userModel.getPassword());
            request.addHeader(ARG_DEVICESID, DeviceUtils.getUniqueDeviceId());
        }
        request.addHeader(LANG, LANG_1);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {

    }

}
