/*
 * A settings row that inflates view_setting_select_view into itself and takes its label from the
 * SettingItemName attribute. setChecked swaps the check image between the checked and unchecked
 * drawables. The listener given to setOnClickListener is kept in a field and also installed on the
 * row itself.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class SettingItemSelectView extends RelativeLayout{

	private View.OnClickListener listener;
	private TextView setting_name;
	private ImageView check;

	public SettingItemSelectView(Context context) {
		this(context, null);
	}

	public SettingItemSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingItemSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(getContext()).inflate(R.layout.view_setting_select_view, this);
		setting_name = (TextView) findViewById(R.id.setting_name);
		check = (ImageView) findViewById(R.id.check_image);

		// defStyle is passed as the default style attribute. The TypedArray is recycled right
		// after reading, and if the attribute is absent getString returns null, which leaves the
		// label empty.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyle, 0);
		setting_name.setText(typedArray.getString(R.styleable.SettingItemView_SettingItemName));
		typedArray.recycle();
	}

	public void setChecked(boolean isSelect) {
		if (isSelect) {
			check.setImageResource(R.drawable.list_checked);
		}else{
			check.setImageResource(R.drawable.list_uncheck);
		}

	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		listener = l;
		super.setOnClickListener(l);
	}

}
