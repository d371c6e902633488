/*
 * Holds a list of log entries with a hasNext flag and a lastRowKey string, plus a nested DataBean
 * for each entry. All fields are public and set directly, and the class only formats them in
 * toString.
 */
package com.calverex.smart.optimus.lock.api.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class ProRecord {
    public boolean hasNext;
    public String lastRowKey;

    public List<DataBean> records;

    @Override
    public String toString() {
        // The label reads Record, and a null records list prints as null.
        return "Record{" +
                "hasNext=" + hasNext +
                ", lastRowKey=" + lastRowKey +
                ", records=" + records +
                '}';
    }

    public static class DataBean {
        public String logId;
        public String logType;// 开锁方式
        public String userName;//开锁人名称
        public String data;//开锁名称
        public String logCategory;//开锁类型
        public String unlockName;

        @Nullable
        public Integer recordType;
        @Nullable
        public Integer dpId;

        public String userId;
        public boolean currentUser;
        public boolean memberBindableFlag;

        public long time;

        /**
         * unlockName, recordType and dpId are left out of this string.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "logId='" + logId + '\'' +
                    ", logType='" + logType + '\'' +
                    ", userName='" + userName + '\'' +
                    ", data='" + data + '\'' +
                    ", logCategory='" + logCategory + '\'' +
                    ", userId=" + userId +
                    ", currentUser=" + currentUser +
                    ", memberBindableFlag=" + memberBindableFlag +
                    ", time=" + time +
                    '}';
        }
    }
}
