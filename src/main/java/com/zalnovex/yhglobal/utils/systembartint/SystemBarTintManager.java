/*
 * Adds a hidden view of status-bar height to the top of the window's decor view and lets callers
 * colour and show it. The view is shown only if the window had the translucent-status flag when
 * the manager was built.
 */
package com.zalnovex.yhglobal.utils.systembartint;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色：窗口为半透明状态栏时，在顶部放一块状态栏高度的色块
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;
    private final boolean mStatusBarAvailable;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        // The flag is read once here, so it must be set on the window before construction; setting
        // it later never enables the tint.
        mStatusBarAvailable = (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        ((ViewGroup) win.getDecorView()).addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled && mStatusBarAvailable ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // The system status_bar_height dimension is looked up by name; if it is not found, the
        // view gets height 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
