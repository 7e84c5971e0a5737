/*
 * Collapses a vertical ScrollView to one row: measuring takes the first item inside the first
 * child, adds its margins and this view's padding, and while collapsed forces that height and
 * scrolls back to the top.
 */
package com.zalnovex.yhglobal.ui.widget.tagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class CusHScrollView extends ScrollView implements View.OnTouchListener {

	private boolean isExpand = false;//是否自动扩展

	/**
	 * Height of that first item plus its vertical margins; lineHeight also adds this view's top
	 * and bottom padding.
	 */
	int childHeight = 0;
	int lineHeight = 0;

	public CusHScrollView(Context context) {
		super(context);
	}

	public CusHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CusHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

		ViewGroup child1 = (ViewGroup) getChildAt(0);

		View child2 = child1.getChildAt(0);
		if (child2 != null) {
			measureChild(child2, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams child2lp = (MarginLayoutParams) child2.getLayoutParams();

			// For example, a 40px item with 5px margins gives 50, and 8px padding makes lineHeight
			// 66.
			childHeight = child2.getMeasuredHeight() + child2lp.topMargin + child2lp.bottomMargin;
			lineHeight = childHeight + getPaddingTop() + getPaddingBottom();
		}
		// When expanded, the height from super.onMeasure stays.
		if (!isExpand) {
			setMeasuredDimension(sizeWidth, lineHeight);
			setScrollY(0);
		}
	}

	public void setExpandView(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public int getViewHeight() {
		if (isExpand) {
			// Expanded height is reported as three rows.
			return lineHeight * 3;
		} else {
			return lineHeight;
		}
	}

	/**
	 * Returning true consumes the touch, so dragging is blocked only while collapsed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//当不扩展的时候禁止拖动
		return !isExpand;
	}
}
