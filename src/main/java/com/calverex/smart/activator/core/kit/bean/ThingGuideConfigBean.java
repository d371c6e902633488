/*
 * Holds one guide entry's description text, icon URL and title, set and read through plain
 * accessors.
 */
package com.calverex.smart.activator.core.kit.bean;

/**
 * It does not implement Serializable, so Java serialization of a list of these fails with
 * NotSerializableException.
 */
public class ThingGuideConfigBean {
    private String desText;
    private String iconUrl;
    private String title;

    public String getDesText() {
        return desText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDesText(String desText) {
        this.desText = desText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ThingGuideConfigBean{" +
                "desText='" + desText + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
