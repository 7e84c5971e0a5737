/*
 * Overrides measuring so that the height follows the measured width whenever a positive ratio is
 * set.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose height follows its width by an aspect ratio (width / height; 0 = as laid out).
 */
public class DynamicImageView extends ImageView {
    private float aspectRatio;

    public DynamicImageView(Context context) {
        super(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Asks for a new layout so that onMeasure runs again with the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Applies only to a positive ratio; zero or a negative value keeps the normal measurement.
        if (aspectRatio > 0) {
            int w = getMeasuredWidth();
            // Takes the width from the normal pass and derives the height from it. Width 1080 with
            // ratio 1.5 gives a height of 720.
            setMeasuredDimension(w, Math.round(w / aspectRatio));
        }
    }
}
