/*
 * Builds the orders screen by filling a ViewPager with three order-list fragments and tying a
 * TabLayout to it. It reuses the pager adapter from the order tracking screen and hands it the
 * child fragment manager, so the pages are owned by this fragment.
 */
package com.solrolin.ui.dashboard.fragment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrolin.R;
import com.solrolin.appbase.AppBaseFragment;
import com.solrolin.ui.dashboard.todayorders.fragment.AllOrderFragment;
import com.solrolin.ui.dashboard.todayorders.fragment.TodayFragment;
import com.solrolin.ui.dashboard.todayorders.fragment.UpComingFragment;
import com.solrolin.ui.ordertracking.fragment.OrderTrackingMainFragment;

/**
 * Orders screen: the upcoming, today and all orders lists as three tabs.
 */
public class DashboardFragment extends AppBaseFragment {

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void initializeComponent() {
        ViewPager vp_container = getView().findViewById(R.id.vp_container);
        TabLayout tabLayout = getView().findViewById(R.id.tabs);
        OrderTrackingMainFragment.ViewPagerAdapter adapter = new OrderTrackingMainFragment.ViewPagerAdapter(getChildFm());
        // The order of the addFragment calls fixes the tab order: upcoming is page 0, today is
        // page 1 and all orders is page 2.
        adapter.addFragment(new UpComingFragment(), getString(R.string.upcoming));
        adapter.addFragment(new TodayFragment(), getString(R.string.today));
        adapter.addFragment(new AllOrderFragment(), getString(R.string.all_orders));
        // All three lists load at once, as in the order tracking tabs.
        vp_container.setOffscreenPageLimit(2);
        vp_container.setAdapter(adapter);
        // This runs after setAdapter, so the tabs are built from the three pages just added.
        tabLayout.setupWithViewPager(vp_container);
    }
}
