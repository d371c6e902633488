package com.calverex.smart.activator.home.entrance.bean;

import app.device.TextAndConfigUtils;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;

import java.util.List;

/**
 * Payload of a scan action: device identifiers, credentials, a hotspot name and the matched
 * product scheme. Any field stays null until it is set.
 */
public class ScanActionDataBean {
    private String hotspotName;
    private String id;
    private String mac;
    private String pin;
    private String productId;
    private CategoryLevelThirdBean productSchemeData;
    private String token;
    private String uuid;
    private List<CategoryLevelThirdBean> wgList;

    public String getHotspotName() {
        return this.hotspotName;
    }

    public String getId() {
        return this.id;
    }

    public String getMac() {
        return this.mac;
    }

    public String getPin() {
        return this.pin;
    }

    public String getProductId() {
        return this.productId;
    }

    public CategoryLevelThirdBean getProductSchemeData() {
        return this.productSchemeData;
    }

    public String getToken() {
        return this.token;
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<CategoryLevelThirdBean> getWgList() {
        return this.wgList;
    }

    public void setHotspotName(String str) {
        this.hotspotName = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setMac(String str) {
        this.mac = str;
    }

    public void setPin(String str) {
        this.pin = str;
    }

    public void setProductId(String str) {
        this.productId = str;
    }

    public void setProductSchemeData(CategoryLevelThirdBean categoryLevelThirdBean) {
        this.productSchemeData = categoryLevelThirdBean;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void setUuid(String str) {
        this.uuid = str;
    }

    public void setWgList(List<CategoryLevelThirdBean> list) {
        this.wgList = list;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes. The scheme bean and list print through their
        // own toString, and unset fields print as null.
        StringBuilder sb = new StringBuilder();
        sb.append("ScanActionDataBean{productSchemeData=");
        sb.append(this.productSchemeData);
        sb.append(", wgList=");
        sb.append(this.wgList);
        sb.append(", uuid='");
        sb.append(this.uuid);
        sb.append("', mac='");
        sb.append(this.mac);
        sb.append("', id='");
        sb.append(this.id);
        sb.append("', productId='");
        sb.append(this.productId);
        sb.append("', token='");
        sb.append(this.token);
        sb.append("', pin='");
        sb.append(this.pin);
        sb.append("', hotspotName='");
        // The helper gets the builder, hotspotName and the closing "'}" suffix, and its result is
        // the returned string.
        return TextAndConfigUtils.appendTwoStringsToBuilder(sb, this.hotspotName, "'}");
    }
}
