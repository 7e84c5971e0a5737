/*
 * A TextView whose text is darkBlack when enabled and darkBlack25 when not. setEnabled changes
 * both the state and the color, while setTextEnabled changes only the color.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class RightTextView extends TextView{

	public RightTextView(Context context) {
		this(context, null, 0);
	}

	public RightTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if(enabled){
			setTextColor(getContext().getResources().getColor(R.color.darkBlack));
		}else {
			setTextColor(getContext().getResources().getColor(R.color.darkBlack25));
		}
	}
	
	/**
	 * Leaves the enabled state untouched, so a label dimmed this way still receives clicks.
	 */
	public void setTextEnabled(boolean enabled) {
		if(enabled){
			setTextColor(getContext().getResources().getColor(R.color.darkBlack));
		}else {
			setTextColor(getContext().getResources().getColor(R.color.darkBlack25));
		}
	}

}
