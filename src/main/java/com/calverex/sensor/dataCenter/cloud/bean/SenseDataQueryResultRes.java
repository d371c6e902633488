/*
 * Holds one page of a cloud sensor-data query: the readings, the model code they belong to, and
 * the paging fields lastRowKey, total and hasNext. SensorCloudDataBusiness gets it by parsing the
 * response, and MockSensorCloudDataBusiness builds it by hand. A caller pages by sending
 * lastRowKey back as the next startRowKey while hasNext is true.
 */
package com.calverex.sensor.dataCenter.cloud.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SenseDataQueryResultRes {
    private List<SenseDataItemRes> dataList;
    private String modelCode;
    /**
     * Cursor for the following page. In the mock it is the next page index as text.
     */
    private String lastRowKey;
    /**
     * In the count query this is read as the number of matching records. The mock sets it to the
     * size of the page it returned.
     */
    private long total;
    private boolean hasNext;


    @JSONField(name = "dataList")
    public List<SenseDataItemRes> getDataList() {
        return dataList;
    }

    /**
     * The getter is named getHasNext rather than isHasNext, so the explicit name is what keeps the
     * JSON key "hasNext".
     */
    @JSONField(name = "hasNext")
    public boolean getHasNext() {
        return hasNext;
    }

    @JSONField(name = "lastRowKey")
    public String getLastRowKey() {
        return lastRowKey;
    }

    @JSONField(name = "modelCode")
    public String getModelCode() {
        return modelCode;
    }

    @JSONField(name = "total")
    public long getTotal() {
        return total;
    }

    @JSONField(name = "dataList")
    public void setDataList(List<SenseDataItemRes> dataList) {
        this.dataList = dataList;
    }

    @JSONField(name = "hasNext")
    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    @JSONField(name = "lastRowKey")
    public void setLastRowKey(String lastRowKey) {
        this.lastRowKey = lastRowKey;
    }

    @JSONField(name = "modelCode")
    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    @JSONField(name = "total")
    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "SenseDataQueryResultRes{" +
                "dataList=" + dataList +
                ", modelCode='" + modelCode + '\'' +
                ", lastRowKey='" + lastRowKey + '\'' +
                ", total=" + total +
                ", hasNext=" + hasNext +
                '}';
    }
}
