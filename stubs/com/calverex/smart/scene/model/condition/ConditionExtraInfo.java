// Stand-in for the scene SDK: a condition's extra data (for a geofence, its centre and radius).
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;
import java.util.Map;

public class ConditionExtraInfo implements Serializable {
    private Map<String, String> center;
    private int radius;

    public Map<String, String> getCenter() { return center; }
    public void setCenter(Map<String, String> center) { this.center = center; }
    public int getRadius() { return radius; }
    public void setRadius(int radius) { this.radius = radius; }

    /** The names of the members a "member arrives home" condition names. */
    private String members;

    public String getMembers() { return members; }
    public void setMembers(String members) { this.members = members; }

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
