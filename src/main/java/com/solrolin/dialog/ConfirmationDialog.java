/*
 * Shows a full-screen, title-less confirmation dialog with a title, a message, a close icon and an
 * update button, building its layout in onCreate when first shown. The close icon dismisses the
 * dialog. The update button only hands the dialog to DialogListener.buttonUpdateClick, which
 * decides whether to close it. Touching outside does not cancel the dialog, but the back key still
 * dismisses it.
 */
package com.solrolin.dialog;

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

public class ConfirmationDialog extends Dialog implements View.OnClickListener {
    TextView tv_update;
    ImageView iv_close;
    TextView tv_title, tv_message;
    DialogListener listener;
    ConfirmationDialog confirmationDialog;
    Context context;
    public String message = "";
    public String title = "";

    public ConfirmationDialog(Context context,
                              DialogListener listener,
                              String title,
                              String message) {
        super(context);
        this.context = context;
        this.listener = listener;
        confirmationDialog = this;
        this.message = message;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.color_transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_confirmation, null);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.dialog_new_style2;
        lp.gravity = Gravity.CENTER;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        setTitle(null);

        // With cancelable false, Dialog's own back handling does nothing, so onBackPressed below
        // closes the dialog explicitly.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);
        tv_update = view.findViewById(R.id.tv_update);
        iv_close = view.findViewById(R.id.iv_close);
        tv_title = view.findViewById(R.id.tv_title);
        tv_message = view.findViewById(R.id.tv_message);


        iv_close.setOnClickListener(this);
        tv_update.setOnClickListener(this);

        tv_message.setText(message);
        tv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_update:
                // The dialog is not dismissed here; the listener receives it and must call dismiss
                // itself.
                listener.buttonUpdateClick(this);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels only cancelable dialogs, so with the setting from onCreate
        // it does nothing, and the dismiss call is what actually closes the dialog.
        super.onBackPressed();
        confirmationDialog.dismiss();
    }

    public interface DialogListener {
        public void buttonUpdateClick(Dialog dialog);
    }
}
