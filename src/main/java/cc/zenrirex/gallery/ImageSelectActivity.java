/*
 * Lists every media store image in a grid, lets the user check some within count and pixel limits,
 * and returns their Uris to the caller. onCreate reads the limits, binds GridAdapter to mItems and
 * starts AlbumPhotoCollection, whose onLoad fills mItems. Checks change only through toggle or a
 * preview result, and each change is followed by updateDone and a grid redraw. The preview screen
 * and CameraActivity both answer in onActivityResult. Every exit except back and the caller's own
 * camera goes through sendResult.
 */
package cc.zenrirex.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.core.FpActivity;
import cc.zenrirex.core.common.Action;
import cc.zenrirex.core.common.Constants;
import cc.zenrirex.gallery.control.AlbumPhotoCollection;
import cc.zenrirex.gallery.model.Album;
import cc.zenrirex.gallery.model.Item;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The photo picker started by ImageBuilder: a grid of the device's images, newest first, with an
 * optional camera cell. Checks are limited by count and by pixel size; a tap on a photo opens the
 * full-screen preview.
 */
public class ImageSelectActivity extends FpActivity implements AlbumPhotoCollection.AlbumPhotoCallbacks {
    /**
     * Must differ from ImagePreviewActivity.REQUEST_CODE_PREVIEW, since onActivityResult tells the
     * two results apart by code.
     */
    private static final int REQUEST_CAPTURE = 24;
    private final AlbumPhotoCollection mCollection = new AlbumPhotoCollection();
    private final Album mAlbum = new Album(Album.ALBUM_ID_ALL, null);
    private final List<Item> mItems = new ArrayList<Item>();
    /**
     * Keeps each Uri once and in check order, which is also the order of the result list.
     */
    private final LinkedHashSet<Uri> mChecked = new LinkedHashSet<Uri>();
    private boolean mCapture;
    private boolean mShowCamera;
    private int mMinPixels, mMaxPixels, mMinCount, mMaxCount;
    private GridAdapter mAdapter;
    private TextView mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        Intent intent = getIntent();
        // Without extras the screen captures in-app, shows no camera cell, accepts any pixel
        // count, has no minimum and allows one pick. mShowCamera must be read before the adapter
        // counts cells.
        mCapture = intent.getBooleanExtra(ImageBuilder.EXTRA_CAPTURE, true);
        mShowCamera = intent.getBooleanExtra(ImageBuilder.EXTRA_SHOW_CAMERA, false);
        mMinPixels = intent.getIntExtra(ImageBuilder.EXTRA_MIN_PIXELS, 0);
        mMaxPixels = intent.getIntExtra(ImageBuilder.EXTRA_MAX_PIXELS, Integer.MAX_VALUE);
        mMinCount = intent.getIntExtra(ImageBuilder.EXTRA_MIN_COUNT, 0);
        mMaxCount = intent.getIntExtra(ImageBuilder.EXTRA_MAX_COUNT, 1);

