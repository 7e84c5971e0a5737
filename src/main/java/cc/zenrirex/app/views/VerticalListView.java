/*
 * A ListView that tells the ancestor three levels up whether it may intercept touches. Vertical
 * drags scroll the list while it can still move down and are handed to that ancestor once the list
 * reaches its bottom. canScrollVertical works this out from the scroll offset and range, and
 * canDoRefresh reports whether the list is scrolled away from its top.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class VerticalListView extends ListView {

	float mLastMotionY = 0;

	public VerticalListView(Context context) {
		super(context);
	}

	public VerticalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Range is the scrollable distance. For example, a scroll range of 1000 and an extent of 400
	 * give 600, so scrolling down is possible while offset is below 599. A range of 0 means the
	 * content fits, so neither direction scrolls.
	 */
	public boolean canScrollVertical(int direction) {
        final int offset = computeVerticalScrollOffset();
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float direction;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = event.getY();
			// The list must sit at least three levels below that ancestor; with a shorter parent
			// chain getParent returns null and this call throws.
			getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			direction = mLastMotionY - event.getY();
			mLastMotionY = event.getY();
			Log.i("msg", "scroll:" + getScrollY() + "   direction:" + direction);
			// direction is only logged; the decision uses whether the list can still scroll down.
			// Once it cannot, the ancestor may intercept and also receives this move event
			// directly.
			if (canScrollVertical(1)) {
				getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}else{
				getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
				((View)getParent().getParent().getParent()).onTouchEvent(event);
			}
			break;
		// Releasing the block on up or cancel restores normal interception for the next gesture.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			 getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}

		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	/**
	 * 根据当前的API等级来判断是否可以下拉
	 * 像ListView，GridView这样的AdapterView，新版的API提供了一个canScrollVertically方法来判断是否到达了顶部，
	 * 在API 14之前一般是调用ListView的getFirstVisiblePosition来判断是否滑到了顶部。
	 */
	public boolean canDoRefresh() {
		// Both branches return true only when the list is scrolled away from its top, and an empty
		// list gives false. Below API 14 this means the first item is not visible or its top sits
		// above the padding; otherwise canScrollVertically(-1) decides.
		boolean canRefresh = false;
		if (Build.VERSION.SDK_INT < 14) {

			if (getChildCount() > 0) {
				boolean firstItemVisible = getFirstVisiblePosition() == 0;
				boolean scrollToTop = getChildAt(0).getTop() >= getPaddingTop();
				if (firstItemVisible && scrollToTop) {
					canRefresh = false;
				} else {
					canRefresh = true;
				}
			} else {
				canRefresh = false;
			}

		} else {
			canRefresh = canScrollVertically(-1);

		}
		return canRefresh;

	}
}
