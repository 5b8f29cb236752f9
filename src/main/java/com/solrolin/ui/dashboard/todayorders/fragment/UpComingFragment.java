/*
 * Shows the user's ORDER_UPCOMING orders as an expandable list, with one header for each date and
 * that date's delivery entries as its children. initializeComponent has findView bind the views
 * and the helpers, then loads the list once. Pulling down or tapping the host activity's refresh
 * icon reloads it. onWebRequestResponse stops both indicators and sends successful ID_ORDER_LIST
 * replies to handelordelist. That method parses an UpcomingOrderListResponse, stores its data, and
 * lets updateListDataOnadapter rebuild the collections and set a new UpcomingOrdersAdapter. A
 * tapped row whose tag is an OrderModel opens order tracking.
 */
package com.solrolin.ui.dashboard.todayorders.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.appbase.AppBaseFragment;
import com.solrolin.model.OrderModel;
import com.solrolin.model.UserModel;
import com.solrolin.model.request.OderListRequestModel;
import com.solrolin.model.response.UpcomingOrderListResponse;
import com.solrolin.rest.WebRequestHelper;
import com.solrolin.ui.dashboard.todayorders.adapter.UpcomingOrdersAdapter;
import com.solrolin.ui.ordertracking.fragment.OrderTrackingMainFragment;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpComingFragment extends AppBaseFragment {

    /**
     * One date per returned DataBean, in response order. It is replaced by a new list on every
     * rebuild.
     */
    List<String> listDataHeader = new ArrayList<>();
    /**
     * Delivery entries keyed by date. Repeated dates keep only the entries of their last
     * occurrence.
     */
    HashMap<String, ArrayList<UpcomingOrderListResponse.DataBean.DileveryDateBean>> listDataChild = new HashMap<>();

    ExpandableListView ex_listview;
    UpcomingOrdersAdapter listAdapter;
    SwipeRefreshLayout swipeToRefresh;
    WebRequestHelper webRequestHelper;
    UserModel userModel;
    ImageView iv_refresh;
    ArrayList<UpcomingOrderListResponse.DataBean> orderlist;

    @Override
    public void initializeComponent() {
        findView();
        // Relies on findView having set webRequestHelper and userModel; without them getOrderList
        // returns early and nothing loads.
        getOrderList(false);
    }


    private void setAdapter() {
        listAdapter = new UpcomingOrdersAdapter(this, getActivity(), listDataHeader, listDataChild);
        ex_listview.setAdapter(listAdapter);


    }


    private void findView() {
        ex_listview = getView().findViewById(R.id.ex_listview);
        swipeToRefresh = getView().findViewById(R.id.swipeToRefresh);
        // The refresh icon is in the host activity's layout. Setting a listener on it replaces
        // any listener set earlier.
        iv_refresh = getActivity().findViewById(R.id.iv_refresh);

        swipeToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        webRequestHelper = new WebRequestHelper(getActivity());
        userModel = MyApplication.getInstance().getUserModel();
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);

                // false keeps the base progress bar hidden, since the swipe spinner already shows.
                getOrderList(false);
            }
        });

        iv_refresh.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_refresh:
                // Icon taps ask for the progress bar, because no swipe spinner is running.
                getOrderList(true);
                break;
            case R.id.ll_parent:
                // Casts the row tag to OrderModel. Any other non-null tag throws
                // ClassCastException.
                addOrderTrackingFragment((OrderModel) view.getTag());
                break;
        }
    }

    public void addOrderTrackingFragment(OrderModel data) {

        OrderTrackingMainFragment orderTrackingFragment = new OrderTrackingMainFragment();
        orderTrackingFragment.setData(data);
        // The dashboard activity shows the tracking screen, with the selected order set, using the
        // right_in and left_out animations.
        getDashbordActivity().changeFragment(orderTrackingFragment, true, false
                , 0, R.anim.right_in, 0, 0, R.anim.left_out, false);
    }

    private void updateListDataOnadapter() {
        // Building new collections each time clears the previous reply's data. A null or empty
        // orderlist leaves the list empty.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        if (orderlist != null && orderlist.size() > 0) {
            for (int i = 0; i < orderlist.size(); i++) {

                listDataHeader.add(orderlist.get(i).getDate());
                // Example: dates X, Y, X give headers [X, Y, X] but two map keys, and X holds the
                // deliveries of the third entry.
                listDataChild.put(orderlist.get(i).getDate(), orderlist.get(i).getDilevery_date());


            }
        }
        // A new UpcomingOrdersAdapter is created and given the collections just built.
        setAdapter();
    }


    private void getOrderList(boolean showProgress) {
        if (webRequestHelper == null || userModel == null)
            return;

        if (showProgress) {
            displayProgressBar(false);
        }

        OderListRequestModel model = new OderListRequestModel();
        // The id is sent as a string, for example 15 becomes "15".
        model.user_id = "" + userModel.getId();
        model.type = ORDER_UPCOMING;

        // The reply is delivered to this fragment's onWebRequestResponse.
        webRequestHelper.getOrderListDriver(model, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Clearing both indicators first means they stop on every outcome, including 401.
        dismissProgressBar();
        swipeToRefresh.setRefreshing(false);
        super.onWebRequestResponse(webRequest);


        // The base handler runs before this check; a 401 ends here with no toast.
        if (webRequest.getResponseCode() == 401) {

            return;
        }

        if (webRequest.checkSuccess()) {
            // Responses with other ids are ignored.
            if (webRequest.getWebRequestId() == ID_ORDER_LIST) {

                handelordelist(webRequest);

            }

        } else {

            // Shows the error message only if isValidString accepts it.
            if (isValidString(webRequest.getErrorMessageFromResponse())) {
                Utils.displayToast(getActivity(), webRequest.getErrorMessageFromResponse());
            }
        }
    }

    private void handelordelist(WebRequest webRequest) {


        UpcomingOrderListResponse orderListResposeModel = webRequest.getResponsePojo(UpcomingOrderListResponse.class);

        // A null parse result ends handling with no message.
        if (orderListResposeModel == null) {
            return;
        }

        if (!orderListResposeModel.isError()) {
            if (orderListResposeModel.getData() != null) {

                Utils.displayToast(getActivity(), orderListResposeModel.getMessage());
                // The only place that replaces orderlist, so error replies and null data leave the
                // earlier entries on screen.
                orderlist = orderListResposeModel.getData();
                updateListDataOnadapter();


            } else {

                Utils.displayToast(getActivity(), orderListResposeModel.getMessage());
            }

        } else {

            // No toast is shown when the activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {

                return;
            }
            Utils.displayToast(getActivity(), orderListResposeModel.getMessage());


        }


    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_today_orders;
    }
}
