/*
 * Holds one page of password entries: a more-pages flag, a total count and a list of DataBean
 * items. Each DataBean keeps a password's times, identifiers and state. Its modifyData setter
 * takes JSON text, which fastjson parses into a ModifyDataBean. getDatas never returns null,
 * because a missing list is replaced by an empty ArrayList that is stored back in the field. This
 * means items added through the returned list stay in the bean.
 */
package com.calverex.smart.optimus.lock.api.zigbee.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PasswordBean {

    private boolean hasNext;
    private int totalCount;
    private List<DataBean> datas;

    /**
     * The lazy step stores the new list in the field, so repeated calls return the same object.
     * After setDatas(null), the next call creates a fresh empty list.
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

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Stores the caller's list reference as given; null is allowed and is only replaced when
     * getDatas is next called.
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
        // Reads the field directly rather than through getDatas, so a null list prints as "null"
        // and no list is created as a side effect.
        return "TempPasswordBean{" +
                "hasNext=" + hasNext +
                ", totalCount=" + totalCount +
                ", datas=" + datas +
                '}';
    }

    /**
     * Every member here is a plain field with its own accessors except modifyData. Its setter
     * takes a String while its getter returns a parsed ModifyDataBean, so the field never holds
     * the raw text.
     */
    public static class DataBean {
        private long gmtModified;
        private boolean needSendAck;
        private long effectiveTime;
        private long invalidTime;
        private String uid;
        private String password;
        private int requestId;
        private long id;
        private String devId;
        private int phase;
        private ModifyDataBean modifyData;
        private String timeZone;
        private long gmtCreate;
        private int oneTime;
        private boolean ifEffective;
        private int operate;
        private int thingNumber;
        private String name;
        private String deliveryStatus;
        private boolean status;

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public String getDevId() {
            return devId;
        }

        public long getEffectiveTime() {
            return effectiveTime;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public long getId() {
            return id;
        }

        public long getInvalidTime() {
            return invalidTime;
        }

        /**
         * Returns null until setModifyData has run; after that it is never null.
         */
        public ModifyDataBean getModifyData() {
            return modifyData;
        }

        public String getName() {
            return name;
        }

        public int getOneTime() {
            return oneTime;
        }

        public int getOperate() {
            return operate;
        }

        public String getPassword() {
            return password;
        }

        public int getPhase() {
            return phase;
        }

        public int getRequestId() {
            return requestId;
        }

        public int getThingNumber() {
            return thingNumber;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getUid() {
            return uid;
        }

        public boolean isIfEffective() {
            return ifEffective;
        }

        public boolean isNeedSendAck() {
            return needSendAck;
        }

        public boolean isStatus() {
            return status;
        }

        public void setDeliveryStatus(String deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setEffectiveTime(long effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIfEffective(boolean ifEffective) {
            this.ifEffective = ifEffective;
        }

        public void setInvalidTime(long invalidTime) {
            this.invalidTime = invalidTime;
        }

        /**
         * Parses the text with JSON.parseObject. No exception is caught here, so a parse failure
         * on malformed text reaches the caller and leaves the previous value in place.
         */
        public void setModifyData(String modifyData) {
            ModifyDataBean modifyDataBean = JSON.parseObject(modifyData, ModifyDataBean.class);
            // When parsing yields null, an empty ModifyDataBean is stored instead, so callers of
            // getModifyData need no null check once this setter has been called.
            if (modifyDataBean == null) {
                modifyDataBean = new ModifyDataBean();
            }
            this.modifyData = modifyDataBean;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedSendAck(boolean needSendAck) {
            this.needSendAck = needSendAck;
        }

        public void setOneTime(int oneTime) {
            this.oneTime = oneTime;
        }

        public void setOperate(int operate) {
            this.operate = operate;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhase(int phase) {
            this.phase = phase;
        }

        public void setRequestId(int requestId) {
            this.requestId = requestId;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setThingNumber(int thingNumber) {
            this.thingNumber = thingNumber;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // modifyData is printed through ModifyDataBean's own toString and wrapped in single
            // quotes like the string fields.
            return "DataBean{" +
                    "gmtModified=" + gmtModified +
                    ", needSendAck=" + needSendAck +
                    ", effectiveTime=" + effectiveTime +
                    ", invalidTime=" + invalidTime +
                    ", uid='" + uid + '\'' +
                    ", password='" + password + '\'' +
                    ", requestId=" + requestId +
                    ", id=" + id +
                    ", devId='" + devId + '\'' +
                    ", phase=" + phase +
                    ", modifyData='" + modifyData + '\'' +
                    ", timeZone='" + timeZone + '\'' +
                    ", gmtCreate=" + gmtCreate +
                    ", oneTime=" + oneTime +
                    ", ifEffective=" + ifEffective +
                    ", operate=" + operate +
                    ", thingNumber=" + thingNumber +
                    ", name='" + name + '\'' +
                    ", deliveryStatus='" + deliveryStatus + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
