/*
 * Draws a refund progress bar: a row of step labels above a horizontal line, with a circle icon at
 * each step. Steps up to the current status are highlighted. setReturnStatus stores the status
 * text and the reverse type, then triggers a redraw. onMeasure records the width and height that
 * onDraw lays everything out against. A cancelled or failed status collapses the bar to one grey
 * label and icon at the center. Reverse type "3" shows three steps, and any other type shows four.
 */
package com.zalnovex.yhglobal.ui.widget.orderStatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.DensityUtil;

public class AfterSaleStatusView extends View {

    private Bitmap btpSelect;// 图标位图
    private Bitmap btpDefault;// 默认图片
    private Bitmap btpCancel;// 图标位图

    /**
     * The default equals the first step's label, so the first step is highlighted until
     * setReturnStatus is called. It must not be null, because onDraw calls contains on it.
     */
    private String returnStatus = "待审核";
    /**
     * Only the value "3" changes the layout, selecting three steps. Null or any other value gives
     * four steps.
     */
    private String reverseType = "";

    public AfterSaleStatusView(Context context) {
        super(context);
        initView(context);
    }

    public AfterSaleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AfterSaleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Both values are read only in onDraw, and invalidate schedules that redraw. status must be
     * non-null for the same reason as the field.
     */
    public void setReturnStatus(String status, String reverseType) {
        returnStatus = status;
        this.reverseType = reverseType;
        invalidate();
    }

