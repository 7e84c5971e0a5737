/*
 * Supplies the guide-overlay hint for the peach entry on the Me page: white text built in code,
 * anchored below the highlighted view, centred on it, with a Y offset of 10.
 */
package com.zalnovex.yhglobal.utils.guide.component;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.zalnovex.yhglobal.R;

/**
 * "我的"页桃子入口的引导说明，显示在目标下方
 */
public class SimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView textView = new TextView(inflater.getContext());
        textView.setText(R.string.guide_peach_tip);
        textView.setTextColor(Color.WHITE);
        // setTextSize with a bare float takes sp, so the hint scales with the user's font setting.
        textView.setTextSize(16);
        return textView;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
