/*
 * Decodes the lookup_appletransfer drawable into a bitmap and sets it as this lookup filter's
 * table during construction.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.BitmapFactory;

import cc.zenrirex.camera.R;
import cc.zenrirex.camera.filters.gpuimage.GPUImageLookupFilter;

public class RSAppletransferFilter extends GPUImageLookupFilter {
    public RSAppletransferFilter(Context context) {
        super();
        setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_appletransfer));

    }
}
