/*
 * Holds the display settings for a single guide screen: flags that switch a radio option, its
 * explanation and a guide entry on or off, plus the texts, URLs and item list each of those shows.
 * Callers fill it through the setters and read it back through the getters; no method checks,
 * combines or derives values. The class implements Serializable, so an instance can be written
 * with Java serialization, but that works only when the stored guideList and its items are
 * serializable too.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;
import java.util.List;

public class SingleLeadBean implements Serializable {
    /**
     * Both radio flags start false, so a bean that was never filled reports the radio option and
     * its explanation as off.
     */
    private boolean radioFlag;
    private boolean radioExplainFlag;

    /**
     * guideFlag starts false and guideType starts 0 until their setters run, so 0 is what an unset
     * type reads as.
     */
    private boolean guideFlag;
    private int guideType;
    private String guideTitle;
    private String guideH5Url;
    private String guideEntranceText;
    /**
     * The field name starts with a capital letter, so setAddBtText assigns it without "this."
     * because the parameter addBtText does not hide it.
     */
    private String AddBtText;
    private String radioExplainTitle;
    private String radioExplainDesc;
    private String radioExplainIconVideoUrl;
    /**
     * The list is stored by reference: getGuideList returns the same object passed to
     * setGuideList, so changes a caller makes to it also show in this bean.
     */
    private List<GuideListItemBean> guideList;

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
        return guideList;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public int getGuideType() {
        return guideType;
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
        this.guideList = guideList;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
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

    @Override
    public String toString() {
        // Concatenates every field in a fixed order: a null string prints as null and the list
        // prints through its own toString, so each item's text depends on
        // GuideListItemBean.toString.
        return "SingleLeadBean{" +
                "radioFlag=" + radioFlag +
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
