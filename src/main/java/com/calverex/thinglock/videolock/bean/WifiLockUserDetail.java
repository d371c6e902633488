/*
 * Describes one user's unlock methods in two levels. The user holds a list of UnlockDetail
 * entries, and each entry ties a dpId to a list of UnlockInfo records. All three classes expose
 * public mutable fields next to getter and setter pairs on the same fields. Each toString nests
 * the next level's output, and lists are kept and returned by reference.
 */
package com.calverex.thinglock.videolock.bean;

import java.util.List;

public class WifiLockUserDetail {

    public String                userId;
    public String                avatarUrl;
    public String                userContact;
    /**
     * Here userType is a String, while WifiLockUserBean stores userType as an int, so moving a
     * value between the two needs parsing or formatting.
     */
    public String                userType;
    public String                nickName;
    /**
     * Null until set, and toString then prints null rather than an empty list.
     */
    public List<UnlockDetail> unlockDetail;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public List<UnlockDetail> getUnlockDetail() {
        return unlockDetail;
    }

    public String getUserContact() {
        return userContact;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUnlockDetail(List<UnlockDetail> unlockDetail) {
        this.unlockDetail = unlockDetail;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "WifiLockUserDetail{" + "userId='" + userId + '\'' + ", avatarUrl='" + avatarUrl + '\'' + ", userContact='" + userContact + '\'' + ", userType='" + userType + '\'' + ", nickName='" + nickName + '\'' + ", unlockDetail=" + unlockDetail + '}';
    }

    /**
     * Static nested grouping of unlock records under one dpId. No code here prevents two entries
     * in one unlockDetail list from sharing the same dpId.
     */
    public static class UnlockDetail {

        public int                 dpId;
        public List<UnlockInfo> unlockList;

        public int getDpId() {
            return dpId;
        }

        public List<UnlockInfo> getUnlockList() {
            return unlockList;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public void setUnlockList(List<UnlockInfo> unlockList) {
            this.unlockList = unlockList;
        }

        @Override
        public String toString() {
            return "UnlockDetail{" + "dpId=" + dpId + ", unlockList=" + unlockList + '}';
        }
    }

    /**
     * One unlock record: opModeId, a primitive long, reads 0 when unset, whereas the String fields
     * unlockId and unlockName read null.
     */
    public static class UnlockInfo {

        public long    opModeId;
        public String  unlockId;
        public boolean admin;
        public String  unlockName;
        public int     unlockAttr;
        public boolean photoUnlock;
        /**
         * allocateFlag and unlockAttr are plain ints, and this class checks no range on either.
         */
        public int allocateFlag;

        public int getAllocateFlag() {
            return allocateFlag;
        }

        public long getOpModeId() {
            return opModeId;
        }

        public int getUnlockAttr() {
            return unlockAttr;
        }

        public String getUnlockId() {
            return unlockId;
        }

        public String getUnlockName() {
            return unlockName;
        }

        /**
         * admin and photoUnlock use the is-prefix convention for boolean getters, so their getters
         * are isAdmin and isPhotoUnlock.
         */
        public boolean isAdmin() {
            return admin;
        }

        public boolean isPhotoUnlock() {
            return photoUnlock;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }

        public void setAllocateFlag(int allocateFlag) {
            this.allocateFlag = allocateFlag;
        }

        public void setOpModeId(long opModeId) {
            this.opModeId = opModeId;
        }

        public void setPhotoUnlock(boolean photoUnlock) {
            this.photoUnlock = photoUnlock;
        }

        public void setUnlockAttr(int unlockAttr) {
            this.unlockAttr = unlockAttr;
        }

        public void setUnlockId(String unlockId) {
            this.unlockId = unlockId;
        }

        public void setUnlockName(String unlockName) {
            this.unlockName = unlockName;
        }

        @Override
        public String toString() {
            // unlockId and unlockName appear inside quotes, so an unset value shows as 'null'
            // quoted, while the numeric and boolean fields print bare.
            return "UnlockInfo{" + "opModeId=" + opModeId + ", unlockId='" + unlockId + '\'' + ", admin=" + admin + ", unlockName='" + unlockName + '\'' + ", unlockAttr=" + unlockAttr + ", photoUnlock=" + photoUnlock + ", allocateFlag=" + allocateFlag + '}';
        }
    }
}
