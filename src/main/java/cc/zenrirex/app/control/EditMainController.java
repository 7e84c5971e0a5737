/*
 * Coordinates the photo editor: holds the working bitmap plus a separate copy kept as the
 * original, opens and closes one tool panel at a time, and forwards view access from the hosting
 * screen to panels and services. Events flow from onActivate (image loaded) through activateTool,
 * which builds a panel, adds its views and moves it through OPENING and OPENED. cancel, back
 * handling or a new tool move the controller to CLOSED, which tears the panel down. Panels return
 * results through onComplete, which replaces the working bitmap. Every state change also posts an
 * int code to the supplied Handler.
 */
package cc.zenrirex.app.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cc.zenrirex.app.effects.AbstractPanel;
import cc.zenrirex.app.effects.Stickers2Panel;
import cc.zenrirex.app.effects.StickersPanel;
import cc.zenrirex.app.effects.Tools;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.views.BottomBarControls;
import cc.zenrirex.app.views.CropExporeImageView;
import cc.zenrirex.app.views.EditImageView;
import cc.zenrirex.app.views.ImageEditControls;
import cc.zenrirex.app.views.NavBarViewControls;
import cc.zenrirex.app.views.stickers.StickerView;
import cc.zenrirex.app.views.stickers.StickerView2;
import cc.zenrirex.core.common.utils.BitmapUtils;
import cc.zenrirex.core.common.utils.SystemUtils;

/**
 * Acts both as the controller handed to panels and services and as the listener panels report
 * finished results to.
 */
public class EditMainController implements IController, AbstractPanel.OnApplyResultListener {
	private EditContext mContext;
	
	/**
	 * Starts DISABLED, so the constructor's setCurrentState(DISABLED) returns early and posts no
	 * message.
	 */
	private STATE mCurrentState = STATE.DISABLED;
	
	//Original bitmap
	private Bitmap mOriginalBitmap;
	
	//Bitmap
	private Bitmap mBitmap;
	
	//当前使用的效果 控制工具栏显示时使用
	private Tools mCurrentEntry;
	
	//当前使用的特效面板
	private AbstractPanel mCurrentEffect;
	
	/**
	 * Last value passed to OnSizeChange; compared there to detect a real change and returned by
	 * getCurrentTypeSize.
	 */
	private int  mCurrentSize;
	public static final int PICK_PICTURE = 5;
	
	/**
	 * Owns the services registered in initServices; getService looks them up here and dispose
	 * shuts them all down.
	 */
	private final ServiceLoader<BaseContextService> mServiceLoader;
	
	/**
	 * Receives the STATE_* codes below as empty messages; VignetteTask also posts to it from its
	 * background thread.
	 */
	private final Handler mHandler;
	
	/**
	 * Fetched lazily on the first activateTool call and reused afterwards.
	 */
	private AbstractPanelLoaderService mPanelCreatorService;
	
	/**
	 * Internal lifecycle; only DISABLED to CLOSED (onActivate) and CLOSED/OPENING/OPENED
	 * transitions are driven by this class.
	 */
	enum STATE {
		CLOSED, DISABLED, OPENING, OPENED
	}
	
	/**
	 * Message codes posted to mHandler, separate from the STATE enum; STATE_ENABLED is sent only
	 * by stateEnable and by VignetteTask when it finishes.
	 */
	public static final int STATE_OPENING = 0;
	public static final int STATE_OPENED = 1;
	public static final int STATE_CLOSING = 2;
	public static final int STATE_CLOSED = 3;
	public static final int STATE_DISABLED = 4;
	public static final int STATE_ENABLED = 6;
	
	// ===========================================================
	
	public EditMainController(final EditContext context, Handler handler) {
		mContext = context;
		mHandler = handler;

		mServiceLoader = new ServiceLoader<BaseContextService>(this);
		initServices(context);
		
		setCurrentState(STATE.DISABLED);
	}
	
