/*
 * Holds one sticker's bitmap and its placement matrix. StickerLayerView moves and scales a sticker
 * only by changing matrix, and bounds maps the bitmap's rectangle through that matrix for hit
 * tests and the drawn frame.
 */
package cc.zenrirex.app.views.stickers;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One sticker placed on a sticker layer: its picture, where it stands, and for a text sticker the
 * text and the address that renders it.
 */
public class StickerItem {
    public Bitmap bitmap;
    public String text;
    public String changeURL;
    public int key;
    final Matrix matrix = new Matrix();

    StickerItem(Bitmap bitmap, int key) {
        this.bitmap = bitmap;
        this.key = key;
    }

    /** The sticker's bounds on the layer. */
    RectF bounds() {
        // Needs a non-null bitmap. Example: a 600x300 bitmap scaled by 0.5 and moved by (300,525)
        // gives (300,525)-(600,675).
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        return r;
    }
}
