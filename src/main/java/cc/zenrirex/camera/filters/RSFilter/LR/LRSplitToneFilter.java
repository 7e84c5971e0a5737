/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class LRSplitToneFilter extends GPUImageFilter {
    /**
     * Highlight hue and saturation come from setHightlightHue and setHightlightSaturation; each
     * setter writes exactly one field and checks no range.
     */
    protected float mHightlightHue;
    protected float mHightlightSaturation;
    protected float mShadowHue;
    protected float mShadowSaturation;
    /**
     * Stays 0f until setBalance runs; no setter reads another field, so the five setters may be
     * called in any order.
     */
    protected float mBalance;

    public LRSplitToneFilter() {
    }

    public void setHightlightHue(float value) {
        mHightlightHue = value;
    }

    public void setHightlightSaturation(float value) {
        mHightlightSaturation = value;
    }

    public void setShadowHue(float value) {
        mShadowHue = value;
    }

    public void setShadowSaturation(float value) {
        mShadowSaturation = value;
    }

    public void setBalance(float value) {
        mBalance = value;
    }
}
