/*
 * Groups the follow-up guidance data for a successfully handled device: an assist guide, a
 * more-configuration guide and three step-button labels. The two guides are static nested beans
 * that share the core guide fields (flag, type, entrance text, title, H5 URL and item list). The
 * more-configuration guide also carries applet paths and a separate set of close targets. Every
 * field is set and read only through plain setters and getters, with no validation. toString
 * builds its text by calling the nested beans' own toString methods.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;
import java.util.List;

public class SuccessDeviceMoreInfoBean implements Serializable {
    /**
     * Both nested guides stay null until their setters are called, so getAssistGuide and
     * getMoreConfigGuide can return null on a partly filled bean.
     */
    private AssistGuideBean assistGuide;
    private MoreConfigGuideBean moreConfigGuide;
    /**
     * These three plain strings sit beside the guides and are not checked against each other or
     * against either guide.
     */
    private String guidePreStep;
    private String guideNextStep;
    private String guideConfirm;

    /**
     * Returns the stored nested bean itself, not a copy, so a caller that edits it changes this
     * object's state as well.
     */
    public AssistGuideBean getAssistGuide() {
        return assistGuide;
    }

    public String getGuideConfirm() {
        return guideConfirm;
    }

    public String getGuideNextStep() {
        return guideNextStep;
    }

    public String getGuidePreStep() {
        return guidePreStep;
    }

    public MoreConfigGuideBean getMoreConfigGuide() {
        return moreConfigGuide;
    }

    public void setAssistGuide(AssistGuideBean assistGuide) {
        this.assistGuide = assistGuide;
    }

    public void setGuideConfirm(String guideConfirm) {
        this.guideConfirm = guideConfirm;
    }

    public void setGuideNextStep(String guideNextStep) {
        this.guideNextStep = guideNextStep;
    }

    public void setGuidePreStep(String guidePreStep) {
        this.guidePreStep = guidePreStep;
    }

    public void setMoreConfigGuide(MoreConfigGuideBean moreConfigGuide) {
        this.moreConfigGuide = moreConfigGuide;
    }

    @Override
    public String toString() {
        // Calls the nested beans' toString, so the output shows each guide's full field list; a
        // null guide prints as null.
        return "SuccessDeviceMoreInfoBean{" +
                "assistGuide=" + assistGuide +
                ", moreConfigGuide=" + moreConfigGuide +
                ", guidePreStep='" + guidePreStep + '\'' +
                ", guideNextStep='" + guideNextStep + '\'' +
                ", guideConfirm='" + guideConfirm + '\'' +
                '}';
    }

    /**
     * Being a static nested class, it keeps no reference to an enclosing
     * SuccessDeviceMoreInfoBean, so it can be built, serialized and passed around on its own.
     */
    public static class MoreConfigGuideBean implements Serializable {

        /**
         * Both int fields read 0 until set; guideCloseType sits beside the close fields below, but
         * nothing in this class links it to them.
         */
        private int guideCloseType;
        private int guideType;
        private String guideEntranceText;
        private String guideTitle;
        /**
         * guideH5Url and appletsPath are the open-side targets; nothing here requires either one
         * to be set or chooses between them.
         */
        private String guideH5Url;
        private String appletsPath;
        /**
         * These three fields are the close-side counterparts of the targets above, plus
         * closePanelPath, which has no open-side twin; each stays null until set.
         */
        private String closeGuideH5Url;
        private String closeAppletsPath;
        private String closePanelPath;
        /**
         * Defaults to false; unlike SingleLeadBean, its getter is getGuideFlag rather than
         * isGuideFlag.
         */
        private boolean guideFlag;
        /**
         * Stored and returned by reference, like the other guide lists in these beans.
         */
        private List<GuideListItemBean> guideList;

        public String getAppletsPath() {
            return appletsPath;
        }

        public String getCloseAppletsPath() {
            return closeAppletsPath;
        }

        public String getCloseGuideH5Url() {
            return closeGuideH5Url;
        }

        public String getClosePanelPath() {
            return closePanelPath;
        }

        public int getGuideCloseType() {
            return guideCloseType;
        }

        public String getGuideEntranceText() {
            return guideEntranceText;
        }

        /**
         * The get prefix on a boolean differs from the usual is prefix, so tools that find
         * properties by accessor name may treat guideFlag differently here than in SingleLeadBean.
         */
        public boolean getGuideFlag() {
            return guideFlag;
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

        public void setAppletsPath(String appletsPath) {
            this.appletsPath = appletsPath;
        }

        public void setCloseAppletsPath(String closeAppletsPath) {
            this.closeAppletsPath = closeAppletsPath;
        }

        public void setCloseGuideH5Url(String closeGuideH5Url) {
            this.closeGuideH5Url = closeGuideH5Url;
        }

        public void setClosePanelPath(String closePanelPath) {
            this.closePanelPath = closePanelPath;
        }

        public void setGuideCloseType(int guideCloseType) {
            this.guideCloseType = guideCloseType;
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

        @Override
        public String toString() {
            // Prints guideFlag first and closePanelPath last, which is not the order the fields
            // are declared in.
            return "MoreConfigGuideBean{" +
                    "guideFlag=" + guideFlag +
                    ", guideType=" + guideType +
                    ", guideCloseType=" + guideCloseType +
                    ", guideEntranceText='" + guideEntranceText + '\'' +
                    ", guideTitle='" + guideTitle + '\'' +
                    ", guideH5Url='" + guideH5Url + '\'' +
                    ", appletsPath='" + appletsPath + '\'' +
                    ", closeGuideH5Url='" + closeGuideH5Url + '\'' +
                    ", closeAppletsPath='" + closeAppletsPath + '\'' +
                    ", guideList=" + guideList +
                    ", closePanelPath='" + closePanelPath + '\'' +
                    '}';
        }
    }

    /**
     * Holds only the core guide fields of MoreConfigGuideBean, with no applet or close targets; it
     * is also static nested and serializable on its own.
     */
    public static class AssistGuideBean implements Serializable {
        private boolean guideFlag;
        private int guideType;
        private String guideEntranceText;
        private String guideTitle;
        private String guideH5Url;

        /**
         * Stored by reference: setGuideList keeps the caller's list and getGuideList hands that
         * same list back.
         */
        private List<GuideListItemBean> guideList;

        public String getGuideEntranceText() {
            return guideEntranceText;
        }

        /**
         * Uses the get prefix for a boolean, matching MoreConfigGuideBean.
         */
        public boolean getGuideFlag() {
            return guideFlag;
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

        @Override
        public String toString() {
            // List items appear through their own toString; a null list prints as null.
            return "AssistGuideBean{" +
                    "guideFlag=" + guideFlag +
                    ", guideType=" + guideType +
                    ", guideEntranceText='" + guideEntranceText + '\'' +
                    ", guideTitle='" + guideTitle + '\'' +
                    ", guideH5Url='" + guideH5Url + '\'' +
                    ", guideList=" + guideList +
                    '}';
        }
    }
}
