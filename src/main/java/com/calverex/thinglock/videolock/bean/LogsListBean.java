/*
 * Holds one batch of log records together with a hasMore flag and a lastRowKey string, each record
 * carrying its own list of media entries. The three types nest as list bean, then LogsInfoBean
 * records, then MediaInfo entries, and all are plain mutable holders whose public fields the
 * accessors read or write directly without checks or copies. The toString methods chain through
 * the nesting, so one call renders the whole tree.
 */
package com.calverex.thinglock.videolock.bean;

import java.util.List;

public class LogsListBean {
    /**
     * Defaults to false and is never derived from records, so it reflects only what a caller
     * stored.
     */
    public boolean hasMore;

    /**
     * Null until set; nothing here reads it or relates it to the records in this batch.
     */
    public String lastRowKey;

    /**
     * Stored and returned by reference, so changes made through getRecords() alter this bean's
     * list; null until set.
     */
    public List<LogsInfoBean> records;

    public String getLastRowKey() {
        return lastRowKey;
    }

    public List<LogsInfoBean> getRecords() {
        return records;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLastRowKey(String lastRowKey) {
        this.lastRowKey = lastRowKey;
    }

    public void setRecords(List<LogsInfoBean> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        // Concatenation calls the list's toString, which for the standard java.util lists renders
        // each LogsInfoBean through its own toString inside brackets, as
        // records=[LogsInfoBean{...}, ...]; a null list prints records=null.
        return "LogsListBean{" +
                "hasMore=" + hasMore +
                ", lastRowKey='" + lastRowKey + '\'' +
                ", records=" + records +
                '}';
    }

    /**
     * One log record: type, category, raw data, media list, int codes, user fields, two flags, an
     * id and a boxed time.
     */
    public static class LogsInfoBean {
        public String logType;

        public String data;

        /**
         * Null until set, which differs from an empty list; callers iterating getMediaInfoList()
         * must handle both.
         */
        public List<MediaInfo> mediaInfoList;

        public int recordType;

        /**
         * Like recordType, a primitive int that reads 0 when never set, so an explicit 0 cannot be
         * told apart from an absent value.
         */
        public int dpId;

        public String unlockName;

        public String userName;

        public String userId;

        public boolean currentUser;

        public boolean memberBindableFlag;

        public String logId;

        /**
         * Boxed Long, so null when unset; unboxing getTime() into a long then throws
         * NullPointerException.
         */
        public Long time;

        public String logCategory;

        public String getData() {
            return data;
        }

        public int getDpId() {
            return dpId;
        }

        public String getLogCategory() {
            return logCategory;
        }

        public String getLogId() {
            return logId;
        }

        public String getLogType() {
            return logType;
        }

        public List<MediaInfo> getMediaInfoList() {
            return mediaInfoList;
        }

        public int getRecordType() {
            return recordType;
        }

        public Long getTime() {
            return time;
        }

        public String getUnlockName() {
            return unlockName;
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

        public boolean isMemberBindableFlag() {
            return memberBindableFlag;
        }

        public void setCurrentUser(boolean currentUser) {
            this.currentUser = currentUser;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public void setLogCategory(String logCategory) {
            this.logCategory = logCategory;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public void setMediaInfoList(List<MediaInfo> mediaInfoList) {
            this.mediaInfoList = mediaInfoList;
        }

        public void setMemberBindableFlag(boolean memberBindableFlag) {
            this.memberBindableFlag = memberBindableFlag;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public void setUnlockName(String unlockName) {
            this.unlockName = unlockName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            // Field order matches the declarations; mediaInfoList is rendered through each
            // MediaInfo's toString in the same way records are above.
            return "LogsInfoBean{" +
                    "logType='" + logType + '\'' +
                    ", data='" + data + '\'' +
                    ", mediaInfoList=" + mediaInfoList +
                    ", recordType=" + recordType +
                    ", dpId=" + dpId +
                    ", unlockName='" + unlockName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", currentUser=" + currentUser +
                    ", memberBindableFlag=" + memberBindableFlag +
                    ", logId='" + logId + '\'' +
                    ", time=" + time +
                    ", logCategory='" + logCategory + '\'' +
                    '}';
        }
    }

    /**
     * Static nested type used by LogsInfoBean's list; it has the same five string fields as
     * AlbumBean.AlbumInfo, but nothing here converts between them.
     */
    public static class MediaInfo {
        public String fileKey;

        public String fileUrl;

        public String mediaBucket;

        public String mediaKey;

        public String mediaPath;

        public String getFileKey() {
            return fileKey;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getMediaBucket() {
            return mediaBucket;
        }

        public String getMediaKey() {
            return mediaKey;
        }

        public String getMediaPath() {
            return mediaPath;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setMediaBucket(String mediaBucket) {
            this.mediaBucket = mediaBucket;
        }

        public void setMediaKey(String mediaKey) {
            this.mediaKey = mediaKey;
        }

        public void setMediaPath(String mediaPath) {
            this.mediaPath = mediaPath;
        }

        @Override
        public String toString() {
            // Prints fileUrl before fileKey, and mediaPath before mediaBucket and mediaKey, which
            // is not the declaration order.
            return "MediaInfo{" +
                    "fileUrl='" + fileUrl + '\'' +
                    ", fileKey='" + fileKey + '\'' +
                    ", mediaPath='" + mediaPath + '\'' +
                    ", mediaBucket='" + mediaBucket + '\'' +
                    ", mediaKey='" + mediaKey + '\'' +
                    '}';
        }
    }
}
