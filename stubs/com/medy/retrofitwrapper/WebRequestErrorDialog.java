/*
 * Stand-in for the maker's error dialog (com.medy.retrofitwrapper, served nowhere), written from the
 * app's callers: a message on the subclass's layout, closed by its dismiss view.
 */
package com.medy.retrofitwrapper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public abstract class WebRequestErrorDialog extends Dialog {

    private String message;
    private TextView messageTextView;

    public WebRequestErrorDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public abstract int getLayoutResourceId();

    public abstract int getMessageTextViewId();

    public abstract int getDismissBtnTextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResourceId());
        messageTextView = findViewById(getMessageTextViewId());
        messageTextView.setText(message);
        findViewById(getDismissBtnTextViewId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMsg(String message) {
        this.message = message;
        if (messageTextView != null) {
            messageTextView.setText(message);
        }
    }
}
