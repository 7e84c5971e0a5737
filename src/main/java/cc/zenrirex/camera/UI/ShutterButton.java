/*
 * A RotateImageButton with no behaviour of its own, so it rotates and takes clicks.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shutter.
 */
public class ShutterButton extends RotateImageButton {
    public ShutterButton(Context context) {
        super(context);
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
