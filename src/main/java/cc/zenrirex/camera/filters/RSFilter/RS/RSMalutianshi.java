/*
 * Wraps a single HSL filter in a group. On initialisation it sets every hue band's saturation to
 * -100 and gives each band its own luminance shift.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRHslFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSMalutianshi extends GPUImageFilterGroup {

    /**
     * This field is null until onInit binds index 0, the only entry generateList adds.
     */
    private LRHslFilter mHslFilter;

    public RSMalutianshi(Context context) {
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {
        final List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();

        LRHslFilter hslFilter = new LRHslFilter();
        flist.add(hslFilter);

        return flist;
    }


    @Override
    public void onInit() {
        super.onInit();
        mHslFilter = (LRHslFilter) mFilters.get(0);

        mHslFilter.setAmountRedSature(-100);
        mHslFilter.setAmountOrangeSature(-100);
        mHslFilter.setAmountYellowSature(-100);
        mHslFilter.setAmountGreenSature(-100);
        mHslFilter.setAmountAquaSature(-100);
        mHslFilter.setAmountBlueSature(-100);
        mHslFilter.setAmountPurpleSature(-100);
        mHslFilter.setAmountMagentaSature(-100);

        // Luminance values are passed as they stand, not as a fraction times 100. Red gets 25,
        // green -2.5 and magenta -20.
        mHslFilter.setAmountRedLum(25f);
        mHslFilter.setAmountOrangeLum(19f);
        mHslFilter.setAmountYellowLum(18f);
        mHslFilter.setAmountGreenLum(-2.5f);
        mHslFilter.setAmountAquaLum(12.5f);
        mHslFilter.setAmountBlueLum(0);
        mHslFilter.setAmountPurpleLum(-15f);
        mHslFilter.setAmountMagentaLum(-20f);

        Log.i("filter", "malutianshi");

    }
}
