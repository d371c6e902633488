/*
 * Parcelable and serializable alert record with a severity level, a timestamp and a warning id.
 * Equality and hashing use only the timestamp and warning id, and the Parcel form writes level,
 * timestamp and warning id in that order.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class MonitorUIBean implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;
    /**
     * New beans start at LEVEL_NOTIFY with timestamp -1 and warnId 0 until setters run.
     */
    private int  level=LEVEL_NOTIFY;
    private long timestamp=-1;
    private long warnId;

    /**
     * LEVEL_MONITORING is -1 and the other levels rise from 1 to 3; setLevel does not check that a
     * value is one of them.
     */
    public static  final int LEVEL_MONITORING=-1;
    public static  final int LEVEL_NOTIFY=1;
    public static  final int LEVEL_SLIGHT=2;
    public static  final int LEVEL_SERIOUS=3;


    public MonitorUIBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MonitorUIBean)) return false;
        MonitorUIBean that = (MonitorUIBean) o;
        // Level is ignored here: beans with timestamp 100 and warnId 7 are equal even if one has
        // LEVEL_NOTIFY and the other LEVEL_SERIOUS. Boxing warnId still compares the numeric
        // value.
        return timestamp == that.timestamp &&
                Long.valueOf(warnId).equals(that.warnId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, warnId);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getWarnId() {
        return warnId;
    }

    public void setWarnId(long wornId) {
        this.warnId = wornId;
    }

    public long getTimeStamp() {
        return timestamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    @NonNull
    @Override
    public String toString() {
        return "MonitorUIBean{" +
                "level=" + level +
                ", timestamp=" + timestamp +
                ", wornId='" + warnId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.warnId);
    }

    /**
     * Reads an int, a long and a long in the same order that writeToParcel writes them; changing
     * one side alone shifts every later field.
     */
    public MonitorUIBean(Parcel in) {
        this.level = in.readInt();
        this.timestamp = in.readLong();
        this.warnId = in.readLong();
    }

    public static final Creator<MonitorUIBean> CREATOR = new Creator<MonitorUIBean>() {
        @Override
        public MonitorUIBean createFromParcel(Parcel source) {
            return new MonitorUIBean(source);
        }

        @Override
        public MonitorUIBean[] newArray(int size) {
            return new MonitorUIBean[size];
        }
    };
}
