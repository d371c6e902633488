/*
 * Three states, each carrying a description string; a state goes into a Parcel as its ordinal and
 * is read back by indexing values().
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The Bluetooth reachability a device card shows.
 */
public enum BleOnlineStatus implements Parcelable {
    BLE_ONLINE("ble online"),
    BLE_OFFLINE("ble offline"),
    INVISIBLE("invisible");

    private final String desc;

    BleOnlineStatus(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Only the ordinal is written, so writer and reader depend on the same constant order.
        dest.writeInt(ordinal());
    }

    public static final Creator<BleOnlineStatus> CREATOR = new Creator<BleOnlineStatus>() {
        @Override
        public BleOnlineStatus createFromParcel(Parcel in) {
            // An int outside 0 to 2 makes this index fail with ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        @Override
        public BleOnlineStatus[] newArray(int size) {
            return new BleOnlineStatus[size];
        }
    };
}
