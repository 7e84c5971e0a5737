/*
 * Stand-in for the GPUImage for Android renderer (an OpenGL ES library the image part carries under
 * its own package). No GL context exists on this host: a filter keeps its settings and the
 * renderer hands back a copy of the picture it is given, unchanged.
 */
package cc.zenrirex.camera.filters.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    protected List<GPUImageFilter> mFilters;
    protected List<GPUImageFilter> mMergedFilters;

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        mFilters = filters != null ? filters : new ArrayList<GPUImageFilter>();
        updateMergedFilters();
    }

    public void addFilter(GPUImageFilter aFilter) {
        if (aFilter == null) return;
        mFilters.add(aFilter);
        updateMergedFilters();
    }

    /** Rebuilds the flattened chain after mFilters changed. */
    public void updateFilters(List<GPUImageFilter> filters) {
        mFilters = filters != null ? filters : new ArrayList<GPUImageFilter>();
        updateMergedFilters();
    }

    public List<GPUImageFilter> getFilters() {
        return mFilters;
    }

    public List<GPUImageFilter> getMergedFilters() {
        return mMergedFilters;
    }

    public void updateMergedFilters() {
        mMergedFilters = new ArrayList<GPUImageFilter>();
        for (GPUImageFilter f : mFilters) {
            if (f instanceof GPUImageFilterGroup) {
                ((GPUImageFilterGroup) f).updateMergedFilters();
                mMergedFilters.addAll(((GPUImageFilterGroup) f).getMergedFilters());
            } else if (f != null) {
                mMergedFilters.add(f);
            }
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (GPUImageFilter f : mFilters) {
            if (f != null) f.onOutputSizeChanged(width, height);
        }
    }
}
