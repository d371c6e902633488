/*
 * Serializable text and media for one step of a setup guide: a title, a description and an icon or
 * video URL. LinkModeStepBean holds a list of these as its guide list.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the value is computed from the class, so renaming or adding
 * a field breaks reading data serialized before.
 */
public class GuideListItemBean implements Serializable {

    private String guideStepTitle;

    private String guideStepDesc;

    private String guideStepIconVideoUrl;

    public GuideListItemBean() {
    }

    public String getGuideStepDesc() {
        return guideStepDesc;
    }

    public String getGuideStepIconVideoUrl() {
        return guideStepIconVideoUrl;
    }

    public String getGuideStepTitle() {
        return guideStepTitle;
    }

    public void setGuideStepDesc(String guideStepDesc) {
        this.guideStepDesc = guideStepDesc;
    }

    public void setGuideStepIconVideoUrl(String guideStepIconVideoUrl) {
        this.guideStepIconVideoUrl = guideStepIconVideoUrl;
    }

    public void setGuideStepTitle(String guideStepTitle) {
        this.guideStepTitle = guideStepTitle;
    }

    @Override
    public String toString() {
        return "GuideListItemBean{" +
                "guideStepTitle='" + guideStepTitle + '\'' +
                ", guideStepDesc='" + guideStepDesc + '\'' +
                ", guideStepIconVideoUrl='" + guideStepIconVideoUrl + '\'' +
                '}';
    }
}