	@Override
	public StickerView2 getSticker2View() {
		return mContext.getSticker2View();
	}
	
	// ===========================================================
	@Override
	public void onComplete(Bitmap result, boolean isChangeOrigin) {
		// Panel result callback; isChangeOrigin decides whether the result also becomes the new
		// original.
		setNextBitmap(result, isChangeOrigin);
	}

	/**
	 * Frees the previous working bitmap unless it is the same object as the new one or is the
	 * original, so a shared reference is never recycled while still in use.
	 */
	void setNextBitmap(Bitmap bitmap, boolean isChangeOrigin) {
		if (mBitmap != null && !mBitmap.equals(bitmap) && !mBitmap.isRecycled() && mBitmap != mOriginalBitmap) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mBitmap = bitmap;
		
		// Only this branch refreshes the main view; with isChangeOrigin false the caller must
		// display the result itself.
		if (isChangeOrigin && mBitmap!= null) {
			if( mOriginalBitmap != null && !mOriginalBitmap.isRecycled() && !mOriginalBitmap.equals(mBitmap) ) {
				mOriginalBitmap.recycle();
				mOriginalBitmap = null;
			}
			// The original is a separate copy, so later recycling of the working bitmap cannot
			// invalidate it.
			mOriginalBitmap = BitmapUtils.copy(mBitmap, mBitmap.getConfig());
			
			getMainImage().setImageBitmap(mBitmap);
			
			mContext.getImageEditControls().setOriginalImageBitmap(mOriginalBitmap);
		}
	}
	
	
	/**
	 * 注册Service
	 */
	private synchronized void initServices(EditContext context) {
		
		// Some services are registered as instances built with this controller and
		// EffectDataService by class alone; getService must find each of them by class.
		final LocalDataService dataService = new LocalDataService(this);
		mServiceLoader.register(dataService);
		
		final AbstractPanelLoaderService abstractPanelLoaderService = new AbstractPanelLoaderService(this);
		mServiceLoader.register(abstractPanelLoaderService);
		mServiceLoader.register(EffectDataService.class);
		mServiceLoader.register(new FilterRsService(this));
	}
	
	
	/**
	 * Returns null when the loader throws IllegalAccessException, so callers that dereference the
	 * result depend on the service being registered here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends BaseContextService> T getService(Class<T> serviceClass) {
		T t = null;
		try {
			t = (T) mServiceLoader.getService((Class<BaseContextService>) (Class) serviceClass);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return t;
	}
	
	/**
	 * Shortcut that opens a tool with no options bundle.
	 */
	public void activateTool(final Tools tag) {
		this.activateTool(tag, null);
	}
	
	/**
	 * 激活工具
	 * @param tag
	 * @param options
	 */
	public void activateTool(final Tools tag, final Bundle options) {
		// No tool can open before onActivate has supplied a live bitmap.
		if( mBitmap == null || mBitmap.isRecycled() ) {
			return;
		}
		// Closing the current tool first keeps the single-panel rule; cancel only acts in the
		// OPENED state, so a panel left in another state reaches the check below and throws.
		if ( mCurrentEntry != null ) {
			//当前已选中了一个工具, 并准备打开新的 把原有的工具关闭
			onCancel();
		}
		
		mContext.getBottomBar().setBottomVisibility(View.VISIBLE);
		mContext.getImageEditControls().setMiddleEditBarVisibility(View.VISIBLE);

		if ( mCurrentEffect != null ) {
			throw new IllegalStateException("There is already an active effect. Cannot activate new");
		}
		
		// Cached after the first lookup so later tool switches skip the service loader.
		if( mPanelCreatorService == null ) {
			mPanelCreatorService = getService(AbstractPanelLoaderService.class);
		}
		final AbstractPanel effect = mPanelCreatorService.createNew(tag);

		// An unknown tag yields no panel, leaving the state CLOSED and no panel active.
		if ( effect != null ) {
			mCurrentEffect = effect;
			mCurrentEntry = tag;
			// OPENING registers this object as the apply listener before the panel is created, so
			// results can arrive even during onCreate; OPENED then activates it.
			setCurrentState(STATE.OPENING);

			prepareToolPanel(effect, tag, options);

			setCurrentState(STATE.OPENED);
		}
	}

