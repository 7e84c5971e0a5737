/*
 * A ScrollView that hands a gesture to its parent once its content is scrolled to the bottom and
 * the finger keeps pushing up. On each down event, dispatchTouchEvent records the touch position
 * and whether the bottom was reached, using maxScroll refreshed on every layout. While the gesture
 * belongs here, it asks the parent not to intercept; after handing off, it stops dispatching moves
 * for the rest of that gesture. setSlidingIsOpen(true) makes it consume every touch event without
 * scrolling. The first measure pass records its height and the nested content view.
 */
package com.zalnovex.yhglobal.ui.widget.verticalSlide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 支持上下滑层叠的Scrollview
 */
@SuppressLint("NewApi")
public class CustScrollView extends ScrollView {

    /**
     * Returned by isPulling; CustBackGroupView reads it to decide whether to show its cancel
     * button.
     */
    private boolean isPulling = false;

    public CustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 回调接口公开Setter
     * @param callback
     */
    public void setScrollCallback(IPullCallback callback){
        this.callback = callback;
    }

    void initView(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mSreenHeight = outMetrics.heightPixels;
        mSreenWidth = outMetrics.widthPixels;
    }

    /**
     * 定义选项类型
     */
    public static enum SelectType {
        Share, Praise, Comments, Main, Search, Cart, UserCenter
    }

    /**
     * 当前ScrollView的子布局
     */
    private LinearLayout mWapper;
    /**
     * 需要滑动的布局
     */
    private ViewGroup mContent;
    /**
     * 屏幕的高度
     */
    private int mSreenHeight;
    private int mSreenWidth;
    /**
     * 只在首次测量时获取一次控件信息
     */
    private boolean once;

    /**
     * 滑动控间的高度
     */
    private int ViewHeight;

    /**
     * 是否滑动至全屏
     */
    private boolean isOpen;
    /**
     * 回调接口
     */
    private IPullCallback callback;


    public CustScrollView(Context context) {
        this(context, null);
        initView(context);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only once. The height comes from the first measure spec, and the layout must have a
        // LinearLayout as its first child whose own first child is a ViewGroup, or these casts
        // fail.
        if (!once) {
            ViewHeight = MeasureSpec.getSize(heightMeasureSpec);
            mWapper = (LinearLayout)getChildAt(0);
            mContent = (ViewGroup)mWapper.getChildAt(0);
            once = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed,l,t,r,b);
        // computeVerticalScrollRange gives the content height. Until the first layout, maxScroll
        // stays -1, so dispatchTouchEvent never treats a touch as starting at the bottom.
        maxScroll = computeVerticalScrollRange();

    }

    /**
     * 允许底部拖动
     */
    boolean allowDragBottom = true;// 用于确保touch 在他拖动到底部后只依附于当前控件滑动不影响父控件
    /**
     * Screen Y of the latest ACTION_DOWN, taken from getRawY so that this view's own scrolling
     * does not shift it.
     */
    float downY = 0;
    /**
     * Stays true until a gesture is handed to the parent, and is reset on each ACTION_DOWN.
     */
    boolean needConsumeTouch = true;
    int maxScroll = -1;
    /**
     * 拖动状态
     *
     * @return
     */
    public boolean isPulling() {
        return isPulling;
    }

    boolean enable = false;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    final ViewDragHelper.Callback mDragCallBack = new ViewDragHelper.Callback() {
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int leftBound = getPaddingLeft();
            int rightBound = getWidth() - leftBound - mSreenWidth;
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - topBound - ViewHeight;

            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }


        @Override
        public void onViewPositionChanged(View changedView, int left, int top,
                                          int dx, int dy) {
            invalidate();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }


        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
        }
    };


    boolean isTouch = false;

    boolean isShowSelect = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 设置当前详情是否为全屏详情
     * @param isOpen
     */
    public void setSlidingIsOpen(boolean isOpen){
        this.isOpen = isOpen;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While open, every event is reported as handled without reaching super, so the content
        // neither scrolls nor passes touches on to its children.
        if(isOpen)
            return true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();//记录按下时的位置
            needConsumeTouch = true;
            // Bottom test with 2 px of slack. With a range of 3000, a height of 1000 and scrollY
            // 1998, the sum 2998 >= 2998 holds, so this gesture may be handed off.
            if (maxScroll > 0
                    && (getScrollY() + getMeasuredHeight()) >= (maxScroll - 2)) {
                allowDragBottom = true;
            } else {
                allowDragBottom = false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // After a hand-off, the gesture's remaining moves skip super, so this view stops
            // scrolling until the next ACTION_DOWN.
            if (!needConsumeTouch) {
                //不允许当前控件分发事件
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // downY minus the current Y exceeds 2 only when the finger has moved more than 2 px up
            // the screen, the direction that would scroll past the bottom.
            if (allowDragBottom && (downY - ev.getRawY()) > 2) {
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // ACTION_DOWN, moves that were not handed off, and ACTION_UP or other actions all reach
        // this point. While needConsumeTouch is true, the parent is told not to intercept. After a
        // hand-off, the up event still reaches super, with interception allowed.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 回调接口定义
     */
    public interface IPullCallback {
        /**
         * 滑动回调
         *
         * @param top 当前顶部的距离
         */
        public void onScrollChange(int top);

        /**
         * 选项回调
         *
         * @param type 当前点击的条目类型
         */
        public void onSelectitem(SelectType type);
    }
}
