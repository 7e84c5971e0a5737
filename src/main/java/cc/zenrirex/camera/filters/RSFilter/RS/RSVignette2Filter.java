/*
 * Turns one vignette strength into the parent filter's amount, midpoint and feather, and logs the
 * result. The strength is stored after scaling by 0.9 and is applied again on initialisation.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.LR.LRVignette2Filter;

public class RSVignette2Filter extends LRVignette2Filter {

    private float mVignette;

    public RSVignette2Filter() {
        mVignetteMidpoint = 0.0f;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Dividing by 0.9 undoes the scaling in setVignette, so the stored strength is applied
        // again unchanged.
        setVignette(mVignette/0.9f);
    }

    public void setVignette(float newValue) {
        float amount = -100;
        float vignette = 0.9f * newValue;
        mVignette = vignette;
        super.setmVignetteFeather(60.0f);

        if (vignette < 0) {
            vignette = 0;
        }
        if (vignette > 100) {
            vignette = 100;
        }
        float mid = 100 - vignette;
        mid = mid / 2 + 50;
        float feather = 100 - vignette;
        // For example, an input of 50 becomes 45, which gives midpoint 77.5, feather about 91.8
        // and amount -100.
        feather = (float)Math.pow(feather / 100, 0.3f) * 100 / 2 + 50;
        if (vignette < 20) {
            amount = -100 * (float)Math.sqrt(vignette / 20);
        }

        super.setmVignetteAmount(amount);
        super.setmVignetteMidpoint(mid);
        super.setmVignetteFeather(feather);
        Log.i("filter", String.format("amount:%f, midpoint:%f, feather:%f", amount, mid, feather));
    }

    public float getVignette() {
        return mVignette;
    }
}
