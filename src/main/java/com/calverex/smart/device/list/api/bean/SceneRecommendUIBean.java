/*
 * Parcelable and serializable holder for one scene recommendation's id, name, library, source,
 * background, jump and icon strings. Objects are either built empty and filled by setters, or
 * rebuilt from a Parcel through CREATOR, which hands the parcel to the Parcel constructor and so
 * to readFromParcel. writeToParcel and readFromParcel must keep the same nine-field order.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class SceneRecommendUIBean implements Serializable, Parcelable {

    private String sceneId;
    private String name;
    private String libraryId;
    private String recommendSource;
    private String background;
    private String jumpType;
    private String jumpUrl;
    private String iconUrl;
    private String iconTitle;

    /**
     * Leaves every field null until setters run.
     */
    public SceneRecommendUIBean() {
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getName() {
        return name;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getRecommendSource() {
        return recommendSource;
    }

    public String getBackground() {
        return background;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public void setRecommendSource(String recommendSource) {
        this.recommendSource = recommendSource;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<SceneRecommendUIBean> CREATOR = new Creator<SceneRecommendUIBean>() {
        @Override
        public SceneRecommendUIBean createFromParcel(Parcel source) {
            return new SceneRecommendUIBean(source);
        }

        @Override
        public SceneRecommendUIBean[] newArray(int size) {
            return new SceneRecommendUIBean[size];
        }
    };

    /**
     * Reads nine strings in exactly the order that writeToParcel writes them, overwriting every
     * field of an existing instance. If a string were written before iconUrl but not read here,
     * iconUrl would receive that string and iconTitle would receive iconUrl's value.
     */
    public void readFromParcel(Parcel in) {
        sceneId = in.readString();
        name = in.readString();
        libraryId = in.readString();
        recommendSource = in.readString();
        background = in.readString();
        jumpType = in.readString();
        jumpUrl = in.readString();
        iconUrl = in.readString();
        iconTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sceneId, name, libraryId, recommendSource, background, jumpType, jumpUrl, iconUrl and
     * iconTitle, in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
        dest.writeString(name);
        dest.writeString(libraryId);
        dest.writeString(recommendSource);
        dest.writeString(background);
        dest.writeString(jumpType);
        dest.writeString(jumpUrl);
        dest.writeString(iconUrl);
        dest.writeString(iconTitle);
    }

    /**
     * Builds the bean by reading through readFromParcel, so both ways of reading share one read
     * order.
     */
    public SceneRecommendUIBean(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * Prints all nine fields quoted; there is no equals or hashCode, so instances compare by
     * identity.
     */
    @NonNull
    @Override
    public String toString() {
        return "SceneRecommendUIBean{" +
                "sceneId='" + sceneId + '\'' +
                ", name='" + name + '\'' +
                ", libraryId='" + libraryId + '\'' +
                ", recommendSource='" + recommendSource + '\'' +
                ", background='" + background + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconTitle='" + iconTitle + '\'' +
                '}';
    }
}
