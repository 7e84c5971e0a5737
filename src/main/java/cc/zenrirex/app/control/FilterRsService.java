/*
 * Wraps one GPUImage instance to run a GPUImageFilter over a bitmap and to render a vignette mask
 * of a requested size. filterImageByFilter holds the RSCustomFilter's lock around the whole
 * set-filter, set-image, render sequence. Both rendering methods reuse the same GPUImage, so each
 * call replaces the filter and image left by the previous one. dispose releases the image and
 * nulls mGPUImage, after which none of the methods may be called.
 */
package cc.zenrirex.app.control;

import android.graphics.Bitmap;

import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSVignette2MaskFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImage;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class FilterRsService extends BaseContextService {

	/**
	 * 滤镜类
	 */
	public GPUImage mGPUImage;
	private RSCustomFilter customFilter;
	private RSVignette2MaskFilter mVignette2MaskFilter;

	public FilterRsService(IController context) {
		super(context);
		mGPUImage = new GPUImage(context.getBaseContext());
		customFilter = new RSCustomFilter(context.getBaseContext());
	}

	@Override
	public void dispose() {
		mGPUImage.deleteImage();
		mGPUImage = null;
	}

	public synchronized Bitmap filterImageByFilter(Bitmap bitmap,
			GPUImageFilter filter) {

		customFilter.lock();

		mGPUImage.setFilter(filter);
		mGPUImage.setImage(bitmap);
		Bitmap ret_bitmap = mGPUImage.getBitmapWithFilterApplied();

		customFilter.unlock();

		return ret_bitmap;
	}

	public void deleteImage() {
		mGPUImage.deleteImage();
	}

	public RSCustomFilter getCustomFilter() {
		return customFilter;
	}

	/**
	 * 根据大小获取渐晕遮罩图
	 */
	public Bitmap getVignetteMaskBySize(int w, int h, float vignette) {
		// The mask filter is built on the first call only; later calls resize the same object to
		// the new w and h instead of creating another one.
		if (mVignette2MaskFilter == null) {
			mVignette2MaskFilter = new RSVignette2MaskFilter(w, h);
		} else {
			mVignette2MaskFilter.setVignetteSize(w, h);
		}

		mVignette2MaskFilter.setVignette(vignette);

		mGPUImage.setFilter(mVignette2MaskFilter);
		mGPUImage.setImage(mVignette2MaskFilter.getBitMap());

		return mGPUImage.getBitmapWithFilterApplied();
	}

}
