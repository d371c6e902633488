/*
 * Holds one reading returned by the cloud sensor-data query, a data point id, unit, time and
 * value, which fastjson fills through the annotated setters when a query response is parsed into
 * SenseDataQueryResultRes.
 */
package com.calverex.sensor.dataCenter.cloud.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SenseDataItemRes implements Serializable {

    private int dpId;
    private String unit;
    private long timestamp;
    /**
     * The reading is kept as text, so callers that need a number must parse it.
     */
    private String value;

    @JSONField(name = "dpId")
    public int getDpId() {
        return dpId;
    }

    /**
     * The JSON key is "timeStamp" with a capital S, while the field is timestamp, so the getter
     * and setter both carry the explicit name.
     */
    @JSONField(name = "timeStamp")
    public long getTimestamp() {
        return timestamp;
    }

    @JSONField(name = "unit")
    public String getUnit() {
        return unit;
    }

    @JSONField(name = "value")
    public String getValue() {
        return value;
    }

    @JSONField(name = "dpId")
    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    @JSONField(name = "timeStamp")
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @JSONField(name = "unit")
    public void setUnit(String unit) {
        this.unit = unit;
    }

    @JSONField(name = "value")
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SenseDataItemRes{" +
                "dpId=" + dpId +
                ", value='" + value + '\'' +
                ", unit='" + unit + '\'' +
                ", timeStamp=" + timestamp +
                '}';
    }
}
