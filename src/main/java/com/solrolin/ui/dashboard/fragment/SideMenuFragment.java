/*
 * Shows the drawer menu with the signed-in user's name and three entries. Tapping an entry toggles
 * the dashboard's drawer and then asks the host for new main content: assignments, profile or the
 * dashboard. The host is reached through getDashbordActivity. Views are looked up first, because
 * listener wiring and the name label both use the fields findViews sets.
 */
package com.solrolin.ui.dashboard.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.appbase.AppBaseFragment;
import com.solrolin.ui.assignment.AssignmentFragment;
import com.solrolin.ui.profile.ProfileFragment;

public class SideMenuFragment extends AppBaseFragment {

    private LinearLayout ll_assignments;
    private LinearLayout ll_my_account;
    private LinearLayout ll_orders;
    TextView tv_user_name;
    /**
     * The order findViews, init, setUserProfile is required; running either of the last two first
     * would use fields that are still null.
     */
    @Override
    public void initializeComponent() {
        findViews();
        init();
        setUserProfile();

    }

    private void init() {
        // The fragment itself is the listener, so all three entries arrive in onClick and are told
        // apart by view id.
        ll_my_account.setOnClickListener(this);
        ll_orders.setOnClickListener(this);
        ll_assignments.setOnClickListener(this);
    }

    private void findViews() {
        ll_my_account = getView().findViewById(R.id.ll_my_account);
        ll_orders = getView().findViewById(R.id.ll_orders);
        ll_assignments = getView().findViewById(R.id.ll_assignments);
        tv_user_name = getView().findViewById(R.id.tv_user_name);
    }

    @Override
    public int getFragmentContainerResourceId(Fragment fragment) {
        return R.id.main_container;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_side_menu;
    }


    /**
     * handleDrawer runs before the new content is requested, closing the drawer when it is open;
     * clicks from any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_assignments:
                getDashbordActivity().handleDrawer();
                addAssignmentFragment();
                break;
            case R.id.ll_my_account:
                getDashbordActivity().handleDrawer();
                addProfileFragment();
                break;
            case R.id.ll_orders:
                getDashbordActivity().handleDrawer();
                addDashboardFragment();
                break;
        }
    }
    /**
     * Each add method builds a new fragment instance on every call; all three pass identical flags
     * and animations to changeFragment and differ only in the fragment type.
     */
    public void addProfileFragment() {
        ProfileFragment fragment = new ProfileFragment();
        getDashbordActivity().changeFragment(fragment, true, false, 0, R.anim.alpha_visible_anim, 0, 0, R.anim.alpha_gone_anim, false);
    }

    public void addDashboardFragment() {
        DashboardFragment fragment = new DashboardFragment();
        getDashbordActivity().changeFragment(fragment, true, false, 0, R.anim.alpha_visible_anim, 0, 0, R.anim.alpha_gone_anim, false);
    }

    public void addAssignmentFragment() {
        AssignmentFragment fragment = new AssignmentFragment();
        getDashbordActivity().changeFragment(fragment, true, false, 0, R.anim.alpha_visible_anim, 0, 0, R.anim.alpha_gone_anim, false);
    }

    /**
     * Leaves the label unchanged when no user model is stored.
     */
    public void setUserProfile(){
        if(MyApplication.getInstance().getUserModel()!=null){
            tv_user_name.setText(MyApplication.getInstance().getUserModel().getFull_name());
        }
    }
}
