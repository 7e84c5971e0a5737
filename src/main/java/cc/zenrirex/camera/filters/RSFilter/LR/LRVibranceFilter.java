/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class LRVibranceFilter extends GPUImageFilter {
    /**
     * Percentage amount exactly as passed to setAmountPercent; it is not divided by 100 or clamped
     * here, and it is 0f until set.
     */
    protected float mAmountPercent;

    public LRVibranceFilter() {
    }

    public void setAmountPercent(float value) {
        mAmountPercent = value;
    }
}
