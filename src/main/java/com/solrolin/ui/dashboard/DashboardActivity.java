/*
 * Runs the main dashboard screen, with a side menu drawer, a main content container and a toolbar
 * helper that is told about each fragment as it is created or brought back from the back stack.
 * Each time the screen resumes it sends three requests: the current app version, the device
 * notification token and the user's profile. Their replies arrive in onWebRequestResponse, which
 * picks a branch by request id. A deactivated account there leads to a logout, and a newer
 * mandatory version opens an update dialog. The helpers are set in initializeComponent, and the
 * request methods skip their calls while webRequestHelper is still null.
 */
package com.solrolin.ui.dashboard;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.base.BaseFragment;
import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.appbase.AppBaseActivity;
import com.solrolin.dialog.NewVersionDialog;
import com.solrolin.helpers.ToolbarHelper;
import com.solrolin.model.response.AppVersionModel;
import com.solrolin.model.response.LoginResposeModel;
import com.solrolin.rest.WebRequestHelper;
import com.solrolin.ui.dashboard.fragment.DashboardFragment;
import com.solrolin.ui.dashboard.fragment.SideMenuFragment;
import com.fcm.NotificationPrefs;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.Utils;

public class DashboardActivity extends AppBaseActivity {

    /**
     * Declared in the layout and looked up by id in initializeComponent rather than created here;
     * exposed through getSideMenuFragment.
     */
    SideMenuFragment sideMenuFragment;
    private DrawerLayout drawer_layout;
    TextView tv_title;
    WebRequestHelper webRequestHelper;

    public SideMenuFragment getSideMenuFragment() {
        return sideMenuFragment;
    }

    /**
     * Kept so that showUpdateVestion can skip building a second prompt while one is still on
     * screen.
     */
    NewVersionDialog newVersionDialog;

    /**
     * Null until initializeComponent runs; both onCreateViewFragment and the back stack handler
     * hand it the fragment it should reflect.
     */
    private ToolbarHelper toolBarHelper;

    public ToolbarHelper getToolBarHelper() {
        return toolBarHelper;
    }

