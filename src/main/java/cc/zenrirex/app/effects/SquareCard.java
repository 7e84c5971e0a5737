/*
 * Square-layout writer card that inflates effect_square as its content view. It starts with a
 * CardWriter built from three string resources (title, user and content). updateCardWriter later
 * replaces that writer and copies its title and content into the views.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;

public class SquareCard extends AbstractWriterCard {
	public SquareCard(IController context, CardEffect entry) {
		super(context, entry);

	}

	@Override
	protected void createCardWriter() {
		// Called from the AbstractWriterCard constructor, so it relies only on mFilterContext,
		// which AbstractCard has already set.
		this.cardWriter = new CardWriter(mFilterContext.getBaseContext().getString(R.string.square_card_title), mFilterContext.getBaseContext().getString(R.string.square_card_user), mFilterContext.getBaseContext().getString(R.string.square_card_content));
	
	}

	@Override
	protected View generateContentView(LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.effect_square,
				viewGroup, false);
	}

	@Override
	public void onCreate(Bitmap bitmap, Bundle options) {
		super.onCreate(bitmap, options);
	}


	/**
	 * Requires onCreate to have run, because title and content are bound there; the writer's user
	 * field is not displayed.
	 */
	@Override
	public void updateCardWriter(CardWriter writer) {

		this.cardWriter=writer;
		title.setText(writer.getTitle());
		content.setText(writer.getContent());

		
	}
}
