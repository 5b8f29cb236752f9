/*
 * Runs as a bound location service that, on each location fix, stores the fix and, when the
 * application holds a user model, posts the user id with latitude and longitude to the server
 * through WebRequestHelper. The service is the listener for those requests, so replies come back
 * to onWebRequestResponse and are logged. Clients bind to get the service instance and can check
 * the device location settings through it. A static check reports whether the service is running.
 */
package com.solrolin.locationservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;

import com.solrolin.MyApplication;
import com.solrolin.appbase.AppBaseResponseModel;
import com.solrolin.model.UserModel;
import com.solrolin.rest.WebRequestConstants;
import com.solrolin.rest.WebRequestHelper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.locationservice.LocationService;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.utilities.GoogleApiClientHelper;
import com.utilities.Utils;

public class AppBaseLocationservice extends LocationService implements WebServiceResponseListener, WebRequestConstants {
    /**
     * Built in onCreate, so it is null until the service has been created; onLocationChanged
     * relies on it.
     */
    private WebRequestHelper webRequestHelper;

    // Binder given to clients
    private IBinder mBinder = new LocationBinder();
    /**
     * Most recent value passed to onLocationChanged; it is set before the null check, so it can
     * hold null.
     */
    private Location lastUpdatedLocation;
    private Location lastRouteLocation;
    private Location lastPusherLocation;
    private long lastLocationUpdateTimeOnServer;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same LocationBinder, whose getLocationService hands back this
        // running instance.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        webRequestHelper = new WebRequestHelper(this);
    }

    /**
     * is location service running
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many running services are listed; a match needs
        // both this app's package and this exact class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (context.getPackageName().equals(service.service.getPackageName())) {
                if (AppBaseLocationservice.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The superclass runs first, then the fix is stored; a null location or a missing user
        // model stops here before any request is sent.
        super.onLocationChanged(location);
        lastUpdatedLocation = location;
        if (location == null || MyApplication.getInstance().getUserModel() == null) {
            return;
        }
        UserModel user = MyApplication.getInstance().getUserModel();
        // Id, latitude and longitude are sent as strings through concatenation, e.g. latitude 12.5
        // becomes "12.5"; passing this as listener routes the reply to onWebRequestResponse.
        webRequestHelper.updateLocation(user.getId() + "",location.getLatitude() + "", location.getLongitude() + "", this);
    }

    public Task<LocationSettingsResponse> checkLocationSetting() {
        GoogleApiClientHelper helper = getGoogleApiClientHelper();
        // Returns null instead of a Task when no connected helper exists, so callers must check
        // for null before adding listeners.
        if (helper == null || !helper.isConnected()) {
            return null;
        }

        LocationRequest locationRequest = helper.getmLocationRequest();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Marks location as required to continue, which affects how the settings dialog presents
        // the request.
        builder.setAlwaysShow(true);

        // The Task succeeds when current device settings satisfy the helper's LocationRequest and
        // fails otherwise, leaving any resolution to the caller.
        return LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
    }

    @Override
    public void onWebRequestCall(WebRequest request) {
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // Failed responses and every other request id are ignored; only a successful location
        // update reaches the handler.
        if (request.isSuccess() && request.getWebRequestId() == ID_UPDATE_LOCATION) {
            handelupdatelocation(request);
        }
    }

    private void handelupdatelocation(WebRequest request) {
        AppBaseResponseModel responseModel = request.getResponsePojo(AppBaseResponseModel.class);
        // A response that cannot be parsed into the base model is dropped without logging.
        if (responseModel == null)
            return;
        Utils.displayLog("updateLocation", responseModel.getMessage());
    }

    /**
     * Lets a bound client call this service's public methods, such as checkLocationSetting,
     * directly.
     */
    public class LocationBinder extends Binder {
        public AppBaseLocationservice getLocationService() {
            return AppBaseLocationservice.this;
        }
    }

}
