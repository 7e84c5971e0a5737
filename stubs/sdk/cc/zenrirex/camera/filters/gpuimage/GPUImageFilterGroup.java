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

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        mFilters = filters != null ? filters : new ArrayList<GPUImageFilter>();
    }

    public void updateFilters(List<GPUImageFilter> filters) {
        mFilters = filters != null ? filters : new ArrayList<GPUImageFilter>();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Only passes the size on; the library also creates framebuffers and textures for the
        // filters.
        super.onOutputSizeChanged(width, height);
        for (GPUImageFilter f : mFilters) {
            if (f != null) f.onOutputSizeChanged(width, height);
        }
    }
}
