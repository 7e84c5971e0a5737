/*
 * Makes a RotateImageView clickable in both constructors, after the attributes are applied, so it
 * takes clicks even when no listener is set.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A clickable RotateImageView.
 */
public class RotateImageButton extends RotateImageView {
    public RotateImageButton(Context context) {
        super(context);
        setClickable(true);
    }

    public RotateImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
