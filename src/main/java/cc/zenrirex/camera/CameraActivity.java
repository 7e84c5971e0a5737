/*
 * Opens camera mCameraId on resume and releases it on pause. The preview starts on the SurfaceView
 * once both the camera and its surface exist. Taps are relayed to FocusOverlayManager, which calls
 * back through autoFocus, cancelAutoFocus and setFocusParameters. The shutter takes a picture, and
 * onPhoto rotates, mirrors and crops it to mSizeType, saves it and finishes. Flash, grid and frame
 * choices persist in sharedPreferences and are restored in onCreate.
 */
package cc.zenrirex.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import cc.zenrirex.camera.UI.CameraControls;
import cc.zenrirex.camera.control.FocusOverlayManager;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.common.Constants;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Takes one photo with the camera the device provides. RESULT_OK carries the saved JPEG as the
 * data Uri and the frame as the int extra "sizeType" (0 = 3:4, 1 = 1:1, 2 = full screen);
 * RESULT_CANCELED (back, or the album button) means "back to the picker". A tap on the preview
 * focuses there.
 */
public class CameraActivity extends BaseCameraActivity implements CameraControls.PhoneControlListener,
        SurfaceHolder.Callback, FocusOverlayManager.Listener {
    /**
     * Keys and values in sharedPreferences; the grid setting toggles between GRID_ON and GRID_OFF.
     */
    private static final String PREF_SIZE = "preference_size";
    private static final String PREF_GRID = "preference_grid";
    private static final String PREF_FLASH = "preference_flash";
    private static final String GRID_ON = "preference_grid_3x3";
    private static final String GRID_OFF = "preference_grid_none";

    private CameraControls mControls;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Index passed to Camera.open; clickedSwitchCamera steps it.
     */
    private int mCameraId = 0;
    /**
     * 0, 1 or 2 for 3:4, square and full frame, as onPhoto reads it.
     */
    private int mSizeType;
    private String mFlash;
    /**
     * True from the shutter press until onPhoto or releaseCamera, which blocks a second
     * takePicture in between.
     */
    private boolean mTaking;
    private FocusOverlayManager mFocusManager;
    /**
     * Focus feedback is not drawn: every callback here is empty and faces are never reported.
     */
    private final FocusOverlayManager.FocusUI mFocusUI = new FocusOverlayManager.FocusUI() {
        @Override public boolean hasFaces() { return false; }
        @Override public void clearFocus() { }
        @Override public void setFocusPosition(int x, int y) { }
        @Override public void onFocusSucceeded(boolean timeOut) { }
        @Override public void onFocusFailed(boolean timeOut) { }
        @Override public void onFocusStarted(boolean focusing) { }
        @Override public void pauseFaceDetection() { }
        @Override public void resumeFaceDetection() { }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mControls = (CameraControls) findViewById(R.id.camera_controls);
        mControls.setPhoneControlListener(this);
        SurfaceView preview = (SurfaceView) findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only finger lifts focus, and only while both a camera and a focus manager exist;
                // the current view size goes with each tap.
                if (event.getAction() == MotionEvent.ACTION_UP && mFocusManager != null && mCamera != null) {
                    mFocusManager.setPreviewSize(v.getWidth(), v.getHeight(), 0);
                    mFocusManager.onSingleTapUp((int) event.getX(), (int) event.getY());
                }
                return true;
            }
        });
        // Defaults are the 3:4 frame, flash off and grid off.
        mSizeType = sharedPreferences.getInt(PREF_SIZE, 0);
        mFlash = sharedPreferences.getString(PREF_FLASH, "flash_off");
        mControls.updatePhotoSizeButton(mSizeType);
        mControls.updateGridlinesButton(sharedPreferences.getString(PREF_GRID, GRID_OFF));
        mControls.updatePhotoFlashButton(mFlash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // Runs on every resume and after a camera switch; a camera that is already open is kept.
        if (mCamera != null) return;
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            Toast.makeText(this, R.string.camera_open_fail, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Flash is set and the focus manager is built from the camera's parameters before the
        // preview starts; the focus manager is told whether the camera faces front.
        applyFlash();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        mFocusManager = new FocusOverlayManager(new String[]{Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                Camera.Parameters.FOCUS_MODE_AUTO}, mCamera.getParameters(), this,
                info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, getMainLooper(), mFocusUI);
        mFocusManager.setDisplayOrientation(displayOrientation());
        startPreview();
    }

    private void releaseCamera() {
        // Pending focus messages are removed first, so none reach a camera that is being released.
        if (mFocusManager != null) {
            mFocusManager.removeMessages();
            mFocusManager.onCameraReleased();
            mFocusManager = null;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            // Releasing on pause lets other apps open the camera; mTaking is reset so the shutter
            // works after the next resume.
            mCamera.release();
            mCamera = null;
        }
        mTaking = false;
    }

    private void startPreview() {
        // Runs from both openCamera and surfaceCreated; whichever happens second finds both the
        // camera and the holder and starts the preview.
        if (mCamera == null || mHolder == null) return;
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setDisplayOrientation(displayOrientation());
            mCamera.startPreview();
            if (mFocusManager != null) mFocusManager.onPreviewStarted();
        } catch (IOException e) {
            Toast.makeText(this, R.string.camera_open_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /** Degrees the camera picture turns to stand upright in this portrait screen. */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Worked values: a back camera with orientation 90 gives 90; a front camera with
            // orientation 270 gives (360-270)%360 = 90, because the front preview is mirrored.
            return (360 - info.orientation % 360) % 360;
        }
        return info.orientation % 360;
    }

    private void applyFlash() {
        if (mCamera == null) return;
        Camera.Parameters params = mCamera.getParameters();
        // Unknown flash strings mean off; a mode the camera lacks leaves its flash setting
        // unchanged.
        String mode = "flash_on".equals(mFlash) ? Camera.Parameters.FLASH_MODE_ON
                : "flash_auto".equals(mFlash) ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supported = params.getSupportedFlashModes();
        if (Util.isSupported(mode, supported)) {
            params.setFlashMode(mode);
            mCamera.setParameters(params);
        }
    }

    @Override
    public void autoFocus() {
        if (mCamera == null) return;
        try {
            // The callback arrives later; a failure to start focusing is reported to the focus
            // manager as an unsuccessful focus, so it does not wait for one.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (mFocusManager != null) mFocusManager.onAutoFocus(success, false);
                }
            });
        } catch (RuntimeException e) {
            if (mFocusManager != null) mFocusManager.onAutoFocus(false, false);
        }
    }

    @Override
    public void cancelAutoFocus() {
        // After cancelling, the focus areas and mode are written again from the focus manager.
        if (mCamera != null) mCamera.cancelAutoFocus();
        setFocusParameters();
    }

    @Override
    public void startFaceDetection() {
    }

    @Override
    public void stopFaceDetection() {
    }

    /** The tapped focus and metering areas and the focus mode go to the camera. */
    @Override
    @SuppressWarnings("unchecked")
    public void setFocusParameters() {
        if (mCamera == null || mFocusManager == null) return;
        Camera.Parameters params = mCamera.getParameters();
        // Areas are set only when the camera supports at least one of each; an unsupported focus
        // mode is skipped while the rest is still applied.
        if (params.getMaxNumFocusAreas() > 0) params.setFocusAreas(mFocusManager.getFocusAreas());
        if (params.getMaxNumMeteringAreas() > 0) params.setMeteringAreas(mFocusManager.getMeteringAreas());
        String mode = mFocusManager.getFocusMode();
        if (Util.isSupported(mode, params.getSupportedFocusModes())) params.setFocusMode(mode);
        mCamera.setParameters(params);
    }

    /** The shutter takes the picture itself, so focus never triggers one. */
    @Override
    public boolean capture() {
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
    }

    @Override
    public void clickedTakePhoto() {
        // Ignored when there is no camera or a picture is already being taken.
        if (mCamera == null || mTaking) return;
        mTaking = true;
        mControls.startCaptureAnimation();
        // Only the JPEG callback is given. The preview stops after takePicture, so the failure
        // paths in onPhoto restart it.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                onPhoto(data);
            }
        });
    }

    /** Turns the photo upright, cuts it to the chosen frame, saves it and returns it. */
    void onPhoto(byte[] data) {
        // Cleared first, so the shutter works again after a failure.
        mTaking = false;
        // A null or undecodable JPEG shows an error and returns to the preview.
        Bitmap photo = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (photo == null) {
            Toast.makeText(this, R.string.camera_save_fail, Toast.LENGTH_SHORT).show();
            startPreview();
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        Matrix m = new Matrix();
        // Rotating by the sensor orientation turns the raw photo upright; front-camera pictures
        // are also flipped left to right.
        m.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) m.postScale(-1, 1);
        int w = photo.getWidth(), h = photo.getHeight();
        // At 90 or 270 degrees, width and height swap; uw and uh are the upright size the frame is
        // cut from.
        boolean turned = info.orientation % 180 != 0;
        int uw = turned ? h : w, uh = turned ? w : h;
        int cw = uw, ch = uh;
        if (mSizeType == 0) {
            // The 3:4 frame keeps the full width unless the photo is relatively wider. Example for
            // upright 1080x1920: 4320 > 5760 is false, so the height becomes 1080*4/3 = 1440 and
            // the crop is 1080x1440, starting 240 px down. The square frame takes the shorter
            // side; full frame keeps everything.
            if (uw * 4 > uh * 3) cw = uh * 3 / 4; else ch = uw * 4 / 3;
        } else if (mSizeType == 1) {
            cw = ch = Math.min(uw, uh);
        }
        // createBitmap with a matrix sizes the result to the transformed bounds, so the rotated or
        // mirrored picture starts at (0,0).
        Bitmap upright = Bitmap.createBitmap(photo, 0, 0, w, h, m, true);
        // The crop is centred, and its width and height are clamped to the upright bitmap.
        Bitmap framed = Bitmap.createBitmap(upright, (upright.getWidth() - cw) / 2, (upright.getHeight() - ch) / 2,
                Math.min(cw, upright.getWidth()), Math.min(ch, upright.getHeight()));
        String path = Storage.generateZenrirexFilepath(Util.createJpegName(System.currentTimeMillis()));
        try {
            // On a write error the user sees a toast and the preview restarts instead of the
            // screen finishing.
            Storage.saveToFile(path, framed);
        } catch (IOException e) {
            Toast.makeText(this, R.string.camera_save_fail, Toast.LENGTH_SHORT).show();
            startPreview();
            return;
        }
        Uri uri = Uri.fromFile(new File(path));
        // The scan broadcast lets the media store index the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        Intent result = new Intent();
        result.setData(uri);
        // The caller receives the frame choice alongside the file Uri.
        result.putExtra(Constants.IMAGE_CAPTURE_TTPE, mSizeType);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void clickedBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        clickedBack();
    }

    @Override
    public void clickedCover() {
    }

    @Override
    public void clickedGallery() {
        // The album button returns RESULT_CANCELED, just like back.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void clickedSwitchCamera() {
        int count = Camera.getNumberOfCameras();
        // With one camera nothing changes. Otherwise the current camera is released before the
        // next index opens; with two cameras the index goes 0, 1, 0.
        if (count < 2) return;
        releaseCamera();
        mCameraId = (mCameraId + 1) % count;
        openCamera();
    }

    @Override
    public void clickedFlash(String flash) {
        mFlash = flash;
        // The choice is saved, the button is updated and the mode is applied to the open camera at
        // once.
        sharedPreferences.edit().putString(PREF_FLASH, flash).apply();
        mControls.updatePhotoFlashButton(flash);
        applyFlash();
    }

    @Override
    public void clickedGridLines() {
        // Any stored value other than GRID_ON toggles to GRID_ON.
        String grid = GRID_ON.equals(sharedPreferences.getString(PREF_GRID, GRID_OFF)) ? GRID_OFF : GRID_ON;
        sharedPreferences.edit().putString(PREF_GRID, grid).apply();
        mControls.updateGridlinesButton(grid);
    }

    @Override
    public void clickedSize() {
        // Cycles 0, 1, 2, 0; the new frame takes effect at the next photo.
        mSizeType = (mSizeType + 1) % 3;
        sharedPreferences.edit().putInt(PREF_SIZE, mSizeType).apply();
        mControls.updatePhotoSizeButton(mSizeType);
    }
}
