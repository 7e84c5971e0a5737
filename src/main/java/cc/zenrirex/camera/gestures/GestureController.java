/*
 * Turns touch events into pan and pinch-zoom of a view's image and builds the matrix that draws
 * it. The controller owns one Settings, one State and a StateController that shares those
 * Settings. Every change to the state goes through StateController.restrict or reset and then
 * notifyState, which hands the same State object to the OnStateChangeListener. The image size and
 * viewport must be set before gestures, because restrict does nothing until all four sizes are
 * positive. A separate PositionUpdateListener receives the final zoom when the finger lifts or the
 * gesture is cancelled.
 */
package cc.zenrirex.camera.gestures;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pan and pinch-zoom of an image view, kept inside the limits of its settings. Tells its listener
 * when a gesture ends.
 */
public class GestureController {
    private final View view;
    private final Settings settings = new Settings();
    /**
     * Built on this same Settings instance, so the viewport and image sizes written here are the
     * ones it clamps against.
     */
    private final StateController stateController = new StateController(settings);
    private final State state = new State();
    private PositionUpdateListener positionUpdateListener;
    private OnStateChangeListener stateChangeListener;
    /**
     * Last pointer position (the midpoint when two fingers are down) and the last finger distance;
     * a lastSpan of 0 means there is no pinch baseline yet.
     */
    private float lastX, lastY, lastSpan;

    public GestureController(View view) {
        this.view = view;
    }

    /**
     * These getters return the live objects, not copies; changes made through them are not clamped
     * until the next updateState2.
     */
    public Settings getSettings() { return settings; }

    public StateController getStateController() { return stateController; }

    public State getState() { return state; }

    public void setPositionUpdateListener(PositionUpdateListener listener) {
        this.positionUpdateListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * Writes the package-private size fields directly and neither recomputes limits nor notifies;
     * the state stays as it was until resetState or updateState2 runs.
     */
    public void setImageSize(int width, int height) {
        settings.imageW = width;
        settings.imageH = height;
    }

    public void resetState() {
        // Without all sizes, reset keeps the previous minimum zoom (1f at first), and the listener
        // is still notified.
        stateController.reset(state);
        notifyState();
    }

    /** Re-applies the current state after the viewport or zoom limits changed. */
    public void updateState2() {
        stateController.restrict(state);
        notifyState();
    }

    public void rotateBy(float degrees) {
        // The % operator keeps the angle within (-360, 360); a negative turn stays negative, for
        // example 0 + -90 gives -90, which rotatedSize treats like 270 because it takes the
        // absolute values of cos and sin.
        state.rotation = (state.rotation + degrees) % 360f;
        // The limits depend on the rotated size, so they are recomputed before the zoom is reset;
        // for example, a 4000x3000 image in a 1000x500 INSIDE viewport has a minimum of 0.1667
        // unrotated and 0.125 after a 90-degree turn.
        stateController.adjustZoomLevels(state);
        state.zoom = stateController.getMinZoom();
        state.x = 0;
        state.y = 0;
        notifyState();
    }

    /** The matrix that draws the image in the viewport for the current state. */
    public Matrix getMatrix() {
        // The steps compose in order: move the image centre to the origin, rotate, scale, then
        // shift to the viewport centre plus the pan. For example, image 4000x3000, zoom 0.25, no
        // pan and viewport 1000x750 send pixel (2000,1500) to (500,375). A new Matrix is returned
        // each call, so callers may modify it.
        Matrix m = new Matrix();
        m.postTranslate(-settings.imageW / 2f, -settings.imageH / 2f);
        m.postRotate(state.rotation);
        m.postScale(state.zoom, state.zoom);
        m.postTranslate(settings.getViewportW() / 2f + state.x, settings.getViewportH() / 2f + state.y);
        return m;
    }

    private void notifyState() {
        // Passes the live State, not a copy, so the listener sees any later changes as well.
        if (stateChangeListener != null) stateChangeListener.onStateChanged(state);
    }

    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            // First finger: the pan starts from here, and there is no pinch baseline yet.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                lastSpan = 0;
                return true;
            // Second finger: the baseline becomes the finger distance and midpoint, so the next
            // move neither jumps the pan nor zooms by the whole span.
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                lastX = midX(event);
                lastY = midY(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // With two or more fingers the pan follows the midpoint of pointers 0 and 1; any
                // further fingers are ignored.
                float x = event.getPointerCount() > 1 ? midX(event) : event.getX();
                float y = event.getPointerCount() > 1 ? midY(event) : event.getY();
                state.x += x - lastX;
                state.y += y - lastY;
                if (event.getPointerCount() > 1) {
                    float s = span(event);
                    // The zoom scales by the span ratio, so fingers moving from 200 to 300 px
                    // apart multiply the zoom by 1.5; a zero span on either side skips the step
                    // and avoids dividing by zero.
                    if (lastSpan > 0 && s > 0) state.zoom *= s / lastSpan;
                    lastSpan = s;
                }
                lastX = x;
                lastY = y;
                // Clamping comes after both pan and zoom, so the offset limits use the new zoom.
                stateController.restrict(state);
                notifyState();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Continues from a finger that stays down: index 1 if pointer 0 lifted, else 0, so
                // the next move does not jump; clearing lastSpan makes the next two-finger move
                // only set a new baseline.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                lastSpan = 0;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the zoom once per gesture end with isLeaving true; the state was already
                // clamped on each move.
                if (positionUpdateListener != null) positionUpdateListener.onPositionUpdate(state.zoom, true);
                return true;
            default:
                // Actions not handled above return false.
                return false;
        }
    }

    private static float span(MotionEvent e) {
        // Distance between pointers 0 and 1; it is only called when at least two pointers are
        // down.
        float dx = e.getX(0) - e.getX(1), dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float midX(MotionEvent e) {
        return (e.getX(0) + e.getX(1)) / 2f;
    }

    private static float midY(MotionEvent e) {
        return (e.getY(0) + e.getY(1)) / 2f;
    }

    public interface PositionUpdateListener {
        /**
         * Receives the current zoom, despite the parameter name, and true when the gesture ends.
         */
        void onPositionUpdate(float state, boolean isLeaving);
    }

    public interface OnStateChangeListener {
        void onStateChanged(State state);
    }
}
