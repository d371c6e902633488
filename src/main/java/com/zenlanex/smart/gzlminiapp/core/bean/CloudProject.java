package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cloud project a mini app belongs to (carried with its info; no field of it is read).
 */
public class CloudProject implements Parcelable {

    public CloudProject() {
    }

    protected CloudProject(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudProject> CREATOR = new Creator<CloudProject>() {
        @Override
        public CloudProject createFromParcel(Parcel in) {
            return new CloudProject(in);
        }

        @Override
        public CloudProject[] newArray(int size) {
            return new CloudProject[size];
        }
    };
}
