/*
 * Sharpen filter that scales incoming values by 1/150, so 150 becomes 1.0, and resets sharpness to
 * 0 on init.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.gpuimage.GPUImageSharpenFilter;

public class LRSharpenFilter extends GPUImageSharpenFilter {
    @Override
    public void onInit() {
        super.onInit();
        setSharpness(0);
    }

    @Override
    public void setSharpness(float newValue) {
        super.setSharpness(newValue / 150.0f);
    }
}
