/*
 * Single-method contract that maps an input Bitmap to an output Bitmap with a filter applied.
 */
package cc.zenrirex.camera.Preview.CameraSurface;

import android.graphics.Bitmap;

public interface BitmapWithFilter {
    public Bitmap getBitmapWithFilterApplied(Bitmap in);


}
