/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageGeneralToneCurveFilter;

/**
 * Spline tone curves (the general tone curve in its spline form).
 */
public class LRToneCurveFilter extends GPUImageGeneralToneCurveFilter {
    public LRToneCurveFilter() {
        // Fixes the curve type to ToneCurveSpline for every instance; the constructor takes no
        // argument, so callers cannot choose another type.
        super(ToneCurveType.ToneCurveSpline);
    }
}
