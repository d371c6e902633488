/*
 * Serializable value holder for one device trait: an ID, a linked data point code and its current
 * value, a command-support flag and value type kept as strings, plus an int range. equals and
 * hashCode use the same seven fields. Calling a setter on an instance held in a hash-based
 * collection changes its hash code.
 */
package com.calverex.smart.google.home.api.bean;

import java.io.Serializable;
import java.util.Objects;

public class DeviceTrait implements Serializable {

    private String traitId;//trait Id
    private String dpCode;//trait 关联的 dp
    private String dpValue;//dp 当前 value
    /**
     * Held as a String, not a boolean; this class never reads its contents.
     */
    private String isSupportCommand;
    private String valType;
    /**
     * Both bounds stay 0 when the five-argument or no-argument constructor is used, and nothing
     * checks that minValue is at most maxValue.
     */
    private int maxValue;
    private int minValue;

    public DeviceTrait(String traitId, String dpCode, String dpValue, String isSupportCommand, String valType) {
        this.traitId = traitId;
        this.dpCode = dpCode;
        this.dpValue = dpValue;
        this.isSupportCommand = isSupportCommand;
        this.valType = valType;
    }

    public DeviceTrait(String traitId, String dpCode, String dpValue, String isSupportCommand, String valType, int maxValue, int minValue) {
        this.traitId = traitId;
        this.dpCode = dpCode;
        this.dpValue = dpValue;
        this.isSupportCommand = isSupportCommand;
        this.valType = valType;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    /**
     * Leaves every string null and both bounds 0; fields are then filled through the setters.
     */
    public DeviceTrait() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceTrait that = (DeviceTrait) o;
        // Compares the int bounds first, then each string with Objects.equals, so two null fields
        // count as equal; traits differing only in dpValue, e.g. "1" against "0", are unequal.
        return maxValue == that.maxValue && minValue == that.minValue && Objects.equals(traitId, that.traitId) && Objects.equals(dpCode, that.dpCode) && Objects.equals(dpValue, that.dpValue) && Objects.equals(isSupportCommand, that.isSupportCommand) && Objects.equals(valType, that.valType);
    }

    public String getDpCode() {
        return dpCode;
    }

    public String getDpValue() {
        return dpValue;
    }

    public String getIsSupportCommand() {
        return isSupportCommand;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public String getTraitId() {
        return traitId;
    }

    public String getValType() {
        return valType;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal traits get equal hash codes.
        return Objects.hash(traitId, dpCode, dpValue, isSupportCommand, valType, maxValue, minValue);
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    public void setIsSupportCommand(String isSupportCommand) {
        this.isSupportCommand = isSupportCommand;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setTraitId(String traitId) {
        this.traitId = traitId;
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null field prints as 'null' within quotes.
        return "DeviceTrait{" +
                "traitId='" + traitId + '\'' +
                ", dpCode='" + dpCode + '\'' +
                ", dpValue='" + dpValue + '\'' +
                ", isSupportCommand='" + isSupportCommand + '\'' +
                ", valType='" + valType + '\'' +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                '}';
    }
}
