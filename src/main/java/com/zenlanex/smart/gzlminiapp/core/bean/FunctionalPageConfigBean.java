/*
 * Carries the configuration of a functional page (app id, entry code, version, version type and
 * strategy), which fastjson fills from JSON and components pass around as a Parcel. getKey picks
 * which identifier names the page: the entry code when it is non-empty, otherwise the app id.
 * writeToParcel, readFromParcel and the Parcel constructor share the field order appId, entryCode,
 * version, versionType, strategy.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能页配置信息
 */
@Keep
public class FunctionalPageConfigBean implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor when the bean is unparcelled.
     */
    public static final Creator<FunctionalPageConfigBean> CREATOR = new Creator<FunctionalPageConfigBean>() {
        @Override
        public FunctionalPageConfigBean createFromParcel(Parcel in) {
            return new FunctionalPageConfigBean(in);
        }

        @Override
        public FunctionalPageConfigBean[] newArray(int size) {
            return new FunctionalPageConfigBean[size];
        }
    };

    /**
     * The JSON key is lowercase "appid", so fastjson fills this field from that key and not from
     * "appId".
     */
    @JSONField(name = "appid")
    @Nullable
    private String appId;
    @Nullable
    private String entryCode;
    @Nullable
    private String version;
    @Nullable
    private String versionType;
    @Nullable
    private String strategy;

    @Nullable
    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getEntryCode() {
        // Turns an empty entry code into null so callers need only a null check; the field itself
        // keeps the empty value.
        if (TextUtils.isEmpty(entryCode)) {
            return null;
        }
        return entryCode;
    }

    /**
     * Example: entryCode "" or null with appId "a1" gives "a1"; entryCode "e9" gives "e9" whatever
     * appId holds. It returns null when entryCode is empty and appId is null.
     */
    public String getKey() {
        if (TextUtils.isEmpty(entryCode)) {
            return appId;
        }
        return entryCode;
    }

    @Nullable
    public String getStrategy() {
        return strategy;
    }

    @Nullable
    public String getVersion() {
        return version;
    }

    @Nullable
    public String getVersionType() {
        return versionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads appId, entryCode, version, versionType and strategy in the order writeToParcel writes
     * them; keep both in step with the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        appId = in.readString();
        entryCode = in.readString();
        version = in.readString();
        versionType = in.readString();
        strategy = in.readString();
    }


    public void setAppId(@Nullable String appId) {
        this.appId = appId;
    }

    public void setEntryCode(@Nullable String entryCode) {
        this.entryCode = entryCode;
    }

    public void setStrategy(@Nullable String strategy) {
        this.strategy = strategy;
    }

    public void setVersion(@Nullable String version) {
        this.version = version;
    }

    public void setVersionType(@Nullable String versionType) {
        this.versionType = versionType;
    }

    @Override
    public String toString() {
        // Leaves out versionType and strategy, so two configs that print the same can still differ
        // in those fields.
        return "FunctionalPageConfigBean{" +
                "appId='" + appId + '\'' +
                ", entryCode='" + entryCode + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    /**
     * Order must stay identical to readFromParcel and the Parcel constructor; a null string is
     * written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(entryCode);
        dest.writeString(version);
        dest.writeString(versionType);
        dest.writeString(strategy);
    }

    public FunctionalPageConfigBean() {
    }

    /**
     * Reads the same five strings in the same order as readFromParcel; used by CREATOR.
     */
    public FunctionalPageConfigBean(Parcel in) {
        appId = in.readString();
        entryCode = in.readString();
        version = in.readString();
        versionType = in.readString();
        strategy = in.readString();
    }
}
