/*
 * Draws the camera preview mask: opaque black bars at top and bottom, black bands that crop the
 * preview to a 4:3 or square frame, or in the full-view mode a translucent bottom bar with
 * optional side strips, plus an optional rule-of-thirds grid. onSizeChanged fixes the bar
 * rectangles from the view size, and the setters store a mode or flag and request a redraw. onDraw
 * recomputes pictureSizeRectF on every pass, so getPictureRecF reflects the last drawn frame.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.camera.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class CameraCoverView extends View {

    /**
     * Shared across draws, so each branch sets color, alpha and stroke width again before drawing.
     */
    private Paint p = new Paint();
    private int mWidth;
    private int mHeight;
    RectF rectBottom = new RectF();
    RectF rectTop = new RectF();

    /**
     * Area the photo occupies, in view pixels; rewritten in onDraw and read by the grid and by
     * getPictureRecF.
     */
    private RectF pictureSizeRectF = new RectF();

    /**
     * Frame mode read by onDraw: 0 crops to 4:3, 1 to a square, any other value shows the full
     * view.
     */
    private int currentSize;

    /**
     * Bar heights in pixels; bottomHeight can shrink in onSizeChanged when the view is shorter
     * than the screen.
     */
    private int topHeight;
    private int bottomHeight;

    boolean isCover;
    boolean isLine;

    public CameraCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bottomHeight = LocalDisplay.dp2px(100);
        topHeight = LocalDisplay.dp2px(52);
    }

    public CameraCoverView(Context context) {
        this(context, null);
    }

    public CameraCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The bottom bar absorbs the difference between screen and view height, clamped at zero.
        // Example: a 300px bar, a 1920px screen and an 1800px view give 300 - 120 = 180px.
        if (mHeight < LocalDisplay.SCREEN_HEIGHT_PIXELS) {
            bottomHeight = LocalDisplay.dp2px(100) - (LocalDisplay.SCREEN_HEIGHT_PIXELS - mHeight);
            if (bottomHeight < 0) {
                bottomHeight = 0;
            }
        }

        rectBottom.left = 0;
        rectBottom.top = (float) mHeight - bottomHeight;
        rectBottom.right = mWidth;
        rectBottom.bottom = mHeight;

        rectTop.left = 0;
        rectTop.top = 0;
        rectTop.right = mWidth;
        rectTop.bottom = topHeight;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
        invalidate();
    }


    /**
     * The Boolean is unboxed on assignment, so a null argument throws; the same holds for isLine.
     */
    public void isCover(Boolean isCover) {
        this.isCover = isCover;
        invalidate();
    }


    public void isLine(Boolean isLine) {
        this.isLine = isLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentSize == 0) {
            p.setColor(Color.BLACK);
            p.setAlpha(255);
            p.setStrokeWidth(1f);
            canvas.drawRect(rectTop, p);
            canvas.drawRect(rectBottom, p);

            //上下分割线
            float recfWidth = canvas.getWidth();
            // Integer arithmetic, so the 4:3 height is truncated; a 1080px width gives 1440px.
            float recfHeight = canvas.getWidth() * 4 / 3;


            // Height left between the bars after the frame, split equally above and below it.
            // Example: 1920 - 300 - 156 - 1440 = 24, so coverHeight is 12 and the frame spans 168
            // to 1608.
            float coverHeight = ((float) mHeight - bottomHeight - topHeight - recfHeight) / 2;
            pictureSizeRectF.left = 0;
            pictureSizeRectF.top = (float) topHeight + coverHeight;
            pictureSizeRectF.right = mWidth;
            pictureSizeRectF.bottom = (float) topHeight + coverHeight + recfHeight;

            p.setColor(Color.BLACK);
            p.setStrokeWidth(1f);
            RectF top = new RectF(0, topHeight, mWidth,
                    (float) topHeight + coverHeight);

            canvas.drawRect(top, p);

            // Band below the frame, coverHeight tall, ending where rectBottom begins.
            RectF bottom = new RectF(0, recfHeight + coverHeight + topHeight, recfWidth,
                    (float) recfHeight + coverHeight + topHeight + coverHeight);

            canvas.drawRect(bottom, p);

        } else if (currentSize == 1) {
            p.setColor(Color.BLACK);
            p.setAlpha(255);
            p.setStrokeWidth(1f);
            canvas.drawRect(rectTop, p);
            canvas.drawRect(rectBottom, p);

            //上下分割线
            float recfHeight = canvas.getWidth();
            // Same split as the 4:3 case with a width-by-width frame, but taken from the canvas
            // height rather than mHeight.
            float coverHeight = ((float) canvas.getHeight() - recfHeight - bottomHeight - topHeight) / 2;

            pictureSizeRectF.left = 0;
            pictureSizeRectF.top = (float) topHeight + coverHeight;
            pictureSizeRectF.right = mWidth;
            pictureSizeRectF.bottom = (float) topHeight + coverHeight + recfHeight;

            p.setColor(Color.BLACK);
            p.setStrokeWidth(1f);
            RectF top = new RectF(0, topHeight, mWidth,
                    (float) topHeight + coverHeight);

            canvas.drawRect(top, p);

            RectF bottom = new RectF(0, recfHeight + coverHeight + topHeight, mWidth,
                    (float) recfHeight + coverHeight + topHeight + coverHeight);

            canvas.drawRect(bottom, p);
        } else {
            p.setColor(Color.BLACK);
            // Alpha is set after setColor because setColor replaces it; 115 of 255 leaves the
            // bottom bar translucent over the preview.
            p.setAlpha(115);
            p.setStrokeWidth(1f);

            // In this mode the whole view counts as the picture, so the grid spans it edge to
            // edge.
            pictureSizeRectF.left = 0;
            pictureSizeRectF.top = 0f;
            pictureSizeRectF.right = mWidth;
            pictureSizeRectF.bottom = mHeight;
            canvas.drawRect(rectBottom, p);

            // Faint 45dp strips down both sides, stopping at the top of the bottom bar.
            if (isCover) {
                p.setAlpha(26);
                p.setStrokeWidth(1f);

                float rectWidth = LocalDisplay.dp2px(45f);

                RectF rectLeft = new RectF(0, 0, rectWidth,
                        (float) mHeight - bottomHeight);
                RectF rectRight = new RectF(mWidth - rectWidth, 0, mWidth,
                        (float) mHeight - bottomHeight);
                canvas.drawRect(rectLeft, p);
                canvas.drawRect(rectRight, p);
            }


        }

        if (isLine) {
            // 绘制网格线
            p.setAlpha(120);
            p.setStrokeWidth(getContext().getResources().getDimensionPixelSize(
                    R.dimen.grid_line_width));
            p.setColor(getContext().getResources().getColor(R.color.grid_line));
            // Outside mode 2 the vertical lines are kept between the bars: each starts at the
            // larger of topHeight and the frame top and ends at the smaller of the bottom bar's
            // top and the frame bottom.
            if (currentSize != 2) {
                canvas.drawLine(pictureSizeRectF.left + pictureSizeRectF.width() / 3f, (float) topHeight >
                        pictureSizeRectF.top ? topHeight : pictureSizeRectF.top, pictureSizeRectF.left + pictureSizeRectF.width() / 3f
                        , mHeight - bottomHeight > pictureSizeRectF.bottom ? pictureSizeRectF.bottom : mHeight - bottomHeight, p);
                canvas.drawLine(pictureSizeRectF.left + 2f * pictureSizeRectF.width() / 3f, (float) topHeight >
                        pictureSizeRectF.top ? topHeight : pictureSizeRectF.top, pictureSizeRectF.left + 2f * pictureSizeRectF.width() / 3f
                        , mHeight - bottomHeight > pictureSizeRectF.bottom ? pictureSizeRectF.bottom : mHeight - bottomHeight, p);
            } else {
                canvas.drawLine(pictureSizeRectF.left + pictureSizeRectF.width() / 3f, pictureSizeRectF.top, pictureSizeRectF.left + pictureSizeRectF.width() / 3f, pictureSizeRectF.bottom, p);
                canvas.drawLine(pictureSizeRectF.left + 2f * pictureSizeRectF.width() / 3f, pictureSizeRectF.top, pictureSizeRectF.left + 2f * pictureSizeRectF.width() / 3f, pictureSizeRectF.bottom, p);
            }

            canvas.drawLine(pictureSizeRectF.left, pictureSizeRectF.top + pictureSizeRectF.height() / 3f, pictureSizeRectF.right, pictureSizeRectF.top + 1f * pictureSizeRectF.height() / 3f, p);
            canvas.drawLine(pictureSizeRectF.left, pictureSizeRectF.top + 2f * pictureSizeRectF.height() / 3f, pictureSizeRectF.right, pictureSizeRectF.top + 2f * pictureSizeRectF.height() / 3f, p);

        }
    }


    /**
     * Returns the same RectF that onDraw overwrites, not a copy; before the first draw it is
     * empty.
     */
    public RectF getPictureRecF() {
        return pictureSizeRectF;
    }
}
