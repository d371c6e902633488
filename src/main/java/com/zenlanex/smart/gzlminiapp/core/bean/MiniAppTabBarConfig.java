/*
 * Holds the tab bar settings: three colors, a custom flag, a border style, a starting index and
 * the tab items. Each color getter takes an appId and resolves the stored value against that app's
 * theme B1_N1 color. The item list starts empty.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * "tabBar": {
 * "color": "#7A7E83",
 * "selectedColor": "#1E6616",
 * "backgroundColor": "#F4F4F5",
 * "list": [ ]
 * }
 */
@Keep
public class MiniAppTabBarConfig implements Serializable {

    /**
     * Starting with an empty list keeps getList non-null unless setList(null) replaces it.
     */
    public MiniAppTabBarConfig() {
        list = new ArrayList<>();
    }

    private boolean custom;
    private String color;
    private String backgroundColor;
    private String selectedColor;
    private String borderStyle;
    /**
     * Stays 0 unless setIndex is called.
     */
    private int index = 0;
    private List<MiniAppTabBarItem> list;

    /**
     * backgroundColor, color and selectedColor all share the same theme B1_N1 fallback, so any
     * that are unset resolve to the same value.
     */
    public String getBackgroundColor(String appId) {
        // 所有都至少有一个颜色，保底处理
        return GZLColorUtil.resolveColor(appId, backgroundColor, GZLColorUtil.formatColor(AppThemeUtil.getThemeAdapterForApp(appId).get_B1_N1_Color()));
    }

    public String getColor(String appId) {
        // 所有都至少有一个颜色，保底处理
        return GZLColorUtil.resolveColor(appId, color, GZLColorUtil.formatColor(AppThemeUtil.getThemeAdapterForApp(appId).get_B1_N1_Color()));
    }

    public int getIndex() {
        return this.index;
    }

    public List<MiniAppTabBarItem> getList() {
        return this.list;
    }

    public String getSelectedColor(String appId) {
        // 所有都至少有一个颜色，保底处理
        return GZLColorUtil.resolveColor(appId, selectedColor, GZLColorUtil.formatColor(AppThemeUtil.getThemeAdapterForApp(appId).get_B1_N1_Color()));
    }

    public boolean isCustom() {
        return custom;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderStyle(String borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<MiniAppTabBarItem> list) {
        this.list = list;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }
}
