/*
 * Wraps one inflated default content view (image, text and button) and can swap it for a caller's
 * view. Each setEnmpty(text, …) variant first calls useDefaultContent. The text, image and button
 * setters only have a visible effect while the default content is attached, and setters such as
 * setEnmptyShowTxt or setBtnText do not restore it. show and hide only toggle the layout's own
 * visibility.
 */
package com.zalnovex.yhglobal.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

/**
 * 空提示布局：无数据、网络错误时显示的图片、文字和刷新按钮（R.id.enmpty_btn）。
 * A screen may put its own view in place of the default content with setEnmpty(View) or
 * setCustomEnmpty(View); the next setEnmpty(text, …) brings the default content back.
 */
public class EmptyLayout extends FrameLayout {

    /**
     * Inflated once in the constructor and kept even while a custom view replaces it, so it can be
     * re-added with its current state.
     */
    private final View mContent;
    private final ImageView mImg;
    private final TextView mTxt;
    private final Button mBtn;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added explicitly, so the reference stays
        // usable after removeAllViews.
        mContent = LayoutInflater.from(context).inflate(R.layout.widget_empty_layout, this, false);
        mImg = (ImageView) mContent.findViewById(R.id.enmpty_img);
        mTxt = (TextView) mContent.findViewById(R.id.enmpty_txt);
        mBtn = (Button) mContent.findViewById(R.id.enmpty_btn);
        addView(mContent);
        // 点击空白处不穿透到下面的列表
        setClickable(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void useDefaultContent() {
        // Re-adds the default content only when something else is showing, so repeated calls do
        // not rebuild the view tree.
        if (getChildCount() != 1 || getChildAt(0) != mContent) {
            removeAllViews();
            addView(mContent);
        }
    }

    public void setEnmpty(CharSequence showTxt, boolean isShowRefreshBtn) {
        useDefaultContent();
        mTxt.setText(showTxt);
        mBtn.setVisibility(isShowRefreshBtn ? VISIBLE : GONE);
    }

    public void setEnmpty(CharSequence showTxt, int imgRes, boolean isShowRefreshBtn) {
        setEnmpty(showTxt, isShowRefreshBtn);
        setEnmptyShowImg(imgRes);
    }

    public void setEnmpty(CharSequence showTxt, int imgRes, int bgRes, boolean isShowRefreshBtn) {
        setEnmpty(showTxt, imgRes, isShowRefreshBtn);
        setEnmptyBackground(bgRes);
    }

    /** Shows the given view instead of the picture, text and button. */
    public void setEnmpty(View view) {
        // Passing the view already shown does nothing. A view still attached to another parent
        // must be detached first, because addView rejects a child that already has a parent.
        if (view.getParent() != this) {
            removeAllViews();
            addView(view);
        }
    }

    public void setCustomEnmpty(View view) {
        setEnmpty(view);
    }

    public void setEnmptyBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setEnmptyShowImg(int imgRes) {
        mImg.setImageResource(imgRes);
        // Resource id 0 hides the image instead of showing an empty one.
        mImg.setVisibility(imgRes == 0 ? GONE : VISIBLE);
    }

    public void setEnmptyShowTxt(CharSequence showTxt) {
        mTxt.setText(showTxt);
    }

    public void setShowTextColor(int color) {
        mTxt.setTextColor(color);
    }

    public void setBtnText(String text) {
        mBtn.setText(text);
    }

    public void setRefreshBtn(int refreshBtnBackImg, int textColor, String text) {
        mBtn.setBackgroundResource(refreshBtnBackImg);
        mBtn.setTextColor(textColor);
        mBtn.setText(text);
        // Unlike setEnmpty, this always makes the button visible.
        mBtn.setVisibility(VISIBLE);
    }

    public void setRefreshBtnistener(OnClickListener listener) {
        mBtn.setOnClickListener(listener);
    }
}
