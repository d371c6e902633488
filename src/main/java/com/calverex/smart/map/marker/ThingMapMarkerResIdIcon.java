/*
 * Carries a drawable resource id across an intent as one int.
 */
package com.calverex.smart.map.marker;

import android.os.Parcel;

/**
 * A marker icon given as a drawable resource.
 */
public class ThingMapMarkerResIdIcon implements IThingMapMarkerIcon {
    private final int resId;

    public ThingMapMarkerResIdIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
    }

    public static final Creator<ThingMapMarkerResIdIcon> CREATOR = new Creator<ThingMapMarkerResIdIcon>() {
        @Override
        public ThingMapMarkerResIdIcon createFromParcel(Parcel in) {
            // The int read here must be the one writeInt wrote. Any added field has to be written
            // and read in the same order in both methods, or every later value is read wrong.
            return new ThingMapMarkerResIdIcon(in.readInt());
        }

        @Override
        public ThingMapMarkerResIdIcon[] newArray(int size) {
            return new ThingMapMarkerResIdIcon[size];
        }
    };
}