	/** 激活工具 */
	private void prepareToolPanel(final AbstractPanel effect, final Tools entry, final Bundle options) {
		// A panel may provide an options view, an image-overlay view, both or neither; each is
		// added to its own container, and setCurrentState(CLOSED) empties both containers again.
		if (effect instanceof AbstractPanel.OptionPanel) {
			View option_child = ((AbstractPanel.OptionPanel) effect).getOptionView(LayoutInflater.from((Context) mContext), mContext.getOptionsPanelContainer());
			mContext.getOptionsPanelContainer().addView(option_child);
		}
		
		if (effect instanceof AbstractPanel.ImageContentPanel) {
			View drawing_child = ((AbstractPanel.ImageContentPanel) effect).getImageContentView(LayoutInflater.from((Context) mContext), mContext.getImageContentPanelContainer());
			mContext.getImageContentPanelContainer().addView(drawing_child);
		}
		
		effect.onCreate(mBitmap, options);
	}

	/**
	 * Casting mContext means the EditContext implementation must be an Activity; after dispose
	 * this returns null.
	 */
	@Override
	public Context getBaseContext() {
		return (Activity) mContext;
	}

	@Override
	public Activity getBaseActivity() {
		return (Activity) mContext;
	}

	@Override
	public void showProgressDialog() {
		mContext.showProgressDialog();
	}

	@Override
	public void dismissProgressDialog() {
		mContext.dismissProgressDialog();
	}

	@Override
	public EditImageView getMainImage() {
		return mContext.getMainImage();
	}

	@Override
	public FrameLayout getMainFrameLayout() {
		return mContext.getImageEditControls().getMainFragmentLayout();
	}

	@Override
	public StickerView getStickerView() {
		return mContext.getStickerView();
	}
	
	@Override
	public ImageEditControls getImageEditControls() {
		return mContext.getImageEditControls();
	}
	
	@Override
	public int getCurrentTypeSize() {
		return mCurrentSize;
	}
	
	@Override
	public void addDrawingCard(CardEffect cardEffect) {
	}

	@Override
	public void cancelDrawingCard() {
	}
	
	@Override
	public void removeAllDrawingViews() {
		mContext.getDrawingImageContainer().removeAllViews();
	}
	@Override 
	public ViewGroup getDrawingView(){
		return mContext.getDrawingImageContainer();
	}
	
	@Override
	public void OnWriterClick(CardWriter cardWriter) {
	}
	
	@Override
	public void OnSubTextSizeChange(double textSize) {
		EffectDataService effectDataService =getService(EffectDataService.class);
		int[] textSizes = effectDataService.getTextSizes();
		// Maps the slider value to an index into the text size array in steps of ten: 0 gives
		// (50+0)/10 = 5, 20 gives 7, -50 gives 0; the int cast truncates toward zero, so -55 still
		// gives 0, while anything at or below -60 or past the array length throws.
		int lenght = (int) ((50+textSize)/10d);
		mContext.getImageEditControls().OnSubTextSizeChange(textSizes[lenght]);
		
	}

	@Override
	public void MovieCoverChange(boolean isCover) {
		mContext.getImageEditControls().MovieCoverChange(isCover);
	}

	@Override
	public void MovieTextChange(boolean isCover) {
		mContext.getImageEditControls().MovieTextChange(isCover);
	}

	@Override
	public EditImageView getExporeImage() {
		return mContext.getImageEditControls().getExporeImage();
	}

	@Override
	public void bringToFront() {
		mContext.getImageEditControls().setBringRequestLayout();
	}
	
	private void setCurrentCardState(STATE newState) { 
	}
	
