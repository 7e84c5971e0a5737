/*
 * Wraps the app's progress layout in a Dialog with the WidgetProgressDialog style. Callers build
 * it with createDialog, may chain setMessage, then show it.
 */
package com.zalnovex.yhglobal.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

/**
 * 加载中遮罩：转圈加一行可选文字。
 */
public class CustomProgressDialog extends Dialog {

    private final TextView mMsg;

    /**
     * Private so that instances come only from createDialog; mMsg is looked up once, after the
     * content view is set, so setMessage works before show().
     */
    private CustomProgressDialog(Context context) {
        super(context, R.style.WidgetProgressDialog);
        setContentView(R.layout.widget_progress_dialog);
        mMsg = (TextView) findViewById(R.id.progress_dialog_msg);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    /** An empty message hides the text line. */
    public CustomProgressDialog setMessage(String message) {
        mMsg.setText(message);
        // TextUtils.isEmpty treats null as empty, so setMessage(null) also hides the line.
        mMsg.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }
}
