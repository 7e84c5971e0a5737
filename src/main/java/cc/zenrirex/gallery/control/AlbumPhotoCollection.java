/*
 * Queries the media store for one album's image ids through the activity's LoaderManager, sorted
 * by DATE_TAKEN with the newest first. onCreate must run first because it stores the loader
 * manager that load uses. load hands the album to onCreateLoader in a Bundle, and finished cursors
 * go to AlbumPhotoCallbacks.onLoad. onDestroy drops the loader and the callbacks.
 */
package cc.zenrirex.gallery.control;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import cc.zenrirex.gallery.model.Album;

import java.lang.ref.WeakReference;

/**
 * Loads the images of one album from the media store, newest first.
 */
public class AlbumPhotoCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int LOADER_ID = 2;
    private static final String ARGS_ALBUM = "ARGS_ALBUM";
    /**
     * Item.valueOf reads _ID, and DATE_TAKEN serves the sort order.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN};
    /**
     * Held weakly so this object keeps no activity alive. onCreateLoader reads it while initLoader
     * runs.
     */
    private WeakReference<FragmentActivity> mContext;
    private LoaderManager mLoaderManager;
    private AlbumPhotoCallbacks mCallbacks;

    public void onCreate(FragmentActivity activity, AlbumPhotoCallbacks callbacks) {
        mContext = new WeakReference<FragmentActivity>(activity);
        mLoaderManager = activity.getSupportLoaderManager();
        mCallbacks = callbacks;
    }

    public void load(Album album) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, album);
        // initLoader reuses a live loader with this id, so the query for the first album stays in
        // effect.
        mLoaderManager.initLoader(LOADER_ID, args, this);
    }

    public void onDestroy() {
        if (mLoaderManager != null) mLoaderManager.destroyLoader(LOADER_ID);
        mCallbacks = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Album album = args.getParcelable(ARGS_ALBUM);
        String selection = null;
        String[] selectionArgs = null;
        // A null album or the all-images album means no selection, so every image is returned.
        if (album != null && !album.isAll()) {
            selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
            selectionArgs = new String[]{album.getId()};
        }
        return new CursorLoader(mContext.get(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is passed on unclosed because the loader owns and closes it.
        if (mCallbacks != null && data != null) mCallbacks.onLoad(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mCallbacks != null) mCallbacks.onReset();
    }

    public interface AlbumPhotoCallbacks {
        void onLoad(Cursor cursor);

        void onReset();
    }
}
