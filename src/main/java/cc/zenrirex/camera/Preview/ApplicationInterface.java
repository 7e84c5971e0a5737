package cc.zenrirex.camera.Preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;

import cc.zenrirex.camera.control.MediaSaveService;
import cc.zenrirex.camera.model.Size;

/** Provides communication between the Preview and the rest of the application.
 */
public interface ApplicationInterface {
	/** Access the Context for the application, for which the Preview is in.
	 */
	Context getContext();
	/** Whether to use the Camera2 API, if available.
	 */
	boolean useCamera2();
	/** Returns the location to use for geotagging.
	 */
	Location getLocation();

	// commands/info from Preview

	void cameraSetup();
	void cameraInOperation(boolean in_operation); // indicate camera is in use
	/** Called immediately before taking a photo. */
	void OnBeforeTakePicture();
	/** Called after a picture has been saved.
	 *  @param uri The Uri of the file that has been saved.
	 */
	void OnSavePictureOver(Uri uri);
	void cameraClosed();
	/** Called if preview fails to start. */
	void onFailedStartPreview();
	void onFailedCreateVideoFileError();
	void onFailedReconnectError();
	void onPhotoError();
	boolean onPictureTaken(byte[] data);
	void hasPausedPreview(boolean paused);
	void layoutUI();

	// methods that request information from application

	String getFlashPref();
	void setFlashPref(String flash_value);
	/**
	 * Focus is stored per mode: is_video picks the video value or the photo value.
	 */
	String getFocusPref(boolean is_video);
	void setFocusPref(String focus_value, boolean is_video);

	int getCameraIdPref();
	void setCameraIdPref(int cameraId);
	/**
	 * Counterpart of setCameraResolutionPref(width, height).
	 */
	Pair<Integer, Integer> getCameraResolutionPref();
	void setCameraResolutionPref(int width, int height);
	boolean getShowToastsPref();

	boolean getTouchCapturePref(); // whether user wants touch-to-capture
	boolean getDoubleTapCapturePref(); // whether user wants double-tap-to-capture
	long getTimerPref();
	String getRepeatPref();
	long getRepeatIntervalPref();
	boolean getGeotaggingPref();
	boolean getRequireLocationPref();
	String getLockOrientationPref();

	/**
	 * Exposure compensation is an int, exposure time a long and ISO a String; each has its own
	 * setter and clear method.
	 */
	int getExposureCompensationPref();

	void setExposureCompensationPref(int recommendPrefered);
	/**
	 * The clear methods remove a stored value, whereas the matching setters store one.
	 */
	void clearExposureCompensationPref();

	long getExposureTimePref();
	void setExposureTimePref(long exposure_time);
	int getZoomPref();
	void setZoomPref(int zoom);
	void clearExposureTimePref();
	String getISOPref();
	void setISOPref(String iso);
	void clearISOPref();
	float getFocusDistancePref();
	void setFocusDistancePref(float focus_distance);

	String getWhiteBalancePref();
	void setWhiteBalancePref(String white_balance);

	void clearWhiteBalancePref();

	Size getRootViewSize();

	RectF getPictureRecF();

	int getSizePref();

	int getImageQualityPref();
	boolean getFaceDetectionPref();
	boolean getShutterSoundPref();

	MediaSaveService getMediaSaveService();

	/**
	 * The Preview passes swipe gestures to the listener returned here.
	 */
	Preview.SwipeListener getSwipeListener();

	boolean getPausePreviewPref();

	void onOrientationChanged(int orientation);

	void OnSetupCameraParametersOver();

	String getPreviewSizePref();

	void onDrawPreview(Canvas canvas);

	/**
	 * @param beepInterval The interval for how long to wait for the optional beep before taking a photo.
	 */
	void timerBeep(long beepInterval);

    /**
     * Color effect and scene mode use the same get, set and clear pattern as the other String
     * preferences.
     */
    void clearColorEffectPref();
	void clearSceneModePref();

	String getSceneModePref();

	String getColorEffectPref();

	void setColorEffectPref(String value);

	void setSceneModePref(String value);

	void multitouchZoom(int hi);

    String getPreviewRotationPref();

    boolean touchEvent(MotionEvent event);
}
