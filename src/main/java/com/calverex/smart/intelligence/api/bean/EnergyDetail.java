/*
 * Plain data holder for one energy summary: ten values kept as Strings exactly as set, plus a list
 * of EnergyPair entries. Nothing here parses numbers, applies units or validates, and getters and
 * setters read and write the fields directly. toString prints all eleven fields.
 */
package com.calverex.smart.intelligence.api.bean;

import java.util.List;

public class EnergyDetail {
    /**
     * Values are held as strings with no defaults, so any arithmetic needs parsing by the caller,
     * which must also handle null.
     */
    private String totalValue;
    private String totalValueNew;
    private String text;
    private String unit;
    private String status;
    private String todayValue;
    private String todayValueText;
    private String currentPower;
    private String currentPowerText;
    private String currentPowerUnit;
    /**
     * Null until set; setLowCarbonData stores the caller's list reference, so later changes to
     * that list show through getLowCarbonData.
     */
    private List<EnergyPair> lowCarbonData;

    public String getCurrentPower() {
        return currentPower;
    }

    public String getCurrentPowerText() {
        return currentPowerText;
    }

    public String getCurrentPowerUnit() {
        return currentPowerUnit;
    }

    public List<EnergyPair> getLowCarbonData() {
        return lowCarbonData;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTodayValue() {
        return todayValue;
    }

    public String getTodayValueText() {
        return todayValueText;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public String getTotalValueNew() {
        return totalValueNew;
    }

    public String getUnit() {
        return unit;
    }

    public void setCurrentPower(String currentPower) {
        this.currentPower = currentPower;
    }

    public void setCurrentPowerText(String currentPowerText) {
        this.currentPowerText = currentPowerText;
    }

    public void setCurrentPowerUnit(String currentPowerUnit) {
        this.currentPowerUnit = currentPowerUnit;
    }

    public void setLowCarbonData(List<EnergyPair> lowCarbonData) {
        this.lowCarbonData = lowCarbonData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTodayValue(String todayValue) {
        this.todayValue = todayValue;
    }

    public void setTodayValueText(String todayValueText) {
        this.todayValueText = todayValueText;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public void setTotalValueNew(String totalValueNew) {
        this.totalValueNew = totalValueNew;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "EnergyDetail{" +
                "lowCarbonData=" + lowCarbonData +
                ", totalValue='" + totalValue + '\'' +
                ", totalValueNew='" + totalValueNew + '\'' +
                ", text='" + text + '\'' +
                ", unit='" + unit + '\'' +
                ", status='" + status + '\'' +
                ", todayValue='" + todayValue + '\'' +
                ", todayValueText='" + todayValueText + '\'' +
                ", currentPower='" + currentPower + '\'' +
                ", currentPowerText='" + currentPowerText + '\'' +
                ", currentPowerUnit='" + currentPowerUnit + '\'' +
                '}';
    }
}
