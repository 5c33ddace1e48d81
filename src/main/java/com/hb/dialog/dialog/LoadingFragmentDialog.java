/*
 * A no-title dialog fragment that shows a loading layout with an optional message line.
 */
package com.hb.dialog.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hb.dialog.R;

/**
 * Desc : 等待Dialog
 */
public class LoadingFragmentDialog extends DialogFragment {
    private String msg;
    private TextView tvMsg;

    public LoadingFragmentDialog() {
        // The style is set in the constructor so that it is in place before the fragment builds
        // its dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomerDialogTheme);
    }

    /**
     * Can be called before or after the view exists: the text is always stored for onCreateView,
     * and the TextView is updated at once only when it is already inflated and the text is
     * non-empty.
     */
    public void setMessage(String text) {
        msg=text;
        if(tvMsg!=null&&!TextUtils.isEmpty(text)) {
            tvMsg.setText(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading_layout, null);
        tvMsg=view.findViewById(R.id.tv_msg);
        if(!TextUtils.isEmpty(msg))
            tvMsg.setText(msg);
        return view;
    }
}
