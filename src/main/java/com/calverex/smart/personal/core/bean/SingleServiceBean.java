/*
 * Describes one service tile with nine strings and a discount flag, and defines value equality
 * over all ten fields. Because of that equality, instances work for de-duplication and as hash
 * keys, but only while they stay unchanged: every field has a setter, and changing one alters the
 * hash code.
 */
package com.calverex.smart.personal.core.bean;

import java.io.Serializable;
import java.util.Objects;

public class SingleServiceBean implements Serializable {
    private String tag;
    private String title;
    private String icon;
    private String url;
    private String intro;
    private String eventName;
    /**
     * The explicit false matches Java's default; the flag takes part in equals and hashCode just
     * like the strings.
     */
    private boolean isDiscounts = false;
    private String attributeKey;
    private String widgetUrl;
    private String badgeTextName;

    /**
     * Compares all ten fields with Objects.equals, so two null values count as equal. It tests
     * with instanceof, so an instance of a subclass can equal a plain SingleServiceBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SingleServiceBean)) return false;
        SingleServiceBean that = (SingleServiceBean) o;
        return isDiscounts == that.isDiscounts &&
                Objects.equals(tag, that.tag) &&
                Objects.equals(title, that.title) &&
                Objects.equals(icon, that.icon) &&
                Objects.equals(url, that.url) &&
                Objects.equals(intro, that.intro) &&
                Objects.equals(eventName, that.eventName) &&
                Objects.equals(attributeKey, that.attributeKey) &&
                Objects.equals(widgetUrl, that.widgetUrl) &&
                Objects.equals(badgeTextName, that.badgeTextName);
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public String getBadgeTextName() {
        return badgeTextName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps equal beans at equal hash codes.
     * A bean changed after being added to a HashSet, or used as a HashMap key, stays filed under
     * its old hash and can no longer be found.
     */
    @Override
    public int hashCode() {
        return Objects.hash(tag, title, icon, url, intro, eventName, isDiscounts, attributeKey, widgetUrl, badgeTextName);
    }

    public boolean isDiscounts() {
        return isDiscounts;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public void setBadgeTextName(String badgeTextName) {
        this.badgeTextName = badgeTextName;
    }

    public void setDiscounts(boolean discounts) {
        isDiscounts = discounts;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }
}