    @Override
    public void onCreateViewFragment(BaseFragment fragment) {
        toolBarHelper.onCreateViewFragment(fragment);
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_title = findViewById(R.id.tv_title);
        webRequestHelper = new WebRequestHelper(this);
        toolBarHelper = new ToolbarHelper(this);
        // The cast assumes the fragment at that id is a SideMenuFragment; a different fragment
        // type there would throw at this line.
        sideMenuFragment = (SideMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_side_menu);
        drawer_layout = findViewById(R.id.drawer_layout);
        // Each change cancels the pending message before posting a new one, so changes under 100
        // ms apart merge. For example, three pops 40 ms apart give one toolbar refresh, 100 ms
        // after the last pop.
        getFm().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Debounce back stack changes before refreshing the toolbar
                backStackHandler.removeMessages(1);
                backStackHandler.sendEmptyMessageDelayed(1, 100L);
            }
        });
        // Runs last, once the toolbar helper and back stack listener exist, so the first content
        // fragment is added with both in place.
        addDashBoardFragment();
    }

    /**
     * Toggles the start-edge drawer: an open drawer is closed and the method returns early,
     * otherwise the drawer is opened.
     */
    public void handleDrawer() {
        if (closeDrawer()) {
            return;
        }
        drawer_layout.openDrawer(GravityCompat.START);
    }

    /**
     * Returns true only when it actually closed an open start drawer; when the drawer is already
     * closed nothing changes and false is returned.
     */
    public boolean closeDrawer() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawers();
            return true;
        }
        return false;
    }

    public void addDashBoardFragment() {
        changeFragment(new DashboardFragment(), false, true, 0, R.anim.alpha_visible_anim, 0, 0, R.anim.alpha_gone_anim, false);
    }

    /**
     * Runs on every resume, not only after creation, so all three requests repeat each time the
     * screen returns to the foreground; none waits for another.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callAppVersion();
        updateDeviceToken();
        getUserDetails();
    }
    private void callAppVersion() {
        if (webRequestHelper != null) {
            webRequestHelper.getCurentAppVesrion(this);
        }
    }

    /**
     * Sends nothing when no user model is stored, so the token goes out only while a user is
     * signed in.
     */
    private void updateDeviceToken() {
        if (MyApplication.getInstance().getUserModel() != null) {
            if (webRequestHelper != null) {
                webRequestHelper.updateDevicseToken(NotificationPrefs.getInstance(this).getNotificationToken(), this);
            }
        }
    }

    /**
     * Uses the stored user's id; the reply is handled in the ID_USER_PROFILE branch of
     * onWebRequestResponse.
     */
    private void getUserDetails() {
        if (MyApplication.getInstance().getUserModel() != null) {
            if (webRequestHelper != null) {
                webRequestHelper.getUserProfile(MyApplication.getInstance().getUserModel().getId(), this);
            }
        }
    }

    /**
     * In both branches a failed request is dropped without any message, while a successful reply
     * with missing data shows the server's error text.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Responses with any other id are ignored.
        switch (webRequest.getWebRequestId()) {
            case ID_USER_PROFILE:
                if (webRequest.isSuccess()) {
                    LoginResposeModel loginResposeModel = webRequest.getResponsePojo(LoginResposeModel.class);
                    if (loginResposeModel == null) return;
                    if (loginResposeModel.getData() != null) {
                        // Only a status of "0" triggers the toast and autoLogout; any other value
                        // leaves the session as it is.
                        if (loginResposeModel.getData().getStatus().equalsIgnoreCase("0")) {
                            Utils.displayToast(this, "Account deactivated , Please contact to admin.");
                            autoLogout(this);
                        }
                    } else {
                        displayToast(webRequest.getErrorMessageFromResponse());
                    }
                }
                break;
            case ID_APP_VERSION:
                if (webRequest.isSuccess()) {
                    AppVersionModel versionModel = webRequest.getResponsePojo(AppVersionModel.class);
                    if (versionModel == null) return;

                    // Both the data and its driver entry must be present; if either is missing,
                    // the server's error message is shown instead.
                    if (versionModel.getData() != null && versionModel.getData().getDriver() != null) {
                        // The prompt appears only when the server's current version is above the
                        // installed version code and the mandatory flag is "1". For example, version
                        // 2 with flag "1" shows the dialog to an app at version 1, never at version 2.
                        int installedVersion = 0;
                        try {
                            // If the package lookup fails, installedVersion stays 0, so any server
                            // version above 0 counts as newer.
                            installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException ignore) {
                        }
                        if (installedVersion < versionModel.getData().getDriver().getAndroid_current_version()) {
                            // A newer version whose mandatory flag is anything other than "1"
                            // produces no prompt.
                            if (versionModel.getData().getDriver().getAndroid_mandatory_update().equalsIgnoreCase("1")) {
                                showUpdateVestion(versionModel);
                            }
                        }
                    } else {
                        displayToast(webRequest.getErrorMessageFromResponse());
                    }
                }
                break;
        }
    }

    /**
     * The guard keeps repeated resumes from stacking prompts; once the dialog is dismissed, the
     * next qualifying reply builds a fresh one.
     */
    private void showUpdateVestion(AppVersionModel versionModel) {

        if (newVersionDialog != null && newVersionDialog.isShowing())
            return;
        newVersionDialog = new NewVersionDialog(this, new NewVersionDialog.MessageDialogListner() {

            @Override
            public void buttonClick(Dialog dialog, View view) {
                if (dialog != null)
                    dialog.dismiss();
                // Dismisses the dialog before opening the store link carried in the version data.
                Utils.goToPlayStore(DashboardActivity.this, versionModel.getData().getAndroid_play_store_driver());
            }
        }, getResources().getString(R.string.app_name), "New version has been release , please update your app");
        newVersionDialog.show();
    }

    /**
     * Built with no explicit Looper, so it uses the looper of the thread that creates the
     * activity. That is the main thread, so handleMessage can touch views.
     */
    Handler backStackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Order matters: the toolbar is updated for the top fragment first, then that
                // fragment is told it was shown again from the back stack.
                BaseFragment fragment = getLatestFragment();
                toolBarHelper.onCreateViewFragment(fragment);
                fragment.viewCreateFromBackStack();
            }
        }
    };

    /**
     * Does nothing while the title view is null, for example before initializeComponent has run.
     */
    public void setTitleBarText(String title) {
        if (tv_title != null)
            tv_title.setText(title);
    }

    /**
     * Returns the same main_container id that SideMenuFragment reports for the fragments it adds.
     */
    @Override
    public int getFragmentContainerResourceId() {
        return R.id.main_container;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_dashboard;
    }
}
