/*
 * Shows a full-screen, non-cancelable confirmation for updating an address, with an update button
 * and a close icon. The caller supplies a listener in the constructor. A tap on update hands this
 * dialog to buttonUpdateClick, which decides whether to dismiss it. The close icon and the back
 * key dismiss it directly, without calling the listener.
 */
package com.solrolin.ui.ordertracking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.R;

public class UpdateAddressDialog extends Dialog implements View.OnClickListener {

    Context context;
    UpdateAddressDialogListener listener;
    /**
     * Holds this same dialog, so callbacks inside it can pass or dismiss the instance.
     */
    UpdateAddressDialog updateAddressDialog;
    public String message;
    TextView tv_update;
    ImageView iv_close;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this line must
        // stay above the inflate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.color_transprent);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_update_address, null);
        setContentView(rootView);
        // The dialog fills the screen and is centered, with the given animation style for showing
        // and hiding.
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialog_new_style2;
        wmlp.gravity = Gravity.CENTER;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        setTitle(null);

        // Since the dialog is not cancelable, neither an outside touch nor the base back handling
        // closes it, so onBackPressed must dismiss it explicitly.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);

        tv_update = rootView.findViewById(R.id.tv_update);
        iv_close = rootView.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(this);
        tv_update.setOnClickListener(this);

    }

    public UpdateAddressDialog(Context context, UpdateAddressDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        updateAddressDialog = this;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                // The dialog stays open here. The listener receives it and closes it when it
                // chooses.
                listener.buttonUpdateClick(updateAddressDialog);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        updateAddressDialog.dismiss();
    }

    //dialog listener
    public interface UpdateAddressDialogListener {
        void buttonUpdateClick(Dialog dialog);
    }
}
