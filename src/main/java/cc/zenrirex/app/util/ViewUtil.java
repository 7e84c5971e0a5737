/*
 * Renders a view into a new bitmap.
 */
package cc.zenrirex.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewUtil {
    /** Draws the view as it stands into a new bitmap; null when it has no size yet. */
    public static Bitmap saveViewScreen(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the background and the children at their current layout positions into an
        // ARG_B_8888 bitmap of the view's size.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
