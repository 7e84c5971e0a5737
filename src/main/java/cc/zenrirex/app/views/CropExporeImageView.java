/*
 * ImageView subclass that adds no behaviour; its three standard constructors let it be created in
 * code or inflated from XML.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Crop/exposure overlay of the edit area (no tool of this app draws on it).
 */
public class CropExporeImageView extends ImageView {
    public CropExporeImageView(Context context) {
        super(context);
    }

    public CropExporeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropExporeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
