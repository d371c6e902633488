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

    private String tempUnit;
    private String cityName;
    private Map<String, Object> extra;

    public String getTempUnit() { return tempUnit; }
    public void setTempUnit(String tempUnit) { this.tempUnit = tempUnit; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public Map<String, Object> getExtra() { return extra; }
    public void setExtra(Map<String, Object> extra) { this.extra = extra; }

    private String members;
    private String originTempUnit;
    private Map<String, Integer> convertTemp;
    private Map<String, Object> rangeConvertTemp;
    private int dpScale;
    private boolean range;
    private Boolean shouldReverse;
    private Map<String, String> kelvin;
    private String geotitle;

    /** The family members a member condition names, as one text. */
    public String getMembers() { return members; }
    public void setMembers(String members) { this.members = members; }
    /** The temperature unit the device reports the value in (null: not a temperature). */
    public String getOriginTempUnit() { return originTempUnit; }
    public void setOriginTempUnit(String originTempUnit) { this.originTempUnit = originTempUnit; }
    /** The value converted to each other unit sign, as the cloud computed it. */
    public Map<String, Integer> getConvertTemp() { return convertTemp; }
    public void setConvertTemp(Map<String, Integer> convertTemp) { this.convertTemp = convertTemp; }
    /** For a range: the two bounds converted to each other unit sign. */
    public Map<String, Object> getRangeConvertTemp() { return rangeConvertTemp; }
    public void setRangeConvertTemp(Map<String, Object> rangeConvertTemp) { this.rangeConvertTemp = rangeConvertTemp; }
    public int getDpScale() { return dpScale; }
    public void setDpScale(int dpScale) { this.dpScale = dpScale; }
    /** Whether the condition holds between two values rather than against one. */
    public boolean isRange() { return range; }
    public void setRange(boolean range) { this.range = range; }
    /** Whether the comparison is shown reversed (the data point runs opposite to its meaning). */
    public Boolean getShouldReverse() { return shouldReverse; }
    public void setShouldReverse(Boolean shouldReverse) { this.shouldReverse = shouldReverse; }
    /** A colour temperature value shown in kelvin, keyed by the value. */
    public Map<String, String> getKelvin() { return kelvin; }
    public void setKelvin(Map<String, String> kelvin) { this.kelvin = kelvin; }
    /** The place name of a geofence. */
    public String getGeotitle() { return geotitle; }
    public void setGeotitle(String geotitle) { this.geotitle = geotitle; }

    private String jumpUrl;
    private String path;
    private String uniqueCode;

    /** The page a condition's editor opens at, where the cloud names one. */
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    /** The mini program page of a device condition's editor, where the cloud names one. */
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    /** The mini program that edits this condition, where one does. */
    public String getUniqueCode() { return uniqueCode; }
    public void setUniqueCode(String uniqueCode) { this.uniqueCode = uniqueCode; }

    private String calType;
    private long timeWindow;
    private long maxSeconds;

    /** How a device condition's value is counted ("duration": held for timeWindow seconds). */
    public String getCalType() { return calType; }
    public void setCalType(String calType) { this.calType = calType; }
    public long getTimeWindow() { return timeWindow; }
    public void setTimeWindow(long timeWindow) { this.timeWindow = timeWindow; }
    public long getMaxSeconds() { return maxSeconds; }
    public void setMaxSeconds(long maxSeconds) { this.maxSeconds = maxSeconds; }
}
