/*
 * Frame overlay built in code: a full-size translucent black cover, with a white subtitle TextView
 * centred at the bottom. Callers control the subtitle's size and the visibility of the cover and
 * the subtitle through the public methods.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Film-subtitle overlay of the 16:9 frame: a cover band and a subtitle line at the bottom.
 */
public class MovieControlView extends FrameLayout {
    private View cover;
    private TextView subtitle;

    public MovieControlView(Context context) {
        super(context);
        init(context);
    }

    public MovieControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MovieControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        cover = new View(context);
        // Alpha 0x99 is about 60 percent opacity, so the image still shows through the cover.
        cover.setBackgroundColor(0x99000000);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subtitle = new TextView(context);
        subtitle.setTextColor(0xFFFFFFFF);
        // Bottom and horizontal-centre gravity place the subtitle in the frame, and they hold for
        // any frame size.
        addView(subtitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
    }

    /** Keeps the subtitle line at the bottom of the frame after a resize. */
    public void setLoactionText() {
        // Lays the subtitle out again, so its position is recomputed from its gravity.
        subtitle.requestLayout();
    }

    public void OnSubTextSizeChange(float size) {
        // The size is in raw pixels, so callers must scale it for density themselves.
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setCoverVisibility(int visibility) {
        cover.setVisibility(visibility);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the subtitle only.
     */
    public void OnSubSubTextChange(int visibility) {
        subtitle.setVisibility(visibility);
    }
}
