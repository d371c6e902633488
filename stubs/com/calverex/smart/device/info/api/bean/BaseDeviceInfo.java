// Stand-in for the device info module's API: a titled row of the info page; target names what the
// row shows, rawSubTitle keeps the unmasked value or the row's action text.
package com.calverex.smart.device.info.api.bean;

public class BaseDeviceInfo extends IThingItem {
    public String target;
    private final String title;
    private String subTitle;
    private final String rawSubTitle;

    public BaseDeviceInfo(String target, String title, String subTitle) {
        this(target, title, subTitle, null);
    }

    public BaseDeviceInfo(String target, String title, String subTitle, String rawSubTitle) {
        this.target = target;
        this.title = title;
        this.subTitle = subTitle;
        this.rawSubTitle = rawSubTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRawSubTitle() {
        return rawSubTitle;
    }
}
