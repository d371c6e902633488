/*
 * Holds one record entry as five strings: avatar URL, id, time, user name and dpId. Time stays a
 * String, so no parsing or ordering by time happens here.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

@Keep
public class Record {
    private String avatarUrl;
    private String id;
    private String time;
    private String userName;
    private String dpId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDpId() {
        return dpId;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
