/*
 * Mutable holder for adding a user to a device: device id, user name, avatar and a list of unlock
 * ids, set through the constructor or setters and read through getters.
 */
package com.calverex.smart.sdk.optimus.lock.bean;

import java.util.List;

public class AddUserBean {
    private String avatar;
    private String devId;
    private List<String> unlockIds;
    private String userName;

    /**
     * Argument order is devId, userName, avatar, list, unlike the field order; the list reference
     * is stored as given.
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setUnlockIds(List<String> unlockIds) {
        this.unlockIds = unlockIds;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
