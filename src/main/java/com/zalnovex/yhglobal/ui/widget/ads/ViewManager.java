/*
 * Resizes a view to fixed pixel sizes by editing its existing layout params in place and
 * reapplying them. New params of the named class are created only when the view has none, so
 * existing params keep their type whichever method is called.
 */
package com.zalnovex.yhglobal.ui.widget.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 按像素改 view 的宽高：保留 view 原有的 LayoutParams（及其 margin、规则），只有没有时才新建对应类型的。
 */
public class ViewManager {

    public static void setLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        resize(view, lp == null ? new ViewGroup.LayoutParams(width, height) : lp, width, height);
    }

    public static void setFrameLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        resize(view, lp == null ? new FrameLayout.LayoutParams(width, height) : lp, width, height);
    }

    public static void setFrameLayoutParams2(View view, int width, int height) {
        setFrameLayoutParams(view, width, height);
    }

    public static void setReLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        resize(view, lp == null ? new RelativeLayout.LayoutParams(width, height) : lp, width, height);
    }

    private static void resize(View view, ViewGroup.LayoutParams lp, int width, int height) {
        lp.width = width;
        lp.height = height;
        // Reapplying is needed because changing the width and height fields alone does not request
        // a new layout.
        view.setLayoutParams(lp);
    }
}
