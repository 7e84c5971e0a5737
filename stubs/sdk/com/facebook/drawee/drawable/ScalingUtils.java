/*
 * Stand-in for Fresco's scale types (com.facebook.drawee.drawable.ScalingUtils).
 * Each one maps to the ImageView scale type that draws the same way.
 */
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

    public enum ScaleType {
        CENTER_CROP(ImageView.ScaleType.CENTER_CROP),
        FIT_XY(ImageView.ScaleType.FIT_XY);

        private final ImageView.ScaleType imageViewType;

        ScaleType(ImageView.ScaleType imageViewType) {
            this.imageViewType = imageViewType;
        }

        public ImageView.ScaleType toImageViewScaleType() {
            return imageViewType;
        }
    }
}