	private void setCurrentState(STATE newState) {
		// Repeating the current state is a no-op, so no duplicate handler message is sent.
		if (newState == mCurrentState) {
			return;
		}
		
		final STATE previousState = mCurrentState;
		mCurrentState = newState;
		
		switch(newState) {
		case OPENING:
			mCurrentEffect.setOnApplyResultListener(this);
			
			mHandler.sendEmptyMessage(STATE_OPENING);
			
			
			break;
		case OPENED:
			mCurrentEffect.onActivate();
							
			mHandler.sendEmptyMessage(STATE_OPENED);
			
			break;
		// Detaches and deactivates the panel and clears both panel containers.
		case CLOSED:
			if ( mCurrentEffect != null ) {
				mCurrentEffect.setOnApplyResultListener(null);
				mCurrentEffect.onDeactivate();
				mContext.getOptionsPanelContainer().removeAllViews();
				mContext.getImageContentPanelContainer().removeAllViews();
			}
			
			// Coming from DISABLED (the first onActivate) there is no opened panel to destroy;
			// every other path destroys it and forgets the tool entry.
			if ( previousState != STATE.DISABLED ) {
				mCurrentEffect.onDestroy();
				mCurrentEffect = null;
				mCurrentEntry = null;
			}
			
			mHandler.sendEmptyMessage(STATE_CLOSED);
			
			System.gc();
			
			break;
		case DISABLED:
			// Disable the toolbar when no image has been set
			mHandler.sendEmptyMessage(STATE_DISABLED);
			break;
		default:
			break;
		}
	}
	
	/**
	 * True once an image has been set via onActivate.
	 */
	public boolean getEnabled() {
		return mCurrentState != STATE.DISABLED;
	}

	/** 设置图片 */
	public void onActivate(Bitmap bitmap, int[] originalSize) {
		// Valid only once, while DISABLED; a second image needs a new controller.
		if ( mCurrentState != STATE.DISABLED ) {
			throw new IllegalStateException("Cannot activate. Already active!");
		}
		
		if ( mBitmap != null && !mBitmap.isRecycled() ) {
			mBitmap = null;
		}
		mBitmap = bitmap;
		
		final double sz  = SystemUtils.getApplicationTotalMemory();
		if( sz >= 256 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
		}
		// Keeps an independent copy as the original before any tool alters mBitmap.
		mOriginalBitmap = BitmapUtils.copy(mBitmap, mBitmap.getConfig());
		mContext.getImageEditControls().setOriginalImageBitmap(mOriginalBitmap);
		
		LocalDataService dataService = getService(LocalDataService.class);
		dataService.setSourceImageSize(originalSize);
		
		// Moving from DISABLED to CLOSED skips panel teardown and posts STATE_CLOSED, enabling the
		// toolbar.
		setCurrentState(STATE.CLOSED);
		
	}
	
	public void onCancel() {
		cancel();
	}
	
	public void cancel() {
		// Does nothing unless a tool is OPENED; the panel gets onCancelled before onClose tears it
		// down.
		if ( isOpened() ) {
			if ( mCurrentEffect == null ) {
				throw new IllegalStateException("there is no current effect active in the context");
			} else {
				mCurrentEffect.onCancelled();
			}
			
			onClose();
		}
	}
	
	// ===========================================================
	// Properties
	// ===========================================================
	
	public boolean isClosed() {
		return mCurrentState == STATE.CLOSED;
	}
	
