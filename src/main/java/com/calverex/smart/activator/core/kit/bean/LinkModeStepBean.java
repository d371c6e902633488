/*
 * Serializable display settings for one step of adding a device through a link mode: title, icon
 * and video, an add-button label, radio fields with their explanation, and guide fields that
 * include a list of GuideListItemBean and an H5 URL. Each flag is a plain boolean stored beside
 * its texts, and nothing here checks that the texts a flag relates to are set.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;
import java.util.List;

public class LinkModeStepBean implements Serializable {
    private static final long serialVersionUID = 6115823054168373950L;

    /**
     * Capitalised unlike the other fields, while its accessors are getAddBtText and setAddBtText,
     * which JavaBeans naming reads as the property addBtText; lookups by field name and by
     * property name therefore differ.
     */
    private String AddBtText;

    /**
     * Like radioFlag and radioExplainFlag, defaults to false until set, and guideType defaults to
     * 0.
     */
    private boolean guideFlag;

    // 配网引导类型
    private int guideType;

    private boolean radioExplainFlag;


    private boolean radioFlag;
    private String videoUrl;
    private String iconUrl;
    private String title;

    private String guideEntranceText;

    private String guideTitle;

    /**
     * These explanation strings are stored independently of radioExplainFlag and keep their values
     * whatever the flag holds.
     */
    private String radioExplainTitle;
    private String radioExplainDesc;
    private String radioExplainIconVideoUrl;

    private String guideH5Url;

    // 配网引导列表集合
    private List<GuideListItemBean> guideList;

    public LinkModeStepBean() {
    }

    public String getAddBtText() {
        return AddBtText;
    }

    public String getGuideEntranceText() {
        return guideEntranceText;
    }

    public String getGuideH5Url() {
        return guideH5Url;
    }

    public List<GuideListItemBean> getGuideList() {
        // Returns the stored list itself, which may be null, with no empty-list default like
        // CategoryLevelThirdBean.getLinkModes.
        return guideList;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public int getGuideType() {
        return guideType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRadioExplainDesc() {
        return radioExplainDesc;
    }

    public String getRadioExplainIconVideoUrl() {
        return radioExplainIconVideoUrl;
    }

    public String getRadioExplainTitle() {
        return radioExplainTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isGuideFlag() {
        return guideFlag;
    }

    public boolean isRadioExplainFlag() {
        return radioExplainFlag;
    }

    public boolean isRadioFlag() {
        return radioFlag;
    }

    public void setAddBtText(String addBtText) {
        // No this prefix is needed because the field AddBtText and the parameter addBtText differ
        // in case.
        AddBtText = addBtText;
    }

    public void setGuideEntranceText(String guideEntranceText) {
        this.guideEntranceText = guideEntranceText;
    }

    public void setGuideFlag(boolean guideFlag) {
        this.guideFlag = guideFlag;
    }

    public void setGuideH5Url(String guideH5Url) {
        this.guideH5Url = guideH5Url;
    }

    public void setGuideList(List<GuideListItemBean> guideList) {
        // Keeps the caller's list without copying, so later changes to that list show through this
        // bean.
        this.guideList = guideList;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRadioExplainDesc(String radioExplainDesc) {
        this.radioExplainDesc = radioExplainDesc;
    }

    public void setRadioExplainFlag(boolean radioExplainFlag) {
        this.radioExplainFlag = radioExplainFlag;
    }

    public void setRadioExplainIconVideoUrl(String radioExplainIconVideoUrl) {
        this.radioExplainIconVideoUrl = radioExplainIconVideoUrl;
    }

    public void setRadioExplainTitle(String radioExplainTitle) {
        this.radioExplainTitle = radioExplainTitle;
    }

    public void setRadioFlag(boolean radioFlag) {
        this.radioFlag = radioFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Lists fields in a different order from their declaration, starting with videoUrl;
        // guideList prints through the list's own toString, which for standard lists shows each
        // item's GuideListItemBean string.
        return "LinkModeStepBean{" +
                "videoUrl='" + videoUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", radioFlag=" + radioFlag +
                ", radioExplainFlag=" + radioExplainFlag +
                ", guideFlag=" + guideFlag +
                ", guideType=" + guideType +
                ", AddBtText='" + AddBtText + '\'' +
                ", radioExplainTitle='" + radioExplainTitle + '\'' +
                ", radioExplainDesc='" + radioExplainDesc + '\'' +
                ", radioExplainIconVideoUrl='" + radioExplainIconVideoUrl + '\'' +
                ", guideEntranceText='" + guideEntranceText + '\'' +
                ", guideTitle='" + guideTitle + '\'' +
                ", guideList=" + guideList +
                ", guideH5Url='" + guideH5Url + '\'' +
                '}';
    }
}
