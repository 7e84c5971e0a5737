/*
 * Wraps GPUImageLookupFilter so a colour lookup table can be loaded from a drawable resource id,
 * decoded once in the constructor and passed to setBitmap.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cc.zenrirex.camera.filters.gpuimage.GPUImageLookupFilter;

public class RSFilterF0 extends GPUImageLookupFilter {

    public RSFilterF0(Context context,int Resid){

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), Resid);

        this.setBitmap(bmp);

    }

}
