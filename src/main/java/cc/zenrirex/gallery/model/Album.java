/*
 * Names a media store bucket by its id and display name. It is parceled so it can travel in a
 * Bundle to the loader and to the preview screen. ALBUM_ID_ALL marks the album of all images,
 * which AlbumPhotoCollection queries without a bucket filter.
 */
package cc.zenrirex.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album of the media store: a bucket, or every image when its id is ALBUM_ID_ALL.
 */
public class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = "-1";
    private final String id;
    private final String displayName;

    public Album(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    protected Album(Parcel in) {
        // Reads in the order writeToParcel writes: id first, then displayName.
        id = in.readString();
        displayName = in.readString();
    }

    public String getId() { return id; }

    public boolean isAll() {
        // Calling equals on the constant keeps a null id from throwing; such an album counts as a
        // bucket.
        return ALBUM_ID_ALL.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
