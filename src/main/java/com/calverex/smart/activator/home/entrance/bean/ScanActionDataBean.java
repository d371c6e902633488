/*
 * Carries the data for one scan action: the strings id, productId, uuid, mac, token, pin and
 * hotspotName, one CategoryLevelThirdBean, and a list of them. Every field starts null and changes
 * only through its setter. The getters return the stored references unchanged, so a caller that
 * edits the list from getWgList edits this bean's list.
 */
package com.calverex.smart.activator.home.entrance.bean;

import app.device.TextAndConfigUtils;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;

import java.util.List;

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

    public List<CategoryLevelThirdBean> getWgList() {
        return this.wgList;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductSchemeData(CategoryLevelThirdBean productSchemeData) {
        this.productSchemeData = productSchemeData;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWgList(List<CategoryLevelThirdBean> wgList) {
        // Keeps the caller's list as given, with no copy and no null check.
        this.wgList = wgList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // All nine fields appear in this order; string fields are wrapped in single quotes, and
        // null fields appended through the StringBuilder print as null.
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
        // The last field, followed by the closing quote and brace, goes through
        // TextAndConfigUtils.appendTwoStringsToBuilder, and its return value is the method's
        // result.
        return TextAndConfigUtils.appendTwoStringsToBuilder(sb, this.hotspotName, "'}");
    }
}
