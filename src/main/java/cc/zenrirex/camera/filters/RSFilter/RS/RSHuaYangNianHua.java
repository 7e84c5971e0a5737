/*
 * Applies a fixed colour grade through a ten-filter GPUImageFilterGroup. The filters render in
 * this order: HSL, split tone, white balance, vibrance, exposure, saturation, highlight/shadow,
 * contrast, tone curve and vignette. generateList creates them before the superclass constructor
 * runs. onInit, after super.onInit(), fetches each one back by index and writes preset values.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRExposureFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHighlightShadowFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRToneCurveFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSHuaYangNianHua extends GPUImageFilterGroup {

    LRHslFilter mHslFilter;
    LRSplitToneFilter mSplitToneFilter;
    LRWhiteBalanceFilter mWhiteBalanceFilter;
    LRVibranceFilter mVibranceFilter;
    LRExposureFilter mBrightnessFilter;
    LRSaturationFilter mSaturationFilter;
    LRHighlightShadowFilter mHighlightShadowFilter;
    LRContrastFilter mContrastFilter;
    LRToneCurveFilter mToneCurveFilter;
    LRVignetteFilter mVignetteFilter;


    public RSHuaYangNianHua(Context context){
        super(generateList(context));
    }

    /**
     * List order is the rendering order and also the index map that onInit relies on.
     */
    private static List<GPUImageFilter> generateList(Context context) {

        List<GPUImageFilter> flist = new ArrayList<>();

        LRHslFilter hslFilter = new LRHslFilter();
        flist.add(hslFilter);

        LRSplitToneFilter splitToneFilter = new LRSplitToneFilter();
        flist.add(splitToneFilter);

        LRWhiteBalanceFilter whiteBalanceFilter = new LRWhiteBalanceFilter();
        flist.add(whiteBalanceFilter);

        LRVibranceFilter vibranceFilter = new LRVibranceFilter();
        flist.add(vibranceFilter);

        LRExposureFilter brightnessFilter = new LRExposureFilter();
        flist.add(brightnessFilter);

        LRSaturationFilter saturationFilter = new LRSaturationFilter();
        flist.add(saturationFilter);

        LRHighlightShadowFilter highlightShadowFilter = new LRHighlightShadowFilter();
        flist.add(highlightShadowFilter);

        LRContrastFilter contrastFilter = new LRContrastFilter();
        flist.add(contrastFilter);

        LRToneCurveFilter toneCurveFilter = new LRToneCurveFilter();
        flist.add(toneCurveFilter);

        LRVignetteFilter vignetteFilter = new LRVignetteFilter();
        flist.add(vignetteFilter);



        return flist;

    }


    @Override
    public void onInit() {
        super.onInit();
        // Indices 0 to 9 follow generateList; reordering there without matching changes here
        // throws ClassCastException.
        mHslFilter = (LRHslFilter)(mFilters.get(0));
        mSplitToneFilter = (LRSplitToneFilter)(mFilters.get(1));
        mWhiteBalanceFilter = (LRWhiteBalanceFilter)(mFilters.get(2));
        mVibranceFilter = (LRVibranceFilter)(mFilters.get(3));
        mBrightnessFilter = (LRExposureFilter)(mFilters.get(4));
        mSaturationFilter = (LRSaturationFilter)(mFilters.get(5));
        mHighlightShadowFilter = (LRHighlightShadowFilter)(mFilters.get(6));
        mContrastFilter = (LRContrastFilter)(mFilters.get(7));
        mToneCurveFilter = (LRToneCurveFilter)(mFilters.get(8));
        mVignetteFilter = (LRVignetteFilter)(mFilters.get(9));

        // Orange, yellow and blue saturation are raised while blue luminance drops by 64, so blues
        // become both stronger and darker.
        mHslFilter.setAmountOrangeSature(32);
        mHslFilter.setAmountYellowSature(30);
        mHslFilter.setAmountBlueSature(71);
        mHslFilter.setAmountBlueLum(-64);

        // Highlights get hue 33 at saturation 43 and shadows get hue 242 at saturation 10; balance
        // is not set here.
        mSplitToneFilter.setHightlightHue(33);
        mSplitToneFilter.setHightlightSaturation(43);
        mSplitToneFilter.setShadowHue(242);
        mSplitToneFilter.setShadowSaturation(10);

        mWhiteBalanceFilter.setTemperature(7);
        mWhiteBalanceFilter.setTint(-10);

        mVibranceFilter.setAmountPercent(33);

        mBrightnessFilter.setExposure(0.0f);

        // Saturation -60 sits after vibrance +33 in the chain, so vibrance acts on the colours
        // first and saturation then reduces them overall.
        mSaturationFilter.setSaturation(-60);

        mContrastFilter.setContrast(33);

        // Five control points form a gentle S: 0.25 maps to 0.22 and 0.75 to 0.78, while 0, 0.5
        // and 1 stay fixed. Darker mid-tones drop slightly and lighter ones rise. The array goes
        // only to setRedControlPoints, so the curve shapes the red channel alone.
        PointF[] rgbCurve = new PointF[5];
        rgbCurve[0] = new PointF(0.0f, 0.0f);
        rgbCurve[1] = new PointF(0.25f, 0.22f);
        rgbCurve[2] = new PointF(0.5f, 0.5f);
        rgbCurve[3] = new PointF(0.75f, 0.78f);
        rgbCurve[4] = new PointF(1.0f, 1.0f);
        mToneCurveFilter.setRedControlPoints(rgbCurve);

        // Same vignette amount, midpoint and feather as RSGunGunHongChen uses.
        mVignetteFilter.setmVignetteAmount(-56);
        mVignetteFilter.setmVignetteMidpoint(75);
        mVignetteFilter.setmVignetteFeather(67);

        Log.i("filter","init RSHuaYangNianHua");

    }

}
