/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

/**
 * Holds the last value passed to setAmount; it starts at 0f and is never clamped.
 */
public class LRLenVignetteFilter extends GPUImageFilter {
    protected float mAmount;
    /**
     * The same holds for setMidpoint; the two fields are set independently, so the setters may be
     * called in any order.
     */
    protected float mMidpoint;

    public LRLenVignetteFilter() {
    }

    public void setAmount(float value) {
        mAmount = value;
    }

    public void setMidpoint(float value) {
        mMidpoint = value;
    }
}
