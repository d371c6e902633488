/*
 * Describes one pre-fetch request (version, api, request data, extra data, method and validity)
 * and carries it across a Parcel. writeToParcel and the Parcel constructor use the same order:
 * version, api, data, extData, method, validity. The two maps go through writeMap and come back as
 * HashMaps, whatever Map type was set.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * <p>预拉取数据的模型</p>
 */
@Keep
public class GZLPreFetchBean implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; no readFromParcel exists here, so
     * unparcelling always makes a new object.
     */
    public static final Creator<GZLPreFetchBean> CREATOR = new Creator<GZLPreFetchBean>() {
        @Override
        public GZLPreFetchBean createFromParcel(Parcel in) {
            return new GZLPreFetchBean(in);
        }

        @Override
        public GZLPreFetchBean[] newArray(int size) {
            return new GZLPreFetchBean[size];
        }
    };

    @Nullable
    private String version;

    private String api;

    @Nullable
    private Map<String, String> data;

    @Nullable
    private Map<String, String> extData;

    @Nullable
    private String method;

    /**
     * Holds -1 until setValidity is called, and that -1 survives a parcel round trip of an unset
     * bean.
     */
    private long validity = -1L;

    public String getApi() {
        return api;
    }

    @Nullable
    public Map<String, String> getData() {
        return data;
    }

    @Nullable
    public Map<String, String> getExtData() {
        return extData;
    }

    @Nullable
    public String getMethod() {
        return method;
    }

    @Nullable
    public long getValidity() {
        return validity;
    }

    @Nullable
    public String getVersion() {
        return version;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setExtData(Map<String, String> extData) {
        this.extData = extData;
    }

    public void setMethod(@Nullable String method) {
        this.method = method;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    public void setVersion(@Nullable String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "GZLPreFetchBean{" +
                "version='" + version + '\'' +
                ", api='" + api + '\'' +
                ", data=" + data +
                ", extData=" + extData +
                ", method='" + method + '\'' +
                ", validity=" + validity +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(api);
        // A null map is written as a -1 length, and readHashMap returns null for it, so null maps
        // stay null after unparcelling.
        dest.writeMap(data);
        dest.writeMap(extData);
        dest.writeString(method);
        // Validity is written last, so the reader must read it last, after method.
        dest.writeLong(validity);
    }

    public GZLPreFetchBean() {
    }

    public GZLPreFetchBean(Parcel in) {
        version = in.readString();
        api = in.readString();
        // A null class loader is enough because the keys and values are Strings; the cast to
        // Map<String, String> is unchecked.
        data = (Map<String, String>) in.readHashMap(null);
        extData = (Map<String, String>) in.readHashMap(null);
        method = in.readString();
        validity = in.readLong();
    }
}
