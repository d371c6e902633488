/*
 * Holds one cached prefetch result under a key, with the time it was stored and how long it stays
 * usable, and carries it across Android Parcel boundaries. valid() compares the entry's age with
 * validity: validity is in seconds, timeStamp is in milliseconds, and -1 means the entry never
 * expires. writeToParcel and the Parcel constructor must keep the same field order: key, cacheData
 * as JSON text, timeStamp, validity. Because cacheData travels as JSON text and is rebuilt through
 * JSON.parse, a bean read from a parcel holds the generic structure fastjson builds for it rather
 * than the object that was set.
 */
package com.zenlanex.smart.gzlminiapp.core.api.prefetch;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;

@Keep
public class GZLPreFetchEventBean implements Parcelable {

    private String key;
    private Object cacheData;
    /**
     * Storage time in milliseconds, on the same clock as System.currentTimeMillis(), since valid()
     * subtracts it from that value.
     */
    private long timeStamp;

    private long validity;

    public GZLPreFetchEventBean() {
    }

    public GZLPreFetchEventBean(Parcel in) {
        key = in.readString();
        cacheData = JSON.parse(in.readString());
        timeStamp = in.readLong();
        validity = in.readLong();
    }

    public Object getCacheData() {
        return cacheData;
    }

    public String getKey() {
        return key;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getValidity() {
        return validity;
    }

    public void setCacheData(Object cacheData) {
        this.cacheData = cacheData;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    @Override
    public String toString() {
        return "GZLPreFetchEventBean{" +
                "key='" + key + '\'' +
                ", cacheData=" + cacheData +
                ", timeStamp=" + timeStamp +
                ", validity=" + validity +
                '}';
    }

    public boolean valid(){
        // Example: a timeStamp of 10000 with a validity of 5 stays valid while the current time is
        // at most 15000 ms, and this returns false from 15001 on. A timeStamp ahead of the clock
        // makes the difference negative, so the entry passes for any validity of 0 or more.
        return validity == -1 || System.currentTimeMillis() - timeStamp <= validity * 1000;
    }

    public GZLPreFetchEventBean(String key, Object cacheData,long timeStamp,long validity) {
        this.key = key;
        this.cacheData = cacheData;
        this.timeStamp = timeStamp;
        this.validity = validity;
    }

    public static final Creator<GZLPreFetchEventBean> CREATOR = new Creator<GZLPreFetchEventBean>() {
        @Override
        public GZLPreFetchEventBean createFromParcel(Parcel in) {
            return new GZLPreFetchEventBean(in);
        }

        @Override
        public GZLPreFetchEventBean[] newArray(int size) {
            return new GZLPreFetchEventBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // cacheData is the parsed JSON a prefetch request answered, so it is kept as JSON text.
        dest.writeString(JSON.toJSONString(cacheData));
        dest.writeLong(timeStamp);
        dest.writeLong(validity);
    }
}
