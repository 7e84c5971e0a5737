/*
 * Applies the same vignette mapping as the other vignette filters, but uses the input directly
 * without the 0.9 scaling, and sets the midpoint to zero on initialisation.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import cc.zenrirex.camera.filters.RSFilter.LR.LRVignetteFilter;

public class RSVignetteFilter extends LRVignetteFilter {

    public float mVignette;

    @Override
    public void onInit() {
        super.onInit();
        super.setmVignetteMidpoint(0.0f);
    }

    public void setVignette(float newValue)
    {
        float amount = -100;
        super.setmVignetteFeather(60.0f);

        if (newValue < 0) {
            newValue = 0;
        }
        if (newValue > 100) {
            newValue = 100;
        }
        float mid = 100 - newValue;
        mid = mid / 2 + 50;
        float feather = 100 - newValue;
        feather = (float)Math.pow(feather / 100, 0.3f) * 100 / 2 + 50;
        // Only strengths under 20 soften the amount: 0 gives 0, 5 gives -50, and 20 or more stays
        // at -100.
        if (newValue < 20) {
            amount = -100 * (float)Math.sqrt(newValue / 20);
        }

        super.setmVignetteAmount(amount);
        super.setmVignetteMidpoint(mid);
        super.setmVignetteFeather(feather);
    }

    public float getVignette() {
        return mVignette;
    }
}
