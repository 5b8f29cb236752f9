/*
 * Shows a title-less, full-width dialog with a heading, a message and one button. The button's
 * click is forwarded to MessageDialogListner along with the dialog and the clicked view. The
 * dialog never dismisses itself: it can't be cancelled by an outside touch or the back key, so the
 * listener must close it. The listener can be replaced after construction through
 * setMessageDialogListner.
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
import android.widget.TextView;

import com.solrolin.R;

public class NewVersionDialog extends Dialog implements View.OnClickListener {
    TextView txt_save;
    TextView txt_head;
    TextView txtmessage;


    String title = "";
    String message = "";
    MessageDialogListner messageDialogListner;

    Context context;
    NewVersionDialog dia;

    public NewVersionDialog(Context context,
                            MessageDialogListner messageDialogListner,
                            String title,
                            String message) {
        super(context);
        this.context = context;
        this.messageDialogListner = messageDialogListner;
        this.title = title;
        this.message = message;
        dia = this;
    }

    /**
     * Can be called before or after show, since onClick reads the field at click time.
     */
    public void setMessageDialogListner(MessageDialogListner messageDialogListner) {
        this.messageDialogListner = messageDialogListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.color_transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_update_version, null);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.dialog_new_style2;
        lp.gravity = Gravity.CENTER;

        // Only the width is set to MATCH_PARENT; the height stays at the window's default.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        setTitle(null);

        setCancelable(false); // this dialog not cancel and hide when back button is pressed exept button click.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);
        // These lookups go through the dialog, so they only work after setContentView above.
        txt_save = findViewById(R.id.txt_save);
        txtmessage = findViewById(R.id.txtmessage);
        txt_head = findViewById(R.id.txt_head);
        txt_save.setOnClickListener(this);
        txtmessage.setText(message);
        txt_head.setText(title);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_save:
                // With a null listener the click does nothing and the dialog stays open.
                if (messageDialogListner != null)
                    messageDialogListner.buttonClick(this, v);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The base method cancels only cancelable dialogs, so after onCreate this leaves the
        // dialog open.
        super.onBackPressed();
    }

    public interface MessageDialogListner {
        public void buttonClick(Dialog dialog, View view);
    }
}
