// Stand-in for the scene SDK bean ConditionItemDetail: the detail of a condition entry.
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;
import java.util.List;

public class ConditionItemDetail implements Serializable {
    private int entityType;
    private String entitySubId;
    private String entityName;
    private String newIcon;
    private List<List<Object>> valueRangeJson;
    private String operators;
    private Property property;
    private ConditionExtraInfo extraInfo;

    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public String getEntitySubId() { return entitySubId; }
    public void setEntitySubId(String entitySubId) { this.entitySubId = entitySubId; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getNewIcon() { return newIcon; }
    public void setNewIcon(String newIcon) { this.newIcon = newIcon; }
    /** Each entry of an enumerated condition: [value, name], or [value, name, true] for a value held for a time (a virtual option). */
    public List<List<Object>> getValueRangeJson() { return valueRangeJson; }
    public void setValueRangeJson(List<List<Object>> valueRangeJson) { this.valueRangeJson = valueRangeJson; }
    /** The operators, as a JSON array of strings. */
    public String getOperators() { return operators; }
    public void setOperators(String operators) { this.operators = operators; }
    public Property getProperty() { return property; }
    public void setProperty(Property property) { this.property = property; }
    /** How the condition's value is counted (calType "duration", up to maxSeconds), where the cloud says so. */
    public ConditionExtraInfo getExtraInfo() { return extraInfo; }
    public void setExtraInfo(ConditionExtraInfo extraInfo) { this.extraInfo = extraInfo; }

    /** The schema of the condition's value. */
    public static class Property implements Serializable {
        private ValueSchema property;

        public ValueSchema getProperty() { return property; }
        public void setProperty(ValueSchema property) { this.property = property; }
    }

    /** A value's type (as DatapointType names it), unit and range. */
    public static class ValueSchema implements Serializable {
        private String type;
        private String unit;
        private Integer min;
        private Integer max;
        private Integer step;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
        public Integer getMin() { return min; }
        public void setMin(Integer min) { this.min = min; }
        public Integer getMax() { return max; }
        public void setMax(Integer max) { this.max = max; }
        public Integer getStep() { return step; }
        public void setStep(Integer step) { this.step = step; }
    }
}
