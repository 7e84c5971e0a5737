package cc.zenrirex.camera.control;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera.Area;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cc.zenrirex.camera.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives tap-to-focus and metering. It turns view taps into driver areas, runs the focus state
 * machine, and tells the UI and camera listener what to show or do. Nothing runs until a nonzero
 * preview size has set the matrix.
 */
public class FocusOverlayManager {
    public interface FocusUI {
        boolean hasFaces();

        void clearFocus();

        void setFocusPosition(int x, int y);

        void onFocusSucceeded(boolean timeOut);

        void onFocusFailed(boolean timeOut);

        void onFocusStarted(boolean focusing);

        void pauseFaceDetection();

        void resumeFaceDetection();
    }

    public interface Listener {
        void autoFocus();

        void cancelAutoFocus();

        void startFaceDetection();

        void stopFaceDetection();

        void setFocusParameters();

        boolean capture();
    }

    private static final String TAG = "dyb_FocusManager";

    /**
     * Message id for dropping touch focus; RESET_TOUCH_FOCUS_DELAY is in milliseconds.
     */
    private static final int RESET_TOUCH_FOCUS = 0;
    private static final int RESET_TOUCH_FOCUS_DELAY = 5000;

    private static final int STATE_IDLE = 0; // Focus is not active.
    private static final int STATE_FOCUSING = 1; // Focus is in progress.
    /**
     * Focus is in progress with a capture queued; onAutoFocus takes the picture whatever the
     * result.
     */
    private static final int STATE_FOCUSING_SNAP_ON_FINISH = 2;
    private static final int STATE_SUCCESS = 3; // Focus finishes and succeeds.
    private static final int STATE_FAIL = 4; // Focus finishes and fails.

    private int mState = STATE_IDLE;
    private boolean mAeAwbLock;

    private Matrix mMatrix;
    private boolean mFocusAreaSupported;
    private boolean mMeteringAreaSupported;
    private boolean mMirror;
    private boolean mFocusDefault;
    private String[] mDefaultFocusModes;
    private String mOverrideFocusMode;
    private Parameters mParameters;
    private FocusUI mUI;
    Listener mListener;
    private List<Object> mFocusArea; // focus area in driver format
    private List<Object> mMeteringArea; // metering area in driver format
    private String mFocusMode;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mDisplayOrientation;
    private int mOffsetY;
    private boolean mInitialized;
    private Handler mHandler;
    private boolean mForcedAutoFocus = false;
    private boolean mPreviousMoving;

