/*
 * Mutable holder for updating a device user: device and user ids, user name, avatar, a list of
 * unlock ids and an updateUnlockOnly flag.
 */
package com.calverex.smart.sdk.optimus.lock.bean;

import java.util.List;

public class UpdateUserRequestBean {
    private String avatar;
    private String devId;
    private List<String> unlockIds;
    /**
     * The constructor leaves this flag alone, so it stays false unless setUpdateUnlockOnly(true)
     * is called.
     */
    private boolean updateUnlockOnly;
    private String userId;
    private String userName;

    /**
     * userId comes second, between devId and userName; all five arguments are stored as given,
     * including the unlock id list reference.
     */
    public UpdateUserRequestBean(String devId, String userId, String userName, String avatar, List<String> unlockIds) {
        this.devId = devId;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.unlockIds = unlockIds;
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

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isUpdateUnlockOnly() {
        return this.updateUnlockOnly;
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

    public void setUpdateUnlockOnly(boolean updateUnlockOnly) {
        this.updateUnlockOnly = updateUnlockOnly;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
