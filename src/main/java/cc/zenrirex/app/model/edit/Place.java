/*
 * Named location that can be passed through a Parcel between components.
 */
package cc.zenrirex.app.model.edit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location attached to an image.
 */
public class Place implements Parcelable {
    private String name;
    private double latitude;
    private double longitude;

    public Place() {
    }

    /**
     * The read order (name, latitude, longitude) must match writeToParcel exactly.
     */
    protected Place(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * There are no setters for the coordinates, so a Place built with the no-arg constructor
     * always reports 0.0 for both.
     */
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Android requires this static CREATOR to rebuild Place objects and arrays from a Parcel.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
