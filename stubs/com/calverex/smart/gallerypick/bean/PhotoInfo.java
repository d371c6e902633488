// Stand-in for the maker's gallery picker module: a picture handed to the preview page.
package com.calverex.smart.gallerypick.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only a picture's original url, which is the one field written to and read back from a
 * parcel.
 */
public class PhotoInfo implements Parcelable {
    private String originalUrl;

    public PhotoInfo() {
    }

    protected PhotoInfo(Parcel in) {
        originalUrl = in.readString();
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalUrl);
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
