package com.calverex.smart.sharedevice.api.bean;

import java.io.Serializable;

/**
 * A channel a share link can be sent through, as the share screen lists it.
 */
public class BaseShareChannel implements Serializable {
    private String title;
    private int iconRes;
    private boolean followByTheme;
    /** The channel code: 2 WeChat, 3 SMS, 4 email, 5 code copy, 6 more (ChannelShareHelper). */
    private int shareChannel;

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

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

    /** The same flag under the bean-style name Kotlin callers use (followByTheme). */
    public boolean getFollowByTheme() {
        return followByTheme;
    }

    public void setFollowByTheme(boolean followByTheme) {
        this.followByTheme = followByTheme;
    }
}
