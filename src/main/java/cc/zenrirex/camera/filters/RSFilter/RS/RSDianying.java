/*
 * Applies a fixed color-grading preset: a group of six adjustment filters whose parameters are all
 * hard-coded. generateList fixes the chain order as saturation, HSL, vignette, split tone, tone
 * curve and vibrance. onInit reads the filters back from mFilters by those same indices before
 * setting their values, so the two lists must stay in step.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRClarityFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSplitToneFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRToneCurveFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVibranceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSDianying extends GPUImageFilterGroup {
	
	/**
	 * The saturation, HSL, vignette, split tone, tone curve and vibrance fields are filled in
	 * onInit from mFilters and are null before that.
	 */
	LRSaturationFilter mSaturationFilter;
	LRHslFilter mHslFilter;
	LRClarityFilter mClarityFilter;
	LRSplitToneFilter mSplitToneFilter;
	LRToneCurveFilter mToneCurveFilter;
	LRVibranceFilter mVibranceFilter;
	LRVignetteFilter mVignetteFilter;	
	
    /**
     * The order added here is both the order the filters run in and each filter's index in
     * mFilters.
     */
    private static List<GPUImageFilter> generateList(Context context) {
		List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();
		
        LRSaturationFilter saturationFilter = new LRSaturationFilter();
        flist.add(saturationFilter);
		
		LRHslFilter hslFilter = new LRHslFilter();
		flist.add(hslFilter);
		
		LRVignetteFilter vignetteFilter = new LRVignetteFilter();
		flist.add(vignetteFilter);

        LRSplitToneFilter splitToneFilter = new LRSplitToneFilter();
        flist.add(splitToneFilter);

        LRToneCurveFilter toneCurveFilter = new LRToneCurveFilter();
        flist.add(toneCurveFilter);
		
		LRVibranceFilter vibranceFilter = new LRVibranceFilter();
		flist.add(vibranceFilter);
		
        return flist;
    }
    
	public RSDianying(Context context) {
		super(generateList(context));
	}
	
	/**
	 * Fetches each filter by its generateList index. If the order there changes, these casts throw
	 * ClassCastException.
	 */
	@Override
    public void onInit() {
        super.onInit();
        
        mSaturationFilter = (LRSaturationFilter)mFilters.get(0);
		mHslFilter =  (LRHslFilter)mFilters.get(1);
		mVignetteFilter =  (LRVignetteFilter)mFilters.get(2);
		mSplitToneFilter =  (LRSplitToneFilter)mFilters.get(3);
		mToneCurveFilter =  (LRToneCurveFilter)mFilters.get(4);
		mVibranceFilter =  (LRVibranceFilter)mFilters.get(5);
		
		mSaturationFilter.setSaturation(-5.0f);
		
		mHslFilter.setAmountRedHue(-18.0f);
		mHslFilter.setAmountYellowHue(32.0f);
		mHslFilter.setAmountGreenHue(39.0f);
		mHslFilter.setAmountAquaHue(12.0f);
		mHslFilter.setAmountBlueHue(18.0f);
		mHslFilter.setAmountOrangeSature(-14.0f);
		mHslFilter.setAmountYellowSature(5.0f);
		mHslFilter.setAmountAquaSature(-25.0f);
		mHslFilter.setAmountBlueSature(-10.0f);
		mHslFilter.setAmountRedLum(-12.0f);
		mHslFilter.setAmountOrangeLum(5.0f);
		mHslFilter.setAmountYellowLum(-19.0f);
		mHslFilter.setAmountGreenLum(-23.0f);
		mHslFilter.setAmountAquaLum(-35.0f);
		mHslFilter.setAmountBlueLum(-20.0f);
		
		mSplitToneFilter.setBalance(0.0f);
		mSplitToneFilter.setHightlightHue(63.0f);
		mSplitToneFilter.setHightlightSaturation(20.0f);
		mSplitToneFilter.setShadowHue(37.0f);
		mSplitToneFilter.setShadowSaturation(30.0f);
		
		mVignetteFilter.setmVignetteAmount(-70.0f);
		mVignetteFilter.setmVignetteMidpoint(50.0f);
		mVignetteFilter.setmVignetteRoundness(-8.0f);
		mVignetteFilter.setmVignetteFeather(80.0f);
		
        // Each curve has only two points, which lift black and pull down white. Red maps input 0
        // to 0.075 and input 1 to 0.882, giving a flatter, lower-contrast channel. Green and blue
        // use slightly different end points, which tints the result.
        PointF[] redCurve = {
                new PointF(0.0f, 0.075f),
                new PointF(1.0f, 0.882f)
        };
        
        mToneCurveFilter.setRedControlPoints(redCurve);
        
        PointF[] greenCurve = {
                new PointF(0.0f, 0.082f),
                new PointF(1.0f, 0.894f)
        };
        mToneCurveFilter.setGreenControlPoints(greenCurve);
        
        PointF[] blueCurve = {
                new PointF(0.0f, 0.094f),
                new PointF(1.0f, 0.867f)
        };
        mToneCurveFilter.setBlueControlPoints(blueCurve);
		
		mVibranceFilter.setAmountPercent(25);
        
        Log.i("filter", "init RSDianying");
    }
}
