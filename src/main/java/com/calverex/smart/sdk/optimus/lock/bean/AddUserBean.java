package com.calverex.smart.sdk.optimus.lock.bean;

import java.util.List;

public class AddUserBean {
    private String avatar;
    private String devId;
    private List<String> unlockIds;
    private String userName;

    /**
     * Arguments come in the order devId, userName, avatar, unlock ids, not field order. Three
     * Strings in a row means a swapped pair still compiles. The list is stored as passed, not
     * copied.
     */
    public AddUserBean(String devId, String userName, String avatar, List<String> list) {
        this.avatar = avatar;
        this.userName = userName;
        this.devId = devId;
        this.unlockIds = list;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getDevId() {
        return this.devId;
    }

    public List<String> getUnlockIds() {
        return this.unlockIds;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setAvatar(String str) {
        this.avatar = str;
    }

    public void setDevId(String str) {
        this.devId = str;
    }

    public void setUnlockIds(List<String> list) {
        this.unlockIds = list;
    }

    public void setUserName(String str) {
        this.userName = str;
    }
}
