// Stand-in for the maker's pairing SDK: how a product category is shown in the add-device list.
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

public class DeviceTypeConfigBean implements Serializable {

    /** The help page of each pairing way (EZ, AP, Zigbee sub-device, QC, NB, GPRS, Bluetooth, wired, 433 sub-device, QR code). */
    public String ezHelpUrl, apHelpUrl, zigsubHelpUrl, qcHelpUrl, nbHelpUrl, gprsHelpUrl, btHelpUrl, wcHelpUrl, sub433HelpUrl, qrHelpUrl;

    private String wifiTitle;
    private String wifiIconUrl;
    private String wifiContent = "";

    /** The title, picture and help text of the product's Wi-Fi step. */
    public String getWifiTitle() {
        return wifiTitle;
    }

    public void setWifiTitle(String wifiTitle) {
        this.wifiTitle = wifiTitle;
    }

    public String getWifiIconUrl() {
        return wifiIconUrl;
    }

    public void setWifiIconUrl(String wifiIconUrl) {
        this.wifiIconUrl = wifiIconUrl;
    }

    public String getWifiContent() {
        return wifiContent;
    }

    public void setWifiContent(String wifiContent) {
        this.wifiContent = wifiContent == null ? "" : wifiContent;
    }

    private String qcScanGifUrl;
    private String qcScanTips;
    private String qcVoiceBtn;

    /** The camera QR step's animation, tip and confirm button text. */
    public String getQcScanGifUrl() {
        return qcScanGifUrl;
    }

    public void setQcScanGifUrl(String url) {
        this.qcScanGifUrl = url;
    }

    public String getQcScanTips() {
        return qcScanTips;
    }

    public void setQcScanTips(String tips) {
        this.qcScanTips = tips;
    }

    public String getQcVoiceBtn() {
        return qcVoiceBtn;
    }

    public void setQcVoiceBtn(String text) {
        this.qcVoiceBtn = text;
    }

    /** The reset guide's texts: its title, the assist guide's buttons, the help link and the confirm box's detail link. */
    private String guideTopTitle;

    public String getGuideTopTitle() {
        return guideTopTitle;
    }

    public void setGuideTopTitle(String guideTopTitle) {
        this.guideTopTitle = guideTopTitle;
    }

    private String guidePreStep;

    public String getGuidePreStep() {
        return guidePreStep;
    }

    public void setGuidePreStep(String guidePreStep) {
        this.guidePreStep = guidePreStep;
    }

    private String guideNextStep;

    public String getGuideNextStep() {
        return guideNextStep;
    }

    public void setGuideNextStep(String guideNextStep) {
        this.guideNextStep = guideNextStep;
    }

    private String guideConfirm;

    public String getGuideConfirm() {
        return guideConfirm;
    }

    public void setGuideConfirm(String guideConfirm) {
        this.guideConfirm = guideConfirm;
    }

    private String singleStepHelpTip;

    public String getSingleStepHelpTip() {
        return singleStepHelpTip;
    }

    public void setSingleStepHelpTip(String singleStepHelpTip) {
        this.singleStepHelpTip = singleStepHelpTip;
    }

    private String radioViewDetail;

    public String getRadioViewDetail() {
        return radioViewDetail;
    }

    public void setRadioViewDetail(String radioViewDetail) {
        this.radioViewDetail = radioViewDetail;
    }

    /** The picture on the page where the user picks Bluetooth or Wi-Fi pairing. */
    private String btWifiProtIconUrl;

    public String getBtWifiProtIconUrl() {
        return btWifiProtIconUrl;
    }

    public void setBtWifiProtIconUrl(String btWifiProtIconUrl) {
        this.btWifiProtIconUrl = btWifiProtIconUrl;
    }
}
