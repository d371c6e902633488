/*
 * A plain bean whose setters only store values and whose getters only return them. Nothing here
 * checks the values, so null ids, versions or paths pass through exactly as they were set.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

/** What an entrance code resolves to: the mini-app (id, version, package path) and its channel. */
public class CodeConfigInfo {
    /**
     * Nothing here ties this code to the other fields or requires it to be non-empty.
     */
    private String entranceCode;
    private String miniprogramId;
    private String miniprogramVersion;
    private String miniprogramPath;
    private String channelId;
    /**
     * Defaults to true, so a config that never calls setSupportPad counts as supporting pads; only
     * an explicit false turns it off.
     */
    private boolean supportPad = true;

    public String getEntranceCode() {
        return entranceCode;
    }

    public void setEntranceCode(String entranceCode) {
        this.entranceCode = entranceCode;
    }

    public String getMiniprogramId() {
        return miniprogramId;
    }

    public void setMiniprogramId(String miniprogramId) {
        this.miniprogramId = miniprogramId;
    }

    public String getMiniprogramVersion() {
        return miniprogramVersion;
    }

    public void setMiniprogramVersion(String miniprogramVersion) {
        this.miniprogramVersion = miniprogramVersion;
    }

    public String getMiniprogramPath() {
        return miniprogramPath;
    }

    public void setMiniprogramPath(String miniprogramPath) {
        this.miniprogramPath = miniprogramPath;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isSupportPad() {
        return supportPad;
    }

    public void setSupportPad(boolean supportPad) {
        this.supportPad = supportPad;
    }
}
