/*
 * Builds a radial blur from a multi-chain group. The second chain holds a Gaussian blur, and the
 * final stage is LRRadicalBlurBlendFilter, which mixes the sharp and blurred images by distance
 * from a centre. The setters turn slider-style values into the blend filter's radii, amount and
 * centre and into the blur's size. onInit replays the stored values once the group is initialised.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.graphics.PointF;

import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageGaussianBlurFilter;

import java.util.ArrayList;
import java.util.List;

public class LRRadicalBlurFilter extends GPUImageMultiChainFilterGroup {

    private GPUImageGaussianBlurFilter mBlur;
    private GPUImageFilter mFilter1;
    private GPUImageFilter mFilter3;
    private LRRadicalBlurBlendFilter mRadicalBlurBlendFilter;

    private float mAmount;
    private PointF mCenter;
    private float mR;
    private float mDebugmode;

    private PointF mSizeRegionOfInterest;

    public LRRadicalBlurFilter() {
        super(generateList(), generateList2(), generateList3(), new LRRadicalBlurBlendFilter());
        // Each generated list holds exactly one filter, so index 0 picks it out. The casts rely on
        // generateList2 building the blur and on the blend filter being passed as the fourth
        // argument.
        mBlur  = (GPUImageGaussianBlurFilter)mFilters2.get(0);
        mFilter1 = mFilters.get(0);
        mFilter3 = mFilters3.get(0);
        mRadicalBlurBlendFilter = (LRRadicalBlurBlendFilter)mFilter4;
        mAmount = 60.0f;
        mCenter = new PointF(0.5f, 0.5f);
        mR = 0.5f;
        mDebugmode = 0.0f;
        mSizeRegionOfInterest = new PointF(1.0f, 1.0f);

    }

    @Override
    public void onInit() {
        super.onInit();
        // setR divides by 100, so the stored fraction is scaled back to the slider range.
        setR(mR*100.0f);
        setAmount(mAmount);
        setCenter(mCenter);
        setDebugmode(mDebugmode);
        setSizeRegionOfInterest(mSizeRegionOfInterest);
    }

    private static List<GPUImageFilter> generateList() {
        List<GPUImageFilter> flist = new ArrayList<>();
        GPUImageFilter filter = new GPUImageFilter();
        flist.add(filter);
        return flist;
    }

    private static List<GPUImageFilter> generateList2() {
        List<GPUImageFilter> flist = new ArrayList<>();
        GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
        flist.add(filter);
        return flist;
    }

    private static List<GPUImageFilter> generateList3() {
        List<GPUImageFilter> flist = new ArrayList<>();
        GPUImageFilter filter = new GPUImageFilter();
        flist.add(filter);
        return flist;
    }

    /**
     * Maps v in 0..100 to mR = v/100, then piecewise-linearly to radii. Below 0.5 the inner radius
     * runs from 0.10 to 0.32 and the outer from 0.32 to 0.85; above it they run from 0.32 to 0.50
     * and from 0.85 to 1.50, and both branches meet at mR = 0.5. The radii are halved before
     * sending, so the default v = 50 gives 0.16 and 0.425.
     */
    public void setR(float newValue){
        mR = newValue / 100.0f;
        float innerr;
        float outerr;
        if(mR < 0.5){
            innerr = 0.10f + 0.22f * mR / 0.5f;
            outerr = 0.32f + 0.53000003f * mR / 0.5f;
        } else {
            innerr = 0.32f + 0.18f * (mR - 0.5f)/0.5f;
            outerr = 0.85f + 0.65f * (mR - 0.5f)/0.5f;
        }
        mRadicalBlurBlendFilter.setInnerr(innerr/2.0f);
        mRadicalBlurBlendFilter.setOuterr(outerr/2.0f);
    }

    /**
     * The blend filter takes the raw 0..100 value. The blur size is amount/25, so the default 60
     * gives 2.4 and 100 gives 4.
     */
    public void setAmount(float newValue){
        mAmount = newValue;
        mRadicalBlurBlendFilter.setAmount(newValue);
        mBlur.setBlurSize(mAmount  / 25.0f);
    }

    public void setCenter(PointF newValue){
        mCenter = newValue;
        mRadicalBlurBlendFilter.setCenter(mCenter);
    }

    public void setDebugmode(float newValue){
        mDebugmode = newValue;
        mRadicalBlurBlendFilter.setDebugmode(mDebugmode);
    }

    public void setSizeRegionOfInterest(PointF newValue){
        newValue.x = newValue.x; //not implement yet
        newValue.y = newValue.y; //not implement yet
        mSizeRegionOfInterest = newValue;
        mRadicalBlurBlendFilter.setSizeRegionOfInterest(mSizeRegionOfInterest);
    }
}
