/*
 * Turns the whole layout opposite to the device orientation, always at once whatever the animation
 * flag; for example, 270 gives rotation -270.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The album button of the camera screen, turning with the device.
 */
public class ThumbnailLayout extends FrameLayout implements Rotatable {
    public ThumbnailLayout(Context context) {
        super(context);
    }

    public ThumbnailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        setRotation(-orientation % 360);
    }
}
