/*
 * Builds a three-stage filter group of contrast, saturation and a landscape component filter, then
 * applies fixed contrast and saturation amounts when the group initialises. The list from
 * generateList goes to the group constructor, and the fields read its entries back by position.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import cc.zenrirex.camera.filters.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSLandscape2Filter extends GPUImageFilterGroup {


    public static final String FRAGMENT_SHADER = "";

    /**
     * These initializers run only after the superclass constructor returns, so they rely on
     * mFilters already holding generateList's entries. Indices 0 to 2 must match the add order
     * there, or a cast fails.
     */
    private LRContrastFilter mContrastFilter = (LRContrastFilter) mFilters.get(0);
    private LRSaturationFilter mSatFilter = (LRSaturationFilter) mFilters.get(1);
    private RSLandscape2ComponentFilter mComponentFilter = (RSLandscape2ComponentFilter) mFilters.get(2);

    private float mContrast = 30.0f;
    private float mSat = 10.0f;

    public RSLandscape2Filter() {
        super(generateList());
    }

    @Override
    public void onInit() {
        super.onInit();

        mContrastFilter.setContrast(mContrast);
        mSatFilter.setSaturation(mSat);

    }

    private static List<GPUImageFilter> generateList() {
        final List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();

        LRContrastFilter contrastFilter = new LRContrastFilter();
        flist.add(contrastFilter);

        LRSaturationFilter saturationFilter = new LRSaturationFilter();
        flist.add(saturationFilter);

        RSLandscape2ComponentFilter componentFilter = new RSLandscape2ComponentFilter();
        flist.add(componentFilter);

        return flist;
    }

}
