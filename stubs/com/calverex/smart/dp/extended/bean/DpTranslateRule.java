// Stand-in for the SDK's extended data point service bean DpTranslateRule: a device data point's
// translate rule (its origin data point and capability, e.g. "temp", "thousand").
package com.calverex.smart.dp.extended.bean;

public class DpTranslateRule {
    private String originId;
    private String capability;

    public String getOriginId() { return originId; }
    public void setOriginId(String originId) { this.originId = originId; }
    public String getCapability() { return capability; }
    public void setCapability(String capability) { this.capability = capability; }

    /** The value's text as the rule shows it; the stand-in's rules carry no scale, so it is the value itself. */
    public String translate(String dpId, Object dpSchema, Object value) {
        return String.valueOf(value);
    }

    /** [translate] without a unit. */
    public String translateWithoutUnit(String dpId, Object dpSchema, Object value) {
        return String.valueOf(value);
    }

    private String unit;

    /** The unit the rule shows its values in (e.g. "K"); null when it names none. */
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
}
