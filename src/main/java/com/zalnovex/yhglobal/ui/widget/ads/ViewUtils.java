/*
 * Fills a RadioGroup with non-clickable dot buttons used as a page indicator, one per page, and
 * checks the first. The public methods differ only in which drawable they pass to fill. Each call
 * clears the group first, so calling again after the page count changes rebuilds the dots.
 */
package com.zalnovex.yhglobal.ui.widget.ads;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnovex.yhglobal.R;

/**
 * 轮播图指示器：往 RadioGroup 里放 count 个圆点，第 i 个的 id 为 i（调用方用 check(position) 选中）。
 */
public class ViewUtils {

    /** Same value as AdvertBannerView.INDICATOR_COLOR_RED. */
    private static final int INDICATOR_COLOR_RED = 0;

    public static void setIndicatorIcon(RadioGroup group, int count, Context context) {
        fill(group, count, context, R.drawable.widget_dot_white);
    }

    /** widthType (AdvertBannerView.WIDTH_*) does not change the dots. */
    public static void setIndicatorIcon(RadioGroup group, int count, Context context, int widthType) {
        fill(group, count, context, R.drawable.widget_dot_white);
    }

    /** colorType INDICATOR_COLOR_RED gives red dots, any other white ones. */
    public static void setIndicatorIconColor(RadioGroup group, int count, Context context, int colorType) {
        fill(group, count, context, colorType == INDICATOR_COLOR_RED
                ? R.drawable.widget_dot_red : R.drawable.widget_dot_white);
    }

    public static void setWelcomIndicatorIcon(RadioGroup group, int count, Context context) {
        fill(group, count, context, R.drawable.widget_dot_white);
    }

    private static void fill(RadioGroup group, int count, Context context, int dotRes) {
        group.removeAllViews();
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            RadioButton dot = new RadioButton(context);
            // Ids are the plain indices 0..count-1, so check(position) with a page position
            // selects that page's dot.
            dot.setId(i);
            dot.setButtonDrawable(dotRes);
            // Not clickable, so the dots only reflect the banner position and cannot be changed by
            // tapping.
            dot.setClickable(false);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            group.addView(dot, lp);
        }
        // With a count of 0 or less, the group is left empty with nothing checked.
        if (count > 0) {
            group.check(0);
        }
    }
}
