package com.calverex.smart.personal.core.bean;

/** A third-party integration the personal centre lists (phone call or SMS push service, ...). */
public class ThirdIntegrationBean {
    /** Which integration this is, e.g. "personal_push_call_service". */
    private String nameKey;
    /** "1" when its entry is shown. */
    private String iconShow;

    public String getNameKey() { return nameKey; }
    public void setNameKey(String nameKey) { this.nameKey = nameKey; }
    public String getIconShow() { return iconShow; }
    public void setIconShow(String iconShow) { this.iconShow = iconShow; }
    /** The page that opens the integration, e.g. its purchase page. */
    private String url;
    /** Whether the page takes the app's client, home and language in its query. */
    private boolean isNeedDeal;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isIsNeedDeal() { return isNeedDeal; }
    public void setIsNeedDeal(boolean isNeedDeal) { this.isNeedDeal = isNeedDeal; }
}
