/*
 * Applies one fixed colour grade by running eight adjustment filters in sequence through the
 * GPUImageFilterGroup base. The static generateList creates the filters in a set order before the
 * superclass constructor runs. onInit later pulls them back out of mFilters by position and loads
 * each one with its preset values. The typed fields are therefore usable only after onInit has
 * run.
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
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSDongJingAiQing extends GPUImageFilterGroup {

    /**
     * Typed handles into mFilters; they stay null until onInit assigns them.
     */
    LRWhiteBalanceFilter mWhiteBalanceFilter;
    LRContrastFilter mContrastFilter;
    LRExposureFilter mExposureFilter;
    LRHslFilter mHslFilter;
    LRSplitToneFilter mSplitToneFilter;
    LRVignetteFilter mVignetteFilter;
    LRSaturationFilter mSaturationFilter;
    LRVibranceFilter mVibranceFilter;


    public RSDongJingAiQing(Context context){
        super(generateList(context));
    }

    /**
     * Static because it is called inside the super(...) argument list, where instance methods
     * cannot be used. The order of the adds here fixes the indices that onInit casts from, so
     * moving an entry without updating onInit throws ClassCastException.
     */
    private static List<GPUImageFilter> generateList(Context context) {

        List<GPUImageFilter> flist = new ArrayList<>();

        LRWhiteBalanceFilter whiteBalanceFilter = new LRWhiteBalanceFilter();
        flist.add(whiteBalanceFilter);

        LRContrastFilter contrastFilter = new LRContrastFilter();
        flist.add(contrastFilter);

        LRExposureFilter exposureFilter = new LRExposureFilter();
        flist.add(exposureFilter);

        LRHslFilter hslFilter = new LRHslFilter();
        flist.add(hslFilter);

        LRSplitToneFilter splitToneFilter = new LRSplitToneFilter();
        flist.add(splitToneFilter);

        LRVignetteFilter vignetteFilter = new LRVignetteFilter();
        flist.add(vignetteFilter);

        LRSaturationFilter saturationFilter = new LRSaturationFilter();
        flist.add(saturationFilter);

        LRVibranceFilter vibranceFilter = new LRVibranceFilter();
        flist.add(vibranceFilter);

        return flist;

    }


    @Override
    public void onInit() {
        super.onInit();
        // Indices 0 to 7 mirror the add order in generateList: white balance, contrast, exposure,
        // HSL, split tone, vignette, saturation, vibrance.
        mWhiteBalanceFilter = (LRWhiteBalanceFilter)(mFilters.get(0));
        mContrastFilter = (LRContrastFilter)(mFilters.get(1));
        mExposureFilter = (LRExposureFilter)(mFilters.get(2));
        mHslFilter = (LRHslFilter)(mFilters.get(3));
        mSplitToneFilter = (LRSplitToneFilter)(mFilters.get(4));
        mVignetteFilter = (LRVignetteFilter)(mFilters.get(5));
        mSaturationFilter = (LRSaturationFilter)(mFilters.get(6));
        mVibranceFilter = (LRVibranceFilter)(mFilters.get(7));

        mWhiteBalanceFilter.setTemperature(5);
        mContrastFilter.setContrast(-31);
        mExposureFilter.setExposure(1.43f);

        // Red and orange saturation drop by 15 while aqua, blue and purple rise by 15. Yellow,
        // green and magenta are not set here and keep the filter's own values.
        mHslFilter.setAmountRedSature(-15.0f);
        mHslFilter.setAmountOrangeSature(-15.0f);
        mHslFilter.setAmountAquaSature(15.0f);
        mHslFilter.setAmountBlueSature(15.0f);
        mHslFilter.setAmountPurpleSature(15.0f);

        // Highlights are tinted with hue 204 at saturation 16 and shadows with hue 308 at
        // saturation 7, with balance 52 between the two.
        mSplitToneFilter.setBalance(52);
        mSplitToneFilter.setHightlightHue(204);
        mSplitToneFilter.setHightlightSaturation(16);
        mSplitToneFilter.setShadowHue(308);
        mSplitToneFilter.setShadowSaturation(7);

        // Vibrance and saturation are set here in the reverse of their chain positions (7, then
        // 6). Setter order does not change the order the filters render in, which generateList
        // fixes.
        mVibranceFilter.setAmountPercent(10);
        mSaturationFilter.setSaturation(20);

        mVignetteFilter.setmVignetteAmount(-36);
        mVignetteFilter.setmVignetteMidpoint(57);
        mVignetteFilter.setmVignetteFeather(74);

        Log.i("filter","init RSDongJingAiQing");

    }

}
