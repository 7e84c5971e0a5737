/*
 * Wraps one media store image id read from a loader cursor. It turns the id into the content Uri
 * that the grid, the checks and the preview all use as the image's identity.
 */
package cc.zenrirex.gallery.model;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One image of the media store.
 */
public class Item implements Parcelable {
    private final long id;

    public Item(long id) {
        this.id = id;
    }

    protected Item(Parcel in) {
        id = in.readLong();
    }

    public static Item valueOf(Cursor cursor) {
        // The cursor must include _ID, as the projection in AlbumPhotoCollection does.
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
    }

    public long getId() {
        return id;
    }

    public Uri buildContentUri() {
        // Appends the id to EXTERNAL_CONTENT_URI, so the same id always yields equal Uris for set
        // lookups.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
