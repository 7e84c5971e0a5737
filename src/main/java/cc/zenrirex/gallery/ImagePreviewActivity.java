/*
 * A full-screen pager that previews images and lets the user tick which ones to pick, then returns
 * the picked URIs to the caller. Pages come from one of two sources. Without an Album extra they
 * are the URIs the state holder already has checked. With an Album, AlbumPhotoCollection supplies
 * them later through onLoad. PreviewStateHolder owns the checked set, and the check box, the
 * original box, the send label and both results read it. The adapter reports the visible page
 * through onPrimaryItemSet, which syncs the check box to that page.
 */
package cc.zenrirex.gallery;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenrirex.core.FpActivity;
import cc.zenrirex.gallery.adapter.PreviewPagerAdapter;
import cc.zenrirex.gallery.control.AlbumPhotoCollection;
import cc.zenrirex.gallery.model.Album;
import cc.zenrirex.gallery.model.Item;
import cc.zenrirex.gallery.model.PreviewStateHolder;
import cc.zenrirex.gallery.utils.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends FpActivity implements AlbumPhotoCollection
        .AlbumPhotoCallbacks, PreviewPagerAdapter.OnPrimaryItemSetListener {

    /**
     * The listeners use this field. onCreate, onLoad and onPrimaryItemSet fetch the same instance
     * back from the pager.
     */
    PreviewPagerAdapter adapter;
    private CheckBox mCheckBox;
    private CheckBox mOriginBox;
    /**
     * Loads album rows and delivers them to onLoad; it is used only when an Album extra is
     * present.
     */
    private final AlbumPhotoCollection mCollection = new AlbumPhotoCollection();
    private ViewPager mPager;
    private ImageView btnBack;
    /**
     * Not kept in instance state, so it starts false again after the activity is recreated.
     */
    private boolean mIsAlreadySetPosition;

    /**
     * Every start overload uses this code, so callers match it in onActivityResult.
     */
    public static final int REQUEST_CODE_PREVIEW = 23;
    /**
     * Owns the set of checked URIs; it is restored in onCreate and saved in onSaveInstanceState.
     */
    private final PreviewStateHolder mStateHolder = new PreviewStateHolder(this);
    public static final String EXTRA_ALBUM = BundleUtils.buildKey(ImagePreviewActivity.class,
            "EXTRA_ALBUM");
    public static final String EXTRA_ITEM = BundleUtils.buildKey(ImagePreviewActivity.class,
            "EXTRA_ITEM");
    public static final String EXTRA_DEFAULT_CHECKED = BundleUtils.buildKey(ImagePreviewActivity
            .class, "EXTRA_DEFAULT_CHECKED");
    /**
     * The caller reads this key, EXTRA_IS_ORIGINAL and the "IS_SEND" extra from the returned
     * intent.
     */
    public static final String EXTRA_RESULT_CHECKED = BundleUtils.buildKey(ImagePreviewActivity
            .class, "EXTRA_RESULT_CHECKED");

    /**
     * The most images that may be checked; the check box listener refuses to go past it.
     */
    public static final String EXTRA_PHOTO_COUNT = BundleUtils.buildKey(ImagePreviewActivity
            .class, "EXTRA_PHOTO_COUNT");

    /**
     * Sets the start page in Uri-list mode only; album mode positions by EXTRA_ITEM in onLoad.
     */
    public static final String EXTRA_CURRENT_ITEM = BundleUtils.buildKey(ImagePreviewActivity
            .class, "EXTRA_CURRENT_ITEM");
    //用于设置底部
    public static final String EXTRA_SHOW_BOTTOM = BundleUtils.buildKey(ImagePreviewActivity
            .class, "EXTRA_SHOW_BOTTOM");

    //记录是否为原图
    public static final String EXTRA_IS_ORIGINAL = BundleUtils.buildKey(ImagePreviewActivity
            .class, "EXTRA_IS_ORIGINAL");
    private RelativeLayout l_bootbar;
    private TextView preview_send;
    /**
     * Shows or hides the bottom bar, and also becomes the IS_SEND value of the send result.
     */
    private boolean isShowBottom = false;
    private int photoCount;

    /**
     * Starts Uri-list mode on page currentItem. The list is cast to ArrayList, so callers must
     * pass an ArrayList or the cast throws.
     */
    public static void start(Activity context, List<Uri> currentAlbumItems, int photoCount, int
            currentItem) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_DEFAULT_CHECKED, (ArrayList<? extends Parcelable>)
                currentAlbumItems);
        intent.putExtra(EXTRA_PHOTO_COUNT, photoCount);
        intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
        context.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    /**
     * Same as above but opens on the first page, with the bottom bar hidden because
     * EXTRA_SHOW_BOTTOM is absent.
     */
    public static void start(Activity context, List<Uri> currentAlbumItems, int photoCount) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_DEFAULT_CHECKED, (ArrayList<? extends Parcelable>)
                currentAlbumItems);
        intent.putExtra(EXTRA_PHOTO_COUNT, photoCount);
        intent.putExtra(EXTRA_CURRENT_ITEM, 0);
        context.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    /**
     * Uri-list mode from the first page, with bottom bar visibility and the original box preset by
     * the caller.
     */
    public static void start(Activity context, List<Uri> currentAlbumItems, int photoCount,
                             boolean isShowBottom, boolean isOriginalImage) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_DEFAULT_CHECKED, (ArrayList<? extends Parcelable>)
                currentAlbumItems);
        intent.putExtra(EXTRA_PHOTO_COUNT, photoCount);
        intent.putExtra(EXTRA_CURRENT_ITEM, 0);
        intent.putExtra(EXTRA_SHOW_BOTTOM, isShowBottom);
        intent.putExtra(EXTRA_IS_ORIGINAL, isOriginalImage);
        context.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    /**
     * Album mode: pages come from the album, and the pager jumps to image once the first load
     * arrives. The checked URIs travel under the same key as in Uri-list mode.
     */
    public static void start(Activity context, Album album, Item image, List<Uri> checkedItems,
                             int photoCount) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_ALBUM, album);
        intent.putExtra(EXTRA_ITEM, image);
        intent.putExtra(EXTRA_PHOTO_COUNT, photoCount);
        intent.putParcelableArrayListExtra(EXTRA_DEFAULT_CHECKED, (ArrayList<? extends Parcelable>) checkedItems);
        context.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    /**
     * Album mode with bottom bar visibility and the original box preset.
     */
    public static void start(Activity context, Album album, Item image, List<Uri> checkedItems,
                             int photoCount, boolean isShowBottom, boolean isOriginalImage) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_ALBUM, album);
        intent.putExtra(EXTRA_ITEM, image);
        intent.putExtra(EXTRA_PHOTO_COUNT, photoCount);
        intent.putParcelableArrayListExtra(EXTRA_DEFAULT_CHECKED, (ArrayList<? extends Parcelable>) checkedItems);
        intent.putExtra(EXTRA_SHOW_BOTTOM, isShowBottom);
        intent.putExtra(EXTRA_IS_ORIGINAL, isOriginalImage);
        context.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // The holder's onCreate must run before onRestoreInstanceState so it exists when saved
        // checks are applied.
        mStateHolder.onCreate();
        mStateHolder.onRestoreInstanceState(savedInstanceState);
        mPager = (ViewPager) findViewById(R.id.l_pager);
        l_bootbar = (RelativeLayout) findViewById(R.id.l_bootbar);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        mOriginBox = (CheckBox) findViewById(R.id.originBox);
        preview_send = (TextView) findViewById(R.id.preview_send);
        photoCount = getIntExtra(ImagePreviewActivity.EXTRA_PHOTO_COUNT);
        isShowBottom = getIntent().getBooleanExtra(EXTRA_SHOW_BOTTOM, false);
        // The activity is the page listener, so page changes reach onPrimaryItemSet.
        adapter = new PreviewPagerAdapter(getSupportFragmentManager(), this);
        mPager.setAdapter(adapter);
        Album album = getIntent().getParcelableExtra(EXTRA_ALBUM);
        // Uri-list mode: the pages are exactly the checked URIs, so the box starts ticked. With
        // none checked, the pager stays empty and no start page is set.
        if (album == null) {
            PreviewPagerAdapter adapter = (PreviewPagerAdapter) mPager.getAdapter();
            if (mStateHolder.getChechedCount() > 0) {
                mCheckBox.setChecked(true);
                List<Uri> uris = mStateHolder.getAllChecked();
                adapter.addAll(uris);
                adapter.notifyDataSetChanged();
                mPager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0));
            }
        } else {
            // Album mode adds no pages here; they are appended when the collection calls onLoad.
            mCollection.onCreate(this, this);
            mCollection.load(album);
            Item image = getIntent().getParcelableExtra(EXTRA_ITEM);
            // Ticks the box when the tapped image's content URI is already in the checked set.
            mCheckBox.setChecked(getStateHolder().isChecked((image.buildContentUri())));
        }
        btnBack = (ImageView) findViewById(R.id.btn_back);
        // The back arrow does what the system back key does: set the non-send result, then finish.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBackResult();
                finish();
            }
        });
        // Also fires for programmatic setChecked calls, including those from onPrimaryItemSet and
        // the refusal below.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Uri currentUri = adapter.getUri(mPager.getCurrentItem());
                if (!isChecked) {
                    getStateHolder().setChecked(currentUri, false);
                    setOriginBox();
                } else {

                    // Limit check. With photoCount 9 and 9 checked, ticking an unchecked page is
                    // undone and a toast is shown. Re-ticking a page that is already checked is
                    // allowed.
                    if (!getStateHolder().isChecked(currentUri)
                            && getStateHolder().getChechedCount() >= photoCount) {
                        // Re-enters this listener on the unchecked branch, which unchecks a URI
                        // that was never checked and refreshes the labels.
                        mCheckBox.setChecked(false);
                        Toast.makeText(mContext, "图库满了,不能在选择图片了", Toast.LENGTH_LONG).show();
                    } else {
                        getStateHolder().setChecked(currentUri, true);
                    }
                    // Refreshes the size and count labels after either outcome.
                    setOriginBox();
                }
            }
        });
        // The original box is preset before its listener is attached below, so the preset does not
        // check the current page.
        if (isShowBottom) {
            mOriginBox.setChecked(getIntent().getBooleanExtra(EXTRA_IS_ORIGINAL, false));
            l_bootbar.setVisibility(View.VISIBLE);
            setOriginBox();
        } else {
            l_bootbar.setVisibility(View.GONE);
        }
        mOriginBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking original with nothing checked also checks the current page, so the send
                // count becomes at least 1.
                if (isChecked && getStateHolder().getChechedCount() == 0) {
                    Uri currentUri = adapter.getUri(mPager.getCurrentItem());
                    getStateHolder().setChecked(currentUri, true);
                }
                setOriginBox();
            }
        });
        preview_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senSendResult();
                finish();
            }
        });
    }

    /**
     * Appends the total checked size to the original label only when something is checked. The
     * send label always shows the count, for example "(3)" followed by the send text.
     */
    private void setOriginBox() {
        if (getStateHolder().getChechedCount() > 0) {
            mOriginBox.setText(getString(R.string.l_original_image) + "(" + getStateHolder
                    ().getChechedImageSize(getContentResolver()) + ")");
        } else {
            mOriginBox.setText(getString(R.string.l_original_image));
        }
        preview_send.setText("(" + getStateHolder().getChechedCount() + ")" + getString(R.string
                .l_album_name_send));
    }

    @Override
    public void onLoad(Cursor cursor) {
        List<Uri> uris = new ArrayList<>();
        while (cursor.moveToNext()) {
            Item image = Item.valueOf(cursor);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    image.getId());
            uris.add(uri);
        }
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) mPager.getAdapter();
        adapter.addAll(uris);
        adapter.notifyDataSetChanged();

        if (!mIsAlreadySetPosition) {
            // Jump to the selected item only on the first load
            mIsAlreadySetPosition = true;
            Item selected = getIntent().getParcelableExtra(EXTRA_ITEM);
            // The match works only if buildContentUri gives the same form as the URIs built above;
            // indexOf returns -1 when the item is not among them.
            int selectedIndex = uris.indexOf(selected.buildContentUri());
            mPager.setCurrentItem(selectedIndex, false);
        }
    }

    @Override
    public void onBackPressed() {
        sendBackResult();
        super.onBackPressed();
    }

    @Override
    public void onReset() {

    }

    @Override
    protected void onDestroy() {
        mCollection.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPrimaryItemSet(int position) {
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) mPager.getAdapter();
        if (position < adapter.getCount()) {
            Uri uri = adapter.getUri(position);
            if (mStateHolder.isChecked(uri)) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }
        }
    }

    public PreviewStateHolder getStateHolder() {
        return mStateHolder;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the checked set so the picks survive recreation.
        mStateHolder.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Result for leaving without sending: the checked URIs, the original flag and IS_SEND false.
     * Callers tell it apart from the send result by IS_SEND.
     */
    public void sendBackResult() {
        Intent intent = new Intent();
        List<Uri> checked = mStateHolder.getAllChecked();
        intent.putExtra(EXTRA_IS_ORIGINAL, mOriginBox.isChecked());
        intent.putParcelableArrayListExtra(EXTRA_RESULT_CHECKED, (ArrayList<? extends
                Parcelable>) checked);
        intent.putExtra(EXTRA_IS_ORIGINAL, mOriginBox.isChecked());
        intent.putExtra("IS_SEND", false);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Result for the send button: the same checked URIs and original flag, with IS_SEND true only
     * when the bottom bar was shown.
     */
    public void senSendResult() {
        Intent intent = new Intent();
        List<Uri> checked = mStateHolder.getAllChecked();
        intent.putParcelableArrayListExtra(EXTRA_RESULT_CHECKED, (ArrayList<? extends
                Parcelable>) checked);
        intent.putExtra(EXTRA_IS_ORIGINAL, mOriginBox.isChecked());
        intent.putExtra("IS_SEND", isShowBottom);
        setResult(Activity.RESULT_OK, intent);
    }
}
