/*
 * Runs the address tab of an order-tracking screen nested in OrderTrackingMainFragment, whose
 * order it reads. On setup it binds a location service, requests the order's address details and
 * tracking data, and adds a child map. Each location fix from the service is stored and then used
 * to try to draw one route to the shipping point and to reverse-geocode the device's own address.
 * Every server reply returns to onWebRequestResponse, which sends it to a handler by request id.
 * From here the user can also send the current address as the order's new address, or open
 * navigation to the shipping point.
 */
package com.solrolin.ui.ordertracking.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.addressfetching.AddressFetchModel;
import com.addressfetching.AddressResultReceiver;
import com.solrolin.R;
import com.solrolin.appbase.AppBaseFragment;
import com.solrolin.appbase.AppBaseMapFragment;
import com.solrolin.appbase.AppBaseResponseModel;
import com.solrolin.dialog.ConfirmationDialog;
import com.solrolin.locationservice.AppBaseLocationservice;
import com.solrolin.model.AddressModel;
import com.solrolin.model.OrderModel;
import com.solrolin.model.UserModel;
import com.solrolin.model.request.OderDetailsRequestModel;
import com.solrolin.model.response.AddressModelResponse;
import com.solrolin.model.response.OrderTrankingDetailsResponseModel;
import com.solrolin.rest.WebRequestHelper;
import com.customviews.GoogleMapFragment;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.Utils;

public class AddressFragment extends AppBaseFragment implements GoogleMapFragment.GoogleMapListener, LocationListener {

    /**
     * tv_actual_address shows the reverse-geocoded device address. The name and full-address
     * fields show the first address from the details reply.
     */
    TextView tv_actual_address, tv_full_address, tv_address_name, tv_update_address;
    FrameLayout frag_map;
    UserModel userModel;
    private AppBaseMapFragment mapFragment;
    WebRequestHelper webRequestHelper;
    AddressModel addressModel;
    /**
     * Filled by trackOrderDetails. DrawPath and the navigation tap both need it, and both do
     * nothing useful until it arrives.
     */
    OrderTrankingDetailsResponseModel.DataBeanX trackingData;
    /**
     * Set only by the bound service's listener, so DrawPath cannot draw before the service
     * delivers its first fix.
     */
    Location current_location;
    boolean isdrawpath = false;
    /**
     * Read from the parent in getData. onResume dereferences it, so the parent must supply an
     * order before this fragment resumes.
     */
    OrderModel orderdata;

    @Override
    public void initializeComponent() {

        findView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders whose status is exactly "Delivered" or "Canceled" lose the update button. The
        // strings are matched case-sensitively.
        if (orderdata.getStatus().equals("Delivered") || orderdata.getStatus().equals("Canceled")) {
            tv_update_address.setVisibility(View.GONE);
        }
    }

    private void findView() {

        // These lookups need the fragment's view to already exist.
        tv_actual_address = getView().findViewById(R.id.tv_actual_address);
        tv_full_address = getView().findViewById(R.id.tv_full_address);
        tv_address_name = getView().findViewById(R.id.tv_address_name);
        tv_address_name.setOnClickListener(this);
        tv_update_address = getView().findViewById(R.id.tv_update_address);
        frag_map = getView().findViewById(R.id.frag_map);
        // Location arrives through the bound service. onDestroyView unbinds it once bindService has
        // accepted the binding, even before the connection has come up.
        bindLocationService();

        initData();
    }

    public void initData() {
        // The order of these calls matters. Both request methods skip silently unless the helper,
        // the user and orderdata are all set, so getData must come before them.
        webRequestHelper = new WebRequestHelper(getActivity());
        userModel = getMyApplication().getUserModel();
        tv_update_address.setOnClickListener(this);
        getData();
        getOrderDetails();
        getOrderTracking();
        // The map is attached after the requests are sent, and DrawPath checks that the map has a
        // context before drawing. This way a tracking reply that arrives first does not draw on a
        // map that is not ready.
        setUpmap();
    }

    public void getData() {
        // The cast throws ClassCastException unless the parent fragment is an
        // OrderTrackingMainFragment.
        orderdata = ((OrderTrackingMainFragment) getParentFragment()).getOrderModel();
    }

    /**
     * Sends both requests again but keeps isdrawpath, so a route already drawn is not drawn again.
     */
    public void seteData() {
        getOrderDetails();
        getOrderTracking();
    }


