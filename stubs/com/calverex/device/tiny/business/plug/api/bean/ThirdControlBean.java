// Stand-in for the maker's device business plug-in bean: one third-party control service (voice
// assistant, smart speaker ...) a device can be linked to, as the cloud answers it.
package com.calverex.device.tiny.business.plug.api.bean;

public class ThirdControlBean {
    private String attributeKey;
    private String url;
    private String widgetUrl;

    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getWidgetUrl() { return widgetUrl; }
    public void setWidgetUrl(String widgetUrl) { this.widgetUrl = widgetUrl; }
}
