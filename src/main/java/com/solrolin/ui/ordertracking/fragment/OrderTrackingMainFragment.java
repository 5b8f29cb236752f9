/*
 * Hosts the order tracking screen: three tab pages for address, products and order details, plus a
 * bottom bar of actions for the order given through setData. The child pages read that order back
 * through getOrderModel, so setData must run before they initialize. Tracking data, either set
 * through setOrderCompleteDetails or fetched by trackOrder, drives setUpButton, which shows the
 * bar and labels the status button. A status button tap or a confirmed return sends
 * updateOrderStatus. A successful reply then triggers trackOrder, whose reply stores the new
 * tracking data and relabels the buttons, so the next tap moves the order one step further.
 */
package com.solrolin.ui.ordertracking.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.R;
import com.solrolin.appbase.AppBaseFragment;
import com.solrolin.appbase.AppBaseResponseModel;
import com.solrolin.dialog.ConfirmationDialog;
import com.solrolin.model.OrderModel;
import com.solrolin.model.response.OrderTrankingDetailsResponseModel;
import com.solrolin.rest.WebRequestHelper;
import com.solrolin.ui.ordertracking.dialog.UpdateAddressDialog;
import com.google.android.material.tabs.TabLayout;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackingMainFragment extends AppBaseFragment {
    TextView tv_return, tv_order_type, tv_call;
    LinearLayout ll_bottom;
    private ViewPager vp_container;
    private TabLayout tabLayout;
    ViewPagerAdapter adapter;
    WebRequestHelper webRequestHelper;
    /**
     * Order passed in by setData. Its getId is sent in every request, and its getOrder_id is shown
     * in the title.
     */
    OrderModel orderModel;
    /**
     * Latest tracking record. While it is null, the status and return actions send nothing.
     */
    OrderTrankingDetailsResponseModel.DataBeanX trackingData;

    public OrderModel getOrderModel() {
        return orderModel;
    }

    public void setData(OrderModel orderModel) {
        this.orderModel = orderModel;
    }


    /**
     * Stores the record and relabels the bottom bar at once, so it must run after findViews has
     * bound the views.
     */
    public void setOrderCompleteDetails(OrderTrankingDetailsResponseModel.DataBeanX trackingData) {
        this.trackingData = trackingData;
        setUpButton();
    }

    @Override
    public void initializeComponent() {
        findViews();
        init();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_tracking_order;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, not only on creation, so it comes back when the user
        // returns to this screen.
        if (orderModel != null){
            getDashbordActivity().setTitleBarText("order# "+orderModel.getOrder_id());
        }
    }
    private void init() {
        webRequestHelper=new WebRequestHelper(getActivity());
        // Runs first, so the pager already has its adapter and page titles when the tabs are
        // linked to it.
        setupViewPager();
        tabLayout.setupWithViewPager(vp_container);
        tv_return.setOnClickListener(this);
        tv_order_type.setOnClickListener(this);
        tv_call.setOnClickListener(this);
    }

    private void findViews() {
        tv_return = getView().findViewById(R.id.tv_return);
        tv_order_type = getView().findViewById(R.id.tv_order_type);
        tv_call = getView().findViewById(R.id.tv_call);
        ll_bottom = getView().findViewById(R.id.ll_bottom);
        vp_container = getView().findViewById(R.id.vp_container);
        tabLayout = getView().findViewById(R.id.tabs);
        // The bar stays hidden until tracking data arrives and setUpButton decides.
        ll_bottom.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                // Only asks for confirmation here; the dialog's button is what sends the returned
                // status.
                showRetrunOrder("Order Retrun", "Are you sure , you want to retrun this order");
                break;
            case R.id.tv_order_type:
                // Advance the order to its next status
                if (trackingData != null) {
                    // Advances the status: N, O or UP goes to S, S goes to A, A goes to D. Any
                    // other status sends nothing. These match the labels set in setUpButton: "ON
                    // THE WAY", "AT DOOR", "DELIVERED".
                    if (trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_NEW) || trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_ORDER_COLLECTED)
                            || trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_UPDATED)) {
                        callChangeOrderStatus(ORDER_STATUS_SHIPPED);
                    } else {
                        if (trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_SHIPPED))
                            callChangeOrderStatus(ORDER_STATUS_AT_DOOR);
                        else {
                            if (trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_AT_DOOR)) {
                                callChangeOrderStatus(ORDER_STATUS_DELIVERED);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_call:
                // Places the call only when the record has a user with a non-empty full mobile
                // number.
                if(trackingData.getUser()!=null && !TextUtils.isEmpty(trackingData.getUser().getFullMobile())) {
                    Utils.makeDirectCall(getActivity(),trackingData.getUser().getFullMobile());
                }
                break;
        }
    }

    private void showUpdateDialog() {
        new UpdateAddressDialog(getActivity(), new UpdateAddressDialog.UpdateAddressDialogListener() {
            @Override
            public void buttonUpdateClick(Dialog alertDialog) {
                alertDialog.dismiss();
            }
        }).show();
    }

    private void showRetrunOrder(String title, String msg) {
        new ConfirmationDialog(getActivity(), new ConfirmationDialog.DialogListener() {
            @Override
            public void buttonUpdateClick(Dialog commonDialog) {
                if (commonDialog != null)
                    commonDialog.dismiss();
                // Dismisses first, then sends. callChangeOrderStatus drops the request if tracking
                // data has not loaded.
                callChangeOrderStatus(ORDER_STATUS_RETURNED);
            }
        }, title, msg).show();
    }


    private void setupViewPager() {
        adapter = new ViewPagerAdapter(getChildFm());
        adapter.addFragment(new AddressFragment(), getString(R.string.address));
        adapter.addFragment(new ProductsFragment(), getString(R.string.products));
        adapter.addFragment(new OrderDetailsFragment(), getString(R.string.order_details));
        // With three pages and a limit of 2, every page stays within range of whichever one is
        // selected, so none is destroyed and rebuilt on tab switches.
        vp_container.setOffscreenPageLimit(2);
        vp_container.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * one matches index i in the other, and getCount follows the fragment list.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance added at that position rather than creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Maps the status to the bottom bar. The bar is hidden for ORDER_STATUS_NEW and
     * ORDER_STATUS_CONFIRMED and shown otherwise. The status button reads "ON THE WAY" for new,
     * collected or updated, "AT DOOR" for shipped and "DELIVERED" for at-door, and is hidden for
     * any other status. For example, a shipped order shows the bar with "AT DOOR", and a tap then
     * sends ORDER_STATUS_AT_DOOR.
     */
    public void setUpButton() {
        if (trackingData != null) {
            if (trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_NEW)
                    || trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_CONFIRMED)) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
            if (trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_NEW)
                    || trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_ORDER_COLLECTED) ||
                    trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_UPDATED)) {
                tv_order_type.setText("ON THE WAY");
            } else {
                if (trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_SHIPPED))
                    tv_order_type.setText("AT DOOR");
                else {
                    if (trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_AT_DOOR)) {
                        tv_order_type.setText("DELIVERED");
                    } else {
                        tv_order_type.setVisibility(View.GONE);
                    }

                }
            }
            // The return button is relabelled and disabled only for delivered or cancelled orders.
            // For any other status its text and state are left as they were.
            if (trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_DELIVERED)) {
                tv_return.setText("DELIVERED");
                tv_return.setEnabled(false);
            } else {
                if (trackingData.getOrder_status().equalsIgnoreCase(ORDER_STATUS_CANCELED)) {
                    tv_return.setText("CANCELLED");
                    tv_return.setEnabled(false);
                }
            }
        }
    }

    private void callChangeOrderStatus(String status) {
        // If tracking data, the helper or the order is missing, nothing is sent and no progress
        // bar is shown.
        if (trackingData != null && webRequestHelper != null && orderModel != null) {
            displayProgressBar(false);
            // The id is sent as a string, e.g. 42 becomes "42". The progress bar started above is
            // cleared when a reply arrives.
            webRequestHelper.updateOrderStatus(""+orderModel.getId(), status, OrderTrackingMainFragment.this);
        }
    }

    /**
     * Reached from handelorderstatus after a successful update, and re-reads the tracking record
     * so the buttons match the new status.
     */
    private void getOrderTracking() {

        if (webRequestHelper != null && orderModel != null) {
            webRequestHelper.trackOrder(""+orderModel.getId(),OrderTrackingMainFragment.this);
        }
    }
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed before anything else, so the progress bar ends on every reply, including a 401
        // or a failure.
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);
        if (webRequest.getResponseCode() == 401) {
            return;
        }
        if (webRequest.checkSuccess()) {
            // Tracking and status-update replies share this listener and are told apart by request
            // id. Any other id is ignored.
            switch (webRequest.getWebRequestId()) {
                case ID_TRACK_ORDER:
                    trackOrderDetails(webRequest);
                    break;
                case ID_UPDATE_ORDER_STATUS:
                    handelorderstatus(webRequest);
                    break;
            }
        } else {
            if (isValidString(webRequest.getErrorMessageFromResponse())) {
                Utils.displayToast(getActivity(), webRequest.getErrorMessageFromResponse());
            }
        }
    }

    private void handelorderstatus(WebRequest webRequest) {
        AppBaseResponseModel responsePojo = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responsePojo == null) {
            return;
        }
        if (!responsePojo.isError()) {
            // A successful update does not change trackingData by itself; the buttons move on only
            // when the tracking reply arrives.
            getOrderTracking();
        } else {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Utils.displayToast(getActivity(), responsePojo.getMessage());
        }
    }

    private void trackOrderDetails(WebRequest webRequest) {
        OrderTrankingDetailsResponseModel responsePojo = webRequest.getResponsePojo(OrderTrankingDetailsResponseModel.class);
        if (responsePojo == null) {
            return;
        }
        if (!responsePojo.isError()) {
            if (responsePojo.getData() != null) {
                // Replaces the stored record. setOrderCompleteDetails assigns it again and
                // relabels the bottom bar.
                trackingData = responsePojo.getData();
                setOrderCompleteDetails(trackingData);
            } else {
                Utils.displayToast(getActivity(), responsePojo.getMessage());
            }
        } else {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Utils.displayToast(getActivity(), responsePojo.getMessage());
        }
    }
}
