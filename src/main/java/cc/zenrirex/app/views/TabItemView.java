/*
 * Remembers the label the tab first showed, so a message count can be appended to it and later
 * removed; setChecked maps onto the view's selected state.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A main tab: checked shows selected; a message count shows after its label.
 */
public class TabItemView extends TextView {
    private CharSequence label;

    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void msgVisible(int num) {
        msgVisible(String.valueOf(num));
    }

    public void msgVisible(String num) {
        // The label is captured only at the first count, so counts replace each other instead of
        // piling up: label "Chat" with 3, then 5, shows "Chat(5)", not "Chat(3)(5)".
        if (label == null) label = getText();
        setText(label + "(" + num + ")");
    }

    public void msgGone() {
        // Does nothing until a count has been shown once.
        if (label != null) setText(label);
    }
}
