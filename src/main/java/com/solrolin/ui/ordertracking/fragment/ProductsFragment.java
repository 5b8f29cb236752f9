/*
 * Lists the products of the tracked order on the products tab. It reads the order from the parent
 * OrderTrackingMainFragment, then requests order details of type "2" on setup and on each
 * swipe-to-refresh. A successful reply's product list replaces the field and is handed to
 * ProductAdapter.
 */
package com.solrolin.ui.ordertracking.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.appbase.AppBaseFragment;
import com.solrolin.model.OrderModel;
import com.solrolin.model.ProductModel;
import com.solrolin.model.UserModel;
import com.solrolin.model.request.OderDetailsRequestModel;
import com.solrolin.model.response.ProductDetailsModel;
import com.solrolin.rest.WebRequestHelper;
import com.solrolin.ui.ordertracking.adapter.ProductAdapter;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.Utils;

import java.util.ArrayList;

public class ProductsFragment extends AppBaseFragment {
    RecyclerView recyclerview;
    WebRequestHelper webRequestHelper;
    UserModel userModel;
    SwipeRefreshLayout swipeToRefresh;
    ProductAdapter productAdapter;
    OrderModel orderdata;
    /**
     * Starts empty so the adapter has a list before the first reply. When data arrives the field
     * is replaced, not refilled.
     */
    ArrayList<ProductModel> list = new  ArrayList<>();

    @Override
    public void initializeComponent() {
        recyclerview = getView().findViewById(R.id.recyclerview);
        swipeToRefresh = getView().findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        webRequestHelper = new WebRequestHelper(getActivity());
        userModel = MyApplication.getInstance().getUserModel();

         // The adapter is created before any request is sent, because the reply handler calls
         // productAdapter.updateData.
         recyclerset();
        // Must run before getOrderDetails below, or orderdata stays null and the guard sends
        // nothing.
        getData();
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderDetails();
            }
        });
        getOrderDetails();

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_products;
    }

    private void recyclerset() {
        productAdapter = new ProductAdapter(getActivity(),list);
        recyclerview.setLayoutManager(getVerticalLinearLayoutManager());
        recyclerview.setAdapter(productAdapter);
    }

    public void getData(){
        // Requires the parent to be OrderTrackingMainFragment, or the cast throws.
        this.orderdata = ((OrderTrackingMainFragment) getParentFragment()).getOrderModel();
    }

    private void getOrderDetails()
    {
        if (userModel != null && webRequestHelper != null && orderdata != null) {
            OderDetailsRequestModel model = new OderDetailsRequestModel();
            model.order_id = "" + orderdata.getId();
            // Type "2" asks the same details call for products. The reply still arrives under
            // ID_ORDER_DETAILS.
            model.type = "2";
            webRequestHelper.getOrderDetails(model,ProductsFragment.this);
        }
    }
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Any reply stops the refresh indicator. The gesture stays enabled for the next refresh.
        swipeToRefresh.setRefreshing(false);
        super.onWebRequestResponse(webRequest);
        // Base handling has already run; a 401 stops here with no toast.
        if (webRequest.getResponseCode() == 401) {
            return;
        }
        if (webRequest.checkSuccess()) {
            switch (webRequest.getWebRequestId()) {
                case ID_ORDER_DETAILS:
                    handleproductdetails(webRequest);
                    break;
            }
        } else {
            if (isValidString(webRequest.getErrorMessageFromResponse())) {
                Utils.displayToast(getActivity(), webRequest.getErrorMessageFromResponse());
            }
        }
    }

    private void handleproductdetails(WebRequest webRequest) {
        // A null parse returns with no toast. An error flag shows the server message unless the
        // activity is gone or finishing.
        ProductDetailsModel responsePojo = webRequest.getResponsePojo(ProductDetailsModel.class);
        if (responsePojo == null) {
            return;
        }
        if (!responsePojo.isError()) {
            if (responsePojo.getData() != null) {
                // The server message is toasted on success too.
                Utils.displayToast(getActivity(), responsePojo.getMessage());
                // Clears the previous list object, which the adapter was given in recyclerset or
                // by the last reply. Only then is the field pointed at the reply's list and passed
                // to updateData.
                if(list!=null && list.size()>0)
                {
                   list.clear();
                }
                list = responsePojo.getData();
                productAdapter.updateData(list);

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
