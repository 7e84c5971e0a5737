/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pyramid of filters at halving sizes, down to mMaxLevel.
 */
public class GPUImageMultiSizeFilterGroup extends GPUImageFilter {
    protected List<GPUImageFilter> mFilters;
    protected int mMaxLevel;

    public GPUImageMultiSizeFilterGroup(List<GPUImageFilter> filters, int maxLevel) {
        // A null filter list becomes an empty ArrayList; a given list is kept by reference, not
        // copied.
        mFilters = filters != null ? filters : new ArrayList<GPUImageFilter>();
        // maxLevel is stored without any check, so zero or negative values are kept as given.
        mMaxLevel = maxLevel;
    }
}
