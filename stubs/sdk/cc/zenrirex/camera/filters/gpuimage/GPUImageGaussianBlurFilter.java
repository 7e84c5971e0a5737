/*
 * Stand-in for the GPUImage for Android renderer (an OpenGL ES library the image part carries under
 * its own package). No GL context exists on this host: a filter keeps its settings and the
 * renderer hands back a copy of the picture it is given, unchanged.
 */
package cc.zenrirex.camera.filters.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    protected float mBlurSize;

    public GPUImageGaussianBlurFilter() {
    }

    public GPUImageGaussianBlurFilter(float value) {
        mBlurSize = value;
    }

    public void setBlurSize(float value) {
        // Only stores the value; the library also applies it to its shaders.
        mBlurSize = value;
    }
}
