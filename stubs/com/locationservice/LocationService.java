/*
 * Stand-in for the maker's location service base (com.locationservice, served nowhere), written
 * from the app's callers: a service that keeps a GoogleApiClientHelper connected while it lives and
 * hands every fix to onLocationChanged.
 */
package com.locationservice;

import android.app.Service;
import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.utilities.GoogleApiClientHelper;

public abstract class LocationService extends Service implements LocationListener {

    private GoogleApiClientHelper googleApiClientHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        googleApiClientHelper = new GoogleApiClientHelper(this);
        googleApiClientHelper.addLocationListener(this);
        googleApiClientHelper.connect();
    }

    /**
     * Called on the main thread for each fix; subclasses override it and call super.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    public GoogleApiClientHelper getGoogleApiClientHelper() {
        return googleApiClientHelper;
    }

    @Override
    public void onDestroy() {
        if (googleApiClientHelper != null) {
            googleApiClientHelper.disconnect();
        }
        super.onDestroy();
    }
}
