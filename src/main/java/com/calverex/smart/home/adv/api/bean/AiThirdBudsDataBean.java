/*
 * Holds the data for one home card: a device id, a name, a description, an icon, several link urls
 * and a list of shortcut widgets. Each field is set and read through plain accessors, and the bean
 * is Serializable. Through HomeCardDataDiff it never reports itself as the same object as another,
 * compares content field by field, and returns no diff payload. The nested QuickWidget pairs an id
 * with a link url and can be compared in full, by link only, or by id only.
 */
package com.calverex.smart.home.adv.api.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class AiThirdBudsDataBean implements Serializable, HomeCardDataDiff {
    private String devId;
    private String cardName;
    private String cardDes;
    private String cardIcon;
    private String haveDeviceLinkUrl;
    @Deprecated
    private String noDeviceLinkUrl;
    private String homeUrl;
    private List<QuickWidget> quickWidgets;

    public String getCardDes() {
        return cardDes;
    }

    public String getCardIcon() {
        return cardIcon;
    }

    public String getCardName() {
        return cardName;
    }

    public String getDevId() {
        return devId;
    }

    public String getHaveDeviceLinkUrl() {
        return haveDeviceLinkUrl;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getNoDeviceLinkUrl() {
        return noDeviceLinkUrl;
    }

    public List<QuickWidget> getQuickWidgets() {
        return quickWidgets;
    }

    /**
     * Returns false for any argument, even this same instance, so identity is never claimed.
     */
    @Override
    public boolean isSameObject(Object other) {
        return false;
    }

    /**
     * A null or non-AiThirdBudsDataBean argument fails the instanceof test and returns false.
     * Every string field is compared with TextUtils.equals, which treats two nulls as equal. The
     * widget lists match when both are null, or when both are non-null and List.equals finds them
     * equal element by element through QuickWidget.equals. One null list and one non-null list do
     * not match, even if the non-null list is empty.
     */
    @Override
    public boolean hasSameContent(Object other) {
        if (other instanceof AiThirdBudsDataBean) {
            AiThirdBudsDataBean bean = (AiThirdBudsDataBean) other;
            return (TextUtils.equals(bean.devId, this.devId)
                    && TextUtils.equals(bean.cardName, this.cardName)
                    && TextUtils.equals(bean.cardDes, this.cardDes)
                    && TextUtils.equals(bean.cardIcon, this.cardIcon)
                    && TextUtils.equals(bean.getNoDeviceLinkUrl(), this.getNoDeviceLinkUrl())
                    && TextUtils.equals(bean.getHaveDeviceLinkUrl(), this.getHaveDeviceLinkUrl())
                    && ((bean.getQuickWidgets() == null && this.getQuickWidgets() == null) || (bean.getQuickWidgets() != null && this.getQuickWidgets() != null && bean.getQuickWidgets().equals(this.getQuickWidgets())))
                    && TextUtils.equals(bean.getHomeUrl(), this.homeUrl));
        } else {
            return false;
        }
    }

    /**
     * Always returns null, so callers get no partial-change payload.
     */
    @Override
    public Object diff(Object other) {
        return null;
    }

    public void setCardDes(String cardDes) {
        this.cardDes = cardDes;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setHaveDeviceLinkUrl(String haveDeviceLinkUrl) {
        this.haveDeviceLinkUrl = haveDeviceLinkUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setNoDeviceLinkUrl(String noDeviceLinkUrl) {
        this.noDeviceLinkUrl = noDeviceLinkUrl;
    }

    public void setQuickWidgets(List<QuickWidget> quickWidgets) {
        this.quickWidgets = quickWidgets;
    }

    /**
     * homeUrl is printed under the label "link", and quickWidgets does not appear in the output.
     */
    @Override
    public String toString() {
        return "AiThirdBudsDataBean{" +
                ", devId='" + devId + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardDes='" + cardDes + '\'' +
                ", cardIcon='" + cardIcon + '\'' +
                ", noDeviceLinkUrl='" + getNoDeviceLinkUrl() + '\'' +
                ", haveDeviceLinkUrl='" + getHaveDeviceLinkUrl() + '\'' +
                ", link='" + homeUrl + '\'' +
                '}';
    }

    /**
     * A single shortcut entry, identified by an id and a link url. Both fields stay null until
     * their setters run.
     */
    public static class QuickWidget implements Serializable {

        public static final String LIVE_RECORDING = "live_recording";
        public static final String SIMULTANEOUS_INTERPRETATION = "simultaneous_interpretation";
        public static final String TRANSCRIPTION = "realtime_recording";
        public static final String FACE_TO_FACE_TRANSLATION = "translation_face_to_face";
        public static final String TRANSLATE_SIMULTANEOUS_INTERPRETATION = "translation_simultaneous_interpretation";
        private String id;
        private String linkUrl;

        /**
         * Requires the exact same runtime class, so an instance of a subclass never equals a plain
         * QuickWidget. Both fields are compared with null-safe Objects.equals.
         */
        public boolean equals(Object o) {
            if (o != null && this.getClass() == o.getClass()) {
                QuickWidget that = (QuickWidget) o;
                return Objects.equals(this.id, that.id) && Objects.equals(this.linkUrl, that.linkUrl);
            } else {
                return false;
            }
        }

        public String getId() {
            return this.id;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        /**
         * Hashes the same two fields that equals compares, which keeps hashing consistent with
         * equality in hash-based collections.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.id, this.linkUrl});
        }

        /**
         * Compares only linkUrl, so two widgets with different ids but the same link count as the
         * same. The argument must be non-null because its getter is called directly.
         */
        public boolean same(QuickWidget widget) {
            return TextUtils.equals(this.linkUrl, widget.getLinkUrl());
        }

        /**
         * Compares only id, with null-equal-null semantics. A null argument throws when its getter
         * is called.
         */
        public boolean sameId(QuickWidget widget) {
            return TextUtils.equals(this.id, widget.getId());
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String toString() {
            return "QuickWidget{id='" + this.id + '\'' + ", linkUrl='" + this.linkUrl + '\'' + '}';
        }

        public QuickWidget() {
        }
    }
}
