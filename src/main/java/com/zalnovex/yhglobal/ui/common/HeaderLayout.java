/*
 * Builds a horizontal title bar from an inflated layout, with a left icon, a centre title and a
 * right button that can show text, an icon or both. The constructor caches the child views, and
 * every public method works on those cached references. The setTitleBar overloads chain into one
 * another: each one sets the title, then the left side, then the right side. The left side is
 * filled from a resource id or an image URL, and the right side from an icon resource and text.
 * The right container starts hidden, and only setRight or showRightButton makes it visible.
 */
package com.zalnovex.yhglobal.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnovex.yhglobal.R;

/**
 * 标题栏：左边返回图标，中间标题，右边文字或图标。
 * The left view is R.id.ib_titlebar_left, the right one R.id.ib_titlebar_right, so screens that
 * pass themselves as listener can tell the two apart by id.
 */
public class HeaderLayout extends LinearLayout {

    private View mLeftContainer;
    private ImageView mLeftImage;
    private TextView mTitle;
    private View mRightContainer;
    private TextView mRight;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sets the minimum height to 48dp in pixels. With a display density of 2.0 that is 96 px.
        // The cast drops any fraction.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // Passing attachToRoot as true puts the layout's views straight into this LinearLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_header_layout, this, true);
        mLeftContainer = findViewById(R.id.header_layout_leftview_container);
        mLeftImage = (ImageView) findViewById(R.id.ib_titlebar_left);
        mTitle = (TextView) findViewById(R.id.header_htv_subtitle);
        mRightContainer = findViewById(R.id.header_layout_rightview_container);
        mRight = (TextView) findViewById(R.id.ib_titlebar_right);
        // INVISIBLE rather than GONE, so the right container keeps its space in the row even while
        // it is hidden.
        mRightContainer.setVisibility(INVISIBLE);
    }

    /**
     * Looks the id up among this bar's own children. It returns null for an id that is not inside
     * the bar.
     */
    public View findViewByHeaderId(int id) {
        return findViewById(id);
    }

    public void setTitleBar(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleBar(CharSequence title, int leftRes) {
        setTitleBar(title);
        setLeftImageView(leftRes);
    }

    public void setTitleBar(CharSequence title, int leftRes, int rightRes) {
        setTitleBar(title, leftRes);
        setRight(rightRes, null);
    }

    /**
     * Here the left side is an Object: an Integer resource id or a String URL (see setLeft). Any
     * other type leaves the left side as it is.
     */
    public void setTitleBar(CharSequence title, Object left, int rightRes) {
        setTitleBar(title);
        setLeft(left);
        setRight(rightRes, null);
    }

    public void setTitleBar(CharSequence title, int leftRes, CharSequence rightText) {
        setTitleBar(title, leftRes);
        setRight(0, rightText);
    }

    public void setTitleBar(CharSequence title, Object left, CharSequence rightText) {
        setTitleBar(title);
        setLeft(left);
        setRight(0, rightText);
    }

    public void setTitleBar(CharSequence title, int leftRes, int rightRes, CharSequence rightText) {
        setTitleBar(title, leftRes);
        setRight(rightRes, rightText);
    }

    public void setTitleBar(CharSequence title, Object left, int rightRes, CharSequence rightText) {
        setTitleBar(title);
        setLeft(left);
        setRight(rightRes, rightText);
    }

    public void setTitleBar(CharSequence title, int leftRes, int rightRes, CharSequence rightText, int rightLayoutBg) {
        setTitleBar(title, leftRes, rightRes, rightText);
        // This runs after setRight, so it is applied whether or not the button is shown. A value
        // of 0 clears the container's background.
        mRightContainer.setBackgroundResource(rightLayoutBg);
    }

    /** A resource id shows that picture, a String is loaded as an image URL, null keeps the current one. */
    private void setLeft(Object left) {
        if (left instanceof Integer) {
            // An Integer of 0 falls through to setLeftImageView, which hides the left side.
            setLeftImageView((Integer) left);
        } else if (left instanceof String) {
            mLeftContainer.setVisibility(VISIBLE);
            // The container is made visible before the URL is loaded. Until the image arrives, the
            // view keeps whatever picture it already had.
            ImageLoader.getInstance().displayImage((String) left, mLeftImage);
        }
    }

    /** No icon and no text leaves the right button hidden. */
    private void setRight(int rightRes, CharSequence rightText) {
        // A null text clears any earlier text on the button.
        mRight.setText(rightText);
        // The icon goes in the start drawable slot of the TextView, so it sits to the left of the
        // text. A value of 0 removes any icon set earlier.
        mRight.setCompoundDrawablesWithIntrinsicBounds(rightRes, 0, 0, 0);
        mRightContainer.setVisibility(rightRes == 0 && TextUtils.isEmpty(rightText) ? INVISIBLE : VISIBLE);
    }

    public void setLeftImageView(int resId) {
        // A value of 0 means no icon: the left container is hidden and its old image is kept.
        if (resId == 0) {
            mLeftContainer.setVisibility(INVISIBLE);
        } else {
            mLeftContainer.setVisibility(VISIBLE);
            mLeftImage.setImageResource(resId);
        }
    }

    public void setLeftListener(OnClickListener listener) {
        // The listener goes on both the image and its container, so a tap on either one reaches
        // the same listener.
        mLeftImage.setOnClickListener(listener);
        mLeftContainer.setOnClickListener(listener);
    }

    public void setRightListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
        mRightContainer.setOnClickListener(listener);
    }

    public void showRightButton() {
        // This shows the container whatever it holds, even when no icon or text has been set.
        mRightContainer.setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        mRightContainer.setVisibility(INVISIBLE);
    }

    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleBarBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }
}
