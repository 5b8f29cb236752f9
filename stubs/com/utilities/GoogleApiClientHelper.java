/*
 * Stand-in for the maker's location client helper (com.utilities, served nowhere), written from the
 * app's callers. Instead of Google Play services' fused location it uses the platform's
 * LocationManager for fixes and the platform's Geocoder for addresses.
 */
package com.utilities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.addressfetching.AddressFetchModel;
import com.addressfetching.AddressResultReceiver;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleApiClientHelper {

    private static final long UPDATE_INTERVAL_MS = 10000;

    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final LocationRequest mLocationRequest;
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Location lastLocation;
    private boolean connected;

    private final android.location.LocationListener platformListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            for (LocationListener listener : listeners) {
                listener.onLocationChanged(location);
            }
        }

        // Abstract before API 30, so kept for older devices.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public GoogleApiClientHelper(Context context) {
        Context appContext = context.getApplicationContext();
        this.locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(appContext, Locale.getDefault());
        this.mLocationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS).build();
    }

    /**
     * Starts updates from the first enabled provider (GPS, then network, then fused), delivered on
     * the main thread. Without the location permission nothing is requested and the helper stays
     * not connected.
     */
    public void connect() {
        if (connected) {
            return;
        }
        String provider = pickProvider();
        if (provider == null) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, platformListener, Looper.getMainLooper());
            connected = true;
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        locationManager.removeUpdates(platformListener);
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public LocationRequest getmLocationRequest() {
        return mLocationRequest;
    }

    /**
     * Every fix received after this call reaches the listener, on the main thread.
     */
    public void addLocationListener(LocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Reverse-geocodes the last known location on a worker thread and posts the result to the
     * receiver's handler: success with the address lines joined by ", ", or failure with a null
     * model when there is no location or no address for it.
     */
    public void fetchCurrentAddress(final AddressResultReceiver receiver) {
        final Location location = getLastKnownLocation();
        if (location == null) {
            receiver.deliverResult(false, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = null;
                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = joinLines(addresses.get(0));
                    }
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (address == null || address.isEmpty()) {
                    receiver.deliverResult(false, null);
                } else {
                    receiver.deliverResult(true, new AddressFetchModel(address, location));
                }
            }
        }, "address-fetch").start();
    }

    private String pickProvider() {
        String[] candidates = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};
        for (String candidate : candidates) {
            if (locationManager.isProviderEnabled(candidate)) {
                return candidate;
            }
        }
        // None enabled yet: listen on GPS (if the device has it) so fixes come once it is turned on.
        return locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
    }

    /**
     * The last fix this helper got, else the newest last known location of any provider.
     */
    private Location getLastKnownLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getAllProviders()) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }

    private static String joinLines(Address address) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(address.getAddressLine(i));
        }
        return builder.toString();
    }
}
