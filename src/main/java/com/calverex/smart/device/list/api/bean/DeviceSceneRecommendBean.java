/*
 * Holds one recommended scene for a device: a scene id, name, library id, source, background, jump
 * target and icon fields. Three constructors fill growing prefixes of those fields and leave the
 * rest null until a setter runs, and all fields stay mutable. The class defines no equals or
 * hashCode, so instances compare by identity, and toString prints every field.
 */
package com.calverex.smart.device.list.api.bean;

import androidx.annotation.NonNull;

public class DeviceSceneRecommendBean {

    /**
     * The device the recommendation belongs to; every constructor sets it.
     */
    private String devId;
    private String sceneId;// 推荐场景 ID。
    private String name;// 推荐场景名
    private String libraryId;// 推荐场景库 ID。
    private String recommendSource;// 来源。
    private String background;// 推荐场景背景。
    private String jumpType;// 跳转类型。
    private String jumpUrl;// 跳转地址。
    /**
     * iconUrl and iconTitle are filled only by the ten-argument constructor or by their setters;
     * otherwise they stay null.
     */
    private String iconUrl;
    private String iconTitle;

    /**
     * The minimal form sets only devId, sceneId and name; the library, source, background, jump
     * and icon fields stay null.
     */
    public DeviceSceneRecommendBean(String devId, String sceneId, String name) {
        this.devId = devId;
        this.sceneId = sceneId;
        this.name = name;
    }

    /**
     * Fills the first eight fields in parameter order; the two icon fields stay null.
     */
    public DeviceSceneRecommendBean(String devId, String sceneId, String name, String libraryId, String recommendSource, String background, String jumpType, String jumpUrl) {
        this.devId = devId;
        this.sceneId = sceneId;
        this.name = name;
        this.libraryId = libraryId;
        this.recommendSource = recommendSource;
        this.background = background;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
    }

    /**
     * Sets all ten fields, storing the arguments as passed with no null checks.
     */
    public DeviceSceneRecommendBean(String devId, String sceneId, String name, String libraryId, String recommendSource, String background, String jumpType, String jumpUrl, String iconUrl, String iconTitle) {
        this.devId = devId;
        this.sceneId = sceneId;
        this.name = name;
        this.libraryId = libraryId;
        this.recommendSource = recommendSource;
        this.background = background;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
        this.iconUrl = iconUrl;
        this.iconTitle = iconTitle;
    }

    /**
     * The getters and setters below are plain field accessors with no validation or side effects.
     */
    public String getDevId() {
        return devId;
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

    public void setDevId(String devId) {
        this.devId = devId;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    /**
     * Wraps every string field in single quotes, so a null field prints as 'null' rather than
     * being skipped.
     */
    @NonNull
    @Override
    public String toString() {
        return "DeviceSceneRecommendBean{" +
                "devId='" + devId + '\'' +
                ", sceneId='" + sceneId + '\'' +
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
