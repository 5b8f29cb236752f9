/*
 * Drives the dashboard toolbar for DashboardActivity. It looks up the toolbar views once and opens
 * the drawer when the left menu icon is tapped. When a known fragment creates its view, it sets
 * the title and icon visibility. The dashboard, profile and assignment fragments all get the same
 * setup (menu and title shown, back hidden) and differ only in the title string.
 */
package com.solrolin.helpers;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseFragment;
import com.solrolin.R;
import com.solrolin.ui.assignment.AssignmentFragment;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.solrolin.ui.dashboard.fragment.DashboardFragment;
import com.solrolin.ui.profile.ProfileFragment;

public class ToolbarHelper implements View.OnClickListener {
    private final DashboardActivity dashboardActivity;
    private ImageView iv_back, iv_menu_left,iv_refresh;
    private TextView tv_title;

    /**
     * Must be built after the activity has set its content view, because the views are looked up
     * immediately and listeners are set on them.
     */
    public ToolbarHelper(DashboardActivity context) {
        dashboardActivity = context;
        initializeComponent();
    }

    private void initializeComponent() {
        iv_back = dashboardActivity.findViewById(R.id.iv_back);
        iv_menu_left = dashboardActivity.findViewById(R.id.iv_menu_left);
        iv_refresh = dashboardActivity.findViewById(R.id.iv_refresh);
        tv_title = dashboardActivity.findViewById(R.id.tv_title);

        iv_menu_left.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the menu icon has a case here; a tap on the refresh icon reaches this method and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_menu_left:
                dashboardActivity.handleDrawer();
                break;
        }
    }

    /**
     * Fragments of any other type leave the toolbar as the previous fragment left it.
     */
    public void onCreateViewFragment(BaseFragment baseFragment) {
        if (baseFragment instanceof DashboardFragment) {
            iv_menu_left.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.orders));
        }else if (baseFragment instanceof ProfileFragment) {
            iv_menu_left.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.profile));
        }else if (baseFragment instanceof AssignmentFragment) {
            iv_menu_left.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.assignments));
        }
    }

    public void onDestroyViewFragment(BaseFragment baseFragment) {

    }


    private Resources getResources() {
        return dashboardActivity.getResources();
    }

}
