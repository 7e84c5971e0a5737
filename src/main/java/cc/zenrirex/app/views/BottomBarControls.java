/*
 * Bottom toolbar with three toggling tabs (filter, stickers, text), a rotate button, and a content
 * panel above them that slides in and out. Inflation wires the tabs. A tap on a toggling tab
 * either reports the chosen tool to the item listener and marks the tab selected, or, if the tab
 * is already selected, reports a dismissal and clears it. Callers show a panel in getContentPanel
 * and animate it with open and close, whose progress goes to the status listener. close(Tools) and
 * openSelect change tab selection without firing the item listener.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.effects.Tools;

public class BottomBarControls extends LinearLayout {
    private Context mContext;
    private OnBottomBarItemClickListener mBottomClickListener;
    private LinearLayout bottom_layout;
    private ViewGroup content_view;
    /**
     * Loaded once in init and reused by every open and close call.
     */
    Animation animationup, animationdown;

    TabEditItemView filter, sticker, sticker2, rotate;
    private OnBottomViewChangingStatusListener onBottomViewChangingStatusListener;

    public BottomBarControls(Context context) {
        super(context);
        init(context);
    }

    public BottomBarControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBarControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public interface OnBottomViewChangingStatusListener {
        void OnOpenStart();

        void OnOpenEnd();

        void OnCloseStart();

        void OnCloseEnd();
    }

    public void setOnViewChangingStatusListener(OnBottomViewChangingStatusListener onBottomViewChangingStatusListener) {
        this.onBottomViewChangingStatusListener = onBottomViewChangingStatusListener;
    }

    public void setOnBottomBarItemClickListener(OnBottomBarItemClickListener onBottomBarItemClickListener) {
        this.mBottomClickListener = onBottomBarItemClickListener;
    }

    public interface OnBottomBarItemClickListener {
        void onBottomBarItemClick(Tools mode);

        void onDismiss();
    }

    private void init(Context context) {
        this.mContext = context;

        animationup = AnimationUtils.loadAnimation(mContext,
                R.anim.top_bar_up);
        animationdown = AnimationUtils.loadAnimation(mContext,
                R.anim.top_bar_down);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id looked up here must exist among the inflated children. A missing tab leaves its
        // field null, and the setOnClickListener call below throws. A missing bottom_layout or
        // content_view fails later, in the setters or animations.
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        filter = (TabEditItemView) findViewById(R.id.filter);
        sticker = (TabEditItemView) findViewById(R.id.sticker);
        sticker2 = (TabEditItemView) findViewById(R.id.sticker2);
        rotate = (TabEditItemView) findViewById(R.id.rotate_bar);
        content_view = (ViewGroup) findViewById(R.id.content_view);
        filter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when there is no listener or while setClickable(false) is in
                // effect. Selecting this tab leaves the other tabs' selection unchanged.
                if (mBottomClickListener != null && isClickable()) {
                    if (filter.isSelected()) {
                        mBottomClickListener.onDismiss();
                        filter.setSelected(false);
                    } else {
                        mBottomClickListener.onBottomBarItemClick(Tools.FILTER);
                        filter.setSelected(true);
                    }
                }
            }
        });
        sticker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the filter tab, reporting Tools.STICKERS.
                if (mBottomClickListener != null&& isClickable()) {
                    if (sticker.isSelected()) {
                        mBottomClickListener.onDismiss();
                        sticker.setSelected(false);
                    } else {
                        mBottomClickListener.onBottomBarItemClick(Tools.STICKERS);
                        sticker.setSelected(true);
                    }
                }
            }
        });
        sticker2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle again, reporting Tools.TEXT for the tab held in sticker2.
                if (mBottomClickListener != null&& isClickable()) {
                    if (sticker2.isSelected()) {
                        mBottomClickListener.onDismiss();
                        sticker2.setSelected(false);
                    } else {
                        mBottomClickListener.onBottomBarItemClick(Tools.TEXT);
                        sticker2.setSelected(true);
                    }
                }
            }
        });
        rotate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotate is a one-shot action: it never toggles selection and, unlike the other
                // tabs, ignores isClickable().
                if (mBottomClickListener != null) {
                    mBottomClickListener.onBottomBarItemClick(Tools.ROTATE);
                }
            }
        });
    }

    public ViewGroup getContentPanel() {
        return content_view;
    }

    /**
     * Shows or hides only the tab row and leaves the content panel as it is.
     */
    public void setBottomVisibility(int visibility) {
        bottom_layout.setVisibility(visibility);
    }

    public void setContentVisibility(int visibility) {
        content_view.setVisibility(visibility);
    }

    /**
     * The panel is set VISIBLE only when the slide-in animation ends, and OnOpenStart and
     * OnOpenEnd bracket the animation.
     */
    public void open() {
        content_view.startAnimation(animationup);

        // The listener is attached after startAnimation, but the animation only begins on the next
        // drawn frame, so the start callback still fires. The same Animation object is reused, so
        // each call replaces the previous listener.
        animationup.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                if (onBottomViewChangingStatusListener != null)
                    onBottomViewChangingStatusListener.OnOpenStart();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                content_view.setVisibility(VISIBLE);
                if (onBottomViewChangingStatusListener != null)
                    onBottomViewChangingStatusListener.OnOpenEnd();
            }
        });
    }

    /**
     * Slides the panel out and reports OnCloseStart and OnCloseEnd. Unlike open, it never changes
     * the panel's visibility, so hiding it afterwards is up to setContentVisibility.
     */
    public void close() {
        content_view.startAnimation(animationdown);
        animationdown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                if (onBottomViewChangingStatusListener != null)
                    onBottomViewChangingStatusListener.OnCloseStart();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (onBottomViewChangingStatusListener != null)
                    onBottomViewChangingStatusListener.OnCloseEnd();
            }
        });
    }

    /**
     * Clears only the matching tab's selection, without calling the item listener. ROTATE and any
     * other tool are ignored.
     */
    public void close(Tools entry){
        if (entry==Tools.FILTER)
            filter.setSelected(false);
        else if (entry==Tools.STICKERS)
            sticker.setSelected(false);
        else if (entry==Tools.TEXT)
            sticker2.setSelected(false);
    }

    /**
     * Starts true and backs the overridden isClickable below.
     */
    boolean mClickable = true;

    /**
     * Only records the flag and does not call super, so the View's own clickable state is
     * untouched. The tab listeners read the flag through isClickable.
     */
    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    @Override
    public boolean isClickable() {
        return mClickable;
    }

    /**
     * Mirror of close(Tools): marks the matching tab selected without notifying the listener, and
     * ignores tools other than FILTER, STICKERS and TEXT.
     */
    public void openSelect(Tools entry){
        if (entry==Tools.FILTER)
            filter.setSelected(true);
        else if (entry==Tools.STICKERS)
            sticker.setSelected(true);
        else if (entry==Tools.TEXT)
            sticker2.setSelected(true);
    }
}
