/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

/**
 * Holds per-colour adjustments: three amounts, Hue, Sature and Lum, for each of eight bands from
 * red through magenta, 24 fields in all.
 */
public class LRHslFilter extends GPUImageFilter {
    /**
     * All fields start at 0, because the constructor assigns nothing.
     */
    protected float mAmountRedHue;
    protected float mAmountRedSature;
    protected float mAmountRedLum;
    /**
     * The fields keep a fixed band order: red, orange, yellow, green, aqua, blue, purple, magenta,
     * and each band lists Hue, Sature and Lum in that order.
     */
    protected float mAmountOrangeHue;
    protected float mAmountOrangeSature;
    protected float mAmountOrangeLum;
    protected float mAmountYellowHue;
    protected float mAmountYellowSature;
    protected float mAmountYellowLum;
    protected float mAmountGreenHue;
    protected float mAmountGreenSature;
    protected float mAmountGreenLum;
    protected float mAmountAquaHue;
    protected float mAmountAquaSature;
    protected float mAmountAquaLum;
    protected float mAmountBlueHue;
    protected float mAmountBlueSature;
    protected float mAmountBlueLum;
    protected float mAmountPurpleHue;
    protected float mAmountPurpleSature;
    protected float mAmountPurpleLum;
    protected float mAmountMagentaHue;
    protected float mAmountMagentaSature;
    protected float mAmountMagentaLum;

    public LRHslFilter() {
    }

    /**
     * Each setter writes only its own field, as given and without range checks, so calls may come
     * in any order and one band never changes another.
     */
    public void setAmountRedHue(float value) {
        mAmountRedHue = value;
    }

    public void setAmountRedSature(float value) {
        mAmountRedSature = value;
    }

    public void setAmountRedLum(float value) {
        mAmountRedLum = value;
    }

    public void setAmountOrangeHue(float value) {
        mAmountOrangeHue = value;
    }

    public void setAmountOrangeSature(float value) {
        mAmountOrangeSature = value;
    }

    public void setAmountOrangeLum(float value) {
        mAmountOrangeLum = value;
    }

    public void setAmountYellowHue(float value) {
        mAmountYellowHue = value;
    }

    public void setAmountYellowSature(float value) {
        mAmountYellowSature = value;
    }

    public void setAmountYellowLum(float value) {
        mAmountYellowLum = value;
    }

    public void setAmountGreenHue(float value) {
        mAmountGreenHue = value;
    }

    public void setAmountGreenSature(float value) {
        mAmountGreenSature = value;
    }

    public void setAmountGreenLum(float value) {
        mAmountGreenLum = value;
    }

    public void setAmountAquaHue(float value) {
        mAmountAquaHue = value;
    }

    public void setAmountAquaSature(float value) {
        mAmountAquaSature = value;
    }

    public void setAmountAquaLum(float value) {
        mAmountAquaLum = value;
    }

    /**
     * The blue setters follow the same pattern, and setting blue leaves aqua and purple untouched.
     */
    public void setAmountBlueHue(float value) {
        mAmountBlueHue = value;
    }

    public void setAmountBlueSature(float value) {
        mAmountBlueSature = value;
    }

    public void setAmountBlueLum(float value) {
        mAmountBlueLum = value;
    }

    public void setAmountPurpleHue(float value) {
        mAmountPurpleHue = value;
    }

    public void setAmountPurpleSature(float value) {
        mAmountPurpleSature = value;
    }

    public void setAmountPurpleLum(float value) {
        mAmountPurpleLum = value;
    }

    public void setAmountMagentaHue(float value) {
        mAmountMagentaHue = value;
    }

    public void setAmountMagentaSature(float value) {
        mAmountMagentaSature = value;
    }

    /**
     * This is the last of the 24 setters. No setter reads or combines fields, so any band left
     * unset keeps 0 or its earlier value.
     */
    public void setAmountMagentaLum(float value) {
        mAmountMagentaLum = value;
    }
}
