// Stand-in for the UI spec library's light dialog result: the colour picked (as a point on the
// palette and as integer hue, saturation, value), the brightness and the colour temperature.
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBackBean {
    private float[] pointHSV = new float[3];
    private int[] valueHSV = new int[3];
    private Integer brightness;
    private Integer temp;

    public float[] getPointHSV() { return pointHSV; }
    public void setPointHSV(float[] pointHSV) { this.pointHSV = pointHSV; }
    public int[] getValueHSV() { return valueHSV; }
    public void setValueHSV(int[] valueHSV) { this.valueHSV = valueHSV; }
    public Integer getBrightness() { return brightness; }
    public void setBrightness(Integer brightness) { this.brightness = brightness; }
    public Integer getTemp() { return temp; }
    public void setTemp(Integer temp) { this.temp = temp; }
}
