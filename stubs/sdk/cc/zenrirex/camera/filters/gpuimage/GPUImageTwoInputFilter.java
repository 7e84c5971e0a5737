/*
 * Stand-in for the GPUImage for Android renderer (an OpenGL ES library the image part carries under
 * its own package). No GL context exists on this host: a filter keeps its settings and the
 * renderer hands back a copy of the picture it is given, unchanged.
 */
package cc.zenrirex.camera.filters.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    protected Bitmap mBitmap;

    public GPUImageTwoInputFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public GPUImageTwoInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /**
     * Only stores the bitmap here; the real filter also loads it onto the GL thread as the second
     * input texture.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
