/*
 * A mutable record of one board item (its key, icon path, text and visibility), with a getter and
 * setter for each and no checks.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

/** A board menu item a page hands to the container to show in its more-settings board. */
public class GZLBoardItem {
    private String key;
    private String iconPath;
    private String text;
    /**
     * The true default never survives construction, since the only constructor always assigns show
     * from its argument.
     */
    private boolean show = true;

    public GZLBoardItem(String key, String iconPath, String text, boolean show) {
        this.key = key;
        this.iconPath = iconPath;
        this.text = text;
        this.show = show;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
