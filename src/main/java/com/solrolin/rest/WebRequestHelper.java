/*
 * Builds and sends one HTTP request for each backend operation. Each method creates a WebRequest
 * with an ID and URL from WebRequestConstants. It then attaches either a request model or separate
 * form parameters, and sends the request with the stored Context. The outcome goes to the listener
 * that was passed in, which tells the calls apart by their ID. The only state kept is the Context,
 * so the methods can be called in any order.
 */
package com.solrolin.rest;

import android.content.Context;

import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.model.UserModel;
import com.solrolin.model.request.LoginRequestModel;
import com.solrolin.model.request.OderDetailsRequestModel;
import com.solrolin.model.request.OderListRequestModel;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;

public class WebRequestHelper implements WebRequestConstants {

    @SuppressWarnings("unused")
    private static final String TAG = "WebRequestHelper";

    /**
     * This is used to send every request and to load string resources. It stays referenced for as
     * long as this helper lives.
     */
    private Context context;

    public WebRequestHelper(Context context) {
        this.context = context;
    }

    /**
     * This returns false for null, empty or whitespace-only input. For example, "  " trims to ""
     * and gives false.
     */
    public boolean isValidString(String str) {
        return (str != null && !str.trim().isEmpty());
    }

    /**
     * The login body comes from the model's fields, not from addParam calls.
     */
    public void loginUser(LoginRequestModel loginRequestModel, WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_LOGIN, URL_LOGIN, "POST");
        webRequest.setRequestModel(loginRequestModel);
        webRequest.send(context, listener);
    }

    public void getOrderListDriver(OderListRequestModel oderListRequestModel, WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_ORDER_LIST, URL_ORDER_LIST, "POST");
        webRequest.setRequestModel(oderListRequestModel);
        webRequest.send(context, listener);
    }

    public void getOrderDetails(OderDetailsRequestModel oderDetailsRequestModel, WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_ORDER_DETAILS, URL_ORDER_DETAILS, "POST");
        webRequest.setRequestModel(oderDetailsRequestModel);
        webRequest.send(context, listener);
    }

    /**
     * The response carries ID_DRIVER_ASSIGNMENT, which AssignmentFragment checks before it parses
     * the assignment list.
     */
    public void getDriverAssginment(String driver_id, WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_DRIVER_ASSIGNMENT, URL_DRIVER_ASSIGNMENT, "POST");
        webRequest.addParam("driver_id", driver_id);
        webRequest.send(context, listener);
    }

    public void getUserProfile(String user_id,  WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_USER_PROFILE, URL_USER_PROFILE, "POST");
        webRequest.addParam("user_id", user_id);
        webRequest.send(context, listener);
    }

    public void updateOrderStatus(String order_id, String order_status, WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_UPDATE_ORDER_STATUS, URL_UPDATE_ORDER_STATUS, "POST");
        webRequest.addParam("order_id", order_id);
        webRequest.addParam("order_status", order_status);
        webRequest.send(context, listener);
    }

    /**
     * The coordinates are passed as strings, so the caller decides their format and precision.
     */
    public void updateCustomerAddress(String orderId, String address, String name, String lat, String lng, WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_UPDATE_CUSTOMER_ADDRESS, URL_UPDATE_CUSTOMER_ADDRESS, "POST");
        webRequest.addParam("order_id", orderId);
        webRequest.addParam("address", address);
        webRequest.addParam("name", name);
        webRequest.addParam("lat", lat);
        webRequest.addParam("lng", lng);
        webRequest.send(context, listener);
    }

    public void updateLocation(String user_id, String current_lat, String current_lng, WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_UPDATE_LOCATION, URL_UPDATE_LOCTAION, "POST");
        webRequest.addParam("user_id", user_id);
        webRequest.addParam("current_lat", current_lat);
        webRequest.addParam("current_lng", current_lng);
        webRequest.send(context, listener);
    }

    public void trackOrder(String order_id, WebServiceResponseListener listener) {
        String url = String.format(URL_TRACK_ORDER, order_id);
        // This is a GET request with the order id in the query string, so no parameters are added
        // to a body.
        WebRequest webRequest = new WebRequest(ID_TRACK_ORDER, url, "GET");
        webRequest.send(context, listener);
    }

    public void getCurentAppVesrion( WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_APP_VERSION, URL_APP_VERSION, "GET");
        webRequest.send(context, listener);
    }

    public void updateDevicseToken(String token, WebServiceResponseListener listener) {
        // The user id comes from the stored logged-in user, not from the caller.
        UserModel userModel = MyApplication.getInstance().getUserPrefs().getLoggedInUser();
        WebRequest webRequest = new WebRequest(ID_UPDATE_DEVICSE_TOKEN, URL_UPDATE_DEVICSE_TOKEN, "POST");
        webRequest.addParam("device_token", token);
        // Adding "" turns the numeric id into the string form that addParam expects.
        webRequest.addParam("user_id", userModel.getId() + "");
        webRequest.send(context, listener);
    }


    public void updateLanague(String lan, WebServiceResponseListener listener) {
        WebRequest webRequest = new WebRequest(ID_LANGUAGE, URL_LANGUAGE, "POST");
        UserModel userModel=MyApplication.getInstance().getUserPrefs().getLoggedInUser();
        // Unlike the token update, the user_id parameter is left out when no user is stored, and
        // the language is still sent.
        if (userModel!=null){
            webRequest.addParam("user_id", userModel.getId()+"");
        }
        // This is the only request here that sets a progress message; it is shown while the
        // language change is in flight.
        webRequest.setProgressMessage(context.getString(R.string.loading_please_wait));
        webRequest.addParam("language", lan);
        webRequest.send(context, listener);
    }

}
