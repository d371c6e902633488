/*
 * Describes one mini program widget: an integer type code, a style string, an id, a name, a list
 * of string data and a list of categories, each reached through a plain getter and setter. The
 * static constants pair each type code with the style strings that go with it. The type field
 * starts at the list code, so a widget whose type is never set reads as a normal service card.
 */
package com.calverex.smart.intelligence.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the class, so its members stay reachable by
 * name.
 */
@Keep
public class MiniProgramWidgetBean {

    /**
    * Mini program widget types and styles
    * **/
    // normal service card
    public static final int MIMIPROGRAMWIDGET_LIST = 10;
    // 20 large card, style indicator multiple indicators, scroll scroll swipe overflow
    public static final int MIMIPROGRAMWIDGET_BANNER = 20;
    /**
     * Type 20 takes one of these two style values; nothing in this class checks that pairing.
     */
    public static final String MIMIPROGRAMWIDGET_BANNER_STYLE_INDICATOR = "indicator";
    public static final String MIMIPROGRAMWIDGET_BANNER_STYLE_SCROLL = "scroll";

    // 30 recently used card
    public static final int MIMIPROGRAMWIDGET_RECENTLY_USED = 30;
    public static final String MIMIPROGRAMWIDGET_RECENTLY_USED_STYLE = "recently";

    // mini program grouped card
    public static final int MIMIPROGRAMWIDGET_GROUPED_LIST = 31;
    public static final String MIMIPROGRAMWIDGET_GROUPED_LIST_STYLE = "list";

    // More service card
    public static final int MIMIPROGRAMWIDGET_MORE_SERVICE = 40;
    public static final String MIMIPROGRAMWIDGET_MORE_SERVICE_STYLE = "moreService";

    private String miniProgramWidgetStyle;
    /**
     * Starts at 10, the normal service card code; setMiniProgramWidgetType accepts any int,
     * including ones with no constant here.
     */
    private int miniProgramWidgetType = MIMIPROGRAMWIDGET_LIST;
    private String miniProgramWidgetId;
    private String miniProgramWidgetName;
    /**
     * Both lists are stored and returned as the same reference, so each is null until set and a
     * caller's later edits show through the getter.
     */
    private List<String> data;

    private List<CategoryBean> categoryList;

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getMiniProgramWidgetId() {
        return miniProgramWidgetId;
    }

    public void setMiniProgramWidgetId(String miniProgramWidgetId) {
        this.miniProgramWidgetId = miniProgramWidgetId;
    }

    public String getMiniProgramWidgetStyle() {
        return miniProgramWidgetStyle;
    }

    public void setMiniProgramWidgetStyle(String miniProgramWidgetStyle) {
        this.miniProgramWidgetStyle = miniProgramWidgetStyle;
    }

    public int getMiniProgramWidgetType() {
        return miniProgramWidgetType;
    }

    public void setMiniProgramWidgetType(int miniProgramWidgetType) {
        this.miniProgramWidgetType = miniProgramWidgetType;
    }

    public String getMiniProgramWidgetName() {
        return miniProgramWidgetName;
    }

    public void setMiniProgramWidgetName(String miniProgramWidgetName) {
        this.miniProgramWidgetName = miniProgramWidgetName;
    }
}
