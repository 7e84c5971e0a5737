/*
 * Builds this TextView's content from a string in which '#'-delimited topics become colored,
 * clickable spans while the rest stays plain text. setTextAll scans the string once and sets the
 * text before the first '#'. It then alternates between addParsor for each topic and append for
 * the text between topics. Each span is a Clickable that captures the listener current at creation
 * and reports its own span text on click. The spans only receive clicks after setOpenParser(true)
 * installs LinkMovementMethod.
 */
package com.zalnovex.yhglobal.ui.widget.textview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

/**
 * 自定义处理#号标题
 */
public class ParserTextView extends TextView {
    /**
     * Counts the '#' characters seen so far in the current setTextAll call; its parity decides
     * whether the next '#' closes a topic or starts plain text. Both counters are reset at the
     * start of each call.
     */
    private int flagNum = 0;
    private int lastFlagIndex = -1;
    private OnPersorClickListener listener;

    public ParserTextView(Context context) {
        super(context);
    }

    public ParserTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParserTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOpenParser(boolean flag){
        if(flag)
            setMovementMethod(LinkMovementMethod.getInstance());//设置点击高亮
        else {
            setMovementMethod(null);
        }
    }

    public void setOnPersorClickListener(OnPersorClickListener l){
        // A null argument is ignored, so this cannot clear an existing listener. Spans built
        // earlier keep the listener they captured, so set it before calling setTextAll.
        if(l != null)
            this.listener = l;
    }

    /**
     * Example: "ab #t# c". The first '#' is at 3, so setText("ab ") keeps all text before it. The
     * second '#' is at 5, so addParsor("#t") appends " #t# ", then the rest " c" is appended.
     */
    public void setTextAll(String text){
        // A null text throws here.
        String str =  text.toString();
        flagNum = 0;
        lastFlagIndex = -1;
        if(str.contains("#")){
            char[] ch = new char[str.length()];
            str.getChars(0, str.length(), ch, 0);
            for (int i = 0; i < ch.length; i++) {
                if (ch[i] == '#') {
                    if (flagNum == 0) { //检测到第一个#，先输出这段文本
                        setText(str.substring(0, i));
                    } else if (1 == flagNum % 2) { //检测到开始的#，开始显示标题
                        // The substring starts at the previous '#', so it includes that character;
                        // addParsor strips every '#' again.
                        addParsor(str.substring(lastFlagIndex, i));
                    } else {
                        append(str.substring(lastFlagIndex + 1, i));
                    }
                    flagNum++;
                    lastFlagIndex = i;
                }
            }
            // A single '#' makes no topic, so the whole text replaces what the loop set. An odd
            // count above one leaves an unclosed '#', which is kept as plain text. Example:
            // "a#b#c#d" has '#' at 1, 3 and 5, giving "a", then " #b# ", then "c", then "#d".
            if(1 == flagNum)
                setText(text);
            else if (0 == flagNum % 2)
                append(str.substring(lastFlagIndex + 1));
            else
                append(str.substring(lastFlagIndex));
        }else {
            setText(text);
        }
    }


    /**
     * 新增标题
     * @param link
     */
    public void addParsor(String link){
        // Stripping '#' and then rewrapping turns "#t" into " #t#". The span covers that whole
        // string, including the leading space, and the listener later receives exactly that
        // string.
        link = link.replace("#", "");
        SpannableString spanableLink = new SpannableString(" #" + link + "#");
        //覆盖原有颜色
        spanableLink.setSpan(new Clickable(listener,spanableLink.toString()), 0, spanableLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(spanableLink);
        append(" ");
    }

    /**
     * Unlike addParsor, the text is used exactly as given, with no '#' added or removed.
     */
    public void addLabelParsor(String link){
        SpannableString spanableLink = new SpannableString(link);
        //覆盖原有颜色
        spanableLink.setSpan(new Clickable(listener,spanableLink.toString()), 0, spanableLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(spanableLink);
        append(" ");
    }


    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final OnPersorClickListener mListener;
        private String link;
        public Clickable(OnPersorClickListener l,String link) {
            mListener = l;
            this.link = link;
        }

        /**
         * Replaces the default ClickableSpan styling each time the span is drawn: the color comes
         * from color_f8718c, and there is no underline.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_f8718c));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            // When no listener was captured, a click on the span does nothing.
            if (mListener != null)
                mListener.onClick(v,link);
        }
    }


    /**
     * 监听器
     */
    interface OnPersorClickListener {
        public void onClick(View view,String link);
    }
}
