/*
 * Shows the signed-in user's name, phone number and email on a profile screen and offers a logout
 * action. initializeComponent calls findViews, which binds the text views and then calls init;
 * init reads the user model from the application and fills the views. Logout is bound and wired
 * only when a user model exists. Taps reach onClick, which opens the base class's logout
 * confirmation.
 */
package com.solrolin.ui.profile;

import android.view.View;
import android.widget.TextView;

import com.solrolin.R;
import com.solrolin.appbase.AppBaseFragment;
import com.solrolin.model.UserModel;
import com.solrolin.rest.WebRequestHelper;

public class ProfileFragment extends AppBaseFragment {
    TextView tv_user_name,tv_mobile_number,tv_email,tv_logout;
    UserModel userModel;
    WebRequestHelper webRequestHelper;
    //------------------------- Public Methods -----------------------------------

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initializeComponent() {
        findViews();
    }


    private void init() {
        webRequestHelper=new WebRequestHelper(getActivity());
        userModel = getMyApplication().getUserModel();
        setUserData();
    }


    //------------------------- findViews -----------------------------------

    private void findViews() {
        tv_user_name =getView().findViewById(R.id.tv_user_name);
        tv_mobile_number =getView().findViewById(R.id.tv_mobile_number);
        tv_email =getView().findViewById(R.id.tv_email);
        // init has to run after the lookups above, because setUserData writes into these views.
        init();
    }

    private void setUserData() {
        if(userModel!=null) {
            tv_user_name.setText(userModel.getFull_name());
            tv_mobile_number.setText(userModel.getPhone_number());
            // The logout view is looked up and given its listener inside the null check, so with
            // no user model a tap on it does nothing.
            tv_logout = getView().findViewById(R.id.tv_logout);
            tv_email.setText(userModel.getEmail());
            tv_logout.setOnClickListener(this);
        }
    }


    //------------------------- onClick -----------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_logout: {
                ShowLogoutAlertDialog(getActivity());

                break;
            }
        }
    }


}
