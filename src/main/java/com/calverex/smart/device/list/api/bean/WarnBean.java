/*
 * Plain holder for one device's alarm record: device id, product id, record id, alarm level and
 * latest alarm time. The fields are filled through setters and read through getters, and toString
 * exists for logging. Until they are set, the numeric fields default to 0 and the strings to null.
 */
package com.calverex.smart.device.list.api.bean;

/**
 * 告警信息 bean
 */
public class WarnBean {
    private String devId;

    private int warnLevel;

    private long latestWarnTime;

    private String productId;

    private long id;

    public String getDevId() {
        return devId;
    }

    public long getId() {
        return id;
    }

    public long getLatestWarnTime() {
        return latestWarnTime;
    }

    public String getProductId() {
        return productId;
    }



    public int getWarnLevel() {
        return warnLevel;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatestWarnTime(long latestWarnTime) {
        this.latestWarnTime = latestWarnTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }

    @Override
    public String toString() {
        // String fields are quoted and numbers are not; a null string prints as 'null'.
        final StringBuilder sb = new StringBuilder("WarnBean{");
        sb.append("devId='").append(devId).append('\'');
        sb.append(", warnLevel=").append(warnLevel);
        sb.append(", latestWarnTime=").append(latestWarnTime);
        sb.append(", productId='").append(productId).append('\'');
        sb.append(", id=").append(id);
        sb.append('}');
        return sb.toString();
    }
}
