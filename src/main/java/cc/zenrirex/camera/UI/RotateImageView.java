/*
 * Rotates the whole view opposite to the device orientation, either animated over 200 ms or at
 * once.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose picture turns with the device.
 */
public class RotateImageView extends ImageView implements Rotatable {
    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        // Java's remainder keeps the sign: 90 gives -90 and 450 gives -90, so the picture turns
        // back by the device's angle.
        int degrees = -orientation % 360;
        if (animation) animate().rotation(degrees).setDuration(200).start();
        else setRotation(degrees);
    }
}
