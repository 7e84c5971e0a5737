/*
 * Builds seven Gaussian blur filters for a multi-size group base, which also receives the level.
 * Filters below the level get blur size 2 and the rest get 0. setBlurRadius recomputes the level
 * as floor(log2(radius)), resets every filter the same way, then reruns the output size handling.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.annotation.SuppressLint;
import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageMultiSizeFilterGroup;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageGaussianBlurFilter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongCall")
public class LRBlur extends GPUImageMultiSizeFilterGroup {
	
	
	public LRBlur(int blurLevel) {
		super(generateList(blurLevel),blurLevel);
	}

	private static List<GPUImageFilter> generateList(int blurLevel) {
		List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();
		for (int i = 0; i < 7; i++) {
			float radius = 0.0f;
			if (i < blurLevel) {
				radius = 2.0f;
			}
			GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter(radius);
			flist.add(filter);
		}
		return flist;
	}
	
	public void setBlurRadius(int blurRadius){
		// For example, radius 8 gives level 3, so filters 0–2 blur and filters 3–6 get size 0.
		mMaxLevel = (int)Math.floor(Math.log(blurRadius) / Math.log(2));
		Log.i("filter", String.format("setBlurRadius: radius:%d, level:%d", blurRadius, mMaxLevel));
		for (int i = 0; i < mFilters.size(); i++) {
			GPUImageGaussianBlurFilter filter = (GPUImageGaussianBlurFilter)mFilters.get(i);
			if (i < mMaxLevel) {
				filter.setBlurSize(2.0f);
			}
			else {
				filter.setBlurSize(0.0f);
			}
		}
		super.onOutputSizeChanged(getOutputWidth(), getOutputHeight());
	}
}
