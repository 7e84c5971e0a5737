/*
 * Stand-in for Fresco's image pipeline (com.facebook.imagepipeline.core.ImagePipeline).
 * The served Fresco needs a native pipeline that cannot load on a JVM, so this hands the work
 * to the served Universal-Image-Loader.
 */
package com.facebook.imagepipeline.core;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImagePipeline {

    public void pause() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().pause();
        }
    }

    public void resume() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().resume();
        }
    }

    public void clearDiskCaches() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearDiskCache();
        }
    }
}
