/*
 * Applies a grade that keeps mainly reds by chaining HSL, saturation, split-tone and vignette
 * filters in a GPUImageFilterGroup. generateList fixes the chain order, and onInit then recovers
 * each filter by index and loads fixed settings.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSGunGunHongChen extends GPUImageFilterGroup {

    /**
     * Assigned in onInit from mFilters; they are null before that.
     */
    private LRHslFilter mHslFilter;
    private LRSaturationFilter mSaturationFilter;
    private LRSplitToneFilter mSplitToneFilter;
    private LRVignetteFilter mVignetteFilter;

    public RSGunGunHongChen(Context context){
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {

        List<GPUImageFilter> flist = new ArrayList<>();

        LRHslFilter hslFilter = new LRHslFilter();
        flist.add(hslFilter);

        LRSaturationFilter saturationFilter = new LRSaturationFilter();
        flist.add(saturationFilter);

        LRSplitToneFilter splitToneFilter = new LRSplitToneFilter();
        flist.add(splitToneFilter);

        LRVignetteFilter vignetteFilter = new LRVignetteFilter();
        flist.add(vignetteFilter);

        return flist;

    }


    @Override
    public void onInit() {
        super.onInit();
        // Indices 0 to 3 must match the add order in generateList, or the casts throw
        // ClassCastException.
        mHslFilter = (LRHslFilter)(mFilters.get(0));
        mSaturationFilter = (LRSaturationFilter)(mFilters.get(1));
        mSplitToneFilter = (LRSplitToneFilter)(mFilters.get(2));
        mVignetteFilter = (LRVignetteFilter)(mFilters.get(3));

        // Red saturation rises by 25 and orange falls by 45, while yellow through magenta are all
        // set to -100. This leaves reds as the main coloured band.
        mHslFilter.setAmountRedSature(25);
        mHslFilter.setAmountOrangeSature(-45);
        mHslFilter.setAmountYellowSature(-100);
        mHslFilter.setAmountGreenSature(-100);
        mHslFilter.setAmountAquaSature(-100);
        mHslFilter.setAmountBlueSature(-100);
        mHslFilter.setAmountPurpleSature(-100);
        mHslFilter.setAmountMagentaSature(-100);
        // Global saturation -30 runs after the HSL stage in the chain, so it also tones down the
        // reds that stage raised.
        mSaturationFilter.setSaturation(-30);

        // Negative balance, with highlight hue 0 and shadow hue 54, both at saturation 24.
        mSplitToneFilter.setBalance(-20);
        mSplitToneFilter.setHightlightHue(0);
        mSplitToneFilter.setHightlightSaturation(24);
        mSplitToneFilter.setShadowHue(54);
        mSplitToneFilter.setShadowSaturation(24);

        mVignetteFilter.setmVignetteAmount(-56);
        mVignetteFilter.setmVignetteMidpoint(75);
        mVignetteFilter.setmVignetteFeather(67);

        Log.i("filter","init RSGunGunHongChen");

    }

}
