// Stand-in for the maker's SDK: a gateway or router found on the local network, handed between pages.
package com.calverex.smart.android.hardware.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HgwBean implements Parcelable {
    /** The gateway's abilities, one bit each (bit 0: Thread border router). */
    public int proAbility;
    /** The gateway's id. */
    public String gwId;

    public HgwBean() {
    }

    protected HgwBean(Parcel in) {
        proAbility = in.readInt();
        gwId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(proAbility);
        dest.writeString(gwId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HgwBean> CREATOR = new Creator<HgwBean>() {
        @Override
        public HgwBean createFromParcel(Parcel in) {
            return new HgwBean(in);
        }

        @Override
        public HgwBean[] newArray(int size) {
            return new HgwBean[size];
        }
    };
}
