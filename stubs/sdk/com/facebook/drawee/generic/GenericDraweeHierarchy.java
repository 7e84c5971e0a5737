/*
 * Stand-in for Fresco's drawee hierarchy (com.facebook.drawee.generic.GenericDraweeHierarchy).
 * It applies the scale type and placeholder to the SimpleDraweeView stand-in, an ImageView.
 */
package com.facebook.drawee.generic;

import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final ImageView view;
    private int placeholderResId;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        view.setScaleType(scaleType.toImageViewScaleType());
    }

    /** Shown at once when no image is there yet, and while each later image loads. */
    public void setPlaceholderImage(int resId) {
        placeholderResId = resId;
        if (view.getDrawable() == null) {
            view.setImageResource(resId);
        }
    }

    public int getPlaceholderImage() {
        return placeholderResId;
    }
}
