/*
 * A popup-styled activity that reports the choice only through its result code, set just before
 * finish, for the caller to read in onActivityResult. It shares the widget_popup_choices layout
 * with the picture chooser and only relabels the first two buttons.
 */
package com.zalnovex.yhglobal.ui.widget.popwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zalnovex.yhglobal.R;

/**
 * 申请售后前询问收货情况的弹出页：“已收到货”返回结果码 1（先确认收货），“未收到货”返回 2，
 * 取消或点空白处返回 RESULT_CANCELED。
 */
public class SelectDeliveryPopupWindow extends Activity implements View.OnClickListener {

    /**
     * Starting at 1 keeps both codes clear of RESULT_CANCELED (0) and RESULT_OK (-1).
     */
    public static final int RESULT_RECEIVED = 1;
    public static final int RESULT_NOT_RECEIVED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_popup_choices);
        ((Button) findViewById(R.id.popup_first)).setText("已收到货");
        ((Button) findViewById(R.id.popup_second)).setText("未收到货");
        findViewById(R.id.popup_first).setOnClickListener(this);
        findViewById(R.id.popup_second).setOnClickListener(this);
        findViewById(R.id.popup_cancel).setOnClickListener(this);
        // The root takes clicks too, so a tap outside the buttons lands in the else branch and
        // cancels.
        findViewById(R.id.popup_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_first) {
            setResult(RESULT_RECEIVED);
        } else if (id == R.id.popup_second) {
            setResult(RESULT_NOT_RECEIVED);
        } else {
            // Covers both the cancel button and the root.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
