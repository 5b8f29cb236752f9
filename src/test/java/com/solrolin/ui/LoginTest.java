/*
 * Covers the login screen: validation done on the device, a successful login, a login the server
 * refuses, and the dial-code picker. login() fills both fields, taps continue and returns the
 * activity. Validation failures show a toast at once and send no request. Server outcomes arrive
 * later, so those tests wait on the activity or dialog state.
 */
package com.solrolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.medy.retrofitwrapper.WebRequestErrorDialog;
import com.solrolin.AppHarness;
import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.countrypiker.CountryPicker;
import com.solrolin.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppHarness {

    /**
     * Sets the text straight into the fields and clicks continue without waiting. Callers check
     * toasts immediately or wait for the server's outcome.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.tv_continue).performClick();
        return activity;
    }

    @Test
    public void checkValidationShowsTheFirstFailingMessageAndSendsNothing() {
        // A phone of only whitespace counts as empty, which gives the first message.
        login(" ", "x");
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        // Five digits and sixteen digits both fail the length check, while six digits passes it
        // below, so the accepted length lies between those bounds.
        login("12345", "x");
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        login("1234567890123456", "x");
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        // A valid six-digit phone gets past the phone rules, so a blank password is the first
        // failure.
        login("123456", "  ");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        // No dialog at all shows that none of the four attempts started a request, since the
        // request path shows a progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginStoresTheDriverAndOpensTheDashboard() {
        LoginActivity activity = login("9876543210", "driver123");
        // The activity finishes once the user is stored and the dashboard is started, so finishing
        // marks the end of the login flow.
        waitFor(() -> activity.isFinishing());
        assertEquals("Arjun Mehta", MyApplication.getInstance().getUserModel().getFull_name());
        assertEquals(".ui.dashboard.DashboardActivity", startedActivity());
    }

    @Test
    public void refusedLoginShowsTheServerMessageInTheErrorDialog() {
        LoginActivity activity = login("9876543210", "wrong");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebRequestErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invalid phone number or password",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // OK only dismisses the dialog: the login screen stays open and no user is stored.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(!dialog.isShowing() && !activity.isFinishing());
        assertNull(MyApplication.getInstance().getUserModel());
    }

    @Test
    public void pickedCountryReplacesTheDialCode() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.tv_country_code);
        code.performClick();
        // The picker is added as a tagged fragment after the click, so the test waits for it
        // before reading its list.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Country piker") != null);
        CountryPicker picker = (CountryPicker) activity.getSupportFragmentManager().findFragmentByTag("Country piker");
        // The country list is the second child of the picker's root view.
        ListView list = (ListView) ((android.view.ViewGroup) picker.getView()).getChildAt(1);
        int uk = 0;
        // Each row is built through the adapter until its title reads "United Kingdom", giving
        // that entry's position for the click.
        while (!"United Kingdom".equals(((TextView) list.getAdapter().getView(uk, null, list).findViewById(R.id.tv_title)).getText().toString())) {
            uk++;
        }
        list.performItemClick(null, uk, 0);
        // The dialog is gone once the pick is handled, and the chosen country's dial code replaces
        // the label.
        waitFor(() -> picker.getDialog() == null);
        assertEquals("+44", code.getText().toString());
    }
}
