/*
 * Maps a -100..100 slider onto kelvin for the parent white-balance filter, starting at 0, which
 * sends 6504.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageWhiteBalanceFilter;

public class LRWhiteBalanceFilter extends GPUImageWhiteBalanceFilter {

    @Override
    public void onInit() {
        super.onInit();
        setTemperature(0.0f);
    }

    // -100~0 maps to 2000~6204, 0~100 maps to 6504~23000
    @Override
    public void setTemperature(float newValue) {
        // For example, -50 gives 2000 + 0.5 × 4204 = 4102.
        super.setTemperature(newValue >= 0.0f ? (6504.0f + (newValue/100.0f)*16496.0f):2000.0f + ((newValue + 100.0f)/100.0f)*4204.0f);
    }
}
