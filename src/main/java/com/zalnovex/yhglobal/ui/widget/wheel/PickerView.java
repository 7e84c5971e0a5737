/*
 * Draws a vertical list of Citys names around a selected index and lets a drag change that index.
 * mMoveOffset is the finger's displacement not yet turned into whole steps. onTouchEvent folds it
 * into mSelected one item height at a time, and onDraw places each item by its distance in steps
 * from the selection plus that offset. Release resets the offset to zero and reports the index.
 */
package com.zalnovex.yhglobal.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.Citys;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择列：选中项画在中间（深色），上下各两项（浅色）；上下拖动换项，松手对齐到最近一项。
 * Street names are long, so in street mode (setIsStreet(true)) the text is drawn smaller.
 */
public class PickerView extends View {

    /** Told when the selection changes by a drag. */
    public interface OnSelectListener {
        void onSelect(PickerView view, int index);
    }

    private static final int VISIBLE_SIDE = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40 dp in pixels. The view is five of these tall, and each drag step is one of these.
     */
    private final float mItemHeight;
    private List<Citys> mData = new ArrayList<Citys>();
    private int mSelected;
    private float mMoveOffset;
    private float mLastY;
    private boolean mIsStreet;
    private OnSelectListener mOnSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = 40 * getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<Citys> data) {
        mData = data == null ? new ArrayList<Citys>() : data;
        // The selection is kept while still in range; otherwise it is clamped to the last item, or
        // to 0 for an empty list.
        if (mSelected >= mData.size()) {
            mSelected = Math.max(0, mData.size() - 1);
        }
        mMoveOffset = 0;
        invalidate();
    }

    public void setIsStreet(boolean isStreet) {
        mIsStreet = isStreet;
        invalidate();
    }

    /**
     * Out-of-range indexes are ignored, and no listener is told of this change, so callers must
     * react themselves.
     */
    public void setSelected(int index) {
        if (index >= 0 && index < mData.size()) {
            mSelected = index;
            mMoveOffset = 0;
            invalidate();
        }
    }

    /** The selected item, or null when there is no data. */
    public Citys getSelected() {
        // mSelected is never negative, so checking it against the size is enough.
        return mSelected < mData.size() ? mData.get(mSelected) : null;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mItemHeight * (VISIBLE_SIDE * 2 + 1));
        // resolveSize honours an exact or smaller parent height; otherwise the view is five items
        // tall, 200 dp in all.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // One extra item beyond each visible side is drawn, so the item sliding in during a drag
        // is already painted.
        for (int i = -VISIBLE_SIDE - 1; i <= VISIBLE_SIDE + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mMoveOffset;
            // An item gets the larger, dark style when it lies within half an item height of the
            // middle.
            boolean center = Math.abs(y - centerY) < mItemHeight / 2;
            mPaint.setTextSize((mIsStreet ? 13 : 16) * density * (center ? 1f : 0.85f));
            mPaint.setColor(getResources().getColor(center ? R.color.widget_text_dark : R.color.widget_text_grey));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            String name = mData.get(index).getName();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y, instead
            // of using y as the baseline.
            canvas.drawText(name == null ? "" : name, x, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops parents such as a scroll container from taking the vertical drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 每越过一项的高度就换一项
                while (mMoveOffset > mItemHeight / 2 && mSelected > 0) {
                    mSelected--;
                    mMoveOffset -= mItemHeight;
                }
                while (mMoveOffset < -mItemHeight / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mMoveOffset += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the selected item back to the middle without
                // animation.
                mMoveOffset = 0;
                invalidate();
                if (mOnSelectListener != null) {
                    // Reported on every release, even a tap, with an index that may be unchanged.
                    mOnSelectListener.onSelect(this, mSelected);
                }
                break;
        }
        return true;
    }
}
