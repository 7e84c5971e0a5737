/*
 * Two-stage group: a pass-through filter followed by a screen blend filter whose bitmap is set
 * here. The constructor holds a 1x1 black bitmap but does not give it to the blend filter.
 * setImage passes on a new bitmap, or, given null, recycles the held one and passes null. The
 * alpha setters send their values straight to the blend filter. finalize recycles whatever bitmap
 * is still held.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class LRDoubleExposureFilter extends GPUImageFilterGroup{

	private Context mContext;
	private LRScreenBlendFilter screenBlendFilter;
	private float mAlpha;
	private Rect mRectFG;
	private Rect mRectBG;
	private float mAngleFg2Bg;
	private float mAlphaBg;

	public LRDoubleExposureFilter(Context context) {
		super(generateList(context));
		mContext = context;
		// This cast relies on generateList putting the screen blend filter at index 1.
		screenBlendFilter = (LRScreenBlendFilter)mFilters.get(1);
		mImage = createBlackBitmap();
	}

	@Override
	public void finalize() {
		if (mImage != null && !mImage.isRecycled()) {
			mImage.recycle();
			mImage = null;
		}
	}

	private static List<GPUImageFilter> generateList(Context context) {
		List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();
		GPUImageFilter filter0 = new GPUImageFilter();
		flist.add(filter0);
		LRScreenBlendFilter filter = new LRScreenBlendFilter();
		flist.add(filter);
		return flist;
	}
	
	@Override
	public void onInit() {
		super.onInit();

	}
	
	public void setAlpha(float newValue) {
		mAlpha = newValue;
		screenBlendFilter.setAlpha(mAlpha);
	}
	
	public void setAlphaBg(float newValue){
		mAlphaBg = newValue;
		screenBlendFilter.setAlphaBg(mAlphaBg);
	}

	private Bitmap mImage;
	
	public void setImage(Bitmap newValue) {		
		// Passing the same reference again does nothing, so the blend filter is not called.
		if (mImage != newValue) {
    		if (newValue == null) {
    			// The held bitmap is recycled even if a caller supplied it.
    			if (mImage != null && !mImage.isRecycled()) {
    				mImage.recycle();
    				mImage = null;
    			}
    		}
    		else {
    			mImage = newValue;
    		}
    		screenBlendFilter.setBitmap(mImage);
		}
	}
	
	private Bitmap createBlackBitmap() {
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		// A single black ARGB_8888 pixel.
		Bitmap bmp = Bitmap.createBitmap(1, 1, conf);
		bmp.setPixel(0, 0, Color.BLACK);
		return bmp;
	}
}