    private void setUpmap() {
        mapFragment = new AppBaseMapFragment();
        // A new map has no route on it yet.
        isdrawpath = false;
        mapFragment.setGoogleMapListener(this);
        try {
            FragmentTransaction transaction = getNewChildFragmentTransaction();
            // The map is added by container id with its class name as tag, and commit is scheduled
            // rather than run at once. A failure is only printed, and mapFragment stays set even
            // if the add fails.
            transaction.add(frag_map.getId(), mapFragment, mapFragment.getClass().getSimpleName());
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private AppBaseLocationservice locationService;
    private boolean isServiceBound;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppBaseLocationservice.LocationBinder binder = (AppBaseLocationservice.LocationBinder) service;
            locationService = binder.getLocationService();
            isServiceBound = true;
            // Each new connection adds a listener. Every fix updates current_location, tries the
            // route and reverse-geocodes the device address again.
            locationService.getGoogleApiClientHelper().addLocationListener(new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    current_location = location;
                    DrawPath();
                    getCurrentLocation();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared. The earlier service reference stays in locationService.
            isServiceBound = false;
        }
    };

    public void bindLocationService() {
        Intent i = new Intent(getActivity(), AppBaseLocationservice.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The flag is bindService's
        // return value, which is true once the binding request is accepted.
        isServiceBound = getActivity().bindService(i, serviceConnection, getActivity().BIND_AUTO_CREATE);
    }

    public void unBindLocationService() {
        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // flag prevents a second unbind.
        if (isServiceBound) {
            getActivity().unbindService(serviceConnection);
            isServiceBound = false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBindLocationService();
    }

    public AppBaseMapFragment getMapFragment() {
        return (AppBaseMapFragment) getFragmentManager().findFragmentById(frag_map.getId());
    }

    /**
     * This callback is left empty because fixes reach this fragment through the service listener.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationAvailable(Location location) {
        Utils.printLog(getActivity(), "AddressFargment", "onLocationAvailable");

        // This does not store the given location, so the route still waits until the service has
        // set current_location.
        DrawPath();
    }

    @Override
    public void onLocationSelected(AddressFetchModel addressFetchModel) {
        Utils.printLog(getActivity(), "AddressFargment", "onLocationSelected");
    }

    @Override
    public void onCameraIdeal(Location location) {
        Utils.printLog(getActivity(), "AddressFargment", "onCameraIdeal");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_address:
                showUpdateAddress("Update Address", "Are you sure , you want to update customer address");
                break;
            case R.id.tv_address_name:
                // Navigation needs the tracking reply's shipping point. Until that reply arrives,
                // a tap only shows a message.
                if (trackingData != null && trackingData.getShipping_location() != null) {
                    navigate(trackingData.getShipping_location());
                } else {
                    displayToast("Data Missing");
                }
                break;
        }
    }

    private void navigate(OrderTrankingDetailsResponseModel.DataBeanX.ShippingLocationBean shipping_location) {
        try {
            // The coordinates are joined as they arrive, so lat "10.5" and lng "20.25" give
            // "google.navigation:q=10.5,20.25".
            String str = "google.navigation:q=" + shipping_location.getLat() + "," + shipping_location.getLng();
            Log.e("str", "" + str);
            Uri navigation = Uri.parse(str);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigation);
            // Limiting the intent to the Maps app makes the launch fail with
            // ActivityNotFoundException when that app is missing, and that case opens its store
            // page instead.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "Map Not Installed.", Toast.LENGTH_SHORT).show();
            Utils.goToPlayStore(getContext(), "https://play.google.com/store/apps/details?id=com.google.android.apps.maps");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    public void getOrderDetails() {
        // If any of the three is missing, no request is sent and nothing is shown.
        if (userModel != null && webRequestHelper != null && orderdata != null) {
            OderDetailsRequestModel model = new OderDetailsRequestModel();
            model.order_id = orderdata.getId() + "";

            model.type = "1";
            webRequestHelper.getOrderDetails(model, this);
        }
    }

    private void getOrderTracking() {
        if (userModel != null && webRequestHelper != null && orderdata != null) {
            webRequestHelper.trackOrder(orderdata.getId() + "", this);
        }
    }

    private void updateAddress(String order_id, String address, String type, String lat, String lng) {
        if (userModel != null && webRequestHelper != null && orderdata != null) {
            // Only this request opens the progress bar. onWebRequestResponse closes it for every
            // reply.
            displayProgressBar(false);
            webRequestHelper.updateCustomerAddress(order_id + "", address, type, lat, lng, this);
        }
    }

    private void showUpdateAddress(String title, String error) {
        new ConfirmationDialog(getActivity(), new ConfirmationDialog.DialogListener() {
            @Override
            public void buttonUpdateClick(Dialog dialog) {
                if (dialog != null) {
                    // The confirmation closes before the address lookup, which uses the map
                    // created in setUpmap.
                    dialog.dismiss();
                }
                mapFragment.getGoogleApiClientHelper().fetchCurrentAddress(new AddressResultReceiver(getActivity(), new Handler()) {

                    @Override
                    public void onAddressFetch(boolean success, AddressFetchModel addressFetchModel) {
                        // A failed or empty lookup sends nothing and shows no message.
                        if (success) {
                            if (addressFetchModel != null) {
                                // Sends the looked-up address with type "update" and the
                                // coordinates as decimal strings.
                                updateAddress(orderdata.getId() + "", addressFetchModel.getAddress(), "update", addressFetchModel.getLocation().getLatitude() + "", addressFetchModel.getLocation().getLongitude() + "");
                                printLog("Address==" + addressFetchModel.getAddress());
                            }
                        }
                    }
                });

            }
        }, title, error).show();
    }

    public void setAddressData() {
        if (addressModel != null) {
            tv_address_name.setText(addressModel.getName());
            tv_full_address.setText(addressModel.getAddress());
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The details reply of this tab (type "1") is the address list. A failure shows its message.
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);
        // A 401 ends here once the base class has received the reply.
        if (webRequest.getResponseCode() == 401) {
            return;
        }
        if (webRequest.checkSuccess()) {
            // Replies with any other id are ignored.
            switch (webRequest.getWebRequestId()) {
                case ID_TRACK_ORDER:
                    trackOrderDetails(webRequest);
                    break;
                case ID_UPDATE_CUSTOMER_ADDRESS:
                    updateAddressCustomer(webRequest);
                    break;
                case ID_ORDER_DETAILS:
                    handleaddress(webRequest);
                    break;
                default:
                    break;
            }
        } else {
            String error = webRequest.getErrorMessageFromResponse();
            if (isValidString(error)) {
                Utils.displayToast(getActivity(), error);
            }
        }
    }

    private void updateAddressCustomer(WebRequest webRequest) {
        AppBaseResponseModel response = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (response == null) {
            return;
        }
        if (!response.isError()) {
            Utils.displayToast(getActivity(), "Address Update Successfully");
        } else {
            // An error message is not shown once the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Utils.displayToast(getActivity(), response.getMessage());
        }
    }

    private void trackOrderDetails(WebRequest webRequest) {
        OrderTrankingDetailsResponseModel response = webRequest.getResponsePojo(OrderTrankingDetailsResponseModel.class);
        if (response == null) {
            return;
        }
        if (!response.isError()) {
            if (response.getData() != null) {
                Utils.displayToast(getActivity(), response.getMessage());
                trackingData = response.getData();
                // If the map or its route handler is not ready yet, the next location fix retries
                // the route through DrawPath.
                if (mapFragment != null && mapFragment.getMapRouteHandler() != null) {
                    DrawPath();
                }
                ((OrderTrackingMainFragment) getParentFragment()).setOrderCompleteDetails(trackingData);
            } else {
                Utils.displayToast(getActivity(), response.getMessage());
            }
        } else {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Utils.displayToast(getActivity(), response.getMessage());

        }
    }

    private void handleaddress(WebRequest webRequest) {
        AddressModelResponse response = webRequest.getResponsePojo(AddressModelResponse.class);
        if (response == null) {
            return;
        }
        if (!response.isError()) {
            if (response.getData() != null) {
                // Only the first address is shown. An empty list leaves the fields unchanged and
                // shows no message.
                if (response.getData().size() > 0) {
                    addressModel = response.getData().get(0);
                    setAddressData();
                }

            } else {
                Utils.displayToast(getActivity(), response.getMessage());
            }
        } else {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Utils.displayToast(getActivity(), response.getMessage());

        }
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_address;
    }

    /**
     * Runs once per map: isdrawpath is set only after drawRoute is called. Until tracking data, the
     * current location, a shipping location and an attached map all exist, each call returns and a
     * later call retries. The shipping coordinates come as strings parsed with Double.parseDouble,
     * so "22.71" becomes 22.71.
     */
    private void DrawPath() {
        if (!isdrawpath) {
            if (trackingData != null && current_location != null && trackingData.getShipping_location() != null) {
                if (mapFragment != null && mapFragment.getContext() != null) {

                    LatLng start = new LatLng(current_location.getLatitude(), current_location.getLongitude());
                    // A coordinate string that is not a number throws NumberFormatException here,
                    // before isdrawpath is set.
                    LatLng end = new LatLng(Double.parseDouble(trackingData.getShipping_location().getLat()), Double.parseDouble(trackingData.getShipping_location().getLng()));
                    mapFragment.drawRoute(start, end, false);
                    isdrawpath = true;
                }
            }
        }
    }

    /**
     * Reverse-geocodes the device's current position through the map's helper and shows the
     * result. It runs on every service fix, and a failed lookup leaves the earlier text in place.
     */
    public void getCurrentLocation() {
        if (mapFragment != null && mapFragment.getGoogleApiClientHelper() != null) {
            mapFragment.getGoogleApiClientHelper().fetchCurrentAddress(new AddressResultReceiver(getActivity(), new Handler()) {

                @Override
                public void onAddressFetch(boolean success, AddressFetchModel addressFetchModel) {
                    if (success && addressFetchModel != null) {
                        tv_actual_address.setText(addressFetchModel.getAddress());
                        printLog("Address==" + addressFetchModel.getAddress());
                    }
                }
            });
        }
    }
}
