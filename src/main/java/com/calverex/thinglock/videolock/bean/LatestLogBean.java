/*
 * Describes the most recent log record: its user, unlock name, time, related device fields, an
 * unread count and raw data, plus an optional nested record of another user. Every field is public
 * and every accessor reads or writes it directly, with no validation or derived values, so callers
 * may use fields or methods interchangeably. toString renders the whole record and hands
 * unionUnlockInfo to the nested bean's own toString.
 */
package com.calverex.thinglock.videolock.bean;

public class LatestLogBean {
    /**
     * Defaults to false, as does currentUser; the int fields default to 0 and every reference
     * field to null, and nothing checks that exist agrees with the other fields.
     */
    public boolean exist;

    public String logCategory;

    public String logType;

    public int recordType;

    public String unlockNameRosettaKey;

    public boolean currentUser;

    public String userId;

    public String userName;

    public String unlockName;

    /**
     * Boxed Long, unlike the int counters, so it can be null; auto-unboxing getTime() into a long
     * then throws NullPointerException.
     */
    public Long time;

    public String relateDevName;

    public String relateOpMode;

    /**
     * Plain int with no bounds check; the setter stores negative values as given.
     */
    public int unReadCount;

    public String data;

    public String channelId;

    /**
     * Null until set; toString then prints unionUnlockInfo=null instead of calling the nested
     * toString.
     */
    public UnionUnlockInfoBean unionUnlockInfo;

    public String getChannelId() {
        return channelId;
    }

    public String getData() {
        return data;
    }

    public String getLogCategory() {
        return logCategory;
    }

    public String getLogType() {
        return logType;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getRelateDevName() {
        return relateDevName;
    }

    public String getRelateOpMode() {
        return relateOpMode;
    }

    public Long getTime() {
        return time;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public UnionUnlockInfoBean getUnionUnlockInfo() {
        return unionUnlockInfo;
    }

    public String getUnlockName() {
        return unlockName;
    }

    public String getUnlockNameRosettaKey() {
        return unlockNameRosettaKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public boolean isExist() {
        return exist;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setLogCategory(String logCategory) {
        this.logCategory = logCategory;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRelateDevName(String relateDevName) {
        this.relateDevName = relateDevName;
    }

    public void setRelateOpMode(String relateOpMode) {
        this.relateOpMode = relateOpMode;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUnionUnlockInfo(UnionUnlockInfoBean unionUnlockInfo) {
        this.unionUnlockInfo = unionUnlockInfo;
    }

    public void setUnlockName(String unlockName) {
        this.unlockName = unlockName;
    }

    public void setUnlockNameRosettaKey(String unlockNameRosettaKey) {
        this.unlockNameRosettaKey = unlockNameRosettaKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order with strings in single quotes, and a null string
        // prints as 'null' inside the quotes; a fresh bean gives exist=false, logCategory='null',
        // recordType=0, time=null.
        return "LatestLogBean{" +
                "exist=" + exist +
                ", logCategory='" + logCategory + '\'' +
                ", logType='" + logType + '\'' +
                ", recordType=" + recordType +
                ", unlockNameRosettaKey='" + unlockNameRosettaKey + '\'' +
                ", currentUser=" + currentUser +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", unlockName='" + unlockName + '\'' +
                ", time=" + time +
                ", relateDevName='" + relateDevName + '\'' +
                ", relateOpMode='" + relateOpMode + '\'' +
                ", unReadCount=" + unReadCount +
                ", data='" + data + '\'' +
                ", channelId='" + channelId + '\'' +
                ", unionUnlockInfo=" + unionUnlockInfo +
                '}';
    }

    /**
     * Holds a user name, a current-user flag and an int sn for the nested record, with the same
     * direct field access as the outer bean.
     */
    public static class UnionUnlockInfoBean {
        public boolean currentUser;

        public int sn;

        public String userName;

        public int getSn() {
            return sn;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isCurrentUser() {
            return currentUser;
        }

        public void setCurrentUser(boolean currentUser) {
            this.currentUser = currentUser;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            // Prints userName, currentUser, sn, which differs from the declaration order
            // currentUser, sn, userName.
            return "UnionUnlockInfoBean{" +
                    "userName='" + userName + '\'' +
                    ", currentUser=" + currentUser +
                    ", sn=" + sn +
                    '}';
        }
    }
}
