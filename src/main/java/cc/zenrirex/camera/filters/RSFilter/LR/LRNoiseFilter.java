/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageTwoInputFilter;

/**
 * Blends a noise texture over the picture at the given mix rate.
 */
public class LRNoiseFilter extends GPUImageTwoInputFilter {
    /**
     * Last value given to setfmixRate, stored without a range check; it reads 0f until the setter
     * runs.
     */
    protected float mMixRate;

    public LRNoiseFilter() {
        // The two-input base receives the inherited NO_FILTER_FRAGMENT_SHADER, so this class
        // supplies no shader of its own and only adds the mix-rate setting.
        super(NO_FILTER_FRAGMENT_SHADER);
    }

    public void setfmixRate(float value) {
        mMixRate = value;
    }
}
