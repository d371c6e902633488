/*
 * Holds one menu row's settings as plain mutable properties with no logic. Every getter returns
 * the field exactly as set, and unset fields keep Java defaults: null for strings and 0 for ints.
 * MenuBean keeps a reference to one of these in its data field, next to its own fields of the same
 * names.
 */
package com.calverex.stencil.bean;

/**
 * A menu row as a feature describes it: its tag, title, subtitle (HTML), icons, where a tap leads
 * (target), its switch mode and the texts read out for accessibility.
 */
public class IMenuBean {
    private String tag;
    private String title;
    private String subTitle;
    private String switchSubTitle;
    private String icon;
    /**
     * The resource-id form of the icon, alongside the string icon. It stays 0 unless set, and
     * Android never issues 0 as a valid resource id.
     */
    private int iconResId;
    private String bigIcon;
    private int bigIconResId;
    private String target;
    private int switchMode;
    private String click;
    private String switchBtnContentDesc;
    private String itemContentDesc;
    private String subTitleContentDesc;
    /**
     * titleSize stays 0 until set. titleColor is kept as a String, so any parsing into a colour
     * int happens wherever it is read.
     */
    private int titleSize;
    private String titleColor;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getSwitchSubTitle() { return switchSubTitle; }
    public void setSwitchSubTitle(String switchSubTitle) { this.switchSubTitle = switchSubTitle; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public String getBigIcon() { return bigIcon; }
    public void setBigIcon(String bigIcon) { this.bigIcon = bigIcon; }
    public int getBigIconResId() { return bigIconResId; }
    public void setBigIconResId(int bigIconResId) { this.bigIconResId = bigIconResId; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public String getClick() { return click; }
    public void setClick(String click) { this.click = click; }
    public String getSwitchBtnContentDesc() { return switchBtnContentDesc; }
    public void setSwitchBtnContentDesc(String desc) { this.switchBtnContentDesc = desc; }
    public String getItemContentDesc() { return itemContentDesc; }
    public void setItemContentDesc(String desc) { this.itemContentDesc = desc; }
    public String getSubTitleContentDesc() { return subTitleContentDesc; }
    public void setSubTitleContentDesc(String desc) { this.subTitleContentDesc = desc; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public String getTitleColor() { return titleColor; }
    public void setTitleColor(String titleColor) { this.titleColor = titleColor; }
    /**
     * Declared after the accessors, but it is an ordinary field like the others and is null until
     * set.
     */
    private String titleDesc;
    public String getTitleDesc() { return titleDesc; }
    public void setTitleDesc(String titleDesc) { this.titleDesc = titleDesc; }
}
