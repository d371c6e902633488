/*
 * Abstract base for card hints that holds one hint string and sends only that string through a
 * Parcel. Equality depends on runtime class plus hint, and subclasses supply getName.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 设备卡片提示信息业务实体类
 *
 */
public abstract class DeviceCardHint implements Serializable, Parcelable {
    /**
     * 卡片提示子项内容。
     */
    private String hint;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * A null Parcel is tolerated and leaves hint null.
     */
    public DeviceCardHint(Parcel in) {
        if (in != null) {
            this.hint = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only hint is written; no subclass fields are written here.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.hint);
    }

    public abstract  String getName();

    @Override
    public boolean equals(Object obj) {

        // Instances of different subclasses never match, even with equal hints, while two null
        // hints of the same class do match.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        DeviceCardHint instance = (DeviceCardHint) obj;

        if (null == hint && null == instance.hint) {
            return true;
        }
        if (null != hint && hint.equals(instance.hint)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(hint);
    }
}
