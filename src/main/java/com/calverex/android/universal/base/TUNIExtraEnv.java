/*
 * Holds per-environment settings for a mini-app container: identifiers, version strings, directory
 * paths, a type number and a signal key, each behind a plain getter and setter with no validation.
 * Subclasses must supply the content view size and a device level string. TUNIReportUtils reads
 * getEnvId to tag each report with the context id, so envId should be set before events or calls
 * are reported for that context.
 */
package com.calverex.android.universal.base;

public abstract class TUNIExtraEnv {

    /**
     * Returned by getEnvId and used by TUNIReportUtils as the context id in every report bean; it
     * stays null until setEnvId runs.
     */
    private String envId;

    private String envVersion;

    private String assetsDir;

    private String cacheDir;

    private String tempDir;

    private String productId;

    private String traceId;

    private String channelId;

    private String statSignalKey;

    /**
     * An int field, so it reads as 0 until setMiniAppType is called.
     */
    private int miniAppType;

    private String containerVersion;

    private String userDataDir;

    public String getEnvId() {
        return envId;
    }

    public void setEnvId(String miniAppContextId) {
        this.envId = miniAppContextId;
    }

    public String getEnvVersion() {
        return envVersion;
    }

    public void setEnvVersion(String miniAppVersion) {
        this.envVersion = miniAppVersion;
    }

    public String getAssetsDir() {
        return assetsDir;
    }

    public void setAssetsDir(String assetsDir) {
        this.assetsDir = assetsDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Reachable only through the deprecated getCommonDir and setCommonDir.
     */
    private String commonDir;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Deprecated
    public String getCommonDir() {
        return commonDir;
    }

    @Deprecated
    public void setCommonDir(String commonDir) {
        this.commonDir = commonDir;
    }

    public String getTempDir() {
        return tempDir;
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public String getStatSignalKey() {
        return statSignalKey;
    }

    public void setStatSignalKey(String statSignalKey) {
        this.statSignalKey = statSignalKey;
    }

    public int getMiniAppType() {
        return miniAppType;
    }

    public void setMiniAppType(int miniAppType) {
        this.miniAppType = miniAppType;
    }

    public String getContainerVersion() {
        return containerVersion;
    }

    public void setContainerVersion(String containerVersion) {
        this.containerVersion = containerVersion;
    }

    public String getUserDataDir() {
        return userDataDir;
    }

    public void setUserDataDir(String userDataDir) {
        this.userDataDir = userDataDir;
    }


    /**
     * Abstract, so each subclass decides how width and height are measured; no unit is fixed here.
     */
    public abstract int getContentViewWidth();

    public abstract int getContentViewHeight();

    public abstract String getDeviceLevel();

}
