/*
 * Content card whose title and content TextViews show a CardWriter. The constructor calls
 * createCardWriter so the subclass fills cardWriter early. onCreate finds the two TextViews in the
 * already built content view, and onActivate wires both to report the current cardWriter to the
 * registered OnWriterClickListener.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;

public abstract class AbstractWriterCard extends AbstractContentCard implements AbstractCard.CardWriterPanel {
	protected TextView title;
	protected TextView content;

	protected CardWriter cardWriter;
	protected OnWriterClickListener mListener;

	public AbstractWriterCard(IController context, CardEffect entry) {
		super(context, entry);
		// Runs before the subclass constructor body, so the override can use only fields already
		// set by AbstractCard, such as mFilterContext.
		createCardWriter();
	}

	@Override
	public void onCreate(Bitmap bitmap, Bundle options) {
		super.onCreate(bitmap, options);
		// Requires getContentView(inflater, parent) to have run already; otherwise v is null and
		// findViewById throws.
		View v = getContentView();
		title = (TextView) v.findViewById(R.id.title);
		content = (TextView) v.findViewById(R.id.content);
	}

	@Override
	public void onActivate() {

		title.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(mListener!=null){
					// Reads cardWriter when the click happens, so a later updateCardWriter is
					// reflected.
					mListener.OnWriterClick(cardWriter);
				}
				
			}
		});
		content.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.OnWriterClick(cardWriter);
				}
			}
		});
		super.onActivate();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}


	public CardWriter getCardWriter() {
		return cardWriter;
	}

    public void setOnWriterClickListener(OnWriterClickListener listener){
    	mListener = listener;
    }

    protected abstract void createCardWriter();
}
