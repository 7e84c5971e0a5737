/*
 * Wraps a list of strings in a one-column PickerView placed in an inflated picker layout and shows
 * that layout in a dialog. Each string becomes a Citys whose id is its list index, so the picker's
 * item type can carry plain text. The dialog is created on the first show and reused afterwards.
 */
package com.zalnovex.yhglobal.ui.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.Citys;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单列选择器（取消原因、物流公司…）：点“确定”时把选中的文字作为 obj，以 what = 10001 发给 handler。
 */
public class CancelReasonPickerView {

    public static final int REASON_SELECTED_MSG = 10001;

    private final Activity mActivity;
    private final Handler mHandler;
    private final View mView;
    private final PickerView mPicker;
    private Dialog mDialog;

    public CancelReasonPickerView(Activity activity, ArrayList<String> reasons, Handler handler) {
        mActivity = activity;
        mHandler = handler;
        mView = LayoutInflater.from(activity).inflate(R.layout.widget_reason_picker, null);
        mPicker = new PickerView(activity);
        List<Citys> items = new ArrayList<Citys>();
        // A null list yields an empty picker; confirming then sends no message.
        if (reasons != null) {
            for (int i = 0; i < reasons.size(); i++) {
                // The id is only the position as text; the handler receives the name, never this
                // id.
                items.add(new Citys(String.valueOf(i), reasons.get(i)));
            }
        }
        mPicker.setData(items);
        ((LinearLayout) mView.findViewById(R.id.picker_columns)).addView(mPicker,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        mView.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mView.findViewById(R.id.picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Citys selected = mPicker.getSelected();
                if (selected != null) {
                    // The message's obj is the chosen text, not its index.
                    mHandler.obtainMessage(REASON_SELECTED_MSG, selected.getName()).sendToTarget();
                }
                // The dialog is dismissed whether or not a message was sent.
                mDialog.dismiss();
            }
        });
    }

    public void show() {
        if (mDialog == null) {
            // The first call builds the dialog through WheelController.pull_Dialog and keeps it.
            // Later calls show it again only if it is hidden.
            mDialog = WheelController.pull_Dialog(mActivity, mView);
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