        mDone = (TextView) findViewById(R.id.image_done);
        GridView grid = (GridView) findViewById(R.id.image_grid);
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setEmptyView(findViewById(R.id.image_empty));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getItem(position);
                // Null marks the camera cell; see GridAdapter.getItem.
                if (item == null) {
                    onCameraClick();
                } else {
                    // The preview works on a copy of the checks and answers under
                    // REQUEST_CODE_PREVIEW.
                    ImagePreviewActivity.start(ImageSelectActivity.this, mAlbum, item,
                            new ArrayList<Uri>(mChecked), mMaxCount, true, false);
                }
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(new ArrayList<Uri>(mChecked), -1);
            }
        });
        updateDone();
        // Must precede load, which uses the loader manager that onCreate stores.
        mCollection.onCreate(this, this);
        mCollection.load(mAlbum);
    }

    @Override
    protected void onDestroy() {
        // Clearing the loader and its callbacks means a late cursor skips this finished activity.
        mCollection.onDestroy();
        super.onDestroy();
    }

    private void onCameraClick() {
        // The intent lets the caller tell a camera tap apart from back, which cancels with no
        // data.
        if (!mCapture) {
            // The caller opens its own camera.
            setResult(RESULT_CANCELED, new Intent(Action.ACTION_IMAGE_CAPTURE));
            finish();
        } else {
            startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAPTURE);
        }
    }

    /**
     * sizeType is -1 except after a capture, and it passes straight to ImageBuilder.buildResult.
     */
    private void sendResult(ArrayList<Uri> uris, int sizeType) {
        // With mMinCount 2 and one Uri, a toast shows and the screen stays open.
        if (uris.size() < mMinCount) {
            Toast.makeText(this, getString(R.string.l_count_under, mMinCount), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, ImageBuilder.buildResult(uris, sizeType));
        finish();
    }

    /** Checks or unchecks a photo within the count and pixel limits; false when refused. */
    boolean toggle(Uri uri) {
        // Unchecking skips both the quality check and the count check.
        if (mChecked.contains(uri)) {
            mChecked.remove(uri);
        } else {
            // Quality is tested first, so a bad image is refused even in single mode.
            if (!qualityOk(uri)) {
                return false;
            }
            // A single pick replaces the old one. With a maximum of 3 and 3 already checked, a
            // fourth is refused.
            if (mMaxCount == 1) {
                mChecked.clear();
            } else if (mChecked.size() >= mMaxCount) {
                Toast.makeText(this, getString(R.string.l_count_over, mMaxCount), Toast.LENGTH_SHORT).show();
                return false;
            }
            mChecked.add(uri);
        }
        updateDone();
        // A full redraw clears the replaced check in single mode.
        mAdapter.notifyDataSetChanged();
        return true;
    }

    /** Whether the image's pixel count is within the quality limits; tells the user when not. */
    private boolean qualityOk(Uri uri) {
        // 1920 by 1080 gives 2,073,600 pixels, which is accepted with mMinPixels at 1,000,000 and
        // the default maximum.
        long pixels = pixels(uri);
        // pixels returns 0 when opening the stream throws, and that counts as too low.
        if (pixels <= 0 || pixels < mMinPixels) {
            Toast.makeText(this, R.string.l_quality_low, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (pixels > mMaxPixels) {
            Toast.makeText(this, R.string.l_quality_high, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private long pixels(Uri uri) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Reads only the header into outWidth and outHeight, so no bitmap is allocated.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            // Multiplying as long keeps 50,000 by 50,000 exact at 2,500,000,000, which is beyond
            // the int range.
            return (long) o.outWidth * (long) o.outHeight;
        } catch (Exception e) {
            return 0;
        } finally {
            if (in != null) try { in.close(); } catch (Exception ignored) { }
        }
    }

    private void updateDone() {
        // With 2 checked of 9, the label is l_done followed by "(2/9)".
        mDone.setText(getString(R.string.l_done) + "(" + mChecked.size() + "/" + mMaxCount + ")");
        // At least one check is always required: one when mMinCount is 0, three when it is 3.
        mDone.setEnabled(mChecked.size() >= Math.max(1, mMinCount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePreviewActivity.REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
            // The returned list replaces mChecked instead of merging with it; a missing list
            // unchecks everything.
            List<Uri> checked = data.getParcelableArrayListExtra(ImagePreviewActivity.EXTRA_RESULT_CHECKED);
            LinkedHashSet<Uri> kept = new LinkedHashSet<Uri>();
            if (checked != null) {
                for (Uri uri : checked) {
                    // Uris that were already checked are kept as they are. New ones must pass
                    // qualityOk, which may show a toast. The order follows the returned list.
                    if (mChecked.contains(uri) || qualityOk(uri)) kept.add(uri);
                }
            }
            mChecked.clear();
            mChecked.addAll(kept);
            updateDone();
            mAdapter.notifyDataSetChanged();
            // IS_SEND finishes at once unless nothing is checked, and sendResult still applies the
            // minimum count.
            if (data.getBooleanExtra("IS_SEND", false) && !mChecked.isEmpty()) {
                sendResult(new ArrayList<Uri>(mChecked), -1);
            }
        } else if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            uris.add(data.getData());
            // The captured Uri skips the pixel checks, and its size type defaults to -1.
            sendResult(uris, data.getIntExtra(Constants.IMAGE_CAPTURE_TTPE, -1));
        }
    }

    @Override
    public void onLoad(Cursor cursor) {
        mItems.clear();
        // An empty cursor leaves mItems empty, so image_empty shows unless the camera cell is on.
        // The loader owns and closes the cursor.
        if (cursor.moveToFirst()) {
            do {
                mItems.add(Item.valueOf(cursor));
            } while (cursor.moveToNext());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReset() {
        mItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size() + (mShowCamera ? 1 : 0);
        }

        /** null for the camera cell. */
        @Override
        public Item getItem(int position) {
            // With the camera cell shown, position 0 becomes -1 and gives null, while position 1
            // gives mItems[0].
            if (mShowCamera) position--;
            return position >= 0 ? mItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            Item item = getItem(position);
            return item != null ? item.getId() : -1;
        }

        @Override
        public boolean isEmpty() {
            // The camera cell alone keeps the grid non-empty, which keeps image_empty hidden.
            return mItems.isEmpty() && !mShowCamera;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_image_select, parent, false);
            ImageView thumb = (ImageView) view.findViewById(R.id.image_thumb);
            TextView label = (TextView) view.findViewById(R.id.image_label);
            final CheckBox check = (CheckBox) view.findViewById(R.id.image_check);
            final Item item = getItem(position);
            if (item == null) {
                // Clearing the tag makes a recycled camera view load its thumbnail when it is
                // reused for a photo.
                thumb.setTag(null);
                thumb.setImageResource(R.drawable.camera_album_btn);
                label.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
                return view;
            }
            label.setVisibility(View.GONE);
            check.setVisibility(View.VISIBLE);
            final Uri uri = item.buildContentUri();
            // The tag holds the Uri already shown, so rebinding the same cell skips reloading it.
            if (!uri.equals(thumb.getTag())) {
                thumb.setTag(uri);
                // MyApplication.initImageLoader sets up ImageLoader; without it, the view decodes
                // the Uri itself.
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().displayImage(uri.toString(), thumb);
                } else {
                    thumb.setImageURI(uri);
                }
            }
            // Removing the listener means the setChecked below triggers no change listener.
            check.setOnCheckedChangeListener(null);
            check.setChecked(mChecked.contains(uri));
            // A new listener per bind captures this cell's Uri and replaces the one left on a
            // recycled view.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(uri);
                    // The box flipped itself on click; re-reading mChecked undoes that flip when
                    // toggle refused.
                    check.setChecked(mChecked.contains(uri));
                }
            });
            return view;
        }
    }
}
