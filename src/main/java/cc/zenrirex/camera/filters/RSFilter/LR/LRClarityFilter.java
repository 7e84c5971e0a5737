/*
 * Drives an unsharp mask from a clarity value, choosing the blur radius and intensity by the
 * value's sign.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageUnsharpMaskFilter;

public class LRClarityFilter extends GPUImageUnsharpMaskFilter{

	
	
	public void setClarity(float newValue){
		float realIntensity;
		// -100 gives intensity 0 and 0 gives 1, both at radius 4; 100 gives 3 at radius 8.
		if(newValue <= 0){
			super.setBlurRadiusInPixels(4.0f);
			realIntensity = 0.0f + (newValue+100.0f)/100.0f * 1.0f;
		}else{
			super.setBlurRadiusInPixels(8.0f);
			realIntensity = 1.0f + newValue / 100.0f * 2;
		}
		super.setIntensity(realIntensity);
	}
}
