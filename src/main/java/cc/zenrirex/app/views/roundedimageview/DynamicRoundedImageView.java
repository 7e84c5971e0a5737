/*
 * Adds nothing to DynamicImageView: both constructors pass through unchanged, so all sizing
 * behaviour comes from DynamicImageView.
 */
package cc.zenrirex.app.views.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenrirex.app.views.DynamicImageView;

/**
 * Image view with an aspect ratio (corners are drawn square on this app's screens).
 */
public class DynamicRoundedImageView extends DynamicImageView {
    public DynamicRoundedImageView(Context context) {
        super(context);
    }

    public DynamicRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
