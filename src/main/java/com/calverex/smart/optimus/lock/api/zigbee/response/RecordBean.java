/*
 * Holds one page of lock records: a more-pages flag, a total count and a list of DataBean entries.
 * Each entry carries identifiers, user fields, a single dp id and value pair, and a list of dp
 * strings. hasNext can be set but has no getter here, so it is visible only through toString. Both
 * getDatas and getDps swap a missing list for an empty ArrayList kept in the field.
 */
package com.calverex.smart.optimus.lock.api.zigbee.response;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RecordBean {

    private boolean hasNext;
    private int totalCount;
    private List<DataBean> datas;

    /**
     * Creates and stores an empty list when none is set, so the result is never null and later
     * adds persist in this bean.
     */
    public List<DataBean> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Keeps the given reference unchanged; a null here is turned into an empty list on the next
     * getDatas call.
     */
    public void setDatas(List<DataBean> datas) {
        this.datas = datas;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Uses the raw field, so an unset list prints as "null" instead of "[]".
        return "Record{" +
                "hasNext=" + hasNext +
                ", totalCount=" + totalCount +
                ", datas=" + datas +
                '}';
    }

    /**
     * Apart from dps, every member is a plain stored value with a matching getter and setter.
     */
    public static class DataBean {
        private String uuid;
        private String recordId;
        private long historyId;
        private String devId;
        private String recordType;
        private int dpId;
        private String avatar;
        private long gmtCreate;
        private String unlockName;
        private String userName;
        private String userId;
        private int tags;
        private String dpValue;
        private int memberBindableFlag;
        private int status;
        private List<String> dps;

        public String getAvatar() {
            return avatar;
        }

        public String getDevId() {
            return devId;
        }

        public int getDpId() {
            return dpId;
        }

        public String getDpValue() {
            return dpValue;
        }

        /**
         * Same lazy rule as getDatas: the first call on a null field stores a new empty list, and
         * later calls return that same list.
         */
        public List<String> getDps() {
            if (dps == null) {
                dps = new ArrayList<>();
            }
            return dps;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public long getHistoryId() {
            return historyId;
        }

        public int getMemberBindableFlag() {
            return memberBindableFlag;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getRecordType() {
            return recordType;
        }

        public int getStatus() {
            return status;
        }

        public int getTags() {
            return tags;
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

        public String getUuid() {
            return uuid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public void setDpValue(String dpValue) {
            this.dpValue = dpValue;
        }

        /**
         * Null is accepted and is replaced by an empty list at the next getDps call.
         */
        public void setDps(List<String> dps) {
            this.dps = dps;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setHistoryId(long historyId) {
            this.historyId = historyId;
        }

        public void setMemberBindableFlag(int memberBindableFlag) {
            this.memberBindableFlag = memberBindableFlag;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTags(int tags) {
            this.tags = tags;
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

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        @Override
        public String toString() {
            // historyId, gmtCreate and tags are numbers but are printed in quotes. For example,
            // historyId 42 appears as historyId='42'.
            return "DataBean{" +
                    "uuid='" + uuid + '\'' +
                    ", recordId='" + recordId + '\'' +
                    ", historyId='" + historyId + '\'' +
                    ", dps=" + dps +
                    ", devId='" + devId + '\'' +
                    ", recordType='" + recordType + '\'' +
                    ", dpId=" + dpId +
                    ", avatar='" + avatar + '\'' +
                    ", gmtCreate='" + gmtCreate + '\'' +
                    ", unlockName='" + unlockName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", tags='" + tags + '\'' +
                    ", dpValue='" + dpValue + '\'' +
                    ", memberBindableFlag=" + memberBindableFlag +
                    ", status=" + status +
                    '}';
        }
    }
}
