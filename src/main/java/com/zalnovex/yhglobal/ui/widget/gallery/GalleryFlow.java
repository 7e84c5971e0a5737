/*
 * A Gallery subclass with only the two standard constructors, so it behaves exactly like
 * android.widget.Gallery; the deprecation warning is suppressed.
 */
package com.zalnovex.yhglobal.ui.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 口碑页的画廊。KouBeiFragment only declares a field of this type; it is a plain Gallery.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

    public GalleryFlow(Context context) {
        super(context);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
