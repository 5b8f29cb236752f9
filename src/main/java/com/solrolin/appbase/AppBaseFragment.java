/*
 * Abstract base for fragments hosted in DashboardActivity. It gives them their own wait dialog, a
 * currency label, a logout confirmation and request callbacks that defer to the host. Network
 * callbacks are passed to the host AppBaseActivity, so header and response handling live in one
 * place. Most helpers first check getActivity, so a detached fragment does nothing.
 */
package com.solrolin.appbase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.base.BaseFragment;
import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.rest.WebRequestConstants;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.solrolin.ui.login.LoginActivity;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;

public abstract class AppBaseFragment extends BaseFragment implements
        WebServiceResponseListener, WebRequestConstants {

    private Dialog alertDialogProgressBar;


    /**
     * Casts the host, so attaching the fragment to any other activity type makes this throw
     * ClassCastException; it returns null while detached.
     */
    public DashboardActivity getDashbordActivity() {
        return (DashboardActivity) getActivity();
    }

    public MyApplication getMyApplication() {
        // Returns null while the fragment is detached, unlike MyApplication.getInstance, which
        // works from anywhere once the app has started.
        DashboardActivity dashboardActivity = getDashbordActivity();
        if (dashboardActivity != null)
            return (MyApplication) dashboardActivity.getApplication();
        else
            return null;
    }

    @Override
    public void reInitializeComponent() {

    }


    @Override
    public void onWebRequestCall(WebRequest request) {
        // Forwarding lets one activity-level override handle calls made from the fragment; while
        // detached the callback is dropped. The host must be an AppBaseActivity or the cast
        // throws.
        if (getActivity() != null)
            ((AppBaseActivity) getActivity()).onWebRequestCall(request);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        if (getActivity() != null)
            ((AppBaseActivity) getActivity()).onWebRequestResponse(request);

    }

    public void displayProgressBar(boolean isCancelable) {
        displayProgressBar(isCancelable, "");
    }

    public void displayProgressBar(boolean isCancelable, String message) {
        // Mirrors the activity version, but the dialog is built on the host activity and skipped
        // while detached, since a Dialog needs an activity context.
        dismissProgressBar();
        if (getActivity() == null) {
            return;
        }
        alertDialogProgressBar = new Dialog(getActivity(), R.style.DialogWait);
        alertDialogProgressBar.setCancelable(isCancelable);
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.dialog_wait);
        TextView messageTextView = alertDialogProgressBar
                .findViewById(R.id.tv_loader_msg);
        if (message == null || message.trim().isEmpty()) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setText(message);
        }
        try {
            alertDialogProgressBar.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            alertDialogProgressBar.show();
        } catch (Exception e) {
            // android.view.WindowManager$BadTokenException: Unable to add window -- token android.os.BinderProxy@4535f460 is not valid; is your activity running?
        }

    }

    public void dismissProgressBar() {
        try {
            if (getActivity() == null || alertDialogProgressBar == null) {
                return;
            }
            // Unlike the activity version, only a dialog that is still visible is dismissed.
            if (alertDialogProgressBar.isShowing()) {
                alertDialogProgressBar.dismiss();
            }
        } catch (Exception localException) {

        }
    }

    public String getCurrency() {

        // Returns an empty string while detached, so callers can concatenate it without a null
        // check.
        if (getActivity() != null) {
            return getActivity().getString(R.string.txt_currancy);
        } else {
            return "";
        }
    }

    public void displayLog(String tag,String str){
        Log.e(tag,str);
    }

    public static void ShowLogoutAlertDialog(final Context context) {
        // The dialog is made non-cancelable after show, so only OK or Cancel closes it. OK clears
        // the stored user, opens LoginActivity with the same final flags as autoLogout and shows a
        // toast; Cancel only dismisses.
        new AlertDialog.Builder(context)
                .setTitle(null)
                .setMessage(context.getString(R.string.are_you_sure_to_logout))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       MyApplication.getInstance().getUserPrefs().clearLoggedInUser();
                        Intent intent = new Intent(context,
                                LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        Toast.makeText(context, "logout successfully",
                                Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                }).show().setCancelable(false);
    }

    //    for phone call
    private void PhoneCall(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));
    }


}
