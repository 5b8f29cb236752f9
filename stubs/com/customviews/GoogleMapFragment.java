/*
 * Stand-in for the maker's map fragment (com.customviews, served nowhere), written from the app's
 * callers. Google's map renderer and directions service are not available here: this fragment
 * gets fixes from its own GoogleApiClientHelper and shows the route it was asked to draw as text.
 */
package com.customviews;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.addressfetching.AddressFetchModel;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.utilities.GoogleApiClientHelper;

import java.util.Locale;

public class GoogleMapFragment extends Fragment {

    public interface GoogleMapListener {
        void onLocationAvailable(Location location);

        void onLocationSelected(AddressFetchModel addressFetchModel);

        void onCameraIdeal(Location location);
    }

    private GoogleMapListener googleMapListener;
    private GoogleApiClientHelper googleApiClientHelper;
    private Handler mapRouteHandler;
    private boolean locationAvailable;
    private TextView routeView;
    private LatLng routeStart;
    private LatLng routeEnd;

    public void setGoogleMapListener(GoogleMapListener googleMapListener) {
        this.googleMapListener = googleMapListener;
    }

    public GoogleApiClientHelper getGoogleApiClientHelper() {
        return googleApiClientHelper;
    }

    /**
     * A main-thread handler, available from attach until detach.
     */
    public Handler getMapRouteHandler() {
        return mapRouteHandler;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mapRouteHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googleApiClientHelper = new GoogleApiClientHelper(requireContext());
        googleApiClientHelper.addLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Only the first fix is reported, as the moment the map has a location.
                if (!locationAvailable) {
                    locationAvailable = true;
                    if (googleMapListener != null) {
                        googleMapListener.onLocationAvailable(location);
                    }
                }
            }
        });
        googleApiClientHelper.connect();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        routeView = new TextView(inflater.getContext());
        showRoute();
        return routeView;
    }

    /**
     * Keeps the requested route and shows it, e.g. "Route: 22.70000,75.80000 -> 22.71000,75.85000".
     * The flag changes nothing in this stand-in.
     */
    public void drawRoute(LatLng start, LatLng end, boolean flag) {
        routeStart = start;
        routeEnd = end;
        showRoute();
    }

    private void showRoute() {
        if (routeView != null && routeStart != null && routeEnd != null) {
            routeView.setText(String.format(Locale.US, "Route: %.5f,%.5f -> %.5f,%.5f",
                    routeStart.latitude, routeStart.longitude, routeEnd.latitude, routeEnd.longitude));
        }
    }

    @Override
    public void onDestroyView() {
        routeView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        googleApiClientHelper.disconnect();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mapRouteHandler = null;
        super.onDetach();
    }
}
