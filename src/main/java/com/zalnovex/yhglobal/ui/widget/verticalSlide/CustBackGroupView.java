/*
 * Lays out one cancel ImageView centered across the screen width and fades this view's background
 * while a CustScrollView is being pulled. The caller drives it through setBgAlpha. That method
 * sets the background alpha and, depending on sv.isPulling(), either shows the cancel button and
 * makes this view clickable, or hides the button and makes the view non-clickable. The click
 * handler passed to the constructor is attached to the cancel button only.
 */
package com.zalnovex.yhglobal.ui.widget.verticalSlide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;

@SuppressLint("RtlHardcoded")
public class CustBackGroupView extends ViewGroup {

    ImageView cancel;
    CustScrollView sv;

    /**
     * 背景的透明度
     */
    public int alpha;
    private int mSreenWidth;
    private int cancelWidth;
    private int cancelHeight;


    /**
     * Reads the full display width once, because onLayout centers the button on the screen rather
     * than on this view's own bounds.
     */
    void init(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mSreenWidth = outMetrics.widthPixels;
    }

    /**
     * 构造器：传入滑动界面的控件实例，取消按钮点击事件
     * @param context
     * @param sv
     * @param click
     */
    public CustBackGroupView(Context context, CustScrollView sv, OnClickListener click) {
        super(context);
        setClickable(false);
        init(context);
        this.sv = sv;
        cancel = new ImageView(context);
        cancel.setBackgroundResource(R.drawable.btn_cancen);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        cancel.setLayoutParams(lp);
        cancel.setOnClickListener(click);
        cancel.setVisibility(View.INVISIBLE);
        addView(cancel);
    }

    /**
     * 设置背景透明度，拖动时显示取消按钮，否则隐藏
     * @param alpha
     */
    public void setBgAlpha(int alpha){
        this.alpha = alpha;
        // getBackground() must return a drawable, so a background has to be set before the first
        // call. The alpha runs from 0, fully transparent, to 255, opaque.
        getBackground().setAlpha(this.alpha);
        if (sv.isPulling()) {
            cancel.setVisibility(View.VISIBLE);
            setClickable(true);
        } else {
            setClickable(false);
            cancel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so the button's size is known when it is stored.
        // super.onMeasure then sizes this view from the specs alone, without looking at the
        // children.
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        cancelWidth = cancel.getMeasuredWidth();
        cancelHeight = cancel.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: a 1080 px screen and an 80 px button give left 500 and right 580, with the top
        // edge 100 px down. Integer division can shift an odd width by one pixel.
        if(changed) //仅在布局变化时将取消按钮水平居中摆放
            cancel.layout(mSreenWidth / 2 -cancelWidth / 2, 100, mSreenWidth / 2 + cancelWidth / 2,cancelHeight + 100);
    }

    /**
     * 滑动类型
     */
    public static enum FlingType{
        LEFT,RIGHT
    }

    /**
     * 滑动回调接口定义
     */
    public interface IFlingCallback{
        public void fling(FlingType type);
    }

}
