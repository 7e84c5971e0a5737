/*
 * Carries a thumbnail's screen position and size across an Intent as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same order: x, y, width, height.
 */
package com.zalnovex.yhglobal.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 缩略图在屏幕上的位置和大小，大图查看页用它做放大动画（extra "location"）
 */
public class Location implements Parcelable {
    public int locationX;
    public int locationY;
    public int width;
    public int height;

    public Location() {
    }

    /**
     * Reads the four ints by position in exactly the order writeToParcel wrote them. Reordering
     * either side swaps values silently and raises no error.
     */
    protected Location(Parcel in) {
        locationX = in.readInt();
        locationY = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locationX);
        dest.writeInt(locationY);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so the system can rebuild Location objects and arrays from a Parcel.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
