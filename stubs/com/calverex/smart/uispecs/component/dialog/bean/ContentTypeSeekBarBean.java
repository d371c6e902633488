// Stand-in for the UI spec library's seek bar dialog content: the current value, range, scale,
// step and unit.
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeSeekBarBean {
    private int current;
    private int max;
    private int min;
    private int scale;
    private int step = 1;
    private String unit;

    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
}
