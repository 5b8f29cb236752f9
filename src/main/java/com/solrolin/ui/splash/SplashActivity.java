/*
 * Opens the app with a full-screen splash, makes sure fine-location permission is held, starts the
 * location service, and after a two-second delay opens the dashboard if a user model is stored,
 * otherwise login. initializeComponent refreshes the notification token and calls goToForward, the
 * single gate to navigation. System permission results pass through EasyPermissions to the granted
 * and denied callbacks. The handler and runnable are shared by goToForward, which posts the jump,
 * and onDestroy, which cancels it.
 */
package com.solrolin.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.appbase.AppBaseActivity;
import com.solrolin.locationservice.AppBaseLocationservice;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.solrolin.ui.login.LoginActivity;
import com.fcm.NotificationService;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppBaseActivity implements EasyPermissions.PermissionCallbacks{
    //------------------------- Static Variables -----------------------------------
    private static final long SPLASH_TIME_MS = 2000;
    //------------------------- Private Variables -----------------------------------
    private Handler handler = new Handler();
    /**
     * The user model is read when the delay ends, not when the runnable is posted. Each branch
     * calls finish, so Back does not return to the splash.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (MyApplication.getInstance().getUserModel()!= null) {
                //  launch the Dashboard Activity
                Intent dashboardIntent = new Intent(SplashActivity.this, DashboardActivity.class);
                startActivity(dashboardIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                finish();

            } else {
                //  launch the Login Activity
                Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                finish();
            }
        }
    };

    //------------------------- Permission Code -----------------------------------


    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Request code handed to EasyPermissions with the request; it comes back as requestCode in the
     * callbacks below.
     */
    final int RC__LOCATION = 1000;
    //------------------------- Public Methods -----------------------------------

    @Override
    public int getLayoutResourceId() {
        // requestWindowFeature only takes effect before the content view is set, so the title bar
        // is removed and the fullscreen flag applied where the layout is supplied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    public void initializeComponent() {
        NotificationService.generateLatestToken();
        MyApplication.getInstance().getToken();
        goToForward();
    }


    private void goToForward() {
        // Without the permission no timer is posted; navigation resumes only when
        // onPermissionsGranted, or the return from the app's settings, calls this again.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Starts the location service only when it is not already running, so a repeat pass
            // through here after a grant or a return from settings does not start it again.
            if (!AppBaseLocationservice.isRunning(this)) {
                ((MyApplication)getApplicationContext()).startLocationService();
            }
            handler.postDelayed(runnable, SPLASH_TIME_MS);
        } else {
            EasyPermissions.requestPermissions(this, "Location Permisson Required", RC__LOCATION, perms);
        }
    }
    //----------Override method start

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        goToForward();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Checks this.perms, the class's own list, not the perms parameter. After an ordinary
        // denial nothing is shown and no timer is posted, so the splash stays open.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(this.perms))) {
            // The settings screen this dialog opens reports back to onActivityResult with
            // DEFAULT_SETTINGS_REQ_CODE.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's settings, where the permission may have been granted.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            goToForward();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left or recreated during the delay must not open the next screen.
        handler.removeCallbacks(runnable);
    }

    //----------Override method end
}
