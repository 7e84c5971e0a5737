/*
 * Builds a seven-stage group of white balance, contrast, vibrance, HSL, split-tone, vignette and
 * tone-curve filters, and configures each stage with fixed values on initialisation. generateList
 * fixes the stage order, and onInit binds fields to mFilters entries at matching indices before
 * setting parameters. Most amounts are given as a fraction times 100.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRToneCurveFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * lomo2
 */
public class RSLomo2 extends GPUImageFilterGroup {

    /**
     * These fields are null until onInit assigns them from mFilters.
     */
    LRWhiteBalanceFilter mWhiteBalanceFilter;
    LRContrastFilter mContrastFilter;
    LRVibranceFilter mVibranceFilter;
    LRHslFilter mHslFilter;
    LRSplitToneFilter mSplitToneFilter;
    LRVignetteFilter mVignetteFilter;
    LRToneCurveFilter mToneCurveFilter;



    public RSLomo2(Context context) {
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {
        final List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();

        LRWhiteBalanceFilter mWhiteBalanceFilter = new LRWhiteBalanceFilter();
        flist.add(mWhiteBalanceFilter);

        LRContrastFilter mContrastFilter = new LRContrastFilter();
        flist.add(mContrastFilter);

        LRVibranceFilter mVibranceFilter = new LRVibranceFilter();
        flist.add(mVibranceFilter);

        LRHslFilter mHslFilter = new LRHslFilter();
        flist.add(mHslFilter);

        LRSplitToneFilter mSplitToneFilter = new LRSplitToneFilter();
        flist.add(mSplitToneFilter);

        LRVignetteFilter mVignetteFilter = new LRVignetteFilter();
        flist.add(mVignetteFilter);

        LRToneCurveFilter mToneCurveFilter = new LRToneCurveFilter();
        flist.add(mToneCurveFilter);

        return flist;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The tone curve is added last, so it sits at index 6, even though onInit configures it
        // before HSL and split-tone.
        mWhiteBalanceFilter = (LRWhiteBalanceFilter) mFilters.get(0);
        mContrastFilter = (LRContrastFilter) mFilters.get(1);
        mVibranceFilter = (LRVibranceFilter) mFilters.get(2);
        mHslFilter = (LRHslFilter) mFilters.get(3);
        mSplitToneFilter = (LRSplitToneFilter) mFilters.get(4);
        mVignetteFilter = (LRVignetteFilter) mFilters.get(5);
        mToneCurveFilter = (LRToneCurveFilter) mFilters.get(6);

        // Temperature becomes 25 and tint -38. Contrast and vibrance are lowered to -13 and -28.
        mWhiteBalanceFilter.setTemperature(0.25f * 100);
        mWhiteBalanceFilter.setTint(-0.38f * 100);

        mContrastFilter.setContrast(-0.13f * 100);

        mVibranceFilter.setAmountPercent(-0.28f * 100);

        // The endpoints stay at (0,0) and (1,1). The middle point (0.239, 0.109) lies below the
        // line y = x, since 0.109 < 0.239.
        PointF[] points = new PointF[3];

        points[0] = new PointF(0, 0);
        points[1] = new PointF(0.239f, 0.109f);
        points[2] = new PointF(1.0f, 1.0f);
        mToneCurveFilter.setRgbCompositeControlPoints(points);

        // Only the red and orange bands change: saturation -36 and -10, and luminance -55 and -13.
        mHslFilter.setAmountRedSature(-0.36f * 100);
        mHslFilter.setAmountOrangeSature(-0.10f * 100);
        mHslFilter.setAmountRedLum(-0.55f * 100);
        mHslFilter.setAmountOrangeLum(-0.13f * 100);


        // Balance is not set here, so it keeps the split-tone filter's starting value.
        mSplitToneFilter.setHightlightHue(63.0f);
        mSplitToneFilter.setHightlightSaturation(16.0f);
        mSplitToneFilter.setShadowHue(51.0f);
        mSplitToneFilter.setShadowSaturation(10.0f);


        // The vignette gets amount -63, midpoint 48, roundness -10 and feather 72.
        mVignetteFilter.setmVignetteAmount(-0.63f * 100);
        mVignetteFilter.setmVignetteMidpoint(0.48f * 100);
        mVignetteFilter.setmVignetteRoundness(-0.1f * 100);
        mVignetteFilter.setmVignetteFeather(0.72f * 100);


        Log.i("filter", "init RSLomo2");
    }
}
