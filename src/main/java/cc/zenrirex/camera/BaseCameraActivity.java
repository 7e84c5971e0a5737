/*
 * Base camera activity that holds the default shared preferences and an on-screen storage warning.
 * On each resume it selects the external mount point, or the internal one as a fallback, and
 * refreshes the free-space figure. Unless a subclass opts out, it then posts a message that shows
 * or hides the warning 200 ms later, and pausing removes that pending message. It also stores a
 * camera-guide flag that reads true until setCameraGuideFirst records false.
 */
package cc.zenrirex.camera;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import cc.zenrirex.camera.utils.OnScreenHint;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.FpActivity;

public class BaseCameraActivity extends FpActivity {
	protected SharedPreferences sharedPreferences;
	private static final int UPDATE_STORAGE_HINT = 0;
	/**
	 * Starts at the low-space threshold itself. onResume replaces it with the storage value before
	 * the delayed hint runs.
	 */
	private long mStorageSpace = 50000000L;
	private OnScreenHint mStorageHint;
	private static final String PREFERENCE_CAMERA_GUIDE_FIRST = ".camera.guide.first";

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_STORAGE_HINT:
					updateStorageHint();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		Util.initialize(this);
		runCameraFirstTime();
	}

	protected void updateStorageHint() {
		updateStorageHint(mStorageSpace);
	}

	/**
	 * Maps the codes -1, -2 and -3 to the no-storage, preparing and access-failure messages, and
	 * any value at or below 50000000 to the low-space message. Larger values cancel and drop the
	 * hint, while a shown hint object is reused when only its text changes.
	 */
	protected void updateStorageHint(long storageSpace) {
		String message = null;
		if (storageSpace == -1L) {
			message = getString(R.string.no_storage);
		} else if (storageSpace == -2L) {
			message = getString(R.string.preparing_sd);
		} else if (storageSpace == -3L) {
			message = getString(R.string.access_sd_fail);
		} else if (storageSpace <= 50000000L) {
			message = getString(R.string.spaceIsLow_content);
		}

		if (message != null) {
			if (mStorageHint == null) {
				mStorageHint = OnScreenHint.makeText(this, message);
			} else {
				mStorageHint.setText(message);
			}
			mStorageHint.show();
		} else if (mStorageHint != null) {
			mStorageHint.cancel();
			mStorageHint = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateDefaultSavePath();
		if (updateStorageHintOnResume()) {
			updateStorageSpace();
			mHandler.sendEmptyMessageDelayed(UPDATE_STORAGE_HINT, 200);
		}
	}

	private void updateDefaultSavePath() {
		Storage.init(this);
		Storage.updateMountPoint(Storage.EXTERNAL_SDCARD_PATH);

		if (!Storage.isExternalStorageAvailable()
				&& Storage.isInternalStorageAvailable()) {
			Storage.updateMountPoint(Storage.INTERNAL_SDCARD_PATH);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Drops a pending hint update so the warning cannot appear after the activity has paused.
		mHandler.removeMessages(UPDATE_STORAGE_HINT);
	}

	protected void updateStorageSpace() {
		mStorageSpace = Storage.getAvailableSpace();
	}

	/**
	 * Subclasses return false to skip both the space refresh and the delayed hint on resume.
	 */
	protected boolean updateStorageHintOnResume() {
		return true;
	}

	private void runCameraFirstTime() {
		sharedPreferences.contains(PreferenceKeys.getFirstTimePreferenceKey());
	}

	private void setFirstTimeFlag() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PreferenceKeys.getFirstTimePreferenceKey(), true);
		editor.apply();
	}

	public void setCameraGuideFirst() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PREFERENCE_CAMERA_GUIDE_FIRST, false);
		editor.apply();
	}

	public boolean isCameraGuideFirst() {
		return sharedPreferences.getBoolean(PREFERENCE_CAMERA_GUIDE_FIRST, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, the preference-based methods such as isCameraGuideFirst can no longer be
		// called.
		sharedPreferences = null;
	}
}
