/*
 * Wraps one circular gradient filter in a group and, on initialisation, sets its bounds, angle,
 * feather, midpoint, mask inversion, exposure and temperature to fixed values.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRCircularGradientFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSShengXiaGuangNian extends GPUImageFilterGroup {

    private LRCircularGradientFilter mCGFilter;

    public RSShengXiaGuangNian(Context context) {
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {
        final List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();

        LRCircularGradientFilter mCGFilter = new LRCircularGradientFilter();
        flist.add(mCGFilter);

        return flist;
    }

    @Override
    public void onInit() {
        super.onInit();
        mCGFilter = (LRCircularGradientFilter) mFilters.get(0);

        // Bounds are given unscaled. Left -1.17814 and right 1.17934, and top -0.925176 and bottom
        // 0.923085, are nearly symmetric around zero.
        mCGFilter.setLeft(-1.17814f);
        mCGFilter.setRight(1.17934f);
        mCGFilter.setTop(-0.925176f);
        mCGFilter.setBottom(0.923085f);
        mCGFilter.setAngle(0.00f);
        // Feather 82, midpoint 50 and temperature 60 are fractions times 100. Invert mask 1.0 and
        // exposure 2.5 are passed unscaled.
        mCGFilter.setFeather(0.82f * 100);
        mCGFilter.setMidpoint(0.50f * 100);
        mCGFilter.setInvertMask(1.00f);
        mCGFilter.setExposure(2.5f);
        mCGFilter.setTemperature(0.60f * 100);

        Log.i("filter", "ShengXiaGuangNian");
    }
}
