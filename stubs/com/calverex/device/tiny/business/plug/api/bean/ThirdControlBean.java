// Stand-in for the maker's device business plug-in bean: one third-party control service (voice
// assistant, smart speaker ...) a device can be linked to, as the cloud answers it.
package com.calverex.device.tiny.business.plug.api.bean;

public class ThirdControlBean {
    private int id;
    /** The bit of the device's attribute that enables this control. */
    private int attributeSign;
    private String name;
    private String icon;
    private String attributeKey;
    private String url;
    private String widgetUrl;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getAttributeSign() { return attributeSign; }
    public void setAttributeSign(int attributeSign) { this.attributeSign = attributeSign; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getWidgetUrl() { return widgetUrl; }
    public void setWidgetUrl(String widgetUrl) { this.widgetUrl = widgetUrl; }
}
