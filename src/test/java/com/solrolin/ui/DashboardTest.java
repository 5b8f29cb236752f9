/*
 * Drives DashboardActivity through drawer navigation between the orders and profile screens, the
 * device token sent on resume, the forced-update prompt and the logout of a deactivated account.
 * Each test builds the activity with open(), which drains the main looper so posted fragment work
 * has run before any assertion. The version test changes server state and restores it in a finally
 * block.
 */
package com.solrolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fcm.NotificationPrefs;
import com.solrolin.AppHarness;
import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.dialog.NewVersionDialog;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.solrolin.ui.dashboard.fragment.DashboardFragment;
import com.solrolin.ui.profile.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DashboardTest extends AppHarness {

    /**
     * setup() takes the activity through create, start and resume. The idle afterwards runs work
     * posted to the main looper, such as fragment transactions, so the first screen is in place
     * when the caller looks.
     */
    private DashboardActivity open() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String title(DashboardActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The drawer slides as it is drawn; the host draws nothing, so its last frame is run here. */
    private void slide(DrawerLayout drawer) {
        // One second of clock covers the slide's timed steps. computeScroll then moves the drawer
        // to its end position, and the last idle delivers whatever that change posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerMenuSwapsScreensAndBackReturnsToOrders() {
        signIn(DRIVER);
        DashboardActivity activity = open();
        assertTrue(activity.getLatestFragment() instanceof DashboardFragment);
        assertEquals("Orders", title(activity));
        assertEquals("Arjun Mehta", ((TextView) activity.findViewById(R.id.fragment_side_menu)
                .findViewById(R.id.tv_user_name)).getText().toString());

        // The menu button only starts the slide, so isDrawerOpen reports true only after slide()
        // has run.
        activity.findViewById(R.id.iv_menu_left).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Choosing a menu item also closes the drawer, so a second slide is needed before the
        // closed state can be checked.
        activity.findViewById(R.id.ll_my_account).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(activity.getLatestFragment() instanceof ProfileFragment);
        assertEquals("Profile", title(activity));

        activity.onBackPressed();
        // The 150 ms of clock lets the back-stack pop posted by onBackPressed run before the
        // fragment and title are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(activity.getLatestFragment() instanceof DashboardFragment);
        assertEquals("Orders", title(activity));
        // With the orders screen at the root, a second back press finishes the activity instead of
        // popping.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeSendsTheDeviceToken() {
        signIn(DRIVER);
        DashboardActivity activity = open();
        String token = NotificationPrefs.getInstance(activity).getNotificationToken();
        // The token is read before waiting, and the server gets it only after the request made on
        // resume completes.
        waitFor(() -> token.equals(server.getDeviceToken("1")));
    }

    @Test
    public void mandatoryNewVersionPromptsAndOpensTheStore() {
        signIn(DRIVER);
        try {
            // With the flag "0", no prompt appears. The next two cases show that a prompt needs
            // both the flag "1" and an installed version code below the server's 2.
            server.setAppVersion(2, "0");
            open();
            settle();
            assertNull(ShadowDialog.getLatestDialog());

            server.setAppVersion(2, "1");
            // The mutable package info lets the test change the version code reported for the
            // app's own package between launches.
            PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo("com.solrolin");
            // Installed version equals the server's 2, so there is no prompt even with the flag
            // set.
            installed.versionCode = 2;
            open();
            settle();
            assertNull(ShadowDialog.getLatestDialog());

            // Installed version 1 is below the server's 2 with the flag set, so the prompt
            // appears.
            installed.versionCode = 1;
            DashboardActivity activity = open();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The confirm button dismisses the dialog and starts a VIEW intent for the store page
            // of the app's package.
            dialog.findViewById(R.id.txt_save).performClick();
            assertFalse(dialog.isShowing());
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.solrolin", store.getDataString());
        } finally {
            // Runs even when an assertion above fails, so later launches see version 1 with flag
            // "0".
            server.setAppVersion(1, "0");
        }
    }

    @Test
    public void deactivatedAccountIsLoggedOut() {
        // The deactivated state is reported only by the server reply, so the test waits for the
        // stored user to be cleared before it checks the toast and the move to login.
        signIn(DEACTIVATED);
        open();
        waitFor(() -> MyApplication.getInstance().getUserModel() == null);
        assertTrue(ShadowToast.showedToast("Account deactivated , Please contact to admin."));
        assertEquals(".ui.login.LoginActivity", startedActivity());
    }
}
