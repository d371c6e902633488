/*
 * Holds one lock user's profile and unlock data as public mutable fields. The getter and setter
 * pairs read and write those same fields. The map of names to Integer counts and the list of
 * strings are stored and handed back by reference, with no copying in either direction.
 */
package com.calverex.thinglock.videolock.bean;

import java.util.List;
import java.util.Map;

public class WifiLockUserBean {

    public String userId;
    public String avatarUrl;
    public String userContact;
    public String nickName;
    /**
     * userType and lockUserId are primitive int, so an unset value reads as 0, not null, and 0
     * cannot be told apart from a real 0.
     */
    public int    userType;
    public int    lockUserId;
    /**
     * Values are boxed Integer, so a missing key or a stored null gives null from get, and
     * unboxing that to int throws NullPointerException.
     */
    public Map<String, Integer> unlockCountMap;
    public List<String> unlockList;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getLockUserId() {
        return lockUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public Map<String, Integer> getUnlockCountMap() {
        return unlockCountMap;
    }

    public List<String> getUnlockList() {
        return unlockList;
    }

    public String getUserContact() {
        return userContact;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setLockUserId(int lockUserId) {
        this.lockUserId = lockUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUnlockCountMap(Map<String, Integer> unlockCountMap) {
        this.unlockCountMap = unlockCountMap;
    }

    public void setUnlockList(List<String> unlockList) {
        this.unlockList = unlockList;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Quoted String fields print as 'null' inside the quotes when unset, while the int fields
        // and collections print bare.
        return "WifiLockUserBean{" + "userId='" + userId + '\'' + ", avatarUrl='" + avatarUrl + '\'' + ", userContact='" + userContact + '\'' + ", nickName='" + nickName + '\'' + ", userType=" + userType + ", lockUserId=" + lockUserId + ", unlockCountMap=" + unlockCountMap + ", unlockList=" + unlockList + '}';
    }
}
