/*
 * Stand-in for the GPUImage for Android renderer (an OpenGL ES library the image part carries under
 * its own package). No GL context exists on this host: a filter keeps its settings and the
 * renderer hands back a copy of the picture it is given, unchanged.
 */
package cc.zenrirex.camera.filters.gpuimage;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
    private float mIntensity = 1f;

    public GPUImageLookupFilter() {
        // Uses the plain pass-through shader, not the library's lookup-table shader.
        super(NO_FILTER_FRAGMENT_SHADER);
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }
}
