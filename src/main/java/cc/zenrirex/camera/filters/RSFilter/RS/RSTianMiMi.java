/*
 * Builds a seven-stage group of white balance, contrast, exposure, HSL, split-tone, saturation and
 * vibrance filters, and applies fixed settings on initialisation. generateList decides the stage
 * order, and onInit binds fields to mFilters by the same indices before configuring them. Most
 * amounts are written as a fraction times 100.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRExposureFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSTianMiMi extends GPUImageFilterGroup {

    /**
     * These fields are null until onInit runs.
     */
    LRWhiteBalanceFilter mWhiteBalanceFilter;
    LRContrastFilter mContrastFilter;
    LRExposureFilter mExposureFilter;
    LRHslFilter mHslFilter;
    LRSplitToneFilter mSplitToneFilter;
    LRSaturationFilter mSaturationFilter;
    LRVibranceFilter mVibranceFilter;


    public RSTianMiMi(Context context) {
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {
        final List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();

        LRWhiteBalanceFilter mWhiteBalanceFilter = new LRWhiteBalanceFilter();
        flist.add(mWhiteBalanceFilter);

        LRContrastFilter mContrastFilter = new LRContrastFilter();
        flist.add(mContrastFilter);

        LRExposureFilter mExposureFilter = new LRExposureFilter();
        flist.add(mExposureFilter);

        LRHslFilter mHslFilter = new LRHslFilter();
        flist.add(mHslFilter);

        LRSplitToneFilter mSplitToneFilter = new LRSplitToneFilter();
        flist.add(mSplitToneFilter);

        LRSaturationFilter mSaturationFilter = new LRSaturationFilter();
        flist.add(mSaturationFilter);

        LRVibranceFilter mVibranceFilter = new LRVibranceFilter();
        flist.add(mVibranceFilter);

        return flist;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Saturation sits at index 5 and vibrance at 6, matching the add order, although onInit
        // configures vibrance first.
        mWhiteBalanceFilter = (LRWhiteBalanceFilter) mFilters.get(0);
        mContrastFilter = (LRContrastFilter) mFilters.get(1);
        mExposureFilter = (LRExposureFilter) mFilters.get(2);
        mHslFilter = (LRHslFilter) mFilters.get(3);
        mSplitToneFilter = (LRSplitToneFilter) mFilters.get(4);
        mSaturationFilter = (LRSaturationFilter) mFilters.get(5);
        mVibranceFilter = (LRVibranceFilter) mFilters.get(6);


        // Temperature and tint both become 5 (0.05f * 100).
        mWhiteBalanceFilter.setTemperature(0.05f * 100);
        mWhiteBalanceFilter.setTint(0.05f * 100);

        // Contrast becomes -30. Exposure 0.92 is passed unscaled, unlike the neighbouring amounts.
        mContrastFilter.setContrast(-0.30f * 100);

        mExposureFilter.setExposure(0.92f);
        // Only the orange and magenta bands change, to -15 and -25 saturation.
        mHslFilter.setAmountOrangeSature(-0.15f * 100);
        mHslFilter.setAmountMagentaSature(-0.25f * 100);
        // Balance becomes 43 (0.43f * 100). The hues 48 and 330 and the saturations 5 and 15 are
        // passed unscaled.
        mSplitToneFilter.setBalance(0.43f * 100);

        mSplitToneFilter.setHightlightHue(48f);
        mSplitToneFilter.setHightlightSaturation(5f);
        mSplitToneFilter.setShadowHue(330f);
        mSplitToneFilter.setShadowSaturation(15f);
        // Vibrance becomes 10 and saturation 20.
        mVibranceFilter.setAmountPercent(0.1f * 100);
        mSaturationFilter.setSaturation(0.2f * 100);

        Log.i("filter", "init RSTianMiMi");
    }
}
