/*
 * Shows a given view as a bottom sheet. The view is detached from any current parent and set as
 * the content of a dialog styled by WidgetBottomDialog, and the window is pinned to the bottom at
 * full width. The dialog is returned even when it is not shown, so the caller can still show or
 * dismiss it.
 */
package com.zalnovex.yhglobal.ui.widget.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalnovex.yhglobal.R;

/**
 * 把选择器的 view 放进一个贴在屏幕底部、全屏宽的对话框里并显示（Activity 正在关闭时不显示）。
 */
public class WheelController {

    public static Dialog pull_Dialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.WidgetBottomDialog);
        // A view can have only one parent, and setContentView throws if the view is still
        // attached, so reusing the same picker view across dialogs needs this removal.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-Activity context is always shown. An Activity context is skipped while it is
        // finishing, because adding a window to a finishing Activity can fail with a bad window
        // token.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
