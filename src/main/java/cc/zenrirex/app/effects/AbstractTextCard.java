/*
 * Content card that receives text. onCreate runs the base onCreate and then getContentView();
 * subclasses implement onInterText, and a text click listener is stored for them to fire.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;

import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;

public abstract class AbstractTextCard extends AbstractContentCard implements AbstractCard.InterTextPanel {


	protected OnTextClickListener mListener;
	
    public AbstractTextCard(IController  context,CardEffect entry) {
        super(context, entry);
        
    }

    public void onCreate(Bitmap bitmap, Bundle options) {
        super.onCreate(bitmap, options);
        // The no-argument getContentView only returns the cached view and never builds it, and its
        // result is discarded here.
        getContentView();
    }


	@Override
	public void onActivate() {
		super.onActivate();
		}
	public abstract void onInterText(String text);
	
	public OnTextClickListener getmListener() {
		return mListener;
	}
	

	public void setmListener(OnTextClickListener mListener) {
		this.mListener = mListener;
	}


}
