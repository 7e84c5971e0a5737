/*
 * Gesture image view that reports the start and end of a touch to an onEditImageViewTouchLister,
 * and whose touch handling can be switched off. A touch down sets idDown and calls OnActionDown.
 * The gesture controller later calls onPositionUpdate, and the first update flagged as leaving
 * after that down triggers OnActionUp. Registering a listener is what subscribes this view to the
 * controller's position updates.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cc.zenrirex.camera.gestures.GestureController;
import cc.zenrirex.camera.gestures.views.GestureImageView;
import cc.zenrirex.core.common.utils.L;

public class EditImageView extends GestureImageView implements GestureController.PositionUpdateListener{
    private onEditImageViewTouchLister onEditImageViewTouchLister;
    /**
     * Set on each ACTION_DOWN and cleared when OnActionUp fires, so one up is reported per down.
     */
    private boolean idDown = false;
    boolean isEnable = true;

    public EditImageView(Context context) {
        super(context);
    }

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPositionUpdate(float state, boolean isLeaving) {
        // Updates that are not leaving, or that arrive with no pending down, are ignored.
        if(onEditImageViewTouchLister!=null&&idDown&&isLeaving){
            L.i("OnActionUp");
            idDown = false;
            onEditImageViewTouchLister.OnActionUp();
        }
    }

    /**
     * Registers this view with the controller only when a listener is given. Passing null
     * unsubscribes it, so onPositionUpdate stops being called.
     */
    public void setOnEditImageViewTouchLister(onEditImageViewTouchLister onEditImageViewTouchLister) {
        if (onEditImageViewTouchLister == null)
            getController().setPositionUpdateListener(null);
        else
            getController().setPositionUpdateListener(this);
        this.onEditImageViewTouchLister = onEditImageViewTouchLister;
    }

    public void setEnableTouch(boolean enable) {
        isEnable = enable;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false without calling super also keeps the touch from the gesture controller.
        if(!isEnable){
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            idDown = true;
            if(onEditImageViewTouchLister!=null){
                L.i("OnActionDown");
                onEditImageViewTouchLister.OnActionDown();
            }
        }
        return super.onTouchEvent(event);
    }

    public interface onEditImageViewTouchLister {
        void OnActionDown();
        void OnActionUp();
    }

    RectF touchRectF;

    public void setTouchRectF(RectF touchRectF) {
        this.touchRectF = touchRectF;
    }

    /**
     * Posted so it runs after layout, when getWidth and getHeight hold the measured size. The
     * viewport is set first so that the zoom levels and state are recomputed for it.
     */
    public void updateSize() {
        post(new Runnable() {
            @Override
            public void run() {
                getController().getSettings().setViewport(getWidth(), getHeight());
                getController().getStateController().adjustZoomLevels(getController().getState());
                getController().updateState2();
            }
        });
    }
}
