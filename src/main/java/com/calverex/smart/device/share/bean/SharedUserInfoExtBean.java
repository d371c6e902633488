/*
 * Carries one share member as plain serializable data, so it can be put into an intent or bundle.
 * Most public fields also have a getter and setter for the same field. id and gid have no
 * accessors and are read directly. memberName, mobile, shareUserId and shareId are private and
 * reached only through their accessors.
 */
package com.calverex.smart.device.share.bean;

import java.io.Serializable;

/**
 * A member a device or group is shared with, with the share's mode and end time.
 */
public class SharedUserInfoExtBean implements Serializable {
    // The member's relation id, which the deadline update and the removal name.
    public long id;
    public String username;
    private String memberName;
    public String name;
    public String headPic;
    public int shareMode;
    public long gid;
    /**
     * This is a boxed Long, so it stays null until it is set. The primitive fields instead default
     * to 0 or false.
     */
    public Long endTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    private String mobile;
    private String shareUserId;
    /**
     * As a primitive long, shareId reads 0 until a value is set.
     */
    private long shareId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }
}
