/*
 * Builds a six-stage group of HSL, sharpen, split-tone, vibrance, lens vignette and contrast
 * filters, and sets fixed values on each stage during initialisation. The stages are created in
 * generateList and passed to the group. onInit then recovers them from mFilters by index, so the
 * order there and the get indices must agree.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRLenVignetteFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * lomo
 */
public class RSLomo extends GPUImageFilterGroup {

    /**
     * These fields stay null until onInit binds them. The same-named locals in generateList do not
     * set them.
     */
    LRHslFilter mHslFilter;
    LRSharpenFilter mSharpenFilter;
    LRSplitToneFilter mSplitToneFilter;
    LRVibranceFilter mVibranceFilter;
    LRLenVignetteFilter mLenVignetteFilter;
    LRContrastFilter mContrastFilter;



    public RSLomo(Context context) {
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {
        final List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();

        LRHslFilter mHslFilter = new LRHslFilter();
        flist.add(mHslFilter);

        LRSharpenFilter mSharpenFilter = new LRSharpenFilter();
        flist.add(mSharpenFilter);

        LRSplitToneFilter mSplitToneFilter = new LRSplitToneFilter();
        flist.add(mSplitToneFilter);

        LRVibranceFilter mVibranceFilter = new LRVibranceFilter();
        flist.add(mVibranceFilter);

        LRLenVignetteFilter mLenVignetteFilter = new LRLenVignetteFilter();
        flist.add(mLenVignetteFilter);

        LRContrastFilter mContrastFilter = new LRContrastFilter();
        flist.add(mContrastFilter);

        return flist;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Indices 0 to 5 follow the add order in generateList.
        mHslFilter = (LRHslFilter) mFilters.get(0);
        mSharpenFilter = (LRSharpenFilter) mFilters.get(1);
        mSplitToneFilter = (LRSplitToneFilter) mFilters.get(2);
        mVibranceFilter = (LRVibranceFilter) mFilters.get(3);
        mLenVignetteFilter = (LRLenVignetteFilter) mFilters.get(4);
        mContrastFilter = (LRContrastFilter) mFilters.get(5);

        // The hue shifts, scaled by 100, are red -12, orange -16, yellow -12, green and aqua 12,
        // blue 22, purple 16 and magenta 0. Blue saturation +20 is the only saturation change.
        mHslFilter.setAmountRedHue(-0.12f * 100);
        mHslFilter.setAmountOrangeHue(-0.16f * 100);
        mHslFilter.setAmountYellowHue(-0.12f * 100);
        mHslFilter.setAmountGreenHue(0.12f * 100);
        mHslFilter.setAmountAquaHue(0.12f * 100);
        mHslFilter.setAmountBlueHue(0.22f * 100);
        mHslFilter.setAmountPurpleHue(0.16f * 100);
        mHslFilter.setAmountMagentaHue(0);
        mHslFilter.setAmountBlueSature(0.2f * 100);

        // Only balance 48 and the shadow hue and saturation are set. Highlight hue and saturation
        // keep whatever values the split-tone filter starts with.
        mSplitToneFilter.setBalance(48f);
        mSplitToneFilter.setShadowHue(30f);
        mSplitToneFilter.setShadowSaturation(33f);


        mVibranceFilter.setAmountPercent(0.29f * 100);
        mSharpenFilter.setSharpness(0.20f * 100);
        // The vignette amount becomes -100 and its midpoint 33 (0.33f * 100). Contrast becomes 30.
        mLenVignetteFilter.setAmount(-1f * 100);
        mLenVignetteFilter.setMidpoint(0.33f * 100);
        mContrastFilter.setContrast(0.3f * 100);

        Log.i("filter", "init RSLomo");
    }
}