    private class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs on the looper passed to the constructor. It cancels focus, then restarts
                // face detection.
                case RESET_TOUCH_FOCUS: {
                    cancelAutoFocus();
                    mListener.startFaceDetection();
                    break;
                }
            }
        }
    }

    public FocusOverlayManager(String[] defaultFocusModes,
                               Parameters parameters, Listener listener,
                               boolean mirror, Looper looper, FocusUI ui) {
        mHandler = new MainHandler(looper);
        mMatrix = new Matrix();
        mDefaultFocusModes = defaultFocusModes;
        // A null Parameters is ignored, so getFocusMode answers "auto" until real parameters
        // arrive.
        setParameters(parameters);
        mListener = listener;
        // The preview size is still 0 here, so setMatrix builds nothing and mInitialized stays
        // false.
        setMirror(mirror);
        mFocusDefault = true;
        mUI = ui;
    }

    public void setParameters(Parameters parameters) {
        // parameters can be null.
        if (parameters == null)
            return;
        mParameters = parameters;
        mFocusAreaSupported = Util.isFocusAreaSupported(parameters);
        mMeteringAreaSupported = Util.isMeteringAreaSupported(parameters);
    }

    public void setPreviewSize(int previewWidth, int previewHeight, int yOffset) {
        Log.d("dyb_focus_manager", "setPreviewSize (" + previewWidth + ","
                + previewHeight + ")---1");
        // The offset is stored only when the size changes; a new yOffset with the same size is
        // ignored.
        if (mPreviewWidth != previewWidth || mPreviewHeight != previewHeight) {
            Log.d("dyb_focus_manager", "setPreviewSize (" + previewWidth + ","
                    + previewHeight + ")---2");
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mOffsetY = yOffset;
            setMatrix();
        }
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
        setMatrix();
    }

    public void setDisplayOrientation(int displayOrientation) {
        mDisplayOrientation = displayOrientation;
        setMatrix();
    }

    /**
     * mMatrix holds the inverse of the matrix built by Util.prepareMatrix, and calculateTapArea
     * maps view rectangles through it. Both preview dimensions must be nonzero. This is the only
     * place that sets mInitialized.
     */
    private void setMatrix() {
        if (mPreviewWidth != 0 && mPreviewHeight != 0) {
            Matrix matrix = new Matrix();
            Util.prepareMatrix(matrix, mMirror, mDisplayOrientation,
                    mPreviewWidth, mPreviewHeight);
            matrix.invert(mMatrix);
            mInitialized = true;
        }
    }

    public void onShutterDown() {
        if (!mInitialized)
            return;
        // The shutter key starts or cancels focus only when forced autofocus is on and the mode
        // needs focus calls.
        if (mForcedAutoFocus && needAutoFocusCall()) {
            if (mState != STATE_SUCCESS && mState != STATE_FAIL) {
                // Do not focus if touch focus has been triggered.
                autoFocus();
            }
            return;
        }
    }

    public void onShutterUp() {
        if (!mInitialized)
            return;
        if (mForcedAutoFocus && needAutoFocusCall()) {
            // User releases half-pressed focus key.
            if (mState == STATE_FOCUSING || mState == STATE_SUCCESS
                    || mState == STATE_FAIL)
                cancelAutoFocus();
        }
    }

    /**
     * Captures now, or marks the capture to happen when the running focus finishes.
     */
    public void doSnap() {
        Log.d("dyb_focus_manager", "doSnap");
        if (!mInitialized) {
            Log.d("dyb_focus_manager", "not Initialized");
            return;
        }
        Log.d("dyb", "mState is " + mState);
        // If the user has half-pressed the shutter and focus is completed, we
        // can take the photo right away. If the focus mode is infinity, we can
        // also take the photo.
        if (!needAutoFocusCall() || (mState == STATE_SUCCESS || mState == STATE_FAIL)) {
            capture();
        } else if (mState == STATE_FOCUSING) {
            // Half pressing the shutter (i.e. the focus button event) will
            // already have requested AF for us, so just request capture on
            // focus here.
            mState = STATE_FOCUSING_SNAP_ON_FINISH;
        } else if (mState == STATE_IDLE) {
            // We didn't do focus. This can happen if the user press focus key
            // while the snapshot is still in progress. The user probably wants
            // the next snapshot as soon as possible, so we just do a snapshot
            // without waiting for focus.
            capture();
        }
    }

    /**
     * Late results that arrive in STATE_IDLE, for example after cancelAutoFocus, change nothing.
     */
    public void onAutoFocus(boolean focused, boolean shutterButtonPressed) {
        // The state is set before updateFocusUI so the indicator shows the result before capture.
        if (mState == STATE_FOCUSING_SNAP_ON_FINISH) {
            Log.d("dyb", "onAutoFocus STATE_FOCUSING_SNAP_ON_FINISH focused = "
                    + focused);
            // Take the picture no matter focus succeeds or fails. No need
            // to play the AF sound if we're about to play the shutter
            // sound.
            if (focused) {
                mState = STATE_SUCCESS;
            } else {
                mState = STATE_FAIL;
            }
            updateFocusUI();
            capture();
        } else if (mState == STATE_FOCUSING) {
            Log.d("dyb", "onAutoFocus STATE_FOCUSING focused = " + focused);
            // This happens when (1) user is half-pressing the focus key or
            // (2) touch focus is triggered. Play the focus tone. Do not
            // take the picture now.
            if (focused) {
                mState = STATE_SUCCESS;
            } else {
                mState = STATE_FAIL;
            }
            updateFocusUI();
            // Touch focus only: the tapped area is dropped 5 s later through RESET_TOUCH_FOCUS.
            if (!mFocusDefault) {
                // If this is triggered by touch focus, cancel focus after a
                // while.
                mHandler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS,
                        RESET_TOUCH_FOCUS_DELAY);
            }
        } else if (mState == STATE_IDLE) {
        }
    }

    public void onAutoFocusMoving(boolean moving) {
        if (!mInitialized)
            return;

        if (mUI.hasFaces()) {
            mUI.clearFocus();
            return;
        }

        // Ignore if there is a pending auto focus call.
        if (mState != STATE_IDLE)
            return;

        // In CAF mode, start focus indicator if the subject begins to move.
        if (moving && !mPreviousMoving) {
            mUI.onFocusStarted(false);
        } else if (!moving) {
            mUI.onFocusSucceeded(true);
        }

        // Each idle move event re-arms a 2.5 s reset, which cancels autofocus and restarts face
        // detection once events stop.
        mHandler.removeMessages(RESET_TOUCH_FOCUS);
        mHandler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS, 2500);
        // Remembered so the indicator starts only when motion begins, not on every moving event.
        mPreviousMoving = moving;
    }

    private void initializeFocusAreas(int x, int y) {
        // The list and its Area are created once, and later taps rewrite the rect in place; weight
        // is 1.
        if (mFocusArea == null) {
            mFocusArea = new ArrayList<Object>();
            // Convert HAL focus areas to driver level by Object type.
            mFocusArea.add(new Area(new Rect(), 1));
        }
        calculateTapArea(x, y, 1f, ((Area) mFocusArea.get(0)).rect);
        Log.d("dyb_focus_manager", "focus area:"
                + ((Area) mFocusArea.get(0)).rect.toShortString());
    }

    private void initializeMeteringAreas(int x, int y) {
        if (mMeteringArea == null) {
            mMeteringArea = new ArrayList<Object>();

            // Convert HAL metering areas to driver level by Object type.
            mMeteringArea.add(new Area(new Rect(), 1));
        }
        // Metering uses a box 1.5 times the focus box.
        calculateTapArea(x, y, 1.5f, ((Area) mMeteringArea.get(0)).rect);
    }

    public void onSingleTapUp(int x, int y) {
        if (!mInitialized)
            return;
        // Ignore the request while a snap is waiting for focus to finish.
        if (mState == STATE_FOCUSING_SNAP_ON_FINISH) {
            return;
        }

        // Let users be able to cancel previous touch focus.
        if (!mFocusDefault && (mState == STATE_FOCUSING || mState == STATE_SUCCESS
                || mState == STATE_FAIL)) {
            cancelAutoFocus();
        }
        // Initialize variables.
        if (mPreviewWidth == 0 || mPreviewHeight == 0)
            return;
        // Marks touch focus. getFocusMode, updateFocusUI and onAutoFocus treat it differently
        // until resetTouchFocus sets it back.
        mFocusDefault = false;
        if (mFocusAreaSupported)
            initializeFocusAreas(x, y);
        if (mMeteringAreaSupported)
            initializeMeteringAreas(x, y);

        // Use margin to set the focus indicator to the touched area.
        mUI.setFocusPosition(x, y);
        // Areas are already filled in, so getFocusAreas and getMeteringAreas return the tapped
        // region when setFocusParameters is called.
        mListener.stopFaceDetection();

        // Set the focus area and metering area.
        mListener.setFocusParameters();
        if (mFocusAreaSupported) {
            autoFocus();
        } else { // Just show the indicator in all other cases.
            updateFocusUI();
            // Reset the metering area in 5 seconds.
            mHandler.removeMessages(RESET_TOUCH_FOCUS);
            mHandler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS,
                    RESET_TOUCH_FOCUS_DELAY);
        }
    }

    /**
     * Any pending focus or queued capture is forgotten when preview restarts.
     */
    public void onPreviewStarted() {
        mState = STATE_IDLE;
    }

    public void onPreviewStopped() {
        mState = STATE_IDLE;
        // Drops the touch areas and recentres the indicator; the listener is not asked to cancel
        // focus.
        resetTouchFocus();
        updateFocusUI();
    }

    public void onCameraReleased() {
        onPreviewStopped();
    }

    /**
     * Pending resets are removed so an older timer cannot cancel this focus.
     */
    private void autoFocus() {
        Log.v(TAG, "Start autofocus.");
        mListener.autoFocus();
        mState = STATE_FOCUSING;
        mUI.pauseFaceDetection();
        updateFocusUI();
        mHandler.removeMessages(RESET_TOUCH_FOCUS);
    }

    private void cancelAutoFocus() {
        Log.v(TAG, "Cancel autofocus.");

        // Reset the tap area before calling mListener.cancelAutofocus.
        // Otherwise, focus mode stays at auto and the tap area passed to the
        // driver is not reset.
        resetTouchFocus();
        mListener.cancelAutoFocus();
        mUI.resumeFaceDetection();
        mState = STATE_IDLE;
        updateFocusUI();
        mHandler.removeMessages(RESET_TOUCH_FOCUS);
    }

    /**
     * Only a capture the listener reports as started returns to idle. Otherwise the state is kept,
     * so SUCCESS or FAIL still lets the next doSnap capture at once.
     */
    private void capture() {
        Log.d("dyb_focus_manager", "capture");
        if (mListener.capture()) {
            mState = STATE_IDLE;
            mHandler.removeMessages(RESET_TOUCH_FOCUS);
        }
    }

    /**
     * Precedence: the override, then "auto" without parameters, then "auto" if the driver lists
     * it, else the camera's current mode. The result is cached in mFocusMode, which updateFocusUI
     * reads.
     */
    public String getFocusMode() {
        if (mOverrideFocusMode != null)
            return mOverrideFocusMode;

        if (mParameters == null)//没有相机参数时，默认使用自动对焦模式
            return "auto";

        List<String> supportedFocusModes = mParameters.getSupportedFocusModes();

        if (mFocusAreaSupported && !mFocusDefault) {//触摸对焦
            mFocusMode = "auto";
        } else {//如果没有选择区域，就不需要触摸对焦
            mFocusMode = "auto";
            // Try to find a supported focus mode from the default list.
            if (mFocusMode == null) {
                for (int i = 0; i < mDefaultFocusModes.length; i++) {
                    String mode = mDefaultFocusModes[i];
                    if (Util.isSupported(mode, supportedFocusModes)) {
                        mFocusMode = mode;
                        break;
                    }
                }
            }
        }
        if (!Util.isSupported(mFocusMode, supportedFocusModes)) {
            // For some reasons, the driver does not support the current
            // focus mode. Fall back to auto.
            if (Util.isSupported(Parameters.FOCUS_MODE_AUTO, mParameters
                    .getSupportedFocusModes())) {
                mFocusMode = Parameters.FOCUS_MODE_AUTO;
            } else {
                mFocusMode = mParameters.getFocusMode();
            }
        }
        return mFocusMode;
    }

    /**
     * Null until the first tap on a device with focus-area support, and again after
     * resetTouchFocus.
     */
    public List getFocusAreas() {
        return mFocusArea;
    }

    public List getMeteringAreas() {
        return mMeteringArea;
    }

    public void updateFocusUI() {
        if (!mInitialized)
            return;
        if (mState == STATE_IDLE) {
            if (mFocusDefault) {
                mUI.clearFocus();
            }
        } else if (mState == STATE_FOCUSING
                || mState == STATE_FOCUSING_SNAP_ON_FINISH) {
            mUI.onFocusStarted(true);
        } else {
            // Uses the mode from the last getFocusMode call. In continuous-picture mode a finished
            // focus always shows as success.
            if (Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mFocusMode)) {
                mUI.onFocusSucceeded(false);
            } else {
                if (mState == STATE_SUCCESS) {
                    mUI.onFocusSucceeded(false);
                } else if (mState == STATE_FAIL) {
                    mUI.onFocusFailed(false);
                }
            }
        }
    }

    public void resetTouchFocus() {
        if (!mInitialized)
            return;

        // Put focus indicator to the center.
        mUI.clearFocus();
        // getFocusAreas and getMeteringAreas return null after this.
        mFocusArea = null;
        mMeteringArea = null;
        mFocusDefault = true;
    }

    private void calculateTapArea(int x, int y, float areaMultiple, Rect rect) {
        // The tap is shifted into preview coordinates first. The box side is twice areaSize and is
        // kept inside the preview. Example: preview 1080x1440 gives focusWidth 270, a 540px focus
        // box and an 810px metering box, and a tap at (50, 700) gives a focus left of 0.
        y = y - mOffsetY;
        int focusWidth = Math.min(mPreviewWidth, mPreviewHeight) >> 2;
        int areaSize = (int) (focusWidth * areaMultiple);
        int left = Util.clamp(x - areaSize, 0, mPreviewWidth - 2 * areaSize);
        int top = Util.clamp(y - areaSize, 0, mPreviewHeight - 2 * areaSize);
        RectF rectF = new RectF(left, top, left + areaSize * 2, top + areaSize
                * 2);
        mMatrix.mapRect(rectF);
        Util.rectFToRect(rectF, rect);
    }

    public int getFocusState() {
        return mState;
    }

    /**
     * True only after focus has finished and before the next cancel, capture or preview restart.
     */
    public boolean isFocusCompleted() {
        return mState == STATE_SUCCESS || mState == STATE_FAIL;
    }

    public boolean isFocusingSnapOnFinish() {
        return mState == STATE_FOCUSING_SNAP_ON_FINISH;
    }

    public void removeMessages() {
        mHandler.removeMessages(RESET_TOUCH_FOCUS);
    }

    public void overrideFocusMode(String focusMode) {
        mOverrideFocusMode = focusMode;
    }

    public void setAeAwbLock(boolean lock) {
        mAeAwbLock = lock;
    }

    public boolean getAeAwbLock() {
        return mAeAwbLock;
    }

    /**
     * Infinity, fixed and EDOF modes never need an autofocus call, so doSnap captures right away
     * and the shutter key does nothing.
     */
    private boolean needAutoFocusCall() {
        String focusMode = getFocusMode();
        return !(focusMode.equals(Parameters.FOCUS_MODE_INFINITY)
                || focusMode.equals(Parameters.FOCUS_MODE_FIXED) || focusMode
                .equals(Parameters.FOCUS_MODE_EDOF));
    }

    /**
     * Enables the shutter-key handling in onShutterDown and onShutterUp.
     */
    public void setForceAutoFocus(boolean isForced) {
        mForcedAutoFocus = isForced;
    }
}
