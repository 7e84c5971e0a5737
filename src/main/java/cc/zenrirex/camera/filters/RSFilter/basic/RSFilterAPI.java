/*
 * Applies photo filters to bitmaps through one shared GPUImage instance: each filtering method
 * sets a filter on mGPUImage, hands it the bitmap, and reads back the filtered copy, so calls that
 * overlap on one instance replace each other's filter and image. createFilterForType maps each
 * RSFilterType to a filter object, and getSmartFilterByType does the same for RSFilterSmartType.
 * filterImageViewByFilterType starts an AsyncTaskBg with this object as its AsyncTaskImp, and
 * doBeforeBgTask and doAfterBgTask forward to the OnFilterListener stored by that call. The enum
 * order of RSFilterType sets the indexes used by getFilterNameByIndex and getFilterCount.
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import cc.zenrirex.camera.R;
import cc.zenrirex.camera.filters.RSFilter.RS.RSAppleinstantFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSAppletransferFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSBianHaiLanTian;
import cc.zenrirex.camera.filters.RSFilter.RS.RSChunGuangZhaXie;
import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSDramatic;
import cc.zenrirex.camera.filters.RSFilter.RS.RSFilterF0;
import cc.zenrirex.camera.filters.RSFilter.RS.RSGunGunHongChen;
import cc.zenrirex.camera.filters.RSFilter.RS.RSHong;
import cc.zenrirex.camera.filters.RSFilter.RS.RSHuaYangNianHua;
import cc.zenrirex.camera.filters.RSFilter.RS.RSIsland;
import cc.zenrirex.camera.filters.RSFilter.RS.RSLandscape2Filter;
import cc.zenrirex.camera.filters.RSFilter.RS.RSLaoDianying;
import cc.zenrirex.camera.filters.RSFilter.RS.RSLomo;
import cc.zenrirex.camera.filters.RSFilter.RS.RSMalutianshi;
import cc.zenrirex.camera.filters.RSFilter.RS.RSShengXiaGuangNian;
import cc.zenrirex.camera.filters.RSFilter.RS.RSVignette2MaskFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImage;
import cc.zenrirex.camera.filters.gpuimage.GPUImageContrastFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RSFilterAPI implements AsyncTaskImp {
	/**
	 * Created on the first getVignetteMaskBySize call and reused after that, so it keeps the size
	 * and radius from the latest call.
	 */
	private RSVignette2MaskFilter mVignette2MaskFilter;
	private static RSCustomFilter testfilter;
	/**
	 * Shared by every filtering method here; each one sets a filter and then an image before
	 * reading the result.
	 */
	public GPUImage mGPUImage;
	/**
	 * Singleton slot filled by getInstance; the public constructor can still create other
	 * instances that do not share it.
	 */
	private static RSFilterAPI rsFilterAPI;
	private Context context;
	private OnFilterListener onFilterListener;
	private Bitmap currentOldBitmap;
	private int index;
	private Bitmap bitmap;

	/**
	 * Lazy and unsynchronized: the first caller's context is kept and later contexts are ignored.
	 * Two threads calling at once could each construct an instance.
	 */
	public static RSFilterAPI getInstance(Context context){
		if (rsFilterAPI == null) {
			rsFilterAPI = new RSFilterAPI(context);
		}
		return rsFilterAPI;
	}

	public RSFilterAPI(Context context) {
		this.context = context;
		mGPUImage = new GPUImage(context);
	}

	/**
	 * 获取滤镜个数
	 */
	public static int getFilterCount() {
		return RSFilterType.values().length;
	}

	/**
	 * Synchronized on this instance, so concurrent callers overwrite the listener, bitmap and
	 * index fields one at a time. The last call's listener is the one doBeforeBgTask and
	 * doAfterBgTask use.
	 */
	public synchronized void filterImageViewByFilterType(Bitmap bitmap, int raw, OnFilterListener onFilterListener) {
		this.onFilterListener = onFilterListener;
		this.currentOldBitmap = bitmap;
		this.index = raw;
		// A new queue holding at most two waiting tasks and a one-thread pool are built on every
		// call, so calls do not share an executor.
		BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(2);
		 ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1,1, 10,
				TimeUnit.SECONDS, queue);
		new AsyncTaskBg(this).executeOnExecutor(threadPoolExecutor, new String[0]);
		// shutdown lets the task already handed to the pool run to the end while refusing new
		// work, so the pool's thread ends once the task finishes.
		threadPoolExecutor.shutdown();
	}

	/**
	 * 设置滤镜回调接口
	 */
	public interface OnFilterListener {
		public void onStart();

		public void onCompelete(Bitmap bm);
	}

	@Override
	public void doBeforeBgTask() {
		if (onFilterListener != null) {
			onFilterListener.onStart();
		}
	}

	@Override
	public Bitmap doAsBgTask(String... arg0) {
		return null;
	}

	@Override
	public void doAfterBgTask(Bitmap bitmap) {
		if (onFilterListener != null) {
			onFilterListener.onCompelete(bitmap);
		}
	}

	/**
	 * 根据滤镜的类型给一张图片加上它的滤镜效果,并获取结果Bitmap
	 * 
	 * @param bitmap 图片
	 * @param index 滤镜类型
	 */
	public Bitmap filterImageByFilterType(Bitmap bitmap, RSFilterType index) {
		// Island first runs an extra RSFilterF0 pass with its own lookup drawable and writes the
		// input bitmap and that pass's result to two generated JPEG paths. A failed write is only
		// logged and does not stop the filtering.
		if (index == RSFilterType.RSFilterTypeIsland) {
			// This RSFilterF0 takes the g1 drawable, which is not the drawable any
			// createFilterForType case uses.
			RSFilterF0 filter2 = new RSFilterF0(context, R.drawable.g1);
			String folder = Storage.generateZenrirexFilepath(Util.createJpegName(System
					.currentTimeMillis()));
			try {
				Storage.saveToFile(folder, bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This pass replaces the filter and image on the shared mGPUImage, and the final pass
			// below replaces them again.
			mGPUImage.setFilter(filter2);
			mGPUImage.setImage(bitmap);
			bitmap = mGPUImage.getBitmapWithFilterApplied();
			String folder2 = Storage.generateZenrirexFilepath(Util
					.createJpegName(System.currentTimeMillis()));
			Log.i("filter", "11 ");
			try {
				Storage.saveToFile(folder2, bitmap);
				Log.i("filter", "22 ");
			} catch (IOException e) {
				 e.printStackTrace();
				Log.i("filter", "33 ");
			}
			Log.i("filter", "RSFilterTypeIsland ");
		}
		// Every type ends here, Island included: the filter from createFilterForType is applied to
		// the bitmap, for Island the result of its first pass.
		mGPUImage.setFilter(createFilterForType(context, index));
		mGPUImage.setImage(bitmap);
		Log.i("filter", "RSFilterTypeIsland ");
		return mGPUImage.getBitmapWithFilterApplied();
	}

	/**
	 * 对比度
	 */

	public void adjustContrastForImageView(float rate, ImageView imageView) {
		// The view's drawable must be a BitmapDrawable. Any other type throws ClassCastException,
		// and a view with no drawable throws NullPointerException.
		imageView.setImageBitmap(adjustContrastForImage(rate,
				((BitmapDrawable) imageView.getDrawable()).getBitmap()));
	}

	public Bitmap adjustContrastForImage(float rate, Bitmap bitmap) {
		// A new contrast filter is built on each call, and the rate goes straight to its
		// constructor.
		GPUImageContrastFilter imageContrastFilter = new GPUImageContrastFilter(
				rate);
		mGPUImage.setFilter(imageContrastFilter);
		mGPUImage.setImage(bitmap);
		return mGPUImage.getBitmapWithFilterApplied();
	}

	/**
	 * 保存图片
	 * 
	 * @param bitmap
	 * @param folderToSave
	 * @param fileName
	 * @param listener
	 */
	public void savaPicture(Bitmap bitmap, String folderToSave,
			String fileName, GPUImage.OnPictureSavedListener listener) {
		// Saving is delegated entirely to GPUImage, and the result is reported through the
		// listener.
		mGPUImage.saveToPictures(bitmap, folderToSave, fileName, listener);
	}

	/**
	 * 删除图片
	 * */
	public void deleteImage() {
		mGPUImage.deleteImage();
	}

	/**
	 * 释放滤镜占用资源
	 */
	public void onDestroy() {
		// Recycles and clears only the bitmap field. mGPUImage and the vignette filter are left as
		// they are.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * 获取滤镜名字
	 * */
	public static String getFilterNameByIndex(int index) {
		// The index is the enum ordinal, so 3 gives "禁闭岛" (RSFilterTypeIsland). Any value outside
		// 0..36 throws ArrayIndexOutOfBoundsException.
		RSFilterType type = RSFilterType.values()[index];
		return type.getName();
	}

	/**
	 * 创建滤镜
	 * 
	 * @param type
	 */
	public static GPUImageFilter createFilterForType(Context context,
			RSFilterType type) {
		GPUImageFilter gpuImageFilter;
		// A null type throws NullPointerException at the switch. Enum entries with no case, from
		// RSFilterTemp to RSFilterHighLight, reach default and get the same plain pass-through
		// filter as RSFilterTypeNormal.
		switch (type) {
		case RSFilterTypeNormal:
			gpuImageFilter = new GPUImageFilter(); // 原图
			break;
		case RSFilterTypeHighKey:
			// High key is the one case that tunes a configurable filter in place: it sets
			// brightness, saturation and contrast on a fresh RSCustomFilter.
			gpuImageFilter = new RSCustomFilter(context);// 高调
			((RSCustomFilter) gpuImageFilter).setBrightness(2.0f);
			((RSCustomFilter) gpuImageFilter).setSaturation(-100.0f);
			((RSCustomFilter) gpuImageFilter).setContrast(95.0f);
			break;
		case RSFilterTypeAppleinstant:
			gpuImageFilter = new RSAppleinstantFilter(context);// 明信片
			break;
		case RSFilterTypeAppletransfer:
			gpuImageFilter = new RSAppletransferFilter(context); // 流金岁月
			break;

		case RSFilterTypeBiHaiLanTian:
			gpuImageFilter = new RSBianHaiLanTian(context); // 碧海蓝天
			break;
		case RSFilterTypeChunGuangZhaXie:
			gpuImageFilter = new RSChunGuangZhaXie(context); // 春光乍泄
			break;
		case RSFilterTypeDianying:
			// RSFilterF0 cases differ only in the drawable resource given to the constructor, so a
			// new look of this kind only needs a new case and drawable.
			gpuImageFilter = new RSFilterF0(context, R.drawable.v004g3); // 电影
			break;
		case RSFilterTypeDongJingAiQing:
			gpuImageFilter = new RSFilterF0(context, R.drawable.v008t1); // 东京爱情
			break;
		case RSFilterTypeGunGunHongChen:
			gpuImageFilter = new RSGunGunHongChen(context); // 滚滚红尘
			break;
		case RSFilterTypeHong:
			gpuImageFilter = new RSHong(context); // 红气球
			break;
		case RSFilterTypeHuaYangNianHua:
			gpuImageFilter = new RSHuaYangNianHua(context); // 花样年华
			break;
		case RSFilterTypeLaoDianying:
			gpuImageFilter = new RSLaoDianying(context); // 老电影
			break;
		case RSFilterTypeLomo:
			gpuImageFilter = new RSLomo(context); // 经典LOMO
			break;
		case RSFilterTypeLomo2:
			gpuImageFilter = new RSFilterF0(context, R.drawable.v003f2); // 燃情岁月
			break;
		case RSFilterTypeMalutianshi:
			gpuImageFilter = new RSMalutianshi(context); // 马路天使
			break;
		case RSFilterTypeQiuTianTongHua: // 秋天童话
			gpuImageFilter = new RSFilterF0(context, R.drawable.v001c1);
			break;
		case RSFilterTypeShengXiaGuangNian:
			gpuImageFilter = new RSShengXiaGuangNian(context); // 盛夏光年
			break;
		case RSFilterTypeTianMiMi:
			gpuImageFilter = new RSFilterF0(context, R.drawable.v006m5); // 甜蜜蜜
			break;
		case RSFilterTypeTongHua:
			gpuImageFilter = new RSFilterF0(context, R.drawable.tonghua512); // 童话镇
			break;
		case RSFilterTypeXingJiChuanYue:
			gpuImageFilter = new RSFilterF0(context, R.drawable.v007p5); // 星际穿越
			break;
		case RSFilterTypeIsland:
			gpuImageFilter = new RSIsland(context); // 禁闭岛
			break;
		case RSFilterTypePicNic:
			gpuImageFilter = new RSFilterF0(context, R.drawable.g3); // 梦旅人
			break;
		case RSFilterTypeMurder:
			// RSDramatic is the one filter here built without the context.
			gpuImageFilter = new RSDramatic();
			break;
		case RSFilterTypeGray:
			 gpuImageFilter = new RSFilterF0(context, R.drawable.gray1);
			break;
		case RSFilterTypeXinLingBuShou: //心灵捕手
			gpuImageFilter = new RSFilterF0(context, R.drawable.v005m3);
			break;
		case RSFilterTypeQingShu: //情书
			gpuImageFilter = new RSFilterF0(context, R.drawable.muji);
			break;
		default:
			gpuImageFilter = new GPUImageFilter();
			break;
		}
		return gpuImageFilter;
	}

	/**
	 * 给图片添加滤镜
	 * 
	 * @param bitmap
	 * @param filiter
	 */
	public Bitmap filterImageByFilter(Bitmap bitmap, GPUImageFilter filiter) {
		// Same set-filter, set-image, read-back order as the other methods, with a filter the
		// caller supplies.
		mGPUImage.setFilter(filiter);
		mGPUImage.setImage(bitmap);
		return mGPUImage.getBitmapWithFilterApplied();
	}

	/**
	 * 1.设置滤镜参数,自定义滤镜
	 */
	public RSCustomFilter getCustomFilter() {
		// Returns a new, unshared filter each time; the caller sets its parameters and can pass it
		// to filterImageByFilter.
		return new RSCustomFilter(context);
	}

	/**
	 * 1.获取暗角掩膜,大小和传入的参数一致
	 * 
	 */
	public Bitmap getVignetteMaskBySize(int w, int h, float radius) {
		// The first call fixes the filter's construction size, and later calls resize it through
		// setVignetteSize instead of building a new one.
		if (mVignette2MaskFilter == null) {
			mVignette2MaskFilter = new RSVignette2MaskFilter(w, h);
		} else {
			mVignette2MaskFilter.setVignetteSize(w, h);
		}
		mVignette2MaskFilter.setVignette(radius);
		mGPUImage.setFilter(mVignette2MaskFilter);
		// The image filtered is the mask filter's own bitmap rather than a caller's photo, so the
		// result comes from the size and radius alone.
		Bitmap oldBitmap = mVignette2MaskFilter.getBitMap();
		mGPUImage.setImage(oldBitmap);
		return mGPUImage.getBitmapWithFilterApplied();
	}

	/**
	 * 1.智能滤镜 返回滤镜
	 * 
	 * @param type
	 */
	public static GPUImageFilter getSmartFilterByType(Context context,
			RSFilterSmartType type) {
		GPUImageFilter filter = null;
			// RSFilterSmartTypeStart and RSFilterTypeAll have no case and get a plain
			// GPUImageFilter from default.
			switch (type) {
			case RSFilterSmartTypePortrait:
				filter =new RSFilterF0(context, R.drawable.zhinengrenxiang512);
			break;
			case RSFilterSmartTypeFood:
				filter =new RSFilterF0(context, R.drawable.meishimorning512);
				break;
			case RSFilterSmartTypeLandscape:
				filter = new RSLandscape2Filter();
				break;
			default:
				filter = new GPUImageFilter();
			}
			return filter;

	}

	/**
	 * 智能滤镜
	 */
	public enum RSFilterSmartType {
		RSFilterSmartTypeStart("原图"), RSFilterSmartTypePortrait("人像"),
		RSFilterSmartTypeFood("美食"), RSFilterSmartTypeLandscape("风景"),

		RSFilterTypeAll("total");
		private RSFilterSmartType(String name) {
			this.name = name;
		}

		private String name;

		public String getName() {
			return name;
		}
	}

	/**
	 * 定义所有的滤镜类型
	 */
	public enum RSFilterType {
		RSFilterTypeNormal("原图"), // 正常
		RSFilterTypeMurder("杀人回忆"),
		RSFilterTypeGray("大独裁者"),
		RSFilterTypeIsland("禁闭岛"),
		RSFilterTypePicNic("梦旅人"),
		RSFilterTypeHighKey("罗马假日"),
		RSFilterTypeTongHua("童话镇"), // 童话
		RSFilterTypeDianying("电影胶片"), // 电影
		RSFilterTypeMalutianshi("马路天使"),
		RSFilterTypeXinLingBuShou("心灵捕手"),
		RSFilterTypeHong("红气球"),
		RSFilterTypeLomo2("燃情岁月"),
		RSFilterTypeQiuTianTongHua("秋天童话"),
		RSFilterTypeDongJingAiQing("东京爱情"),
		RSFilterTypeTianMiMi("甜蜜蜜"),
		RSFilterTypeXingJiChuanYue("星际穿越"),
		RSFilterTypeBiHaiLanTian("碧海蓝天"),
		RSFilterTypeChunGuangZhaXie("春光乍泄"),
		RSFilterTypeShengXiaGuangNian("盛夏光年"),
		RSFilterTypeGunGunHongChen("滚滚红尘"),
		RSFilterTypeHuaYangNianHua("花样年华"),
		RSFilterTypeLomo("经典LOMO"),
		RSFilterTypeLaoDianying("老电影"),
		RSFilterTypeAppletransfer("流金岁月"),
		RSFilterTypeAppleinstant("明信片"),
		RSFilterTemp("色温"), 
		RSFilterBrightness("亮度"),
		RSFilterContrast("对比度"),
		RSFilterTint("色调"), 
		RSFilterTilt("移轴"), 
		RSFilterSharpness("锐化"), 
		RSFilterVigntte("暗角"), 
		RSFilterSaturation("饱和度"),
		RSFilterNoise("颗粒"),
		RSFilterShadowReduce("阴影"),
		RSFilterHighLight("高光减淡"),
		RSFilterTypeQingShu("情书"); //情书

		private RSFilterType(String name) {
			this.name = name;
		}

		private String name;

		public String getName() {
			return name;
		}
	}
}
