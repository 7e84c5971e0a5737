/*
 * Builds a four-stage group: an RSFilterF0 built from a drawable resource, highlight reduction,
 * shadow reduction and grain. onInit binds the stages by index in the order generateList added
 * them, then sets fixed amounts on the last three.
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

/**
 * 野餐
 */
public class RSPicNic extends GPUImageFilterGroup {

    private RSFilterF0 mLutFilter;
    private LRHighLightReduceFilter mHLRFilter;
    private LRShadowReduceFilter mSRFilter;
    private LRGrainFilter mGrainFilter;

    public RSPicNic(Context context) {
        super(generateList(context));
    }


    private static List<GPUImageFilter> generateList(Context context) {
        final List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();

        // The context is used only here, to build the first stage from R.drawable.g3. The other
        // stages take no arguments.
        RSFilterF0 mLutFilter = new RSFilterF0(context, R.drawable.g3);
        flist.add(mLutFilter);

        LRHighLightReduceFilter mHLRFilter = new LRHighLightReduceFilter();
        flist.add(mHLRFilter);

        LRShadowReduceFilter mSRFilter = new LRShadowReduceFilter();
        flist.add(mSRFilter);

        LRGrainFilter mGrainFilter = new LRGrainFilter();
        flist.add(mGrainFilter);

        return flist;
    }

    @Override
    public void onInit() {
        super.onInit();
        mLutFilter = (RSFilterF0) mFilters.get(0);
        mHLRFilter = (LRHighLightReduceFilter) mFilters.get(1);
        mSRFilter = (LRShadowReduceFilter) mFilters.get(2);
        mGrainFilter = (LRGrainFilter) mFilters.get(3);

        // Highlight becomes -20 (-0.20f * 100) and shadow 35. Grain amount becomes 3 and grain
        // size 10. mLutFilter is bound but receives no settings here.
        mHLRFilter.setHighLightReduce(-0.20f * 100);
        mSRFilter.setShadowReduce(0.35f * 100);
        mGrainFilter.setAmount(0.03f * 100);
        mGrainFilter.setGrainSize(0.10f * 100);

        Log.i("filter", "init RSPicNic");
    }
}
