/*
 * A street picker dialog: the constructor inflates the picker layout, wires its cancel and OK
 * buttons, fills the wheel with the given streets and preselects one. show() builds the dialog
 * through WheelController on first use and reuses it after that, while dismiss() drops it so the
 * next show() rebuilds it. Pressing OK posts an empty message to the caller's handler and closes
 * the dialog, so the receiver reads the choice through the selection getters.
 */
package com.zalnovex.yhglobal.ui.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.Citys;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择器
 */
public class StreetPickerView {

    /**
     * Message code sent on OK, so the handler must test msg.what against 100.
     */
    private static final int ADDRESS_SELECTED_MSG = 100;
    /**
     * Null until the first show(); dismiss() resets it to null, but cancel() keeps it.
     */
    private Dialog mDialog;

    LinearLayout dialogView = null;
    ViewGroup vg = null;
    private Handler handler;
    List<Citys> streetList = new ArrayList<Citys>();
    private Context mContext;
    private View v;
    private TextView okButton, cancel;
    PickerView streetPickerView;

    public StreetPickerView(Context context, List<Citys> streetList, final Handler handler) {

        this.mContext = context;
        this.streetList = streetList;
        this.handler = handler;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final int mScreenWidth = dm.widthPixels;
        v = LayoutInflater.from(mContext).inflate(R.layout.layout_street_picker, null);
        v.setMinimumWidth(mScreenWidth);
        cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        okButton = (TextView) v.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the constructor's handler argument; the message carries no selection data.
                Message msg = handler.obtainMessage();
                msg.what = ADDRESS_SELECTED_MSG;
                handler.sendMessage(msg);
                cancel();
            }
        });

        streetPickerView = (PickerView) v.findViewById(R.id.street_pv);
        streetPickerView.setIsStreet(true);
        streetPickerView.setData(streetList);
        // With more than one street the second entry is preselected, e.g. 3 streets give index 1;
        // a single street gives index 0.
        if (streetList.size() > 1)
            streetPickerView.setSelected(1);
        else
            streetPickerView.setSelected(0);

    }

    /**
     * Wraps the given view in the pull_lay container at full screen width with a y offset of -400.
     * It shows the dialog only when the context is an Activity that is not finishing, and returns
     * it either way.
     */
    public Dialog pull_Dialog(View view) {

        vg = (ViewGroup) view;
        dialogView = (LinearLayout) LayoutInflater.from(this.mContext).inflate(R.layout.pull_lay, null);

        Dialog customDialog = new Dialog(this.mContext, R.style.CustomDialogOld);

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        final int mScreenWidth = dm.widthPixels;


        view.setMinimumWidth(mScreenWidth);
        dialogView.addView(view);
        WindowManager.LayoutParams localLayoutParams = customDialog.getWindow().getAttributes();
        localLayoutParams.x = 0;
        localLayoutParams.y = -400;
        localLayoutParams.gravity = 68;
//       将属性设置给窗体
        dialogView.setMinimumWidth(mScreenWidth);
        // Pushes the edited x, y and gravity values onto the dialog window.
        customDialog.onWindowAttributesChanged(localLayoutParams);
        customDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        customDialog.setCancelable(true);
        customDialog.setContentView(dialogView);
//        Activity 正在关闭时不显示对话框
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing()) {
                customDialog.show();
            }
        }

        return customDialog;
    }

    public void show() {
        if (Utils.isNull(mDialog)) {
            // Only runs when no dialog is held, so after cancel() the same dialog is shown again.
            mDialog = WheelController.pull_Dialog(mContext, v);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (!Utils.isNull(mDialog)) {
            mDialog.dismiss();
            // Clearing the reference makes the next show() create a new dialog.
            mDialog = null;
        }
    }

    /**
     * Unlike dismiss(), this leaves mDialog set for reuse by show().
     */
    public void cancel() {
        if (!Utils.isNull(mDialog))
            mDialog.cancel();
    }


    public void destory() {
        dismiss();
    }


    /**
     * Replaces the wheel's data without choosing a new selection index.
     */
    public void setStreetData(List<Citys> streetList) {
        this.streetList = streetList;
        streetPickerView.setData(streetList);
    }


    public void setSelected(int index) {
        streetPickerView.setSelected(index);
    }

    public String getSelectedStreetName() {
        // Returns an empty string when the wheel reports no selection.
        return streetPickerView.getSelected() == null ? "" : streetPickerView.getSelected().getName();
    }


    public String getSelectStreetCode() {
        return streetPickerView.getSelected() == null ? "" : streetPickerView.getSelected().getId();

    }
}
