/*
 * Carries a Bitmap marker icon across an intent by writing it as one nested Parcelable.
 * writeToParcel and CREATOR must write and read that single field in the same order.
 */
package com.calverex.smart.map.marker;

import android.graphics.Bitmap;
import android.os.Parcel;

/**
 * A marker icon given as a bitmap.
 */
public class ThingMapMarkerBitmapIcon implements IThingMapMarkerIcon {
    private final Bitmap bitmap;

    public ThingMapMarkerBitmapIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }

    public static final Creator<ThingMapMarkerBitmapIcon> CREATOR = new Creator<ThingMapMarkerBitmapIcon>() {
        @Override
        public ThingMapMarkerBitmapIcon createFromParcel(Parcel in) {
            // Reads the bitmap back with Bitmap's class loader; a null bitmap written by
            // writeToParcel comes back as null here.
            return new ThingMapMarkerBitmapIcon(in.readParcelable(Bitmap.class.getClassLoader()));
        }

        @Override
        public ThingMapMarkerBitmapIcon[] newArray(int size) {
            return new ThingMapMarkerBitmapIcon[size];
        }
    };
}
