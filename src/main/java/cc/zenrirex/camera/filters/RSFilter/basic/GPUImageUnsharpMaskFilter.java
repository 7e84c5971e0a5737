/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class GPUImageUnsharpMaskFilter extends GPUImageFilter {
    /**
     * Blur radius and intensity are each 0f until their setter runs; the setters store values
     * unchanged and independently of each other.
     */
    protected float mBlurRadiusInPixels;
    protected float mIntensity;

    public void setBlurRadiusInPixels(float value) {
        mBlurRadiusInPixels = value;
    }

    public void setIntensity(float value) {
        mIntensity = value;
    }
}
