package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** A mini app to fetch ahead, at a version. */
public class PreDownloadMiniAppParams {
    public String miniAppId;
    public String miniAppVersion;
}
