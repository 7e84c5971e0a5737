/*
 * Builds a lookup-table colour filter whose table bitmap is decoded from the lookup_applechrome
 * drawable in the constructor. onInit only adds a log line after the parent's initialisation.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cc.zenrirex.camera.R;
import cc.zenrirex.camera.filters.gpuimage.GPUImageLookupFilter;

public class RSQiuTianTongHua extends GPUImageLookupFilter {

    public RSQiuTianTongHua(Context context) {
        super();

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_applechrome);
        setBitmap(bitmap);

    }

    @Override
    public void onInit() {
        super.onInit();
        Log.i("filter", "init RSQiuTianTongHua");
    }
}
