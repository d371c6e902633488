/*
 * Carries one string, providerType, across processes as a Parcelable, written and read as a single
 * writeString and readString pair.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who provides a mini app (providerType).
 */
public class DevelopInfo implements Parcelable {
    /** providerType values that get a provider line in the more dialog. */
    public static final String TYPE_OFFICIAL = "official";
    /**
     * These constants are not enforced: providerType is a public field, and its setter accepts any
     * string, null included.
     */
    public static final String TYPE_THIRD = "third";

    public String providerType;

    public DevelopInfo() {
    }

    /**
     * Reads the one string that writeToParcel writes; a null providerType comes back null.
     */
    protected DevelopInfo(Parcel in) {
        providerType = in.readString();
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this field by its name to rebuild a DevelopInfo from a parcel.
     */
    public static final Creator<DevelopInfo> CREATOR = new Creator<DevelopInfo>() {
        @Override
        public DevelopInfo createFromParcel(Parcel in) {
            return new DevelopInfo(in);
        }

        @Override
        public DevelopInfo[] newArray(int size) {
            return new DevelopInfo[size];
        }
    };
}
