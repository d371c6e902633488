// Stand-in for the device info module's API: a row of the info page (customClick: its tap goes to
// the custom click listener; isCustomUI: another delegate draws it).
package com.calverex.smart.device.info.api.bean;

public class IThingItem {
    public boolean customClick;
    public boolean isCustomUI;
}
