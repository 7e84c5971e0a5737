/*
 * Keeps reds and strips other colours by running a single HSL filter inside a GPUImageFilterGroup.
 * generateList builds that one-filter chain, and onInit fetches it by index and sets per-band
 * saturation.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRGrainFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSHong extends GPUImageFilterGroup {

    private LRHslFilter mHslFilter;

    public RSHong(Context context){
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {

        List<GPUImageFilter> flist = new ArrayList<>();

        LRHslFilter hslFilter = new LRHslFilter();
        flist.add(hslFilter);



        return flist;

    }

    /**
     * Builds HSL, contrast, grain and RSVignetteFilter in that order; the vignette comes from this
     * package rather than the LR set.
     */
    private static List<GPUImageFilter> generateList2(Context context) {

        List<GPUImageFilter> flist = new ArrayList<>();

        LRHslFilter hslFilter = new LRHslFilter();
        flist.add(hslFilter);

        flist.add(new LRContrastFilter());
        flist.add(new LRGrainFilter());
        flist.add(new RSVignetteFilter());

        return flist;
    }


    @Override
    public void onInit() {
        super.onInit();
        // Index 0 is the only entry generateList adds, so this cast matches that list.
        mHslFilter = (LRHslFilter)(mFilters.get(0));

        // Red is raised by 80, orange lowered by 90 and every other band set to -100, so only reds
        // keep strong colour.
        mHslFilter.setAmountRedSature(80.0f);
        mHslFilter.setAmountOrangeSature(-90.0f);
        mHslFilter.setAmountYellowSature(-100.0f);
        mHslFilter.setAmountGreenSature(-100.0f);
        mHslFilter.setAmountAquaSature(-100.0f);
        mHslFilter.setAmountBlueSature(-100.0f);
        mHslFilter.setAmountPurpleSature(-100.0f);
        mHslFilter.setAmountMagentaSature(-100.0f);

        Log.i("filter","init RSHong");

    }

}
