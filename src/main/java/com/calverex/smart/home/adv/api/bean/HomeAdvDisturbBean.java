/*
 * Carries the display data for a do-not-disturb card, and also serves as the input for scenes and
 * mini cards. Two factories copy fields from a HomeCardData: the mini-card factory copies name and
 * icon, and the scene factory also copies background. getBackground normalises a stored colour
 * string so that it starts with "#". The HomeCardDataDiff methods never report a matching identity
 * or matching content, and return no diff.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.io.Serializable;
import java.util.List;

/**
 * 勿扰模式类
 * （场景和迷你卡片的入参也是该对象）两者的参数分别对应，
 * 场景的要用3个参数：name/background/icon 迷你卡片只要用2个参数：name/icon。
 *
 */
public class HomeAdvDisturbBean implements Serializable, HomeCardDataDiff {

    /**
     * Stored exactly as given, with or without a leading "#". The getter adds the prefix when
     * reading.
     */
    private String background;

    /**
     * 固件名称。 分组名称/功能名称/场景名称/标签名称
     */
    private String name;

    /**
     * 固件/分组 图标
     */
    private String icon;

    /**
     * 本地固件/分组 图标
     */
    private int iconRes;

    /**
     * 固件状态
     */
    private String content;

    /**
     * 是否为空
     */
    private Boolean isEmpty;

    /**
     * 勿扰模式数据
     */
    private List<HomeAdvNoDisturbUIBean> noDisturbUIBeans;

    public HomeAdvDisturbBean() {
    }

    /**
     * Sets only name, the empty flag and the period list. background, icon and content stay null,
     * and iconRes stays 0.
     */
    public HomeAdvDisturbBean(String name, Boolean isEmpty, List<HomeAdvNoDisturbUIBean> noDisturbUIBeans) {
        this.name = name;
        this.isEmpty = isEmpty;
        this.noDisturbUIBeans = noDisturbUIBeans;
    }

    /**
     * Copies only the card name and icon. A null scene throws when its getters are called.
     */
    public static HomeAdvDisturbBean createMiniCard(HomeCardData scene) {
        HomeAdvDisturbBean homeAdvDisturbBean =new HomeAdvDisturbBean();
        homeAdvDisturbBean.setName(scene.getCardName());
        homeAdvDisturbBean.setIcon(scene.getIcon());
        return homeAdvDisturbBean;
    }

    /**
     * Same as createMiniCard, but also copies the background, which getBackground later prefixes.
     */
    public static HomeAdvDisturbBean createScene(HomeCardData scene) {
        HomeAdvDisturbBean homeAdvDisturbBean =new HomeAdvDisturbBean();
        homeAdvDisturbBean.setName(scene.getCardName());
        homeAdvDisturbBean.setIcon(scene.getIcon());
        homeAdvDisturbBean.setBackground(scene.getBackground());
        return homeAdvDisturbBean;
    }

    /**
     * Adds "#" only when it is missing. For example, "FF8800" returns "#FF8800", "#FF8800" is
     * returned unchanged, and null stays null.
     */
    public String getBackground() {
        if (background == null) {
            return null;
        }
        if (!background.startsWith("#")) {
            return "#" + background;
        }
        return background;
    }

    public String getContent() {
        return content;
    }

    public Boolean getEmpty() {
        return isEmpty;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public List<HomeAdvNoDisturbUIBean> getNoDisturbUIBeans() {
        return noDisturbUIBeans;
    }

    /**
     * Both this and hasSameContent return false for every argument, so two instances never compare
     * as the same item or as having the same content.
     */
    @Override
    public boolean isSameObject(Object other) {
        return false;
    }

    @Override
    public boolean hasSameContent(Object other) {
        return false;
    }

    @Override
    public Object diff(Object other) {
        return null;
    }



    public void setBackground(String background) {
        this.background = background;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmpty(Boolean empty) {
        isEmpty = empty;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoDisturbUIBeans(List<HomeAdvNoDisturbUIBean> noDisturbUIBeans) {
        this.noDisturbUIBeans = noDisturbUIBeans;
    }

    /**
     * Prints the raw background field, not the "#"-prefixed value that getBackground returns.
     */
    @Override
    public String toString() {
        return "HomeAdvDisturbBean{" +
                "background='" + background + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", iconRes=" + iconRes +
                ", content='" + content + '\'' +
                ", isEmpty=" + isEmpty +
                ", noDisturbUIBeans=" + noDisturbUIBeans +
                '}';
    }
}
