/*
 * Base lifecycle for an editor card that holds a CardEffect, the controller and a source bitmap.
 * onCreate stores the bitmap, onDeactivate only clears the enabled flag, and onDestroy drops the
 * bitmap and controller through onDispose. The nested interfaces describe optional abilities a
 * card can add: supplying a content view, exchanging a CardWriter, receiving text, and reporting
 * clicks.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;

public abstract class AbstractCard  {

	protected CardEffect entry;
	protected IController mFilterContext;
	protected Bitmap mBitmap;
	protected boolean mEnabled;

	public AbstractCard(IController context, CardEffect entry) {
		this.entry = entry;
		this.mFilterContext = context;
	}

	public void onCreate(Bitmap bitmap, Bundle options) {
		this.mBitmap = bitmap;
	}

	/**
	 * Deactivating keeps the bitmap and controller; they are released only by onDestroy.
	 */
	public void onDeactivate() {
		setEnabled(false);
	}

	public void onActivate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void setEnabled(boolean value) {
		this.mEnabled = value;
	}

	/**
	 * After this, mFilterContext is null, so subclass code that still needs the controller must
	 * run before calling super.onDestroy().
	 */
	public void onDestroy() {
		onDispose();
	}

	protected void onDispose() {
		internalDispose();
	}

	private void internalDispose() {
		mBitmap=null;
		mFilterContext=null;
	}
	 public CardEffect getEntry() {
			return entry;
		}

		public void setEntry(CardEffect entry) {
			this.entry = entry;
		}

	/**
	 * 屏幕方向有变化时 回调此接口
	 */
	public void onSizeChange(int ori) {
	};
	/**
	 * Returning false means the card does not consume the back press.
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Implemented by AbstractContentCard: the two-argument form builds the view at most once, and
	 * the no-argument form returns what was built.
	 */
	public interface ContentPanel{
		void getContentView(LayoutInflater inflater, ViewGroup viewGroup);
        ViewGroup getContentView();
	}
	
	public interface CardWriterPanel {
		CardWriter getCardWriter();
		void updateCardWriter(CardWriter cardWriter);
		
	}public interface InterTextPanel {
		void updateText(String text);
		
	}
	public interface OnWriterClickListener{
		public void OnWriterClick(CardWriter writer);
	}
	public interface OnTextClickListener{
		public void OnTextClick(String writer);
	}
	
	public interface onCardClis {
		
		public CardWriter getCardWriter();
		public void updateCardWriter(CardWriter CardWriterr );
	}


	
}
