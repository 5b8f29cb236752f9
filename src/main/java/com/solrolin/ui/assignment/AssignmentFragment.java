/*
 * Shows the current driver's assignments in a list. Setup runs in order from initializeComponent
 * to findViews, init and callGetAssginment, so the view, adapter and helper exist before the
 * request is sent. The fragment itself is the listener. A response with the assignment ID is
 * parsed into a model, and its data list replaces the one in the adapter. Error messages from the
 * server are shown as toasts.
 */
package com.solrolin.ui.assignment;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.R;
import com.solrolin.appbase.AppBaseFragment;
import com.solrolin.model.AssginmentModel;
import com.solrolin.model.UserModel;
import com.solrolin.model.response.AssginmentResposeModel;
import com.solrolin.rest.WebRequestConstants;
import com.solrolin.rest.WebRequestHelper;
import com.solrolin.ui.assignment.adapter.AssginmentAdapter;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.Utils;

import java.util.ArrayList;

public class AssignmentFragment extends AppBaseFragment {
    
    RecyclerView recyclerview;
    AssginmentAdapter adapter;
    UserModel userModel;
    WebRequestHelper webRequestHelper;
    /**
     * The list starts empty so the adapter has a non-null list to count before any response
     * arrives.
     */
    ArrayList<AssginmentModel> list=new ArrayList<>();
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_assignment;
    }

    @Override
    public void initializeComponent() {
        // findViews calls init itself, so views are looked up before the adapter is attached and
        // the request goes out.
        findViews();

    }

    private void init() {
        webRequestHelper=new WebRequestHelper(getActivity());
         userModel=getMyApplication().getUserModel();
         adapter=new AssginmentAdapter(getActivity(),list);
        recyclerview.setAdapter(adapter);
        callGetAssginment();

    }

    private void findViews() {
        // getView() must already return the inflated layout here, so this path has to run after
        // the fragment's view is created.
        recyclerview=getView().findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(getFullHeightLinearLayoutManager());
        init();
    }

    private void callGetAssginment() {
        // If there is no logged-in user model, no request is sent and the list stays empty.
        if (webRequestHelper!=null && userModel!=null){
            webRequestHelper.getDriverAssginment(userModel.getId()+"",this);
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        super.onWebRequestResponse(request);
        // super handles the response first; a 401 then stops all further handling here.
        if(request.getResponseCode()==401) return;
        if(request.checkSuccess()){
            if (request.getWebRequestId()==WebRequestConstants.ID_DRIVER_ASSIGNMENT){
                handelassginment(request);
            }

        }else{
            // When the request fails, a toast appears only if the server's error text is not
            // blank.
            if(isValidString(request.getErrorMessageFromResponse())){
                Utils.displayToast(getActivity(),request.getErrorMessageFromResponse());
            }
        }
    }

    private void handelassginment(WebRequest request) {
        AssginmentResposeModel assginmentResposeModel=request.getResponsePojo(AssginmentResposeModel.class);
        if(assginmentResposeModel==null){
            return;
        }
        if(assginmentResposeModel.isError()){
            // The toast is skipped when the fragment is detached or its activity is closing.
            if(getActivity()==null || getActivity().isFinishing()) return;
            Utils.displayToast(getActivity(),assginmentResposeModel.getMessage());
        }else{
            if(assginmentResposeModel.getData()!=null){
                Utils.displayToast(getActivity(),assginmentResposeModel.getMessage());
                // The field is replaced with the list from the response, and that same list is
                // then handed to the adapter.
                list=assginmentResposeModel.getData();
                updateListDataOnadapter();
            }else{
                Utils.displayToast(getActivity(),assginmentResposeModel.getMessage());
            }
        }
    }

    private void updateListDataOnadapter() {
        adapter.updateData(list);
    }
}
