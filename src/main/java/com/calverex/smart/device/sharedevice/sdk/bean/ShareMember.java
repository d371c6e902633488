/*
 * Describes one person a device is shared with, as a mutable bean. BeanConversionUtil fills it
 * from three other bean types, and each source sets a different subset of the fields, leaving the
 * rest at their defaults.
 */
package com.calverex.smart.device.sharedevice.sdk.bean;

public class ShareMember {
    private Long memberId;
    private String nickName;
    private String userName;
    private String iconUrl;
    /**
     * Primitive, so a member built without a mode reads as 0; the contact and SharedUserInfoBean
     * conversions leave it that way.
     */
    private int shareMode;
    /**
     * Boxed, so it stays null when unset; only the InfoExtBean conversion sets it.
     */
    private Long endTime;
    /**
     * Kept as text; the InfoExtBean conversion fills it with String.valueOf of the source's id.
     */
    private String uid;

    public Long getEndTime() {
        return endTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Long getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getShareMode() {
        return shareMode;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "ShareMember{" +
                "memberId=" + memberId +
                ", nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", shareMode=" + shareMode +
                ", endTime=" + endTime +
                ", uid='" + uid + '\'' +
                '}';
    }
}
