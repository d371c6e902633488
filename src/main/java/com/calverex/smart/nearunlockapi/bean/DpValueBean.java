/*
 * Holds one data point as an id and value string pair; toString quotes both fields, so a null
 * field prints as 'null'.
 */
package com.calverex.smart.nearunlockapi.bean;

public class DpValueBean {

    private String dpId;

    private String dpValue;

    public String getDpId() {
        return dpId;
    }

    public String getDpValue() {
        return dpValue;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    @Override
    public String toString() {
        return "DpValueBean{" +
                "dpId='" + dpId + '\'' +
                ", dpValue='" + dpValue + '\'' +
                '}';
    }
}
