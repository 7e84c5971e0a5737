/*
 * Grades the image through a colour lookup table loaded from drawable g1, then a highlight
 * reduction, a shadow reduction and film grain, in that order. generateList needs the Context to
 * decode the lookup bitmap, so the table is read when the group is constructed. The other three
 * filters get their strengths in onInit.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.R;
import cc.zenrirex.camera.filters.RSFilter.LR.LRGrainFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHighLightReduceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRShadowReduceFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSIsland extends GPUImageFilterGroup {

    private RSFilterF0 mLutFilter;
    private LRHighLightReduceFilter mHLRFilter;
    private LRShadowReduceFilter mSRFilter;
    private LRGrainFilter mGrainFilter;

    public RSIsland(Context context){
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {

        List<GPUImageFilter> flist = new ArrayList<>();

        // The bitmap is decoded here during construction; the lookup filter gets no further
        // settings in onInit.
        RSFilterF0 mLutFilter  = new RSFilterF0(context, R.drawable.g1);
        flist.add(mLutFilter);

        LRHighLightReduceFilter mHLRFilter =new LRHighLightReduceFilter();
        flist.add(mHLRFilter);

        LRShadowReduceFilter mSRFilter =  new LRShadowReduceFilter();
        flist.add(mSRFilter);

        LRGrainFilter mGrainFilter = new LRGrainFilter();
        flist.add(mGrainFilter);

        return flist;

    }


    @Override
    public void onInit() {
        super.onInit();
        // Positions 0 to 3 follow generateList; the lookup filter is fetched only to fill its
        // field.
        mLutFilter = (RSFilterF0)(mFilters.get(0));
        mHLRFilter = (LRHighLightReduceFilter)(mFilters.get(1));
        mSRFilter = (LRShadowReduceFilter)(mFilters.get(2));
        mGrainFilter = (LRGrainFilter)(mFilters.get(3));

        // Sets highlight reduce 3, shadow reduce 35, and grain amount 3 with grain size 10, in
        // whatever units each filter's setter expects.
        mHLRFilter.setHighLightReduce(3.0f);
        mSRFilter.setShadowReduce(35.0f);
        mGrainFilter.setAmount(3.0f);
        mGrainFilter.setGrainSize(10.0f);

        Log.i("filter","init RSIsland");

    }

}
