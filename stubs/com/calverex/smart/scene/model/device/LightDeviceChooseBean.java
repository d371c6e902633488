// Stand-in for the scene SDK bean of a light action's chosen values: colour (in the encoding of
// the light's colour data point), brightness and colour temperature.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class LightDeviceChooseBean implements Serializable {
    private String colorOldRgb;
    private String colorNewStr;
    private String matterColor;
    private String beaconColor;
    private Integer brightness;
    private Integer temp;

    public String getColorOldRgb() { return colorOldRgb; }
    public void setColorOldRgb(String colorOldRgb) { this.colorOldRgb = colorOldRgb; }
    public String getColorNewStr() { return colorNewStr; }
    public void setColorNewStr(String colorNewStr) { this.colorNewStr = colorNewStr; }
    public String getMatterColor() { return matterColor; }
    public void setMatterColor(String matterColor) { this.matterColor = matterColor; }
    public String getBeaconColor() { return beaconColor; }
    public void setBeaconColor(String beaconColor) { this.beaconColor = beaconColor; }
    public Integer getBrightness() { return brightness; }
    public void setBrightness(Integer brightness) { this.brightness = brightness; }
    public Integer getTemp() { return temp; }
    public void setTemp(Integer temp) { this.temp = temp; }
}
