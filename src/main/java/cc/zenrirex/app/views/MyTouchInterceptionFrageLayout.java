/*
 * Detects taps on a TouchInterceptionFrameLayout without taking events from it: each down and up
 * pair seen here is compared in raw screen coordinates, and a move under 1.5 px on both axes calls
 * the OnClickLister. Whether to intercept is left to the superclass.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;

public class MyTouchInterceptionFrageLayout extends TouchInterceptionFrameLayout {

    private float x;
    private float y;
    private float StartX;
    private float StartY;

    public void setOnClickLister(OnClickLister onClickLister) {
        this.onClickLister = onClickLister;
    }

    private OnClickLister onClickLister;

    public MyTouchInterceptionFrageLayout(Context context) {
        super(context);
    }

    public MyTouchInterceptionFrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTouchInterceptionFrageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTouchInterceptionFrageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        x = motionEvent.getRawX();
        // The 25 px offset is subtracted from both the start and end y, so it cancels out in the
        // tap test.
        y = motionEvent.getRawY() - 25;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                StartX = x;
                StartY = y;
                break;
            case MotionEvent.ACTION_UP:

                // For example, a down at (300, 500) and an up at (301, 500.5) counts as a tap; a 2
                // px shift on either axis does not.
                if( Math.abs(x - StartX) < 1.5 && Math.abs(y - StartY) < 1.5 ){
                    if(onClickLister != null){
                        onClickLister.onClick();
                    }
                }

                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public interface OnClickLister{
        public void onClick();
    }
}
