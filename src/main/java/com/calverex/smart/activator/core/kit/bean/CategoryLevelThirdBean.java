/*
 * Serializable description of a third-level device category: display data, sale and pid,
 * capability flags, manual info and the link modes it supports. Link modes are kept twice, as
 * beans and as a list of their integer codes; setLinkModes keeps the two in step, but
 * setLinkModeTypes replaces the codes alone.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryLevelThirdBean implements Serializable {
    private static final long serialVersionUID = 5147280615218122070L;
    private String name;
    private String firstCategoryCode;
    private String icon;
    private DeviceTypeConfigBean display;
    private String category;
    private List<LinkModeBean> linkModes;
    private String activatorDes;
    private String sale;
    /**
     * Boxed and may be null, unlike capability, which defaults to 0.
     */
    private Long attribute;
    private String pid;
    private int capability;
    /**
     * 0x1000 sets only bit 12, so it can be tested with capability & CAPABILITY_SUB_ZIGBEE without
     * disturbing other bits.
     */
    public final static int CAPABILITY_SUB_ZIGBEE = 0x1000;// 子设备
    private boolean enableLead;
    private int manualType;
    private String manualUrl;
    private List<Integer> linkModeTypes;

    public CategoryLevelThirdBean() {
    }

    public String getActivatorDes() {
        return activatorDes;
    }

    public Long getAttribute() {
        return attribute;
    }

    public int getCapability() {
        return capability;
    }

    public String getCategory() {
        return category;
    }

    public DeviceTypeConfigBean getDisplay() {
        return display;
    }

    public String getFirstCategoryCode() {
        return firstCategoryCode;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * May be null until setLinkModes or setLinkModeTypes runs, since there is no empty-list
     * default here.
     */
    public List<Integer> getLinkModeTypes() {
        return linkModeTypes;
    }

    public List<LinkModeBean> getLinkModes() {
        // A null field yields Collections.emptyList(), so callers can loop without a null check
        // but must not add to the result, which throws UnsupportedOperationException.
        if (linkModes != null) {
            return linkModes;
        }
        return Collections.emptyList();
    }

    public int getManualType() {
        return manualType;
    }

    public String getManualUrl() {
        return manualUrl;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getSale() {
        return sale;
    }

    public boolean isEnableLead() {
        return enableLead;
    }

    public void setActivatorDes(String activatorDes) {
        this.activatorDes = activatorDes;
    }

    public void setAttribute(Long attribute) {
        this.attribute = attribute;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDisplay(DeviceTypeConfigBean display) {
        this.display = display;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }

    public void setFirstCategoryCode(String firstCategoryCode) {
        this.firstCategoryCode = firstCategoryCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLinkModeTypes(List<Integer> linkModeTypes) {
        this.linkModeTypes = linkModeTypes;
    }

    public void setLinkModes(List<LinkModeBean> linkModes) {
        // The field is assigned before the loop, so a null argument leaves linkModes null and
        // linkModeTypes a fresh empty list when the loop throws NullPointerException.
        this.linkModes = linkModes;
        // A new list is built on each call instead of clearing the old one, so a list returned
        // earlier by getLinkModeTypes keeps its old contents.
        linkModeTypes = new ArrayList<>();
        // Codes follow the bean order and keep duplicates: beans with link modes 1, 3, 1 give [1,
        // 3, 1].
        for (LinkModeBean linkMode : linkModes) {
            linkModeTypes.add(linkMode.getLinkMode());
        }
    }

    public void setManualType(int manualType) {
        this.manualType = manualType;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    @Override
    public String toString() {
        // Prints the raw linkModes field, so an unset value shows as null here even though
        // getLinkModes returns an empty list.
        return "CategoryLevelThirdBean{" +
                "name='" + name + '\'' +
                ", firstCategoryCode='" + firstCategoryCode + '\'' +
                ", icon='" + icon + '\'' +
                ", display=" + display +
                ", category='" + category + '\'' +
                ", linkModes=" + linkModes +
                ", activatorDes='" + activatorDes + '\'' +
                ", sale='" + sale + '\'' +
                ", attribute=" + attribute +
                ", pid='" + pid + '\'' +
                ", capability=" + capability +
                ", enableLead=" + enableLead +
                ", manualType=" + manualType +
                ", manualUrl='" + manualUrl + '\'' +
                ", linkModeTypes=" + linkModeTypes +
                '}';
    }
}
