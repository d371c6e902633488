package com.calverex.smart.reactnative.bean;

/**
 * One JS bundle a panel loads: its name, where it lives (an asset or a file), its main module and
 * component, and whether it is already loaded into the running React context.
 */
public class ThingBundleInfo {
    private String name;
    private String jsBundleFilePath;
    private String bundleAssetName;
    private String jsMainModuleName;
    private String mainComponentName;
    private boolean memoryLoaded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJsBundleFilePath() {
        return jsBundleFilePath;
    }

    public void setJsBundleFilePath(String jsBundleFilePath) {
        this.jsBundleFilePath = jsBundleFilePath;
    }

    public String getBundleAssetName() {
        return bundleAssetName;
    }

    public void setBundleAssetName(String bundleAssetName) {
        this.bundleAssetName = bundleAssetName;
    }

    public String getJsMainModuleName() {
        return jsMainModuleName;
    }

    public void setJsMainModuleName(String jsMainModuleName) {
        this.jsMainModuleName = jsMainModuleName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    public void setMainComponentName(String mainComponentName) {
        this.mainComponentName = mainComponentName;
    }

    public boolean isMemoryLoaded() {
        return memoryLoaded;
    }

    public void setMemoryLoaded(boolean memoryLoaded) {
        this.memoryLoaded = memoryLoaded;
    }
}
