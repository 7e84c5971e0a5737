/*
 * Builds a fixed color preset from six adjustment filters. generateList creates white balance,
 * saturation, HSL, vibrance, sharpen and vignette filters in that order and passes them to the
 * group constructor. onInit then reads them back from mFilters by position, casts each one to its
 * type, and applies constant settings. Because the lookup is positional, generateList and onInit
 * must keep the same order.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSBianHaiLanTian extends GPUImageFilterGroup {
    private LRWhiteBalanceFilter mWhiteBalanceFilter;
    private LRSaturationFilter mSaturationFilter;
    private LRHslFilter mHslFilter;
    private LRVibranceFilter mVibranceFilter;
    private LRSharpenFilter mSharpenFilter;
    private LRVignetteFilter mVignetteFilter;


    public RSBianHaiLanTian(Context context) {
        super(generateList(context));
    }

    /**
     * Static because it runs inside the super(...) call, before any instance field exists; the
     * order of the adds is the index order onInit relies on.
     */
    private static List<GPUImageFilter> generateList(Context context) {
        List<GPUImageFilter> flist = new ArrayList<>();

        LRWhiteBalanceFilter whiteBalance = new LRWhiteBalanceFilter();
        flist.add(whiteBalance);

        LRSaturationFilter saturation = new LRSaturationFilter();
        flist.add(saturation);

        LRHslFilter hsl = new LRHslFilter();
        flist.add(hsl);

        LRVibranceFilter vibrance = new LRVibranceFilter();
        flist.add(vibrance);

        LRSharpenFilter sharp = new LRSharpenFilter();
        flist.add(sharp);

        LRVignetteFilter vignette = new LRVignetteFilter();
        flist.add(vignette);

        return flist;
    }

    @Override
    public void onInit() {
        super.onInit();

        // The counter walks mFilters from index 0. Swapping two adds in generateList would make a
        // cast below throw ClassCastException.
        int i = 0;
        mWhiteBalanceFilter = (LRWhiteBalanceFilter) mFilters.get(i++);
        mSaturationFilter = (LRSaturationFilter) mFilters.get(i++);
        mHslFilter = (LRHslFilter) mFilters.get(i++);
        mVibranceFilter = (LRVibranceFilter) mFilters.get(i++);
        mSharpenFilter = (LRSharpenFilter) mFilters.get(i++);
        mVignetteFilter = (LRVignetteFilter) mFilters.get(i++);

        // Every setting from here on is a constant, and nothing else in this class changes it
        // after onInit.
        mWhiteBalanceFilter.setTemperature(-40.0f);
        mWhiteBalanceFilter.setTint(-10.0f);

        mSaturationFilter.setSaturation(-25.0f);

        // Per-hue saturation shifts: yellow gets -100, the largest change, while aqua and blue
        // rise. Orange also gets a luminance change.
        mHslFilter.setAmountRedSature(10.0f);
        mHslFilter.setAmountOrangeSature(-17.0f);
        mHslFilter.setAmountYellowSature(-100.0f);
        mHslFilter.setAmountGreenSature(7.0f);
        mHslFilter.setAmountAquaSature(29.0f);
        mHslFilter.setAmountBlueSature(17.0f);
        mHslFilter.setAmountOrangeLum(10.0f);

        // Vibrance and sharpness take positive amounts, and the vignette then gets amount -56,
        // midpoint 75 and feather 67.
        mVibranceFilter.setAmountPercent(25.0F);
        mSharpenFilter.setSharpness(35.0F);

        mVignetteFilter.setmVignetteAmount(-56.0F);
        mVignetteFilter.setmVignetteMidpoint(75.0F);
        mVignetteFilter.setmVignetteFeather(67.0F);


        Log.i("filter", String.format("init RSBiHaiLanTian:%d", mFilters.size()));
    }
}
