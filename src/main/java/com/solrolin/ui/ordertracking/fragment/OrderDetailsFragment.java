/*
 * Shows one order's full details on a tab page of the order tracking screen. It takes the order
 * from its parent OrderTrackingMainFragment, asks the server for details of type "3" for that
 * order's id, and fills its text views from the first record of the reply. The same request is
 * sent once on setup and again on each swipe-to-refresh. Each reply is routed by request id, and
 * only order details replies are handled.
 */
package com.solrolin.ui.ordertracking.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.appbase.AppBaseFragment;
import com.solrolin.model.OrderModel;
import com.solrolin.model.UserModel;
import com.solrolin.model.request.OderDetailsRequestModel;
import com.solrolin.model.response.OrderFullDetailsResponseModel;
import com.solrolin.rest.WebRequestHelper;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.Utils;

public class OrderDetailsFragment extends AppBaseFragment {
    WebRequestHelper webRequestHelper;
    UserModel userModel;
    /**
     * Order read from the parent fragment. If the parent had no order set it is null, and then no
     * request is ever sent.
     */
    OrderModel orderdata;
    SwipeRefreshLayout swipeToRefresh;
    TextView tv_pay_mode,tv_orderid, tv_order_status, tv_shoper_name, tv_driver_name
            , tv_customer_name, tv_customer_phone, tv_delievery_date, tv_delievery_time,
            tv_delievery_zone, tv_vender, tv_product_qty, tv_total_prices, tv_delievery_charges, tv_discount, tv_product_discount,
    tv_order_total_price;
    @Override
    public void initializeComponent() {
        findView();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_order_details;
    }
    /**
     * Runs from initializeComponent because it needs the inflated view. The step order matters:
     * getOrderDetails sends nothing unless webRequestHelper, userModel and orderdata are already
     * set.
     */
    private void findView() {
        swipeToRefresh = getView().findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        tv_pay_mode=getView().findViewById(R.id.tv_pay_mode);
        tv_orderid=getView().findViewById(R.id.tv_orderid);
        tv_order_status=getView().findViewById(R.id.tv_order_status);
        tv_shoper_name=getView().findViewById(R.id.tv_shoper_name);
        tv_driver_name=getView().findViewById(R.id.tv_driver_name);
        tv_customer_name=getView().findViewById(R.id.tv_customer_name);
        tv_customer_phone=getView().findViewById(R.id.tv_customer_phone);
        tv_delievery_date=getView().findViewById(R.id.tv_delievery_date);
        tv_delievery_time=getView().findViewById(R.id.tv_delievery_time);
        tv_delievery_zone=getView().findViewById(R.id.tv_delievery_zone);
        tv_vender=getView().findViewById(R.id.tv_vender);
        tv_product_qty=getView().findViewById(R.id.tv_product_qty);
        tv_total_prices=getView().findViewById(R.id.tv_total_prices);
        tv_delievery_charges=getView().findViewById(R.id.tv_delievery_charges);
        tv_discount=getView().findViewById(R.id.tv_discount);
        tv_product_discount=getView().findViewById(R.id.tv_product_discount);
        tv_order_total_price=getView().findViewById(R.id.tv_order_total_price);

        webRequestHelper = new WebRequestHelper(getActivity());
        userModel = MyApplication.getInstance().getUserModel();
        // Must come before both getOrderDetails calls below, or orderdata stays null and the guard
        // skips the request.
        getData();

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderDetails();
            }
        });
        // Initial load; the refresh listener above repeats this same call.
        getOrderDetails();

    }

    public void getData(){
        // Casts the parent, so this fragment must be hosted by OrderTrackingMainFragment or a
        // ClassCastException is thrown.
        this.orderdata = ((OrderTrackingMainFragment) getParentFragment()).getOrderModel();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void getOrderDetails()
    {
        // If any of the three is null, nothing is sent and no reply will arrive.
        if (userModel != null && webRequestHelper != null && orderdata != null) {
            OderDetailsRequestModel model = new OderDetailsRequestModel();
            // The numeric id becomes a string by concatenation, e.g. id 42 is sent as "42".
            model.order_id = "" + orderdata.getId();
            model.type = "3";
            webRequestHelper.getOrderDetails(model,OrderDetailsFragment.this);
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Any reply, even a failure, stops the refresh indicator. The gesture stays enabled.
        swipeToRefresh.setRefreshing(false);
        super.onWebRequestResponse(webRequest);
        // Base handling has already run; a 401 stops here with no toast.
        if (webRequest.getResponseCode() == 401) {
            return;
        }
        if (webRequest.checkSuccess()) {
            switch (webRequest.getWebRequestId()) {
                // Replies with any other id are ignored.
                case ID_ORDER_DETAILS:
                    handleproductdetails(webRequest);
                    break;
            }
        } else {
            // A failure toasts only when the response carries a usable error message.
            if (isValidString(webRequest.getErrorMessageFromResponse())) {
                Utils.displayToast(getActivity(), webRequest.getErrorMessageFromResponse());
            }
        }
    }

    private void handleproductdetails(WebRequest webRequest) {
        // Parses the body into the full-details model. A null parse returns with no toast.
        OrderFullDetailsResponseModel responsePojo = webRequest.getResponsePojo(OrderFullDetailsResponseModel.class);
        if (responsePojo == null) {
            return;
        }
        if (!responsePojo.isError()) {
            if (responsePojo.getData() != null) {
                // The server message is toasted even on success. Only the first record is shown,
                // and an empty list leaves the views as they were.
                Utils.displayToast(getActivity(), responsePojo.getMessage());
               if(responsePojo.getData().size()>0)
               {
                   setDetails(responsePojo.getData().get(0));
               }

            } else {
                Utils.displayToast(getActivity(), responsePojo.getMessage());
            }
        } else {
            // No toast once the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Utils.displayToast(getActivity(), responsePojo.getMessage());
        }
    }

    /**
     * Copies each field straight into its view. The three money fields get the currency prefix,
     * e.g. a sub_total of "12.50" shows as the currency, a space, then "12.50".
     */
    private void setDetails(OrderFullDetailsResponseModel.DataBean details) {
        tv_orderid.setText(details.getOrder_code());
        tv_order_status.setText(details.getStatus());
        tv_shoper_name.setText(details.getShopper());
        tv_driver_name.setText(details.getDriver());
        tv_customer_name.setText(details.getCoustomer());
        tv_customer_phone.setText(details.getPhone_number());
        tv_delievery_date.setText(details.getDelivery_date());
        tv_delievery_time.setText(details.getDelivery_time());
        tv_delievery_zone.setText(details.getZone());
        tv_vender.setText(details.getVendor());
        tv_product_qty.setText(details.getNumber_of_items());
        tv_total_prices.setText(getCurrency() + " "+details.getSub_total());
        tv_delievery_charges.setText(getCurrency() + " "+details.getDelivery_charge());
        tv_order_total_price.setText(getCurrency() + " "+details.getTotal_amount());
        tv_pay_mode.setText(details.getPayment_mode());
        // Discounts are compared as text with "0.00". A zero value leaves the view's current text,
        // while "3.00" shows as "- ", the currency, a space, then "3.00".
        if(!details.getPromo_code_disc().equalsIgnoreCase("0.00"))
        {
            tv_discount.setText("- " +getCurrency() + " "+details.getPromo_code_disc());

        }
        if(!details.getProduct_discount().equalsIgnoreCase("0.00")) {
            tv_product_discount.setText("- " + getCurrency() + " " + details.getProduct_discount());
        }
    }
}
