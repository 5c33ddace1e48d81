/*
 * Builds the two-button alert from the toast_view_alertdialog layout. builder() must run first: it
 * inflates the view, keeps the title, message and both button views, and creates the Dialog that
 * every setter and show() then use. Calling any of them before builder() meets null fields. Each
 * setter returns the same instance so calls can be chained.
 */
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hb.dialog.R;

/**
 * Alert dialog built as a chain: builder(), then the setters, then show(). A button is shown only
 * once it is set; it runs its listener and closes the dialog.
 */
public class MyAlertDialog {
    private final Context context;
    /**
     * Null until builder() runs; setCancelable, the button clicks and show() all act on it.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnPos;
    private Button btnNeg;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        // The layout is inflated with no parent, and the Dialog's setContentView becomes its only
        // holder.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_alertdialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnPos = view.findViewById(R.id.btn_pos);
        btnNeg = view.findViewById(R.id.btn_neg);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    /**
     * Sets the label, makes the button visible and replaces any earlier click listener on it, so
     * setting a button twice keeps only the last listener.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, while the dialog is still showing, and only
                // then is the dialog dismissed.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
