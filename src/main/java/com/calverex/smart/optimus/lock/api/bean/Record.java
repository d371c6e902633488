/*
 * Holds a list of log entries with hasNext and totalCount, plus a nested DataBean for each entry.
 * Some JSON keys of DataBean are mapped through fastjson annotations. Each entry carries the raw
 * dp id and value, two maps, the acting user, the unlock name and type, and an optional
 * UnlockRelation.
 */
package com.calverex.smart.optimus.lock.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Record {
    public boolean hasNext;
    public int totalCount;
    public List<DataBean> datas;

    @Override
    public String toString() {
        return "Record{" +
                "hasNext=" + hasNext +
                ", totalCount=" + totalCount +
                ", datas=" + datas +
                '}';
    }

    public static class DataBean {
        public String dpId;
        public String dpValue;
        /**
         * dpData is declared as a HashMap and dpCodeMap as a Map, so only dpCodeMap accepts any
         * Map implementation.
         */
        public HashMap<String, Object> dpData;
        public Map<String, Object> dpCodeMap;
        public String id;
        public String devId;
        /**
         * fastjson reads this field from the key gmtCreate and also accepts time as an alternate
         * key, and on output it writes the field as gmtCreate.
         */
        @JSONField(alternateNames = "time", name = "gmtCreate")
        public long createTime;

        /**
         * Read from avatar or, alternatively, avatarUrl, and written under avatar.
         */
        @JSONField(alternateNames = "avatarUrl", name = "avatar")
        public String avatarUrl;

        public String userName;
        public String userId;

        public int tags;
        public String unlockName;
        public String unlockType;


        public UnlockRelation unlockRelation;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", devId='" + devId + '\'' +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    ", userName='" + userName + '\'' +
                    ", createTime=" + createTime +
                    ", userId='" + userId + '\'' +
                    ", dpId='" + dpId + '\'' +
                    ", unlockType='" + unlockType + '\'' +
                    ", tags=" + tags +
                    ", unlockName='" + unlockName + '\'' +
                    ", dpValue='" + dpValue + '\'' +
                    ", dpData=" + dpData +
                    ", dpCodeMap=" + dpCodeMap +
                    ", unlockRelation=" + unlockRelation +
                    '}';
        }
    }
}
