/*
 * Custom RelativeLayout that registers itself as the click listener of its inflated camera buttons
 * and forwards each click to an optional PhoneControlListener. onFinishInflate looks up the child
 * views and the flash values array, so the update and orientation methods need inflation to have
 * finished first. The flash button keeps an index into flash_values: updatePhotoFlashButton syncs
 * it to the current setting, and each click advances it through the first three entries before
 * reporting the new value. Gridline and size updates change both a button icon and the
 * CameraCoverView overlay, which also supplies the picture rectangle.
 */
package cc.zenrirex.camera.UI;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cc.zenrirex.camera.R;
import cc.zenrirex.camera.animation.CaptureAnimation;

/**
 * A layout which holds the onscreen camera controls.
 */

public class CameraControls extends RelativeLayout implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "CAM_Controls";
    private ThumbnailLayout mPhotoThumbnailView;

    private RotateImageButton mSwitcher;
    private RotateImageView cameraBack;
    private CameraCoverView cameraCover;
    /**
     * Looked up with the same id as mPhotoFlash, so both fields refer to the same view.
     */
    private RotateImageButton photoflash;
    private RotateImageView size;
    private ShutterButton mPhotoShutter;
    private RotateImageButton gridlines;
    private Context mContext;

    /**
     * Flash setting strings loaded from resources in onFinishInflate; null until then.
     */
    private String[] flash_values;

    private CaptureAnimation mCaptureAnimation;

    private RotateImageView mPhotoFlash;

    private PhoneControlListener phoneControlListener;

    /**
     * Index into flash_values of the active flash mode; starts at 0 and changes only in
     * updatePhotoFlashButton and on flash clicks.
     */
    private int currentFlash;

    /**
     * May stay null, in which case every click in onClick is ignored.
     */
    public void setPhoneControlListener(PhoneControlListener phoneControlListener) {
        this.phoneControlListener = phoneControlListener;
    }

    public CameraControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraControls(Context context) {
        super(context);
        init(context);
    }

    public CameraControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context con) {
        mContext = con;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views and resources are resolved here rather than in the constructors because the
        // children exist only once inflation has finished.
        flash_values = getResources().getStringArray(R.array.flash_values);

        mPhotoThumbnailView = (ThumbnailLayout) findViewById(R.id.photo_thumbnail_layout);
        mPhotoShutter = (ShutterButton) findViewById(R.id.photo_shutter2);
        mPhotoFlash = (RotateImageButton) findViewById(R.id.photo_flash);
        mSwitcher = (RotateImageButton) findViewById(R.id.switcher);
        cameraCover = (CameraCoverView) findViewById(R.id.cameraCover);
        cameraBack = (RotateImageView) findViewById(R.id.camera_back);
        photoflash = (RotateImageButton) findViewById(R.id.photo_flash);
        gridlines = (RotateImageButton) findViewById(R.id.gridlines);
        size = (RotateImageView) findViewById(R.id.size);


        // Every control routes its clicks to onClick below, which dispatches by view id.
        mPhotoThumbnailView.setOnClickListener(this);
        mPhotoShutter.setOnClickListener(this);
        mPhotoFlash.setOnClickListener(this);

        mSwitcher.setOnClickListener(this);
        cameraBack.setOnClickListener(this);
        // Same view as mPhotoFlash, so this call replaces the listener with the same one and has
        // no extra effect.
        photoflash.setOnClickListener(this);
        gridlines.setOnClickListener(this);
        size.setOnClickListener(this);

    }

    /**
     * Needs onFinishInflate to have run, otherwise the view fields are null and this throws.
     */
    public void onOrientationChanged(int orientation) {
        mSwitcher.setOrientation(orientation, true);
        mPhotoThumbnailView.setOrientation(orientation, true);
        mPhotoShutter.setOrientation(orientation, true);
        mPhotoFlash.setOrientation(orientation, true);
        cameraBack.setOrientation(orientation, true);
        mPhotoFlash.setOrientation(orientation, true);
        gridlines.setOrientation(orientation, true);
        size.setOrientation(orientation, true);
    }


    /**
     * Creates the CaptureAnimation on first use and reuses it afterwards; startAnimation replays
     * it on each call.
     */
    public void startCaptureAnimation() {
        if (mCaptureAnimation == null) {
            mCaptureAnimation = new CaptureAnimation(this);
            this.setAnimation(mCaptureAnimation);
        }
        startAnimation(mCaptureAnimation);
    }

    public void updateGridlinesButton(String preference_grid) {
        // Only the exact string preference_grid_3x3 turns gridlines on; any other value turns them
        // off, and a null argument throws NullPointerException.
        if (preference_grid.equals("preference_grid_3x3")) {
            gridlines.setImageResource(R.drawable.gridlines_select);
            cameraCover.isLine(true);

        } else {
            gridlines.setImageResource(R.drawable.gridlines_unselect);
            cameraCover.isLine(false);
        }
    }

    public void updatePhotoFlashButton(String flash) {

        // Every entry is checked, so the last match wins; if flash matches nothing, currentFlash
        // keeps its previous index, and a null flash throws here whenever the array is non-empty.
        if (flash_values.length > 0) {
            for (int i = 0; i < flash_values.length; i++) {
                if (flash.equals(flash_values[i])) {
                    currentFlash = i;
                }
            }
        }

        // Only flash_disable disables the button; any unrecognised value falls through to the off
        // icon with the button enabled.
        if ("flash_auto".equals(flash)) {
            mPhotoFlash.setImageResource(R.drawable.ic_camera_flash_auto);
            mPhotoFlash.setEnabled(true);
        } else if ("flash_on".equals(flash)) {
            mPhotoFlash.setImageResource(R.drawable.ic_camera_flash_on);
            mPhotoFlash.setEnabled(true);
        } else if ("flash_disable".equals(flash)) {
            mPhotoFlash.setImageResource(R.drawable.ic_camera_flash_disable);
            mPhotoFlash.setEnabled(false);
        } else {
            mPhotoFlash.setEnabled(true);
            mPhotoFlash.setImageResource(R.drawable.ic_camera_flash_off);
        }
    }

    public void updatePhotoSizeButton(int sizetype) {

        // A sizetype of 1 or 2 picks its own icon; any other value, such as 0 or a negative, shows
        // the size34 icon.
        if(sizetype==1) {
            size.setImageResource(R.drawable.size11);
        }
        else if(sizetype==2){
            size.setImageResource(R.drawable.sizefull);
        }
        else{
            size.setImageResource(R.drawable.size34);
        }

        // The raw sizetype reaches the cover view whichever icon branch ran.
        cameraCover.setCurrentSize(sizetype);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public View getSwitcher() {
        return mSwitcher;
    }

    public View getPhotoThumbnailView() {
        return mPhotoThumbnailView;
    }

    public View getPhotoShutter() {
        return mPhotoShutter;
    }

    public View getPhotoFlash() {
        return mPhotoFlash;
    }

    /**
     * Delegates to the cover view, so it also needs onFinishInflate to have run.
     */
    public RectF getPictureRecF() {
        return cameraCover.getPictureRecF();
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so both flash fields land in the same photo_flash branch.
        int id = v.getId();
        if (id == R.id.camera_back) {
            if (phoneControlListener != null) {
                phoneControlListener.clickedBack();
            }
        } else if (id == R.id.photo_thumbnail_layout) {
            if (phoneControlListener != null) {
                phoneControlListener.clickedGallery();
            }
        } else if (id == R.id.size) {
            if (phoneControlListener != null) {
                phoneControlListener.clickedSize();
            }
        } else if (id == R.id.switcher) {
            if (phoneControlListener != null) {
                phoneControlListener.clickedSwitchCamera();
            }
        } else if (id == R.id.photo_shutter2) {
            if (phoneControlListener != null) {
                phoneControlListener.clickedTakePhoto();
            }
        } else if (id == R.id.photo_flash) {
            if (phoneControlListener != null) {

                // cycle through the first three flash modes
                currentFlash++;
                // Example: with currentFlash at 2, a click makes it 3, the wrap sets it to 0, and
                // flash_values[0] is reported. An index of 3 or more from updatePhotoFlashButton
                // also wraps to 0. The index changes only while a listener is set, and
                // flash_values needs at least three entries.
                if (currentFlash > 2) currentFlash = 0;

                phoneControlListener.clickedFlash(flash_values[currentFlash]);
            }
        } else if (id == R.id.gridlines) {
            if (phoneControlListener != null) {

                phoneControlListener.clickedGridLines();
            }
        }
    }

    /**
     * Receives one callback per control. clickedFlash is handed the next flash value already
     * chosen by onClick, not the view that was clicked.
     */
    public interface PhoneControlListener {
        public void clickedBack();

        public void clickedCover();

        public void clickedGallery();

        public void clickedSwitchCamera();

        public void clickedTakePhoto();

        public void clickedFlash(String flash);

        public void clickedGridLines();

        public void clickedSize();
    }


}
