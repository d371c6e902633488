/*
 * Parcelable config bean holding a list of entry codes and a card style string. writeToParcel
 * writes the list first and then the style. Both the parcel constructor and readFromParcel read
 * them back in that same order, and the two orders must stay in step.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GZLWidgetDPCConfigBean implements Parcelable {

    private List<String> entryCodes;
    private String cardStyle;

    public GZLWidgetDPCConfigBean() {
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public List<String> getEntryCodes() {
        return entryCodes;
    }

    /**
     * Refills an existing instance from a parcel, using the same read order as the parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        entryCodes = in.createStringArrayList();
        cardStyle = in.readString();
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setEntryCodes(List<String> entryCodes) {
        this.entryCodes = entryCodes;
    }

    @Override
    public String toString() {
        return "GZLWidgetDPCConfigBean{" +
                "entryCodes=" + entryCodes +
                ", cardStyle=" + cardStyle +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings, with no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(entryCodes);
        dest.writeString(cardStyle);
    }

    /**
     * Used by Android to rebuild instances through the parcel constructor and to create typed
     * arrays.
     */
    public static final Creator<GZLWidgetDPCConfigBean> CREATOR = new Creator<GZLWidgetDPCConfigBean>() {
        @Override
        public GZLWidgetDPCConfigBean createFromParcel(Parcel in) {
            return new GZLWidgetDPCConfigBean(in);
        }

        @Override
        public GZLWidgetDPCConfigBean[] newArray(int size) {
            return new GZLWidgetDPCConfigBean[size];
        }
    };

    public GZLWidgetDPCConfigBean(Parcel in) {
        entryCodes = in.createStringArrayList();
        cardStyle = in.readString();
    }
}
