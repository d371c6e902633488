// Stand-in for the maker's voice skill authorisation kit bean: one third-party service a device can be
// linked to, as the cloud answers it.
package com.calverex.smart.speech.skill.auth.manager.bean;

public class ThirdPartyInfoBean {
    private int id;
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
