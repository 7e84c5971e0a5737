/*
 * Draws a horizontal progress bar over a background color. setProgress stores a value and
 * invalidates the view, and draw then paints the background plus a rectangle in the press color
 * sized from that value. The bar either grows from the left edge or, in middle mode, extends left
 * or right from the center. A progress of zero draws only the default view content.
 */
package cc.zenrirex.app.views.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;

public class AjustStatusBarView extends View {

	boolean isMiddle = false;
	int progress = 0;

	Paint paint = new Paint();
	/**
	 * Reused by every draw, so no rectangle is allocated per frame.
	 */
	RectF progressRect = new RectF();

	public AjustStatusBarView(Context context) {
		this(context, null);
	}

	public AjustStatusBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AjustStatusBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(context.getResources().getColor(R.color.status_bar_press));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (progress != 0) {
			canvas.drawColor(getContext().getResources().getColor(
					R.color.status_bar_bg));
			float jiange = 0;
			progressRect.top = 0;
			progressRect.bottom = canvas.getHeight();
			if (isMiddle) {
				// progress runs from -100 to 100 around the horizontal center
				jiange = canvas.getWidth() / 200.0f;
				float middle = canvas.getWidth() / 2.0f;
				if (progress > 0) {
					progressRect.left = middle;
					progressRect.right = middle + (progress * jiange);
				} else {
					progressRect.left = middle + (progress * jiange);
					progressRect.right = middle;
				}
			} else {
				// The full width covers 100 units. A width of 400 gives 4 per unit, so progress 25
				// fills 0 to 100.
				jiange = canvas.getWidth() / 100.0f;
				progressRect.left = 0;
				progressRect.right = progress * jiange;
			}
			canvas.drawRect(progressRect, paint);
		}
	}

	public boolean isMiddle() {
		return isMiddle;
	}

	/**
	 * Does not invalidate, so the new mode appears only on the next redraw, such as the one
	 * setProgress triggers.
	 */
	public void setMiddle(boolean isMiddle) {
		this.isMiddle = isMiddle;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

}
