/*
 * Flashes a black overlay over 400ms by setting the view's background alpha from
 * applyTransformation: it rises to 80% black in the first eighth, holds until halfway, then fades
 * out. Registering itself as listener lets onAnimationStart clear the background first.
 */
package cc.zenrirex.camera.animation;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CaptureAnimation extends Animation implements Animation.AnimationListener {
    private View mView;

    public CaptureAnimation(View v) {
        mView = v;
        setDuration(400);
        setAnimationListener(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float p;
        // Example: at t = 0.75, p = 0.8 * 0.25 / 0.5 = 0.4, giving alpha (int)(0.4 * 204) = 81; at
        // t = 0.5, p steps from 1 down to 0.8.
        if (interpolatedTime < 0.125) {
            p = interpolatedTime / 0.125f;
        } else if (interpolatedTime < 0.5) {
            p = 1f;
        } else {
            p = 1 - interpolatedTime;
            p = 0.8f * p / 0.5f;
        }
        mView.setBackgroundColor(Color.argb((int) (p * 255 * 0.8), 0, 0, 0));
    }

    @Override
    public void onAnimationStart(Animation animation) {
        mView.setBackgroundColor(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