	public boolean isOpened() {
		return mCurrentState == STATE.OPENED;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private void onClose() {
		mContext.getBottomBar().close(mCurrentEntry);
		mContext.getBottomBar().setBottomVisibility(View.VISIBLE);
		setCurrentState(STATE.CLOSED);
	}
	
	public boolean onBackPressed() {
		// Reduces to "not OPENED": returning false lets the host handle back itself.
		if ( isClosed() || mCurrentState == STATE.DISABLED || !isOpened() ) {
			return false;
		} else {	
			// The panel may consume back itself; otherwise the tool is cancelled, and back counts
			// as handled either way.
			if ( !mCurrentEffect.onBackPressed() ) {
				onCancel();
			}
			
			return true;
		}
	}
	
	/** 旋转图片 */
	public void rotateImage() {
		// The active panel gets the first chance to rotate by 90 degrees; if it declines, the main
		// image view rotates instead.
		if( mCurrentEffect != null ) {
			if( !mCurrentEffect.rotateImage(90) ) {
				roateBitmap();
			}		
		}else {
			roateBitmap();
		}
	}

	@Override
	public void roateBitmap() {
		getMainImage().rotateImage(90);
	};
	
	/**
	 * Redisplays the current working bitmap, undoing any preview shown in the main view.
	 */
	@Override
	public void restoreImage() {
		if( mBitmap != null && !mBitmap.isRecycled() ) {
			getMainImage().setImageBitmap(mBitmap);
		}
	}


	@Override
	public void onContrastDownClick() {
		mContext.getImageEditControls().onContrastDownClick();
	}

	@Override
	public void onContrastUpClick() {
		mContext.getImageEditControls().onContrastUpClick();
	}
	
	
	@Override
	public Bitmap getOriginalBitmap() {
		// Rebuilds a missing or recycled original from the working bitmap; still returns null if
		// neither bitmap is usable.
		if( (mOriginalBitmap == null || mOriginalBitmap.isRecycled()) && mBitmap != null && !mBitmap.isRecycled() ) {
			mOriginalBitmap = BitmapUtils.copy(mBitmap, mBitmap.getConfig());
		}
		return mOriginalBitmap;
	}
	
	@Override
	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void OnStickerClick() {
		// Does nothing if the sticker panel is already open, avoiding a cancel and reopen of the
		// same tool.
		if (mCurrentEffect == null || !(mCurrentEffect instanceof StickersPanel)) {
			mContext.getBottomBar().openSelect(Tools.STICKERS);
			activateTool(Tools.STICKERS);
		}
	}
	
	/**
	 * Same guard for the text tool, which opens a Stickers2Panel.
	 */
	public void OnStickerClick2() {
		if (mCurrentEffect == null || !(mCurrentEffect instanceof Stickers2Panel)) {
			mContext.getBottomBar().openSelect(Tools.TEXT);
			activateTool(Tools.TEXT);
		}
	}

	@Override
	public void OnTextClick(String imageMask) {
		mContext.onOnTextClick(imageMask);
	}
	
	/**
	 * Marks the nav bar done before cancelling the open tool, if any.
	 */
	@Override
	public void closeToolbar() {
		mContext.getNavBarViewBar().done();
		cancel();
	}


	@Override
	public ImageView getVignetteImageView() {
		return mContext.getImageEditControls().getVignetteImageView();
	}

	@Override
	public CropExporeImageView getCropExporeImageView() {
		return mContext.getImageEditControls().getCropExporeImageView();
	}

	@Override
	public NavBarViewControls getNavBarViewControls() {
		return mContext.getNavBarViewBar();
	}
	
	@Override
	public void startVignetteTask() {

	    final LocalDataService localDataService = getService(LocalDataService.class);
		// Posting defers reading the view's width and height to the UI thread's queue rather than
		// reading them immediately.
		getMainImage().post(new Runnable() {
			@Override
			public void run() {
				new VignetteTask().execute(getMainImage().getWidth() , getMainImage().getHeight() ,localDataService.getVignetteProgress() );
			}
		});
		
	}
	
	@Override
	public void runOnUiThread(Runnable action){
		// Skipped after dispose, when mContext is null.
		if( mContext != null ) {
			((Activity)mContext).runOnUiThread(action);
		}
	}
	
	@Override
	public void stateDisable() {
		mHandler.sendEmptyMessage( EditMainController.STATE_DISABLED );
	};
	@Override
	public void stateEnable() {
		mHandler.sendEmptyMessage( EditMainController.STATE_ENABLED );
	};
	
	/**
	 * Builds the vignette mask off the UI thread and shows it on the vignette overlay when done.
	 */
	protected class VignetteTask extends AsyncTask<Integer, Void, Bitmap> {

		public VignetteTask() {
		}
		
		@Override
		protected Bitmap doInBackground(Integer... params) { 
			FilterRsService filterRsService = getService(FilterRsService.class);
			// Handler messages may be sent from this worker thread; the toolbar is disabled while
			// the mask is built.
			mHandler.sendEmptyMessage( EditMainController.STATE_DISABLED );
			Bitmap bitmap = filterRsService.getVignetteMaskBySize(params[0], params[1] , params[2]);
			return bitmap;
		}
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread, so the view updates here are allowed.
			mHandler.sendEmptyMessage( EditMainController.STATE_ENABLED );
			getVignetteImageView().setVisibility(View.VISIBLE);
			getVignetteImageView().setImageBitmap(result);
		}
	}
	
