/*
 * Stand-in for GuideView's guide (com.blog.www.guideview.Guide), not served. show() lays a
 * dimmed mask over the activity with a clear hole round the target view and places the
 * components beside it; a tap anywhere dismisses it. The listener hears both.
 */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    private final GuideBuilder b;
    private boolean shouldCheckLocInWindow = true;
    private Mask mask;

    Guide(GuideBuilder builder) {
        this.b = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        mask = new Mask(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : b.components) {
            View v = c.getView(inflater);
            mask.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mask.placed.add(c);
        }
        root.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.listener != null) {
            b.listener.onShown();
        }
    }

    /**
     * Private here, so only a tap on the mask can close the guide, while the real Guide.dismiss()
     * is public.
     */
    private void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (b.listener != null) {
            b.listener.onDismiss();
        }
    }

    private class Mask extends FrameLayout {
        final List<Component> placed = new ArrayList<Component>();
        private final RectF hole = new RectF();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        Mask(Context context) {
            super(context);
            setWillNotDraw(false);
            density = context.getResources().getDisplayMetrics().density;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private void findHole() {
            hole.setEmpty();
            View t = b.targetView;
            if (t == null || t.getWidth() == 0) {
                return;
            }
            int[] at = new int[2];
            int[] me = new int[2];
            if (shouldCheckLocInWindow) {
                t.getLocationInWindow(at);
                getLocationInWindow(me);
            } else {
                t.getLocationOnScreen(at);
                getLocationOnScreen(me);
            }
            float pad = b.padding * density;
            hole.set(at[0] - me[0] - pad, at[1] - me[1] - pad,
                    at[0] - me[0] + t.getWidth() + pad, at[1] - me[1] + t.getHeight() + pad);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            findHole();
            for (int i = 0; i < getChildCount() && i < placed.size(); i++) {
                View v = getChildAt(i);
                Component c = placed.get(i);
                int w = v.getMeasuredWidth();
                int h = v.getMeasuredHeight();
                float x;
                float y;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = hole.left - w;
                        y = along(c, hole.top, hole.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = hole.right;
                        y = along(c, hole.top, hole.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = along(c, hole.left, hole.right, w);
                        y = hole.top - h;
                        break;
                    case Component.ANCHOR_OVER:
                        x = along(c, hole.left, hole.right, w);
                        y = hole.top;
                        break;
                    default:
                        x = along(c, hole.left, hole.right, w);
                        y = hole.bottom;
                        break;
                }
                int l = (int) (x + c.getXOffset() * density);
                int t = (int) (y + c.getYOffset() * density);
                v.layout(l, t, l + w, t + h);
            }
        }

        private float along(Component c, float start, float end, int size) {
            if (c.getFitPosition() == Component.FIT_END) {
                return end - size;
            }
            if (c.getFitPosition() == Component.FIT_CENTER) {
                return (start + end - size) / 2;
            }
            return start;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(b.alpha, 0, 0, 0));
            if (!b.overlayTarget && !hole.isEmpty()) {
                if (b.graphStyle == 1) {
                    float r = Math.max(hole.width(), hole.height()) / 2;
                    canvas.drawCircle(hole.centerX(), hole.centerY(), r, clear);
                } else {
                    float r = b.corner * density;
                    canvas.drawRoundRect(hole, r, r, clear);
                }
            }
            canvas.restoreToCount(layer);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (b.outsideTouchable) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
