/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

/**
 * Holds one exposure amount; the constructor assigns nothing, so mExposure starts at 0.
 */
public class LRExposureFilter extends GPUImageFilter {
    protected float mExposure;

    public LRExposureFilter() {
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setExposure(float value) {
        mExposure = value;
    }
}
