/*
 * Builds one styled TextView chip per string and places the chips in a FlowLayout, reporting a
 * click with that chip's index in the list. Each setTextViews call discards the previous chips, so
 * reported indices always refer to the latest list passed in.
 */
package com.zalnovex.yhglobal.ui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.widget.layout.FlowLayout;

import java.util.List;

/**
 * 一组自动换行的文字标签（口碑热门标签），点击某个标签回调它的位置。
 */
public class MultipleTextViewGroup extends FlowLayout {

    public interface OnMultipleTVItemClickListener {
        void onMultipleTVItemClick(View view, int position);
    }

    private OnMultipleTVItemClickListener mListener;

    public MultipleTextViewGroup(Context context) {
        super(context);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        mListener = listener;
    }

    /** Replaces the labels with one chip per text. */
    public void setTextViews(List<String> texts) {
        removeAllViews();
        // Padding is given in dp and scaled to pixels. At density 2.0, 12 dp horizontal becomes 24
        // px and 5 dp vertical becomes 10 px; the int cast drops any fraction.
        int padH = (int) (12 * getResources().getDisplayMetrics().density);
        int padV = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.size(); i++) {
            // Copied into a final local so each click handler keeps its own index rather than the
            // loop variable.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(texts.get(i));
            // The size is in sp, so the chip text follows the user's font scale, while the padding
            // above follows only screen density.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(getResources().getColor(R.color.widget_text_dark));
            tv.setBackgroundResource(R.drawable.widget_chip_bg);
            tv.setPadding(padH, padV, padH, padV);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMultipleTVItemClick(v, position);
                    }
                }
            });
            addView(tv);
        }
    }
}
