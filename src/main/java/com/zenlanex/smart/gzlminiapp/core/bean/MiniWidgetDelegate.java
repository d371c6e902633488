/*
 * Carries one widget's identity and the results its load steps gather. The four identifiers are
 * final and fixed when the object is built. widgetId, the log manager, the language data, the
 * framework info and the mini app info start null and are filled in later through setters. Readers
 * must expect null for each of these until the step that sets it has run.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;

/**
 * One widget being checked and loaded: its mini app, channel and group, and what the checks
 * gather for it (info, framework, i18n data).
 */
public class MiniWidgetDelegate {
    private final String miniAppId;
    private final String channelId;
    private final long groupId;
    private final String sizeKey;
    /**
     * isPreDownload and logManager are public, so code can write them directly and bypass
     * setLogManager. isPreDownload defaults to false.
     */
    public boolean isPreDownload;
    private String widgetId;
    public GZLLogManager logManager;
    /**
     * A fastjson JSONObject held by reference, so a change made through getLangData also changes
     * this delegate's data.
     */
    private JSONObject langData;
    private MiniAppFrameworkInfo frameworkInfo;
    private MiniAppInfo miniAppInfo;

    public MiniWidgetDelegate(String miniAppId, String channelId, long groupId, String sizeKey) {
        this.miniAppId = miniAppId;
        this.channelId = channelId;
        this.groupId = groupId;
        this.sizeKey = sizeKey;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getSizeKey() {
        return sizeKey;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public GZLLogManager getLogManager() {
        return logManager;
    }

    public void setLogManager(GZLLogManager logManager) {
        this.logManager = logManager;
    }

    public JSONObject getLangData() {
        return langData;
    }

    public void setLangData(JSONObject langData) {
        this.langData = langData;
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }

    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }
}
