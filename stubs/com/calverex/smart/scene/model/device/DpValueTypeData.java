// Stand-in for the scene SDK bean of a value data point an action sets: its range, scale, unit
// and the value chosen so far (currentValueKey).
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class DpValueTypeData implements Serializable {
    private int min;
    private int max;
    private int scale;
    private int step = 1;
    private String unit = "";
    private Object currentValueKey;

    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public Object getCurrentValueKey() { return currentValueKey; }
    public void setCurrentValueKey(Object currentValueKey) { this.currentValueKey = currentValueKey; }
}
