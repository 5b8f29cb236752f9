/*
 * Opens side-menu screens on the dashboard. It covers the assignments list, an assignments refusal
 * that arrives after the activity is destroyed, and the profile screen with its logout
 * confirmation. openFromMenu reuses OrdersTest.dashboard and returns the view of the fragment the
 * menu item puts on top.
 */
package com.solrolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.AppHarness;
import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.solrolin.ui.assignment.AssignmentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SideMenuScreensTest extends AppHarness {

    private View openFromMenu(int item) {
        DashboardActivity activity = OrdersTest.dashboard();
        // The menu item is clicked without opening the drawer. The idle then runs the fragment
        // transaction the click posts.
        activity.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getLatestFragment().getView();
    }

    @Test
    public void assignmentsListTheDriversAssignments() {
        View view = openFromMenu(R.id.ll_assignments);
        RecyclerView list = view.findViewById(R.id.recyclerview);
        // The list holds two assignments, and the row at index 1 is created and bound by hand to
        // read its title.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Morning pickup at the central store", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void assignmentsRefusalArrivingAfterLeavingIsDropped() {
        // The same login under an id the server does not know: its assignments are refused.
        signIn(DRIVER.replace("\"id\":\"1\"", "\"id\":\"9\""));
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard.get().findViewById(R.id.ll_assignments).performClick();
        // The transaction is run directly without idling the looper, so the assignments request is
        // still outstanding when the activity is torn down.
        dashboard.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(dashboard.get().getLatestFragment() instanceof AssignmentFragment);
        // settle delivers the refusal after destroy. The test has no later assertion, so it passes
        // as long as nothing throws.
        dashboard.pause().stop().destroy();
        settle();
    }

    @Test
    public void profileShowsTheDriverAndLogsOutAfterConfirmation() {
        View view = openFromMenu(R.id.ll_my_account);
        assertEquals("Arjun Mehta", ((TextView) view.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("9876543210", ((TextView) view.findViewById(R.id.tv_mobile_number)).getText().toString());
        assertEquals("arjun.driver@example.com", ((TextView) view.findViewById(R.id.tv_email)).getText().toString());

        view.findViewById(R.id.tv_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(confirm).getMessage().toString());
        // The negative button leaves the stored user in place.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Arjun Mehta", MyApplication.getInstance().getUserModel().getFull_name());

        view.findViewById(R.id.tv_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyApplication.getInstance().getUserModel());
        assertEquals(".ui.login.LoginActivity", startedActivity());
    }
}