    /**
     * Decodes the three circle icons once per view. btpSelect's width and height are used to place
     * every icon, including btpDefault and btpCancel.
     */
    private void initView(Context context) {
        btpSelect = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_circle_select);
        btpDefault = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_circle_default);
        btpCancel = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_circle_cancel);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh Paint is built on each draw. Its color is switched between the label pass, the
        // line and the icon pass.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // This is a quarter of the measured width. For example, mWidth 400 gives average 100, so
        // four-step centers fall at 50, 150, 250 and 350, and three-step centers at 50, 200 and
        // 350.
        int average = mWidth / 4;

        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(DensityUtil.sp2px(getContext(), 14.0F));
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Centers the text vertically around mHeight/2 using the font's top and bottom, then lifts
        // it 13 px so the labels sit above the line. For example, mHeight 110 with top -30 and
        // bottom 8 gives 55 - (4 - 15) - 13 = 53.
        float baseline = (float) (mHeight / 2 - (fmi.bottom / 2.0 + fmi.top / 2.0) - 13);
        // A cancelled or failed status draws only its own text, grey and centered, with no step
        // labels.
        if ("已取消".equals(returnStatus) || returnStatus.contains("失败")) {
            mPaint.setColor(0xFF989898);
            canvas.drawText(returnStatus, mWidth / 2, baseline, mPaint);
        } else if (reverseType != null && "3".equals(reverseType)) {
            canvas.drawText("待审核", average / 2, baseline, mPaint);
            canvas.drawText("退款中", average + average, baseline, mPaint);
            canvas.drawText("退款成功", average * 3 + average / 2, baseline, mPaint);
            mPaint.setColor(0xFFF13266);
            if ("待审核".equals(returnStatus)) {
                canvas.drawText("待审核", average / 2, baseline, mPaint);
            }
            if ("退款中".equals(returnStatus)) {
                canvas.drawText("退款中", average + average, baseline, mPaint);
            }
            if ("退款成功".equals(returnStatus)) {
                canvas.drawText("退款成功", average * 3 + average / 2, baseline, mPaint);
            }
        } else {
            canvas.drawText("待审核", average / 2, baseline, mPaint);
            canvas.drawText("退款审核通过", average / 2 + average, baseline, mPaint);
            canvas.drawText("退款中", average * 2 + average / 2, baseline, mPaint);
            canvas.drawText("退款成功", average * 3 + average / 2, baseline, mPaint);
            mPaint.setColor(0xFFF13266);
            if ("待审核".equals(returnStatus)) {
                canvas.drawText("待审核", average / 2, baseline, mPaint);
            }
            // Two different status texts map to the same second step, so either one highlights it.
            if ("退款审核通过".equals(returnStatus) || "退货审核通过".equals(returnStatus)) {
                canvas.drawText("退款审核通过", average / 2 + average, baseline, mPaint);
            }
            if ("退款中".equals(returnStatus)) {
                canvas.drawText("退款中", average * 2 + average / 2, baseline, mPaint);
            }
            if ("退款成功".equals(returnStatus)) {
                canvas.drawText("退款成功", average * 3 + average / 2, baseline, mPaint);
            }
        }
        // The line color follows the same cancelled-or-failed test: grey in that case, otherwise
        // the highlight color.
        if ("已取消".equals(returnStatus) || returnStatus.contains("失败")) {
            mPaint.setColor(0xFF989898);
        } else {
            mPaint.setColor(0xFFF13266);
        }
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // The line runs from the first step center to the last at the vertical middle of the
        // icons, which sit 8 px above the bottom edge. It spans the full width even in the
        // cancelled case.
        canvas.drawLine(average / 2, mHeight - btpSelect.getHeight() / 2 - 8, average * 3 + average / 2, mHeight - btpSelect.getHeight() / 2 - 8, mPaint);
        if ("已取消".equals(returnStatus) || returnStatus.contains("失败")) {
            // Only the cancel icon is drawn, centered horizontally using btpSelect's size.
            canvas.drawBitmap(btpCancel, mWidth / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() - 8,
                    mPaint);
        } else if (reverseType != null && "3".equals(reverseType)) {
            // Default icons go at every step, then select icons are drawn over the current step
            // and every step before it, so the bar reads as filled up to the status.
            canvas.drawBitmap(btpDefault, average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect
                    .getHeight() - 8, mPaint);
            canvas.drawBitmap(btpDefault, average + average - btpSelect.getWidth() / 2, mHeight - btpSelect
                    .getHeight() - 8, mPaint);
            canvas.drawBitmap(btpDefault, average * 3 + average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect
                    .getHeight() - 8, mPaint);
            if ("待审核".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() -
                        8, mPaint);
            }
            if ("退款中".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() -
                        8, mPaint);
                canvas.drawBitmap(btpSelect, average + average - btpSelect.getWidth() / 2, mHeight - btpSelect
                        .getHeight() - 8, mPaint);
            }
            if ("退款成功".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() -
                        8, mPaint);
                canvas.drawBitmap(btpSelect, average + average - btpSelect.getWidth() / 2, mHeight - btpSelect
                        .getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, average * 3 + average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect
                        .getHeight() - 8, mPaint);
            }
        } else {
            // This is the four-step version of the same overlay: each status case repaints its own
            // step and all earlier ones.
            canvas.drawBitmap(btpDefault, average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() -
                    8, mPaint);
            canvas.drawBitmap(btpDefault, average / 2 + average - btpSelect.getWidth() / 2, mHeight - btpSelect
                    .getHeight() - 8, mPaint);
            canvas.drawBitmap(btpDefault, average * 2 + average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect
                    .getHeight() - 8, mPaint);
            canvas.drawBitmap(btpDefault, average * 3 + average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect
                    .getHeight() - 8, mPaint);
            if ("待审核".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() -
                        8, mPaint);
            }
            if ("退款审核通过".equals(returnStatus) || "退货审核通过".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() -
                        8, mPaint);
                canvas.drawBitmap(btpSelect, average / 2 + average - btpSelect.getWidth() / 2, mHeight - btpSelect
                        .getHeight() - 8, mPaint);
            }
            if ("退款中".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() -
                        8, mPaint);
                canvas.drawBitmap(btpSelect, average / 2 + average - btpSelect.getWidth() / 2, mHeight - btpSelect
                        .getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, average * 2 + average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect
                        .getHeight() - 8, mPaint);
            }
            if ("退款成功".equals(returnStatus)) {
                canvas.drawBitmap(btpSelect, average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect.getHeight() -
                        8, mPaint);
                canvas.drawBitmap(btpSelect, average / 2 + average - btpSelect.getWidth() / 2, mHeight - btpSelect
                        .getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, average * 2 + average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect
                        .getHeight() - 8, mPaint);
                canvas.drawBitmap(btpSelect, average * 3 + average / 2 - btpSelect.getWidth() / 2, mHeight - btpSelect
                        .getHeight() - 8, mPaint);
            }
        }
    }

    /**
     * Converts dp to px, rounding away from zero. For example, 55 dp at density 1.5 gives 82.5 +
     * 0.5 = 83.
     */
    private int dipToPx(int dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }

    /**
     * Set by onMeasure and read by onDraw; both stay 0 until the first measure.
     */
    private int mWidth;
    private int mHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width takes the full offered size for EXACTLY and AT_MOST. UNSPECIFIED gives 0, which
        // makes average 0 and stacks every step at x 0.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }
        // Height is 55 dp for AT_MOST and UNSPECIFIED; only an EXACTLY spec uses the parent's
        // size.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(55);
        } else {
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
