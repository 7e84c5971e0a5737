/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs three filter chains on one input and feeds their outputs to a three-texture blend.
 */
public class GPUImageMultiChainFilterGroup extends GPUImageFilter {
    protected List<GPUImageFilter> mFilters;
    protected List<GPUImageFilter> mFilters2;
    protected List<GPUImageFilter> mFilters3;
    protected GPUImageThreeTextInputFilter mFilter4;

    public GPUImageMultiChainFilterGroup(List<GPUImageFilter> filters, List<GPUImageFilter> filters2,
                                         List<GPUImageFilter> filters3, GPUImageThreeTextInputFilter filter4) {
        // A null list becomes a new empty ArrayList, so the three chain fields are never null; a
        // non-null list is kept by reference, so later changes made by the caller show up here.
        mFilters = filters != null ? filters : new ArrayList<GPUImageFilter>();
        mFilters2 = filters2 != null ? filters2 : new ArrayList<GPUImageFilter>();
        mFilters3 = filters3 != null ? filters3 : new ArrayList<GPUImageFilter>();
        // filter4 is stored as given, even when null; it is the three-texture filter that takes
        // the outputs of the chains.
        mFilter4 = filter4;
    }
}
