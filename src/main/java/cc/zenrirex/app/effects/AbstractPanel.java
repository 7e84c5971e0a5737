/*
 * Base lifecycle for an editing panel bound to a Tools entry and the controller. onCreate stores
 * the bitmap and options, onActivate and onDeactivate toggle the active flag, and onDestroy drops
 * every reference through onDispose. A finished result is handed back through
 * OnApplyResultListener.onComplete. recyclePreview frees the preview bitmap unless it is the
 * source bitmap. Subclasses override the empty hooks for back press, rotation, activity results
 * and button clicks.
 */
package cc.zenrirex.app.effects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.control.IController;

/**
 * 编辑页面动作触发基类
 * 
 *
 */
public abstract class AbstractPanel {
    private Tools mEntryName;

    /**
     * 此编辑面板是不是被激活
     */
	private boolean mActive;
	/**
	 * 监听器 此面板激活时使用
	 */
	protected OnApplyResultListener mApplyListener;
	protected Bitmap mPreview;

	protected Bitmap mBitmap;
    protected boolean mEnabled;
    private boolean mCreated;
    private Bundle mOptions;
    protected IController mFilterContext;

    public AbstractPanel(IController context, Tools entry) {
        this.mFilterContext = context;
        this.mEntryName = entry;
        mActive = false;
        // Panels start enabled but inactive; onDeactivate and onCancelled turn enabled off.
        mEnabled = true;
    }

    /**
     * 类被初始化时 回调
     * @param bitmap
     * @param options
     */
    public void onCreate(Bitmap bitmap, Bundle options) {
    	this.mBitmap = bitmap;
        mCreated = true;
        mOptions = options;
    }

	public void onActivate() {
		mActive = true;
	}

	/**
	 * 此面板被关闭时回调
	 */
	public void onDeactivate() {
		setEnabled(false);
		mActive = false;
	}

	public void setEnabled(boolean value) {
        this.mEnabled = value;
    }
	
	/**
	 * Clears mCreated before disposing. Afterwards mFilterContext, mBitmap and mPreview are null,
	 * so subclasses must finish any controller work before calling super.onDestroy().
	 */
	public void onDestroy() {
        mCreated = false;
        onDispose();
    }

    protected void onDispose() {
        internalDispose();
    }

    private void internalDispose() {
    	mPreview = null;
    	mBitmap = null;
        mFilterContext = null;
        mEntryName = null;
        mOptions =null;
    }

    /**
     * Skips recycling when mPreview equals mBitmap, because recycling it would also destroy the
     * source; mPreview itself is not set to null here.
     */
    protected void recyclePreview(){
    	if (mPreview != null && !mPreview.isRecycled()
    			&& !mPreview.equals(mBitmap)) {
    		mPreview.recycle();
    	}
    }

  
    /**
     * 屏幕方向有变化时 回调此接口
     */
    public void onSizeChange(int ori) {};

    /**
     * By default the panel reports that it does not handle rotation.
     */
    public boolean rotateImage(float angle){return false;}

    /**
     * 取消此面板时回调
     */
    public void onCancelled(){
        setEnabled(false);
    }

	/**
	 * 返回键点击的处理
	 */
	public boolean onBackPressed() {
		// Returning false lets the caller handle the back press itself.
		return false;
	}
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    
    public void setOnApplyResultListener(OnApplyResultListener listener) {
		mApplyListener = listener;
	}

	public void onNextClick(){}
	public void onCancelClick(){}

	/**
	 * 实现些接口，可获得效果处理结果图 则返回可确认此效果
	 *
	 */
	public interface OnApplyResultListener {
		void onComplete(Bitmap bitmap, boolean isSave);
	}

	public interface OptionPanel {

        /**
         * 获取效果支持界面
         * @return
         */
        View getOptionView(LayoutInflater inflater, ViewGroup viewGroup);
    }
	
	public interface ImageContentPanel{

		/**
		 * 获取效果支持图片界面
		 * 
		 * @return
		 */
        View getImageContentView(LayoutInflater inflater, ViewGroup viewGroup);
	}

}
