/*
 * Holds the parsed app config as plain fields. Each field has a getter and setter that store and
 * return the reference with no copy or check. Boolean switches are false when never set, and
 * object, list and map fields are null, so a reader must allow for a config that omits a section.
 * isMiniAppRayType is the one derived member; it only compares miniAppType with the literal "ray".
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import com.alibaba.fastjson.JSONObject;
import java.util.List;
import java.util.Map;

/** A mini-app's app-config.json as parsed: window defaults, pages, tab bar and the switches the container reads. */
public class GZLMiniAppConfig {
    private MiniAppWindowConfig window;
    /**
     * The map reference is stored as given. Because nothing is copied, entries changed after
     * setPages show through getPages.
     */
    private Map<String, MiniAppPageConfig> pages;
    private String entryPagePath;
    private MiniAppTabBarConfig tabBar;
    private MiniAppNetworkTimeoutConfig networkTimeout;
    /**
     * Kept as a raw fastjson JSONObject rather than a typed bean, so its keys and values are read
     * as they were parsed.
     */
    private JSONObject dependencies;
    /**
     * Like every boolean switch in this class, this has no initializer, so a switch that is never
     * set reads as false, that is, off.
     */
    private boolean disableCache;
    private boolean diffViewCacheable;
    private boolean cachePageStack;
    private boolean enableRNAPI;
    private boolean enableVerifyStaticResource;
    /**
     * Null until setWebviewRoots runs, not an empty list, so a reader that iterates it must check
     * for null first.
     */
    private List<String> webviewRoots;
    /**
     * Stored as a raw string; nothing here limits it to particular values.
     */
    private String darkmode;
    private boolean useCloudTheme;
    private boolean customTheme;
    private String miniAppType;
    /**
     * Null, not an empty map, when nothing calls setPreFetch, because the field has no
     * initializer.
     */
    private Map<String, GZLPreFetchBean> preFetch;
    private Map<String, FunctionalPageConfigBean> functionalPages;

    public MiniAppWindowConfig getWindow() {
        return window;
    }

    public void setWindow(MiniAppWindowConfig window) {
        this.window = window;
    }

    public Map<String, MiniAppPageConfig> getPages() {
        return pages;
    }

    public void setPages(Map<String, MiniAppPageConfig> pages) {
        this.pages = pages;
    }

    public String getEntryPagePath() {
        return entryPagePath;
    }

    public void setEntryPagePath(String entryPagePath) {
        this.entryPagePath = entryPagePath;
    }

    public MiniAppTabBarConfig getTabBar() {
        return tabBar;
    }

    public void setTabBar(MiniAppTabBarConfig tabBar) {
        this.tabBar = tabBar;
    }

    public MiniAppNetworkTimeoutConfig getNetworkTimeout() {
        return networkTimeout;
    }

    public void setNetworkTimeout(MiniAppNetworkTimeoutConfig networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public JSONObject getDependencies() {
        return dependencies;
    }

    public void setDependencies(JSONObject dependencies) {
        this.dependencies = dependencies;
    }

    public boolean isDisableCache() {
        return disableCache;
    }

    public void setDisableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public boolean isDiffViewCacheable() {
        return diffViewCacheable;
    }

    public void setDiffViewCacheable(boolean diffViewCacheable) {
        this.diffViewCacheable = diffViewCacheable;
    }

    public boolean isCachePageStack() {
        return cachePageStack;
    }

    public void setCachePageStack(boolean cachePageStack) {
        this.cachePageStack = cachePageStack;
    }

    public boolean isEnableRNAPI() {
        return enableRNAPI;
    }

    public void setEnableRNAPI(boolean enableRNAPI) {
        this.enableRNAPI = enableRNAPI;
    }

    public boolean isEnableVerifyStaticResource() {
        return enableVerifyStaticResource;
    }

    public void setEnableVerifyStaticResource(boolean enableVerifyStaticResource) {
        this.enableVerifyStaticResource = enableVerifyStaticResource;
    }

    public List<String> getWebviewRoots() {
        return webviewRoots;
    }

    public void setWebviewRoots(List<String> webviewRoots) {
        this.webviewRoots = webviewRoots;
    }

    public String getDarkmode() {
        return darkmode;
    }

    public void setDarkmode(String darkmode) {
        this.darkmode = darkmode;
    }

    public boolean isUseCloudTheme() {
        return useCloudTheme;
    }

    public void setUseCloudTheme(boolean useCloudTheme) {
        this.useCloudTheme = useCloudTheme;
    }

    public boolean isCustomTheme() {
        return customTheme;
    }

    public void setCustomTheme(boolean customTheme) {
        this.customTheme = customTheme;
    }

    public String getMiniAppType() {
        return miniAppType;
    }

    public void setMiniAppType(String miniAppType) {
        this.miniAppType = miniAppType;
    }

    public Map<String, GZLPreFetchBean> getPreFetch() {
        return preFetch;
    }

    public void setPreFetch(Map<String, GZLPreFetchBean> preFetch) {
        this.preFetch = preFetch;
    }

    public Map<String, FunctionalPageConfigBean> getFunctionalPages() {
        return functionalPages;
    }

    public void setFunctionalPages(Map<String, FunctionalPageConfigBean> functionalPages) {
        this.functionalPages = functionalPages;
    }

    /** Built by the ray toolchain (its config carries __ray_version__). */
    public boolean isMiniAppRayType() {
        // Calling equals on the literal keeps the result false, with no NullPointerException, when
        // miniAppType is null. The match is case-sensitive, so "Ray" or "RAY" also gives false.
        return "ray".equals(miniAppType);
    }
}
