/*
 * Draws an order's progress from its status text alone: reached maps the text to a step index, and
 * onDraw picks between the four-step track and a single grey dot. setOrderStatus stores the text
 * and invalidates, so the next draw shows it.
 */
package com.zalnovex.yhglobal.ui.widget.orderStatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 订单进度：待付款、待发货、待收货、已收货四步，文字在上、圆点在下，由一条线连起来；
 * 已走到的步骤（含当前）用红色，“已完成”四步全红。已取消、配送失败、取消中、交易失败等其他状态只在中间画灰色的状态文字和一个圆点。
 */
public class OrderStatusView extends View {

    /**
     * Matched by exact string equality in reached; any other text, null included, counts as off
     * the normal path.
     */
    private static final String[] STEPS = {"待付款", "待发货", "待收货", "已收货"};
    private static final int COLOR_ON = 0xFFF13266;
    private static final int COLOR_OFF = 0xFF989898;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mStatus = STEPS[0];

    public OrderStatusView(Context context) {
        super(context);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrderStatus(String status) {
        mStatus = status;
        invalidate();
    }

    /** Index of the last step reached (the last one for 已完成), -1 for a status off the normal path. */
    private int reached() {
        // 已完成 is not one of the steps, so it is mapped to the last index and lights all four.
        if ("已完成".equals(mStatus)) {
            return STEPS.length - 1;
        }
        for (int i = 0; i < STEPS.length; i++) {
            if (STEPS[i].equals(mStatus)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for 60dp, capped by an AT_MOST spec or
        // replaced by an EXACTLY one.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int width = getWidth();
        int height = getHeight();
        float radius = 5 * density;
        // The dot centre sits its radius plus 8dp above the bottom, and the text baseline 10dp
        // above the dot's top.
        float dotY = height - radius - 8 * density;
        float textY = dotY - radius - 10 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setStrokeWidth(2 * density);
        int reached = reached();
        if (reached < 0) {
            mPaint.setColor(COLOR_OFF);
            canvas.drawText(mStatus == null ? "" : mStatus, width / 2f, textY, mPaint);
            canvas.drawCircle(width / 2f, dotY, radius, mPaint);
            return;
        }
        // Each step gets an equal column and sits at its centre: on a 400 px view the columns are
        // 100 px and the dots fall at 50, 150, 250 and 350.
        float column = width / (float) STEPS.length;
        mPaint.setColor(COLOR_OFF);
        canvas.drawLine(column / 2, dotY, width - column / 2, dotY, mPaint);
        // The red line runs from the first dot to the reached one; at step 0 it would have no
        // length, so it is skipped. With reached 2 on a 400 px view it runs from 50 to 250.
        if (reached > 0) {
            mPaint.setColor(COLOR_ON);
            canvas.drawLine(column / 2, dotY, column / 2 + reached * column, dotY, mPaint);
        }
        for (int i = 0; i < STEPS.length; i++) {
            float x = column / 2 + i * column;
            // Steps up to and including reached are red, the rest grey.
            mPaint.setColor(i <= reached ? COLOR_ON : COLOR_OFF);
            canvas.drawText(STEPS[i], x, textY, mPaint);
            canvas.drawCircle(x, dotY, radius, mPaint);
        }
    }
}
