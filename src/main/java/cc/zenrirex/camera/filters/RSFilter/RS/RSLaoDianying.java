/*
 * Assembles a four-stage group of white balance, HSL, split-tone and sharpen filters, and gives
 * each one fixed settings when the group initialises. generateList creates the stages and the
 * constructor hands them to the group. onInit then casts the mFilters entries back into the fields
 * by position, so the add order and the get indices must stay in step.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 老电影
 */
public class RSLaoDianying extends GPUImageFilterGroup {

    /**
     * These fields are null until onInit runs. The locals with the same names in generateList are
     * separate variables and never assign them.
     */
    LRWhiteBalanceFilter mWhiteBalanceFilter;
    LRHslFilter mHslFilter;
    LRSplitToneFilter mSplitToneFilter;
    LRSharpenFilter mSharpenFilter;

    public RSLaoDianying(Context context) {
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {
        final List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();

        LRWhiteBalanceFilter mWhiteBalanceFilter = new LRWhiteBalanceFilter();
        flist.add(mWhiteBalanceFilter);

        LRHslFilter mHslFilter = new LRHslFilter();
        flist.add(mHslFilter);

        LRSplitToneFilter mSplitToneFilter = new LRSplitToneFilter();
        flist.add(mSplitToneFilter);

        LRSharpenFilter mSharpenFilter = new LRSharpenFilter();
        flist.add(mSharpenFilter);

        return flist;
    }


    @Override
    public void onInit() {
        super.onInit();
        // Each index is the position at which generateList added that stage. If the order changes,
        // the cast throws ClassCastException.
        mWhiteBalanceFilter = (LRWhiteBalanceFilter) mFilters.get(0);
        mHslFilter = (LRHslFilter) mFilters.get(1);
        mSplitToneFilter = (LRSplitToneFilter) mFilters.get(2);
        mSharpenFilter = (LRSharpenFilter) mFilters.get(3);

        // Amounts are written as a fraction times 100, so 0.14f * 100 passes a temperature of 14.
        mWhiteBalanceFilter.setTemperature(0.14f * 100);
        // All eight hue bands get the same saturation of -1*100, which is -100.
        mHslFilter.setAmountRedSature(-1*100);
        mHslFilter.setAmountOrangeSature(-1*100);
        mHslFilter.setAmountYellowSature(-1*100);
        mHslFilter.setAmountGreenSature(-1*100);
        mHslFilter.setAmountAquaSature(-1*100);
        mHslFilter.setAmountBlueSature(-1*100);
        mHslFilter.setAmountPurpleSature(-1*100);
        mHslFilter.setAmountMagentaSature(-1*100);

        // Red through aqua luminance is lowered, for example -0.19f * 100 gives -19 for orange.
        // Blue, purple and magenta are raised to about 9, 15 and 4.
        mHslFilter.setAmountRedLum(-0.09f * 100);
        mHslFilter.setAmountOrangeLum(-0.19f * 100);
        mHslFilter.setAmountYellowLum(-0.23f * 100);
        mHslFilter.setAmountGreenLum(-0.27f * 100);
        mHslFilter.setAmountAquaLum(-0.19f * 100);
        mHslFilter.setAmountBlueLum(0.09f * 100);
        mHslFilter.setAmountPurpleLum(0.15f * 100);
        mHslFilter.setAmountMagentaLum(0.04f * 100);

        mSplitToneFilter.setBalance(50);
        mSplitToneFilter.setHightlightHue(56f);
        mSplitToneFilter.setHightlightSaturation(30f);
        mSplitToneFilter.setShadowHue(260f);
        mSplitToneFilter.setShadowSaturation(15f);

        mSharpenFilter.setSharpness(0.38f * 100);

        Log.i("filter", "init RSLaoDianying");
    }
}
