/*
 * A TextView that adds no behaviour of its own; all three constructors pass straight to TextView,
 * so XML attributes and a default style apply as usual.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tab of the editor's bottom bar; its selected state shows through its colour selector.
 */
public class TabEditItemView extends TextView {
    public TabEditItemView(Context context) {
        super(context);
    }

    public TabEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabEditItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
