/*
 * Builds a horizontal bar in code, with an EditText and a confirm button. setInterText fills the
 * input and stores a mode, and the confirm click sends the current text and that mode to the
 * listener. The mode is only stored and echoed back, so callers can tell apart which edit a
 * confirmation belongs to.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Text-entry bar of the text stickers: an input and a confirm button that hands the text on.
 */
public class EditInterTextControlView extends LinearLayout {
    private EditText input;
    private Button confirm;
    /**
     * Last value passed to setInterText, returned unchanged with the text. It is 0 until
     * setInterText is first called.
     */
    private int requestCode;
    private OnInterTextClickListener listener;

    public EditInterTextControlView(Context context) {
        super(context);
        init(context);
    }

    public EditInterTextControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("输入文字");
        // Zero width with weight 1 makes the input take all the width the button leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        confirm = new Button(context);
        confirm.setText("完成");
        addView(confirm, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a click does nothing.
                if (listener != null) {
                    listener.onInterTextClick(input.getText().toString(), requestCode);
                }
            }
        });
    }

    public void setInterText(String text, int mode) {
        requestCode = mode;
        // A null text clears the input instead of failing.
        input.setText(text != null ? text : "");
        // Puts the caret after the last character so typing continues at the end.
        input.setSelection(input.getText().length());
    }

    public void requestTextFocus() {
        input.requestFocus();
    }

    public void setOnInterTextClickListener(OnInterTextClickListener listener) {
        this.listener = listener;
    }

    public interface OnInterTextClickListener {
        void onInterTextClick(String text, int requestCode);
    }
}
