/*
 * Applies one tone-curve filter and gives it separate red, green and blue curves in onInit. onInit
 * takes the filter from mFilters at index 0 after the group's own initialization. Each control
 * point is on a 0 to 1 scale for input and output, and the coordinates are 8-bit levels divided by
 * 255; for example, 0.25490198 is 65/255.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRToneCurveFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class RSChunGuangZhaXie extends GPUImageFilterGroup {
    private LRToneCurveFilter mToneCurveFilter;

    public RSChunGuangZhaXie(Context context) {
        super(generateList(context));
    }

    private static List<GPUImageFilter> generateList(Context context) {
        List<GPUImageFilter> flist = new ArrayList<>();

        LRToneCurveFilter tonecurve = new LRToneCurveFilter();
        flist.add(tonecurve);

        return flist;
    }

    @Override
    public void onInit() {
        super.onInit();

        int i = 0;
        mToneCurveFilter = (LRToneCurveFilter) mFilters.get(i++);

        {
            // Red keeps its ends at 0 and 1, maps 65/255 to 44/255 and maps 185/255 to 192/255.
            // Shadows drop while upper tones rise slightly.
            PointF[] rcurve = {
                    new PointF(0.0F, 0.0F),
                    new PointF(0.25490198F, 0.17254902F),
                    new PointF(0.7254902F, 0.7529412F),
                    new PointF(1.0F, 1.0F)
            };
            mToneCurveFilter.setRedControlPoints(rcurve);

            // Green has only three points: black lifts to 10/255 and mid-gray 128/255 rises to
            // 164/255.
            PointF[] gcurve = {
                    new PointF(0, (float) 0.03921568627450980f),
                    new PointF((float) 0.5019608f, (float) 0.6431373f),
                    new PointF(1.0F, 1.0F)
            };
            mToneCurveFilter.setGreenControlPoints(gcurve);

            // Blue lifts black to 34/255, pulls 213/255 down to 168/255 and caps white at 214/255.
            PointF[] blue = {
                    new PointF(0.0F, 0.13333334F),
                    new PointF(0.35686275F, 0.4745098F),
                    new PointF(0.8352941F, 0.65882355F),
                    new PointF(1.0F, 0.8392157F)
            };
            mToneCurveFilter.setBlueControlPoints(blue);
        }


        Log.i("filter", "init RSHong");
    }


}
