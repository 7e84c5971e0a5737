/*
 * Carries a chosen image between Android components as a Parcelable: its Uri plus a size type, an
 * album id and album flag, an origin code, a tag name, a tag list and a Place. writeToParcel and
 * the Parcel constructor must list the fields in the same order and with matching types, or every
 * later field is read from the wrong bytes.
 */
package cc.zenrirex.app.model.edit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import cc.zenrirex.app.manager.home.vo.Tag;

import java.util.List;

public class ImageSpc implements Parcelable {
    /**
     * -1 marks "not set" for both sizeType and whereFrom until a setter is called.
     */
    private int sizeType = -1;
    private Uri uri;
    private String album_id;
    private int whereFrom = -1;
    /**
     * A mutable static shared by all instances and never written to the Parcel.
     */
    public static int FOR_ACTIVITY = 1;
    private String tagName;
    private boolean isAlbum = false;
    private List<Tag> tags;
    private Place place;

    public ImageSpc(Uri uri) {
        this.uri = uri;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public int getWhereFrom() {
        return whereFrom;
    }

    public void setWhereFrom(int whereFrom) {
        this.whereFrom = whereFrom;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public boolean isAlbum() {
        return isAlbum;
    }

    public void setAlbum(boolean album) {
        isAlbum = album;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is album_id, uri, sizeType, whereFrom, tagName, isAlbum, tags, place; the
        // Parcel constructor reads in this same order.
        dest.writeString(this.album_id);
        dest.writeParcelable(this.uri, 0);
        dest.writeInt(this.sizeType);
        dest.writeInt(this.whereFrom);
        dest.writeString(this.tagName);
        // A boolean is stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isAlbum ? (byte) 1 : (byte) 0);
        // Tag must be Parcelable for writeTypedList; a null list is written as a marker, so
        // createTypedArrayList on the reading side yields null again.
        dest.writeTypedList(tags);
        dest.writeParcelable(place, 0);
    }

    protected ImageSpc(Parcel in) {
        this.album_id = in.readString();
        // Nested Parcelables need a class loader to be found on the reading side, so each is read
        // with its own class's loader.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.sizeType = in.readInt();
        this.whereFrom = in.readInt();
        this.tagName = in.readString();
        this.isAlbum = in.readByte() != 0;
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.place = in.readParcelable(Place.class.getClassLoader());
    }

    public static final Creator<ImageSpc> CREATOR = new Creator<ImageSpc>() {
        @Override
        public ImageSpc createFromParcel(Parcel source) {
            return new ImageSpc(source);
        }

        @Override
        public ImageSpc[] newArray(int size) {
            return new ImageSpc[size];
        }
    };
}
