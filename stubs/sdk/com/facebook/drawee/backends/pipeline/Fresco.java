/*
 * Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco).
 * The served Fresco needs a native pipeline that cannot load on a JVM, so images go through the
 * served Universal-Image-Loader: initialize() sets it up unless the app already has.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Fresco {
    private static final ImagePipeline sPipeline = new ImagePipeline();

    public static void initialize(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Works before initialize() here, while the real Fresco throws until it has been initialized.
     */
    public static ImagePipeline getImagePipeline() {
        return sPipeline;
    }
}
