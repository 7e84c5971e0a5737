/*
 * RecyclerView that holds a DragToNext callback and can report whether it may still scroll
 * horizontally. Touch events go straight to RecyclerView and its result is returned unchanged.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DragToNextRecyclerView extends RecyclerView {
    public DragToNextRecyclerView(Context context) {
        super(context);
        init();
    }

    public DragToNextRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragToNextRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {}

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        boolean result = super.onTouchEvent(e);
        return result;
    }

    DragToNext dragToNext;

    public void setDragToNext(DragToNext dragToNext) {
        this.dragToNext = dragToNext;
    }

    public interface DragToNext{
        void toNext();
    }

    /**
     * Returns true while the list can still scroll in the positive horizontal direction, so false
     * means the end of the content has been reached.
     */
    public boolean dragToEnd(){
        return canScrollHorizontally(1);
    }
}
