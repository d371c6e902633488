// Stand-in for the maker's device SDK: the bean of a Bluetooth mesh network the cloud created for a home. Called members only.
package com.calverex.smart.sdk.bean;

public class BleMeshBean {
    private String meshId;
    private String appKey;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
