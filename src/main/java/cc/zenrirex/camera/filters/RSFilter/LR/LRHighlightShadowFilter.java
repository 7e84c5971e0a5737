/*
 * Wraps a single, freshly built default GPUImageFilter in a filter group. generateList is static
 * so it can supply the list to the super constructor before the instance exists.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class LRHighlightShadowFilter extends GPUImageFilterGroup {
    public LRHighlightShadowFilter() {
        super(generateList());
    }

    private static List<GPUImageFilter> generateList() {
        List<GPUImageFilter> flist = new ArrayList<>();
        GPUImageFilter filter =  new GPUImageFilter();
        flist.add(filter);
        return flist;
    }
}
