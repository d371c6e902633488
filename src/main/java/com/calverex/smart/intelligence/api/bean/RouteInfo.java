package com.calverex.smart.intelligence.api.bean;

/** Where a smart-service entry leads: a panel by product id, i18n time and UI info, or a link. */
public class RouteInfo {
    public final int entranceType;
    public final String pid;
    public final Long i18nTime;
    public final String uiInfo;
    public final String link;

    public RouteInfo(int entranceType, String pid, Long i18nTime, String uiInfo, String link) {
        this.entranceType = entranceType;
        this.pid = pid;
        this.i18nTime = i18nTime;
        this.uiInfo = uiInfo;
        this.link = link;
    }
}
