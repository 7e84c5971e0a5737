/*
 * A ScrollView that reports a pull past its bottom edge: when the content cannot scroll further
 * down and the finger moves up more than 120 px between the start of a drag and lifting, the
 * PullNext callback fires. Scrolling is left to ScrollView, since every touch event is passed to
 * the superclass and its result returned.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {


    private PullNext pullNext;
    public void setPullNext(PullNext pullNext) {
		this.pullNext = pullNext;
	}


    float mLastMotionY = 0;
    boolean isDrage = false;

	/**
	 * 用来拦截 获得垂直滚动的距离，方便于是否 子View 处理事件
	 */
	class YScrollDetector extends  GestureDetector.SimpleOnGestureListener{
		/**
		 * Claims a scroll only when vertical movement is at least as large as horizontal, e.g.
		 * distances (3, 8) count and (8, 3) do not.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return Math.abs(distanceY)>=Math.abs(distanceX)?true:false;
		}
	}
	GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector result only decides whether the ACTION_DOWN bookkeeping is attempted; the
        // event reaches the superclass either way.
        if(mGestureDetector.onTouchEvent(ev)){
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:{
                    if(!canDoLoad()){
                        isDrage = true;
                        mLastMotionY = ev.getY();
                    }else {
                        isDrage = false;
                    }
                }
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }else{
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int actionMasked = ev.getAction();
        // The superclass handles the event first, so normal scrolling goes on and its return value
        // is kept.
        boolean ontouch = super.onTouchEvent(ev);
        switch (actionMasked){
            case MotionEvent.ACTION_DOWN:{
                isDrage = false;
            }break;
            case MotionEvent.ACTION_MOVE :{
                // The drag start is taken from the first move seen once the bottom is reached, not
                // from the original touch down.
                if(!canDoLoad() && !isDrage){
                    isDrage = true;
                    mLastMotionY = ev.getY();
                }
            }break;
            case MotionEvent.ACTION_UP:{
                if(isDrage){
                    if(!canDoLoad()){
                        isDrage = false;
                        // Example: drag recorded at y 800 and lift at y 650 gives 150 > 120, so
                        // pullNext runs; lifting at 700 gives 100 and nothing happens. A null
                        // listener is skipped.
                        if( mLastMotionY - ev.getY() > 120  && pullNext!= null){
                            pullNext.pullNext();
                        }
                    }
                    isDrage = false;
                }
            }break;
            default:
                break;
        }

        return ontouch;
    }

    /**
     * Below API 14 a positive scroll offset is used instead of canScrollVertically(-1).
     */
    public boolean canDoRefresh(){
        if (Build.VERSION.SDK_INT < 14) {
            return getScrollY() > 0;
        } else {
            return this.canScrollVertically(-1);
        }
    }

    /**
     * True while content can still scroll down, so false means the bottom is reached.
     */
    public boolean canDoLoad(){
        return this.canScrollVertically(1);
    }

    public interface PullNext{
        public void pullNext();
    }
}
