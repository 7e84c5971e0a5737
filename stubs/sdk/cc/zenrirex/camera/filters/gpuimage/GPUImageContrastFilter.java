/*
 * Stand-in for the GPUImage for Android renderer (an OpenGL ES library the image part carries under
 * its own package). No GL context exists on this host: a filter keeps its settings and the
 * renderer hands back a copy of the picture it is given, unchanged.
 */
package cc.zenrirex.camera.filters.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    protected float mContrast;

    public GPUImageContrastFilter() {
    }

    public GPUImageContrastFilter(float value) {
        mContrast = value;
    }

    public void setContrast(float value) {
        // Only stores the value; the library also sets the shader uniform.
        mContrast = value;
    }
}
