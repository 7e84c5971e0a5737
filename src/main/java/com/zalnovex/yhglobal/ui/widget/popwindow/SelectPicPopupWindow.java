/*
 * A popup-styled activity that returns the picked image source as its result code and finishes at
 * once; the caller acts on it in onActivityResult. Its two choice buttons are relabelled on the
 * shared widget_popup_choices layout.
 */
package com.zalnovex.yhglobal.ui.widget.popwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zalnovex.yhglobal.R;

/**
 * 选择图片来源的弹出页：“拍照”返回结果码 1，“从相册选择”返回 2，取消或点空白处返回 RESULT_CANCELED。
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

    /**
     * Both are above 0 and -1, so they never match RESULT_CANCELED or RESULT_OK.
     */
    public static final int RESULT_CAMERA = 1;
    public static final int RESULT_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_popup_choices);
        ((Button) findViewById(R.id.popup_first)).setText("拍照");
        ((Button) findViewById(R.id.popup_second)).setText("从相册选择");
        findViewById(R.id.popup_first).setOnClickListener(this);
        findViewById(R.id.popup_second).setOnClickListener(this);
        findViewById(R.id.popup_cancel).setOnClickListener(this);
        // Taps on the background root reach onClick as well and end as RESULT_CANCELED.
        findViewById(R.id.popup_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_first) {
            setResult(RESULT_CAMERA);
        } else if (id == R.id.popup_second) {
            setResult(RESULT_ALBUM);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
