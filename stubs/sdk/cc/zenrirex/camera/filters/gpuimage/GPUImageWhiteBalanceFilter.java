/*
 * Stand-in for the GPUImage for Android renderer (an OpenGL ES library the image part carries under
 * its own package). No GL context exists on this host: a filter keeps its settings and the
 * renderer hands back a copy of the picture it is given, unchanged.
 */
package cc.zenrirex.camera.filters.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    protected float mTemperature;
    protected float mTint;

    /**
     * Temperature starts at 0 here, while the real filter's no-argument constructor starts it at
     * 5000.
     */
    public GPUImageWhiteBalanceFilter() {
    }

    public GPUImageWhiteBalanceFilter(float value) {
        mTemperature = value;
    }

    public void setTemperature(float value) {
        mTemperature = value;
    }

    public void setTint(float value) {
        mTint = value;
    }
}
