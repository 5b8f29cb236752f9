/*
 * Checks the three order tabs on the dashboard, which group orders by date and then by time slot,
 * and opening an order from a row. dashboard() and ordersTab() are static so that other tests can
 * reuse them: one builds a signed-in dashboard, the other waits until a tab's list is filled from
 * the server. Expected dates are built from LocalDate.now, so the server's orders are checked
 * relative to the current day.
 */
package com.solrolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.AppHarness;
import com.solrolin.R;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.solrolin.ui.dashboard.todayorders.fragment.AllOrderFragment;
import com.solrolin.ui.dashboard.todayorders.fragment.TodayFragment;
import com.solrolin.ui.dashboard.todayorders.fragment.UpComingFragment;
import com.solrolin.ui.ordertracking.fragment.OrderTrackingMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class OrdersTest extends AppHarness {

    /** Opens the dashboard of driver 1 and returns the list of the given orders tab once it has loaded. */
    static ExpandableListView ordersTab(DashboardActivity activity, Class<? extends Fragment> tab) {
        // One-slot array so that the lambda can hand the match out. The loop keeps the last
        // fragment of the wanted type among the current screen's children, and it runs again on
        // every check of the condition.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getLatestFragment().getChildFragmentManager().getFragments()) {
                if (tab.isInstance(f)) found[0] = f;
            }
            // All three checks are needed: a tab fragment can exist before it has a view, and its
            // list can exist before an adapter is set on it.
            return found[0] != null && found[0].getView() != null
                    && ((ExpandableListView) found[0].getView().findViewById(R.id.ex_listview)).getExpandableListAdapter() != null;
        });
        return found[0].getView().findViewById(R.id.ex_listview);
    }

    /**
     * Signs in the fixed driver, builds and resumes the dashboard and drains the looper. It does
     * not wait for orders; ordersTab does that.
     */
    static DashboardActivity dashboard() {
        signIn(DRIVER);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsItsOrdersGroupedByDateAndSlot() {
        DashboardActivity activity = dashboard();
        LocalDate today = LocalDate.now();

        ExpandableListView todayList = ordersTab(activity, TodayFragment.class);
        ExpandableListAdapter adapter = todayList.getExpandableListAdapter();
        // The today tab has one group for today's date with four slots. The first row shows ORD102
        // and its total.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(today.toString(), adapter.getGroup(0));
        assertEquals(4, adapter.getChildrenCount(0));
        View row = adapter.getChildView(0, 0, false, null, todayList);
        assertEquals("ORD102", text(row, R.id.tv_orderid));
        assertEquals("Rs. 255.00", text(row, R.id.tv_order_amount));

        ExpandableListAdapter upcoming = ordersTab(activity, UpComingFragment.class).getExpandableListAdapter();
        // Upcoming has two dates starting tomorrow. The first has two children and the second has
        // one.
        assertEquals(2, upcoming.getGroupCount());
        assertEquals(today.plusDays(1).toString(), upcoming.getGroup(0));
        assertEquals(2, upcoming.getChildrenCount(0));
        assertEquals(1, upcoming.getChildrenCount(1));

        ExpandableListView all = ordersTab(activity, AllOrderFragment.class);
        // The all tab has four groups, starting with yesterday. Group 1, child 1 is the 15:00 -
        // 18:00 slot, whose nested list holds two orders.
        assertEquals(4, all.getExpandableListAdapter().getGroupCount());
        assertEquals(today.minusDays(1).toString(), all.getExpandableListAdapter().getGroup(0));
        View slot = all.getExpandableListAdapter().getChildView(1, 1, false, null, all);
        assertEquals("15:00 - 18:00", text(slot, R.id.tv_time_slot));
        RecyclerView orders = slot.findViewById(R.id.recyclerview);
        assertEquals(2, orders.getAdapter().getItemCount());

        // Refresh shows a wait dialog right away, and the dialog is dismissed once the reload
        // finishes.
        activity.findViewById(R.id.iv_refresh).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitFor(() -> !wait.isShowing());
    }

    @Test
    public void tappingAnOrderOpensItsTracking() {
        DashboardActivity activity = dashboard();
        ExpandableListView todayList = ordersTab(activity, TodayFragment.class);
        View row = todayList.getExpandableListAdapter().getChildView(0, 0, false, null, todayList);
        // Tapping the first today row opens tracking, and the title is "order# " followed by the
        // order id.
        row.findViewById(R.id.ll_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getLatestFragment() instanceof OrderTrackingMainFragment);
        assertEquals("order# ORD102", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
