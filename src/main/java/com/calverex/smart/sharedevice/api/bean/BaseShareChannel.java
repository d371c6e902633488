package com.calverex.smart.sharedevice.api.bean;

import java.io.Serializable;

/**
 * A channel a share link can be sent through, as the share screen lists it.
 */
public class BaseShareChannel implements Serializable {
    private String title;
    private int iconRes;
    private boolean followByTheme;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isFollowByTheme() {
        return followByTheme;
    }

    public void setFollowByTheme(boolean followByTheme) {
        this.followByTheme = followByTheme;
    }
}
