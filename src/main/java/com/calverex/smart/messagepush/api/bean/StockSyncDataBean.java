/*
 * Carries the state of a sync run for one device: a sync type, whether it marks the beginning, a
 * result flag, and an error code and message. Values can be set through the public fields, the
 * setters, or the nested Builder, which collects the same six values and copies them into a new
 * bean when build is called.
 */
package com.calverex.smart.messagepush.api.bean;

public class StockSyncDataBean {

    public String deviceId;

    public int syncType;

    public boolean begin;

    public boolean result;

    public int errorCode;

    public String errorMsg;

    public StockSyncDataBean() {

    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getSyncType() {
        return syncType;
    }

    public boolean isBegin() {
        return begin;
    }

    public boolean isResult() {
        return result;
    }

    public void setBegin(boolean begin) {
        this.begin = begin;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    /**
     * Fluent builder: each method stores one value and returns the same builder, so calls chain in
     * any order; values never set reach the bean as false, 0 or null.
     */
    public static class Builder{
        private String deviceId;
        private int syncType;
        private boolean begin;
        private boolean result;
        private int errorCode;
        private String errorMsg;

        public Builder(){

        }

        public Builder begin(boolean begin) {
            this.begin = begin;
            return this;
        }

        /**
         * Creates a fresh bean on every call, so one builder can produce several independent
         * beans, and later builder changes do not touch beans already built.
         */
        public StockSyncDataBean build() {
            StockSyncDataBean stockSyncDataBean = new StockSyncDataBean();
            stockSyncDataBean.setDeviceId(deviceId);
            stockSyncDataBean.setSyncType(syncType);
            stockSyncDataBean.setBegin(begin);
            stockSyncDataBean.setResult(result);
            stockSyncDataBean.setErrorCode(errorCode);
            stockSyncDataBean.setErrorMsg(errorMsg);
            return  stockSyncDataBean;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder errorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder errorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder result(boolean result) {
            this.result = result;
            return this;
        }

        public Builder syncType(int syncType) {
            this.syncType = syncType;
            return this;
        }

        @Override
        public String toString() {
            // Describes the builder's pending values, not any bean it has built.
            return "StockSyncDataBean.Builder{" +
                    "deviceId=" + deviceId +
                    ", syncType=" + syncType +
                    ", begin=" + begin +
                    ", result=" + result +
                    ", errorCode=" + errorCode +
                    ", errorMsg=" + errorMsg +
                    '}';
        }
    }
}
