/*
 * Deserialized form of one intelligence response: order visibility, several URLs, a tab flag and a
 * list of mini-program widgets. getHomeGroupedList, getMoreServiceData and getRecentlyUsedData
 * each return the first widget whose style is "list", "moreService" or "recently". The two
 * MiniPrograms methods flatten one such widget's categories into a single list. @Keep stops
 * shrinking tools from removing or renaming the class.
 */
package com.calverex.smart.intelligence.api.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class IntelResultV2 {

    private boolean showOrder;

    private String contentUrl;

    private List<MiniProgramWidgetBean> miniProgramWidgets;

    private String redemptionCodeUrl;

    private String serviceUrl;

    private boolean tabMsg;

    public String getContentUrl() {
        return contentUrl;
    }

    public MiniProgramWidgetBean getHomeGroupedList() {
        // Only the first match counts, so a second "list" widget is ignored; the result is null
        // when the list is null, empty or has no such style. Comparing against the literal means a
        // null style never throws.
        if(null != miniProgramWidgets && !miniProgramWidgets.isEmpty()){
            for (MiniProgramWidgetBean widgetBean : miniProgramWidgets) {
                if("list".equals(widgetBean.getMiniProgramWidgetStyle())){
                    return widgetBean;
                }
            }
        }
        return null;
    }

    public List<IntelligenceV2Bean> getHomeMiniPrograms(){
        MiniProgramWidgetBean groupedData = getHomeGroupedList();
        if(null != groupedData && null != groupedData.getCategoryList()){
            // Concatenates each category's miniprograms in category order and skips categories
            // whose list is null, so categories holding 2, null and 3 items give 5 entries. A
            // fresh empty list, never null, comes back when there is no "list" widget or no
            // category list.
            ArrayList<IntelligenceV2Bean> miniPrograms = new ArrayList<>();
            for (CategoryBean categoryBean : groupedData.getCategoryList()) {
                if(null != categoryBean.getMiniprograms()){
                    miniPrograms.addAll(categoryBean.getMiniprograms());
                }
            }
            return miniPrograms;
        }
        return new ArrayList<>();
    }

    public List<MiniProgramWidgetBean> getMiniProgramWidgets() {
        return miniProgramWidgets;
    }

    public MiniProgramWidgetBean getMoreServiceData() {
        if(null != miniProgramWidgets && !miniProgramWidgets.isEmpty()){
            for (MiniProgramWidgetBean widgetBean : miniProgramWidgets) {
                if("moreService".equals(widgetBean.getMiniProgramWidgetStyle())){
                    return widgetBean;
                }
            }
        }
        return null;
    }

    public List<IntelligenceV2Bean> getMoreServiceMiniPrograms(){
        // Same flattening as getHomeMiniPrograms, but over the "moreService" widget.
        MiniProgramWidgetBean groupedData = getMoreServiceData();
        if(null != groupedData && null != groupedData.getCategoryList()){
            ArrayList<IntelligenceV2Bean> miniPrograms = new ArrayList<>();
            for (CategoryBean categoryBean : groupedData.getCategoryList()) {
                if(null != categoryBean.getMiniprograms()){
                    miniPrograms.addAll(categoryBean.getMiniprograms());
                }
            }
            return miniPrograms;
        }
        return new ArrayList<>();
    }

    public MiniProgramWidgetBean getRecentlyUsedData() {
        // Returns the widget itself rather than its programs, or null when no "recently" widget is
        // present.
        if(null != miniProgramWidgets && !miniProgramWidgets.isEmpty()){
            for (MiniProgramWidgetBean widgetBean : miniProgramWidgets) {
                if("recently".equals(widgetBean.getMiniProgramWidgetStyle())){
                    return widgetBean;
                }
            }
        }
        return null;
    }

    public String getRedemptionCodeUrl() {
        return redemptionCodeUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public boolean isShowOrder() {
        return showOrder;
    }

    public boolean isTabMsg() {
        return tabMsg;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setMiniProgramWidgets(List<MiniProgramWidgetBean> miniProgramWidgets) {
        this.miniProgramWidgets = miniProgramWidgets;
    }

    public void setRedemptionCodeUrl(String redemptionCodeUrl) {
        this.redemptionCodeUrl = redemptionCodeUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setShowOrder(boolean showOrder) {
        this.showOrder = showOrder;
    }

    public void setTabMsg(boolean tabMsg) {
        this.tabMsg = tabMsg;
    }
}
