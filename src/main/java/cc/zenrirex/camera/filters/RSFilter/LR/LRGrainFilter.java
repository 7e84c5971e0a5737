/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

/**
 * Holds a grain amount and a grain size, both 0 until set.
 */
public class LRGrainFilter extends GPUImageFilter {
    protected float mAmount;
    protected float mGrainSize;

    public LRGrainFilter() {
    }

    /**
     * Each setter stores its value unchanged, with no range check, and the two values are
     * independent.
     */
    public void setAmount(float value) {
        mAmount = value;
    }

    public void setGrainSize(float value) {
        mGrainSize = value;
    }
}
