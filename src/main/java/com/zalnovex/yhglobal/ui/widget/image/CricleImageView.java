/*
 * Adds nothing beyond the two standard view constructors, so all of its behaviour comes from
 * RoundImageView under this name.
 */
package com.zalnovex.yhglobal.ui.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnovex.yhglobal.ui.common.RoundImageView;

/**
 * 圆形头像（团购成员），即 RoundImageView。
 */
public class CricleImageView extends RoundImageView {

    public CricleImageView(Context context) {
        super(context);
    }

    public CricleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
