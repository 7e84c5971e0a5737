/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class LRSaturationFilter extends GPUImageFilter {
    /**
     * Last value given to setSaturation, stored as is with no range check; it reads 0f until the
     * setter runs.
     */
    protected float mSaturation;

    public LRSaturationFilter() {
    }

    public void setSaturation(float value) {
        mSaturation = value;
    }
}
