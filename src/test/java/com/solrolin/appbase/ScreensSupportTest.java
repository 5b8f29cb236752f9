/*
 * Checks the shared screen helpers on a LoginActivity host. It covers how the three dialogs report
 * clicks and close, how the navigation helpers set intent flags and carry extras, how autoLogout
 * clears the user, and how the progress dialog shows or hides its message.
 */
package com.solrolin.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrolin.AppHarness;
import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.dialog.ConfirmationDialog;
import com.solrolin.dialog.NewVersionDialog;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.solrolin.ui.login.LoginActivity;
import com.solrolin.ui.ordertracking.dialog.UpdateAddressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ScreensSupportTest extends AppHarness {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogsCloseOnlyThroughTheirOwnButtons() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A one-slot array lets the click lambdas record which dialog reported a click.
        Dialog[] clicked = new Dialog[1];

        ConfirmationDialog confirm = new ConfirmationDialog(activity, d -> clicked[0] = d, "Order Retrun", "Sure?");
        confirm.show();
        assertEquals("Order Retrun", text(confirm, R.id.tv_title));
        // The update button only reports to the listener and leaves the dialog open. The back
        // press that follows is what closes it.
        confirm.findViewById(R.id.tv_update).performClick();
        assertTrue(clicked[0] == confirm && confirm.isShowing());
        confirm.onBackPressed();
        assertFalse(confirm.isShowing());

        UpdateAddressDialog update = new UpdateAddressDialog(activity, d -> clicked[0] = d);
        update.show();
        update.findViewById(R.id.tv_update).performClick();
        assertSame(update, clicked[0]);
        // The close icon dismisses the dialog without going through the listener.
        update.findViewById(R.id.iv_close).performClick();
        assertFalse(update.isShowing());

        NewVersionDialog version = new NewVersionDialog(activity, (d, v) -> clicked[0] = d, "Driver", "Update now");
        version.show();
        assertEquals("Update now", text(version, R.id.txtmessage));
        // The back press leaves this dialog open. Only its save button reports a click.
        version.onBackPressed();
        assertTrue(version.isShowing());
        version.findViewById(R.id.txt_save).performClick();
        assertSame(version, clicked[0]);
    }

    @Test
    public void navigationHelpersStartFinishAndLogOut() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("order", "ORD102");
        // sendActivity carries the extras over and adds FLAG_ACTIVITY_NEW_TASK.
        activity.sendActivity(activity, DashboardActivity.class, extras);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("ORD102", next.getStringExtra("order"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // sendActivityFinish starts the next screen with FLAG_ACTIVITY_CLEAR_TASK and finishes the
        // calling activity.
        activity.sendActivityFinish(activity, DashboardActivity.class);
        assertTrue((shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());

        signIn(DRIVER);
        // autoLogout clears the signed-in driver and starts LoginActivity, named here by its short
        // class name relative to the package.
        AppBaseActivity.autoLogout(activity);
        assertNull(MyApplication.getInstance().getUserModel());
        assertEquals(".ui.login.LoginActivity", startedActivity());
    }

    @Test
    public void progressBarShowsItsMessageOrHidesTheText() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.displayProgressBar(false, "Sending");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Sending", text(wait, R.id.tv_loader_msg));
        // Each call replaces the previous dialog: the one showing "Sending" is dismissed, and a
        // new one appears with its message view GONE because no text was given.
        activity.displayProgressBar(false);
        assertFalse(wait.isShowing());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_loader_msg).getVisibility());
        // dismissProgressBar closes the latest dialog.
        activity.dismissProgressBar();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
