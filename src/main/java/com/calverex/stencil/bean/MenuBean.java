/*
 * Holds a menu row in the form the list reads it, as mutable properties with no logic of their
 * own. Most fields repeat IMenuBean's names. subTitle is a CharSequence here, so styled text can
 * be stored rather than only a String. There is no click or target field; uri is the single
 * destination value.
 */
package com.calverex.stencil.bean;

/**
 * A menu row as the list shows it, made from an IMenuBean (kept as its data): the subtitle is
 * already formatted, the target becomes its uri, and the row may end a group (its border).
 */
public class MenuBean {
    /**
     * The IMenuBean this row is tied to. Nothing here keeps the two in step, so changing data
     * after the copies are set does not update the fields below.
     */
    private IMenuBean data;
    private String tag;
    private String title;
    private CharSequence subTitle;
    private String switchSubTitle;
    private String icon;
    private int iconResId;
    private String bigIcon;
    private int bigIconResId;
    /**
     * A plain string with no parsing here; it stays null until setUri is called.
     */
    private String uri;
    private int switchMode;
    private String switchBtnContentDesc;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private int titleSize;
    private String titleColor;
    /**
     * BorderBean's factories make only middle and thin-middle values, so none of its instances
     * stands for having no divider. This field is null until set.
     */
    private BorderBean borderBean;

    public IMenuBean getData() { return data; }
    public void setData(IMenuBean data) { this.data = data; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public CharSequence getSubTitle() { return subTitle; }
    public void setSubTitle(CharSequence subTitle) { this.subTitle = subTitle; }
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
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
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
    public BorderBean getBorderBean() { return borderBean; }
    public void setBorderBean(BorderBean borderBean) { this.borderBean = borderBean; }
    private String titleDesc;
    public String getTitleDesc() { return titleDesc; }
    public void setTitleDesc(String titleDesc) { this.titleDesc = titleDesc; }
}
