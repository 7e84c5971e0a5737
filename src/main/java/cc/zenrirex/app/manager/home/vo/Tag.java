/*
 * Tag with an id and a name that can be sent through a Parcel between components.
 */
package cc.zenrirex.app.manager.home.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag attached to an image.
 */
public class Tag implements Parcelable {
    private String id;
    private String name;

    public Tag() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one side without
     * the other mixes up id and name.
     */
    protected Tag(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Android requires this static CREATOR to rebuild Tag objects and arrays from a Parcel.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
