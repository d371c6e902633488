// Stand-in for the scene SDK bean ConditionExtraInfo: extra settings of a condition.
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;
import java.util.Map;

public class ConditionExtraInfo implements Serializable {
    private String tempUnit;
    private String cityName;
    private Map<String, Object> extra;

    public String getTempUnit() { return tempUnit; }
    public void setTempUnit(String tempUnit) { this.tempUnit = tempUnit; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public Map<String, Object> getExtra() { return extra; }
    public void setExtra(Map<String, Object> extra) { this.extra = extra; }
}
