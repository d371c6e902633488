/*
 * Holds one gateway's fields behind getters and setters. online can be read through both isOnline
 * and getOnline, which return the same field. The category list is never null.
 */
package com.calverex.smart.activator.ui.kit.bean;

import com.calverex.smart.sdk.bean.GatewayCategoryInfoBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A gateway of the home offered for a sub-device's pairing: its device, and what sub-devices it
 * takes (abilityCategory SUPPORT_NONE / SUPPORT_FIXED with categoryInfos), once looked up.
 */
public class DeviceGatewayBean {
    private String devId;
    private String uuId;
    private boolean online;
    private String devName;
    private ProductBean productBean;
    private String abilityCategory;
    /**
     * Starts as an empty list, so the getter never returns null even when nothing was set.
     */
    private List<GatewayCategoryInfoBean> categoryInfos = new ArrayList<>();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getUuId() { return uuId; }
    public void setUuId(String uuId) { this.uuId = uuId; }
    public boolean isOnline() { return online; }
    public boolean getOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public String getDevName() { return devName; }
    public void setDevName(String devName) { this.devName = devName; }
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }
    public String getAbilityCategory() { return abilityCategory; }
    public void setAbilityCategory(String abilityCategory) { this.abilityCategory = abilityCategory; }
    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<GatewayCategoryInfoBean> getCategoryInfos() { return categoryInfos; }
    public void setCategoryInfos(List<GatewayCategoryInfoBean> categoryInfos) {
        // A null argument is replaced by a new empty list. Any other list is stored as given, not
        // copied.
        this.categoryInfos = categoryInfos == null ? new ArrayList<>() : categoryInfos;
    }
}
