/*
 * Parcelable holder for one language payload: the language key, its JSON content and a version
 * string. Parceling writes langKey, then langContent as a Serializable, then version. The parcel
 * constructor and readFromParcel read them back in that same order, so all three methods must
 * change together.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

@Keep
public class I18NData implements Parcelable {
    /**
     * Rebuilds instances through the parcel constructor, as the Parcelable contract requires for
     * passing this class through a Parcel.
     */
    public static final Parcelable.Creator<I18NData> CREATOR = new Parcelable.Creator<I18NData>() {
        @Override
        public final I18NData createFromParcel(Parcel parcel) {
            return new I18NData(parcel);
        }

        @Override
        public final I18NData[] newArray(int size) {
            return new I18NData[size];
        }
    };

    @Nullable
    private JSONObject langContent;

    @Nullable
    private String langKey;
    private String version;

    public I18NData() {
    }

    @Nullable
    public JSONObject getLangContent() {
        return this.langContent;
    }

    @Nullable
    public String getLangKey() {
        return this.langKey;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Overwrites all three fields from the parcel; the read order must match writeToParcel or the
     * fields get the wrong values.
     */
    public void readFromParcel(Parcel parcel) {
        this.langKey = parcel.readString();
        this.langContent = (JSONObject) parcel.readSerializable();
        this.version = parcel.readString();
    }

    public void setLangContent(@Nullable JSONObject langContent) {
        this.langContent = langContent;
    }

    public void setLangKey(@Nullable String langKey) {
        this.langKey = langKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.langKey);
        parcel.writeSerializable(this.langContent);
        parcel.writeString(this.version);
    }

    public I18NData(Parcel parcel) {
        this.langKey = parcel.readString();
        this.langContent = (JSONObject) parcel.readSerializable();
        this.version = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so no content flags are reported.
        return 0;
    }
}
