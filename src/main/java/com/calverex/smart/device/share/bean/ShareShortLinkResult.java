/*
 * Data holder for a resource shared through a share short link: its id, app id, type, icon, name,
 * nickname, share source and group id. The fields are public and also have getters and setters, so
 * callers may use either. @Keep stops code shrinking from removing or renaming the class and its
 * members, which keeps name-based field mapping working.
 */
package com.calverex.smart.device.share.bean;

import androidx.annotation.Keep;

@Keep
public class ShareShortLinkResult {

    /**
     * Share channel codes 0 to 6; nothing in this class checks that shareSource holds one of them.
     */
    public static final int SHARE_TYPE_ACCOUNT = 0;
    public static final int SHARE_TYPE_QQ = 1;
    public static final int SHARE_TYPE_WECHAT = 2;
    public static final int SHARE_TYPE_SMS = 3;
    public static final int SHARE_TYPE_MAILBOX = 4;
    public static final int SHARE_TYPE_COPY = 5;
    public static final int SHARE_TYPE_OTHERS = 6;


    /**
     * Codes for resType, 1 for a device and 2 for a group; resType is not checked against them and
     * stays 0 when never set.
     */
    public static final int RESOURCE_TYPE_DEVICE = 1;
    public static final int RESOURCE_TYPE_GROUP = 2;

    public String resId;

    public String appId;

    public int resType;

    public String resIcon;

    public String resName;

    public String nickName;

    public int shareSource;

    /**
     * Primitive long, so an unset group id reads as 0 rather than null.
     */
    public long groupId;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null field prints as the text null
        // through string concatenation.
        return "ShareShortLinkResult{"
                + "resId='"
                + resId
                + '\''
                + ", appId='"
                + appId
                + '\''
                + ", resType="
                + resType
                + ", resIcon='"
                + resIcon
                + '\''
                + ", resName='"
                + resName
                + '\''
                + ", nickName='"
                + nickName
                + '\''
                + ", shareSource="
                + shareSource
                + ", groupId='"
                + groupId
                + '\''
                + '}';
    }

    public String getAppId() {
        return appId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getResIcon() {
        return resIcon;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public int getResType() {
        return resType;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setResIcon(String resIcon) {
        this.resIcon = resIcon;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }
}
