/*
 * Holds the code download URL, signature and random number of a functional page and passes them
 * between components as a Parcel. writeToParcel, readFromParcel and the Parcel constructor all use
 * the order codeDownloadUrl, sign, randomNumber, so all three must change together or every later
 * string shifts.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Description: 功能页信息
 */
@Keep
public class FunctionalInfoBean implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, not readFromParcel; MiniAppInfo reaches
     * it through readParcelable.
     */
    public static final Creator<FunctionalInfoBean> CREATOR = new Creator<FunctionalInfoBean>() {
        @Override
        public FunctionalInfoBean createFromParcel(Parcel in) {
            return new FunctionalInfoBean(in);
        }

        @Override
        public FunctionalInfoBean[] newArray(int size) {
            return new FunctionalInfoBean[size];
        }
    };

    private String codeDownloadUrl;
    private String sign;
    private String randomNumber;

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    /**
     * Refills an existing instance instead of making a new one, reading in the same order
     * writeToParcel writes.
     */
    public void readFromParcel(Parcel in) {
        codeDownloadUrl = in.readString();
        sign = in.readString();
        randomNumber = in.readString();
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // The sign and random number appear in clear text in this output.
        return "FunctionalInfoBean{" +
                "codeDownloadUrl='" + codeDownloadUrl + '\'' +
                ", sign='" + sign + '\'' +
                ", randomNumber='" + randomNumber + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null, not as an empty string.
        dest.writeString(codeDownloadUrl);
        dest.writeString(sign);
        dest.writeString(randomNumber);
    }

    public FunctionalInfoBean() {
    }

    public FunctionalInfoBean(Parcel in) {
        codeDownloadUrl = in.readString();
        sign = in.readString();
        randomNumber = in.readString();
    }
}
