/*
 * Collects picker options in a fluent builder, passes them to ImageSelectActivity as intent
 * extras, and reads the picker's answer back from the result intent. forResult must come last
 * because it starts the activity. buildResult writes the same result keys that the static obtain
 * methods read, so both sides must keep using these constants.
 */
package cc.zenrirex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo picker for a result:
 * {@code ImageBuilder.from(activity).choose().capture(false).isShowCamera(true).quality(min, max)
 * .count(min, max).forResult(code)}. The result holds the chosen Uris ({@link #obtainResult}) and
 * a frame size type ({@link #obtainResultSizeType}, -1 for a photo from the album). When the
 * camera cell is tapped and capture is off, the picker ends with RESULT_CANCELED and the action
 * {@code Action.ACTION_IMAGE_CAPTURE}: the caller opens the camera itself.
 */
public class ImageBuilder {
    /**
     * Keys are prefixed with the class name, so they cannot clash with other extras on the same
     * intent.
     */
    static final String EXTRA_CAPTURE = ImageBuilder.class.getName() + ".EXTRA_CAPTURE";
    static final String EXTRA_SHOW_CAMERA = ImageBuilder.class.getName() + ".EXTRA_SHOW_CAMERA";
    static final String EXTRA_MIN_PIXELS = ImageBuilder.class.getName() + ".EXTRA_MIN_PIXELS";
    static final String EXTRA_MAX_PIXELS = ImageBuilder.class.getName() + ".EXTRA_MAX_PIXELS";
    static final String EXTRA_MIN_COUNT = ImageBuilder.class.getName() + ".EXTRA_MIN_COUNT";
    static final String EXTRA_MAX_COUNT = ImageBuilder.class.getName() + ".EXTRA_MAX_COUNT";
    static final String EXTRA_RESULT_SELECTION = ImageBuilder.class.getName() + ".EXTRA_RESULT_SELECTION";
    static final String EXTRA_RESULT_SIZE_TYPE = ImageBuilder.class.getName() + ".EXTRA_RESULT_SIZE_TYPE";

    private final Activity activity;
    /**
     * Defaults: capture on, camera cell hidden, any image size, and at most one image.
     */
    private boolean capture = true;
    private boolean showCamera = false;
    private int minPixels = 0;
    private int maxPixels = Integer.MAX_VALUE;
    private int minCount = 0;
    private int maxCount = 1;

    private ImageBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ImageBuilder from(Activity activity) {
        return new ImageBuilder(activity);
    }

    /** Images of every kind the media store holds. */
    public ImageBuilder choose() {
        // Changes no option and returns the same builder, so it may sit anywhere in the chain.
        return this;
    }

    /** true: the camera cell takes the photo in the picker; false: the caller opens the camera. */
    public ImageBuilder capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public ImageBuilder isShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** Accepted image sizes in pixels (width times height). */
    public ImageBuilder quality(int minPixels, int maxPixels) {
        // The defaults of 0 and Integer.MAX_VALUE accept every size; the values here are stored as
        // given.
        this.minPixels = minPixels;
        this.maxPixels = maxPixels;
        return this;
    }

    public ImageBuilder count(int min, int max) {
        this.minCount = min;
        // max is raised to at least 1, so count(0, 0) still allows one image; min is kept as
        // given.
        this.maxCount = Math.max(1, max);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(EXTRA_CAPTURE, capture);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_MIN_PIXELS, minPixels);
        intent.putExtra(EXTRA_MAX_PIXELS, maxPixels);
        intent.putExtra(EXTRA_MIN_COUNT, minCount);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        // The result arrives in the caller's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<Uri> obtainResult(Intent data) {
        // Null data or a missing extra gives an empty list, never null.
        List<Uri> uris = data != null ? data.<Uri>getParcelableArrayListExtra(EXTRA_RESULT_SELECTION) : null;
        return uris != null ? uris : new ArrayList<Uri>();
    }

    public static int obtainResultSizeType(Intent data) {
        // Also returns -1 when data is null or lacks the extra, the same value that marks an album
        // photo.
        return data != null ? data.getIntExtra(EXTRA_RESULT_SIZE_TYPE, -1) : -1;
    }

    static Intent buildResult(ArrayList<Uri> uris, int sizeType) {
        Intent intent = new Intent();
        // Writes the two keys that obtainResult and obtainResultSizeType read.
        intent.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        intent.putExtra(EXTRA_RESULT_SIZE_TYPE, sizeType);
        return intent;
    }
}
