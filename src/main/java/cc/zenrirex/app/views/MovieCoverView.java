/*
 * Draws two solid bars of the movie_cover color across the top and bottom edges of the view, over
 * what the base View draws, whenever isCover is true.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class MovieCoverView extends View {

    boolean isCover = true;
    public MovieCoverView(Context context) {
        super(context);
    }

    public MovieCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(isCover){
            // Bar height comes from the screen width, not the view size: on a 1080 px screen, 1080
            // × 9 / 16 = 607.5, times 0.12777… gives 77.6, truncated to 77 px per bar.
            int height =(int)( LocalDisplay.SCREEN_WIDTH_PIXELS*1.0*9.0/16.0*0.127777777777);
            Paint paint = new Paint();
            paint.setColor(getContext().getResources().getColor(R.color.movie_cover));
            Rect top = new Rect(0,0,canvas.getWidth() , height);
            Rect bottom = new Rect(0,canvas.getHeight() - height , canvas.getWidth() , canvas.getHeight() );
            canvas.drawRect(top,paint);
            canvas.drawRect(bottom,paint);
        }

    }

    public boolean isCover() {
        return isCover;
    }

    /**
     * Only changes the flag; the bars appear or vanish on the next draw.
     */
    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }
}