	public void OnSizeChange(int size) {
		
		final LocalDataService localDataService = getService(LocalDataService.class);
		// The old overlay is hidden since it was sized for the previous layout.
		if( localDataService.isVignette() ) {
			getVignetteImageView().setVisibility(View.INVISIBLE);
		}
		
		// Regenerates the mask only on a real size change with a non-zero vignette; comparing
		// before mCurrentSize is updated below is what detects the change.
		if( mCurrentSize != size && localDataService.isVignette() && localDataService.getVignetteProgress() > 0 ) {
			getMainImage().post(new Runnable() {
				@Override
				public void run() {
					new VignetteTask().execute(getMainImage().getWidth() , getMainImage().getHeight() ,localDataService.getVignetteProgress() );
				}
			});
		}
		
		mCurrentSize = size;
		
		
		if( mCurrentEffect != null ) {
			mCurrentEffect.onSizeChange(size);
		}
	}
	
	

	/**
	 * Results are forwarded only while a tool is OPENED.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		if (mCurrentEffect != null && isOpened()) {			
			mCurrentEffect.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Final teardown: the panel is deactivated and destroyed, both bitmaps are recycled and all
	 * services disposed; the controller is not usable afterwards.
	 */
	public void dispose() {
		
		if( mCurrentEffect != null ) {
			mCurrentEffect.onDeactivate();
			mCurrentEffect.onDestroy();
			mCurrentEffect = null;
		}
		
		mContext = null;
		
		if( mBitmap != null && !mBitmap.isRecycled() ) {
			mBitmap.recycle();
			mBitmap = null;
		}
	
		if( mOriginalBitmap != null && !mOriginalBitmap.isRecycled() ) {
			mOriginalBitmap.recycle();
		}
		mOriginalBitmap = null;
		
		mServiceLoader.dispose();
		System.gc();
	}
	
	// =========================================================== 

    public void onNextClick() {
    	// Requires an active panel; mCurrentEffect is dereferenced without a null check, as in
    	// onCancelClick.
    	mCurrentEffect.onNextClick();
    }

    public void onCancelClick() {
    	mCurrentEffect.onCancelClick();
    }

	/**
	 * Host screen contract; the implementation must also be an Activity because of the casts in
	 * getBaseContext, getBaseActivity and runOnUiThread.
	 */
	public interface EditContext {
		public void showProgressDialog();

		public void dismissProgressDialog();

		public EditImageView getMainImage();

		public StickerView getStickerView();
		
		public StickerView2 getSticker2View();

		public ImageEditControls getImageEditControls();

		public BottomBarControls getBottomBar();

		public NavBarViewControls getNavBarViewBar();
		
		public ViewGroup getOptionsPanelContainer();
		
		public ViewGroup getImageContentPanelContainer();
		
		public ViewGroup getDrawingImageContainer();
		
		public void onOnTextClick(String imageMask);
	}
}
