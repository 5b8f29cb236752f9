/*
 * Abstract base for screens, bundling navigation helpers with slide or fade animations, one
 * reusable wait dialog, one reusable error dialog and a static logout that clears the stored user
 * and returns to LoginActivity. The web request callbacks and click handler are empty hooks for
 * subclasses. AppBaseFragment forwards its request callbacks to these, so an override here also
 * serves the fragments it hosts. getValidate returns null until initializeComponent has run.
 */
package com.solrolin.appbase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.base.BaseActivity;
import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.helpers.ToolbarHelper;
import com.solrolin.rest.WebRequestConstants;
import com.solrolin.ui.login.LoginActivity;
import com.solrolin.utils.Validate;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebRequestErrorDialog;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.utilities.Utils;

import java.util.ArrayList;

public abstract class AppBaseActivity extends BaseActivity implements
        WebServiceResponseListener, WebRequestConstants, View.OnClickListener {
    private Dialog alertDialogProgressBar;
    private WebRequestErrorDialog errorMessageDialog;
    private ToolbarHelper toolbarHelper;
    private Validate validate;

    @Override
    public void initializeComponent() {
        validate = new Validate(this);
    }
    public void initToolbar(){

    }
    @Override
    public void onWebRequestCall(WebRequest request) {

    }

    @Override
    public void onWebRequestResponse(WebRequest request) {

    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Starts the target with FLAG_ACTIVITY_NEW_TASK and plays the slide-from-right transition on
     * this activity, not on the one passed in.
     */
    public void sendActivity(Activity activity, Class<?> activitySource) {
        Intent intent = new Intent(activity, activitySource);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
    /**
     * Same as the two-argument form, but the bundle's extras are copied onto the intent for the
     * started activity.
     */
    public void sendActivity(Context context, Class<?> activitySource, Bundle bundle) {
        Intent intent = new Intent(context, activitySource);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    public void sendActivityFinish(Context context, Class<?> activitySource) {
        Intent intent = new Intent(context, activitySource);
        // CLEAR_TASK together with NEW_TASK empties the existing task so the target becomes its
        // only activity; this activity then finishes with a fade, so back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        overridePendingTransition(R.anim.alpha_visible_anim, R.anim.alpha_gone_anim);
        finish();
    }
    public void sendActivityWithTransition(Activity activity, Class<?> activitySource, ArrayList<Pair> pairList) {
        Intent intent = new Intent(activity, activitySource);
        // Each Pair maps a shared view to its transition name; the list is turned into an array
        // for the varargs call.
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(this, pairList.toArray(new Pair[pairList.size()]));

        // start the new activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On versions below Jelly Bean nothing is started at all.
            ActivityCompat.startActivity(this, intent, options.toBundle());
        }
    }
    public void finishActivity() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }
    public void displayLog(String tag,String str){
        Utils.displayLog(tag,str);
    }
    public void displayProgressBar(boolean isCancelable) {
        displayProgressBar(isCancelable, "");
    }

    public void displayProgressBar(boolean isCancelable, String message) {
        // Dismissing first means a new dialog replaces any earlier one instead of stacking, and
        // the field always holds the latest one. A finishing activity gets no dialog because its
        // window can no longer show one. A null or blank message hides the text view, so the
        // one-argument overload shows the layout without text.
        dismissProgressBar();
        if (isFinishing()) {
            return;
        }
        alertDialogProgressBar = new Dialog(this, R.style.DialogWait);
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
            // The field is not cleared after dismiss, so repeated calls dismiss the same dialog
            // again; exceptions thrown by dismiss are swallowed.
            if (alertDialogProgressBar == null) {
                return;
            }
            alertDialogProgressBar.dismiss();
        } catch (Exception localException) {

        }
    }


    public void showErrorMsg(String message) {
        if (!isFinishing()) {
            // One error dialog is created lazily and then reused. A visible one is dismissed,
            // given the new text and shown again, so only the latest message is on screen. Nothing
            // is shown while the activity is finishing.
            if (errorMessageDialog == null) {
                errorMessageDialog = new WebRequestErrorDialog(AppBaseActivity.this, message) {
                    // Layout and view ids the wrapper dialog uses to inflate itself and bind its
                    // message text and OK button.
                    @Override
                    public int getLayoutResourceId() {

                        return R.layout.errordialog;
                    }

                    @Override
                    public int getMessageTextViewId() {

                        return R.id.tv_message;
                    }

                    @Override
                    public int getDismissBtnTextViewId() {

                        return R.id.tv_ok;
                    }
                };
            } else if (errorMessageDialog.isShowing()) {
                errorMessageDialog.dismiss();
            }
            errorMessageDialog.setMsg(message);
            errorMessageDialog.show();
        }
    }



    public Validate getValidate() {
        return validate;
    }

    public static void autoLogout(final Context context) {
        // Clears the stored login before navigating, so the login screen starts with no user.
        MyApplication.getInstance().getUserPrefs().clearLoggedInUser();
        Intent intent = new Intent(context,
                LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces rather than adds, so the final flags are NO_HISTORY, SINGLE_TOP,
        // NEW_TASK and CLEAR_TOP. NEW_TASK lets a non-activity context start it, and NO_HISTORY
        // keeps LoginActivity off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
