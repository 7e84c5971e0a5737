/*
 * Builds a two-stage filter group, white balance followed by HSL, and sets fixed parameters on
 * both stages once the group has initialised.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSXingJiChuanYue extends GPUImageFilterGroup {

    private LRWhiteBalanceFilter mWhiteBalanceFilter;
    private LRHslFilter mHslFilter;

    public RSXingJiChuanYue(Context context) {
        super(generateList(context));
    }

    /**
     * This is static because it runs inside the super constructor call, before any instance field
     * exists. onInit fetches the filters by index, so it depends on this list order.
     */
    private static List<GPUImageFilter> generateList(Context context) {
        List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();
        LRWhiteBalanceFilter whiteBalanceFilter = new LRWhiteBalanceFilter();
        flist.add(whiteBalanceFilter);

        LRHslFilter hslFilter = new LRHslFilter();
        flist.add(hslFilter);

        return flist;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Indices 0 and 1 must match the order in generateList, or these casts throw
        // ClassCastException.
        mWhiteBalanceFilter = (LRWhiteBalanceFilter)(mFilters.get(0));
        mHslFilter = (LRHslFilter)(mFilters.get(1));

        mWhiteBalanceFilter.setTemperature(-40);
        mWhiteBalanceFilter.setTint(40);

        mHslFilter.setAmountBlueHue(15);

        Log.i("filter","init RSBiHaiLanTian");
    }
}
