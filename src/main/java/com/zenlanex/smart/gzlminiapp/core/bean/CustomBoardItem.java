package com.zenlanex.smart.gzlminiapp.core.bean;

/** A menu item of the more-settings board that a mini-app's config or page declares. */
public class CustomBoardItem {
    private String key;
    private String iconPath;
    private String text;
    private boolean show = true;
    /** False for the board's built-in items; a declared item's tap goes to the mini-app. */
    private boolean custom = true;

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

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
