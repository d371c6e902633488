/*
 * Holds one sensor entry for display: a data-point id, an icon and a content string. It can travel
 * through Java serialization or an Android Parcel. The Parcel path depends on writeToParcel and
 * the Parcel constructor handling the three fields in the same order.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class SensorUIBean implements Serializable, Parcelable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Parcelable requires this static field for unmarshalling; it rebuilds each bean through the
     * Parcel constructor.
     */
    public static final @NonNull
    Creator<SensorUIBean> CREATOR = new Creator<SensorUIBean>() {
        @Override
        public SensorUIBean createFromParcel(Parcel in) {
            return new SensorUIBean(in);
        }

        @Override
        public SensorUIBean[] newArray(int size) {
            return new SensorUIBean[size];
        }
    };

    private String dpId;
    private String icon;
    private String content;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public SensorUIBean() {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SensorUIBean)) {
            return false;
        }
        SensorUIBean that = (SensorUIBean) object;
        // Equality needs all three fields to match, and null equals null through Objects.equals.
        return Objects.equals(icon, that.icon)
                && Objects.equals(dpId, that.dpId)
                && Objects.equals(content, that.content);
    }

    public String getContent() {
        return content;
    }

    public String getDpId() {
        return dpId;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int hashCode() {
        // The hash leaves out dpId, so it stays consistent with equals: beans that differ only in
        // dpId share a hash, but equals still tells them apart.
        return Objects.hash(icon, content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public @NonNull
    String toString() {
        final StringBuilder sb = new StringBuilder("SensorUIBean{");
        sb.append("icon='").append(icon).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", dpId='").append(dpId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order here (dpId, icon, content) must match the reads in the Parcel constructor, or
        // the values land in the wrong fields.
        dest.writeString(dpId);
        dest.writeString(icon);
        dest.writeString(content);
    }

    public SensorUIBean(@NonNull Parcel in) {
        dpId = in.readString();
        icon = in.readString();
        content = in.readString();
    }
}
