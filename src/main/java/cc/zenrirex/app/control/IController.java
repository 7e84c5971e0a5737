/*
 * Declares what the editing screen offers to its services and views: the image views, bitmaps,
 * sticker and drawing containers, toolbars and progress dialog, plus callbacks for movie cover and
 * text toggles, writer and text selection, contrast steps and vignette work. Services receive it
 * in their constructor. FilterRsService takes getBaseContext from it, and LocalDataService copies
 * the launching Intent through getBaseActivity.
 */
package cc.zenrirex.app.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.views.CropExporeImageView;
import cc.zenrirex.app.views.EditImageView;
import cc.zenrirex.app.views.ImageEditControls;
import cc.zenrirex.app.views.NavBarViewControls;
import cc.zenrirex.app.views.stickers.StickerView;
import cc.zenrirex.app.views.stickers.StickerView2;

public interface IController {

	public StickerView getStickerView();
	
	public StickerView2 getSticker2View();
	
	public abstract EditImageView getExporeImage();
	
	public abstract CropExporeImageView getCropExporeImageView();
	
	public abstract Bitmap getOriginalBitmap();

	public abstract void stateEnable();

	public abstract void stateDisable();

	public abstract int getCurrentTypeSize();

	public abstract EditImageView getMainImage();
	
	public abstract Bitmap getBitmap();
	
	/**
	 * Used by FilterRsService to construct its GPUImage and RSCustomFilter, so it must already
	 * return a usable context when a service is being created.
	 */
	public abstract Context getBaseContext();

	/**
	 * LocalDataService reads getIntent from this activity in its constructor, so it must not
	 * return null at that point.
	 */
	public abstract Activity getBaseActivity();

	/**
	 * Bounded to BaseContextService, the same bound ServiceLoader uses, so an implementation can
	 * pass the request on to a loader.
	 */
	public abstract <T extends BaseContextService> T getService(Class<T> cls);

	public abstract void bringToFront();

	public abstract void restoreImage();

	public abstract void roateBitmap();

	public abstract NavBarViewControls getNavBarViewControls();

	public abstract ImageEditControls getImageEditControls();

	public abstract void closeToolbar();

	public abstract void startVignetteTask();

	public abstract FrameLayout getMainFrameLayout();

	public abstract void runOnUiThread(Runnable runnable);

	public abstract void MovieCoverChange(boolean selected);

	public abstract void MovieTextChange(boolean selected);

	public abstract void OnWriterClick(CardWriter writer);

	public abstract void OnTextClick(String text);

	public abstract void OnSubTextSizeChange(double value);

	public abstract void removeAllDrawingViews();

	public abstract ViewGroup getDrawingView();

	public abstract ImageView getVignetteImageView();

	public abstract void addDrawingCard(CardEffect effect);

	public abstract void cancelDrawingCard();

	public abstract void showProgressDialog();

	public abstract void dismissProgressDialog();

	public abstract void onContrastUpClick();

	public abstract void onContrastDownClick();

}
