/*
 * Holds a set of panel UI identifiers as strings, one per feature: audio ambient, EQ, find, reset,
 * RGB and settings, plus battery, positioning, device info detail, examination, lose mode,
 * notification push, record list and record replay. Each field is written through its setter and
 * read through its getter with no checks, so an unset value stays null.
 */
package com.calverex.smart.outdoor.data.api.bean;

public class PanelUIId {
    /**
     * The getter and setter for the same field use differently cased names, for example
     * getaudio_eq and setAudio_eq, so code that calls them by name must use each form exactly as
     * written.
     */
    private String audio_ambient;
    private String audio_eq;
    private String audio_find;
    private String audio_reset;
    private String audio_rgb;
    private String audio_setting;
    private String battery;
    private String commonPositioning;
    private String deviceInfoDetail;
    private String examination;
    private String loseMode;
    private String notificationPush;
    private String recordList;
    private String recordReplay;

    /**
     * getCommonPositioning is the only getter here with a capital letter after get. The other
     * getters keep the field name unchanged after get, such as getbattery and getloseMode.
     */
    public String getCommonPositioning() {
        return this.commonPositioning;
    }

    public String getaudio_ambient() {
        return this.audio_ambient;
    }

    public String getaudio_eq() {
        return this.audio_eq;
    }

    public String getaudio_find() {
        return this.audio_find;
    }

    public String getaudio_reset() {
        return this.audio_reset;
    }

    public String getaudio_rgb() {
        return this.audio_rgb;
    }

    public String getaudio_setting() {
        return this.audio_setting;
    }

    public String getbattery() {
        return this.battery;
    }

    public String getdeviceInfoDetail() {
        return this.deviceInfoDetail;
    }

    public String getexamination() {
        return this.examination;
    }

    public String getloseMode() {
        return this.loseMode;
    }

    public String getnotificationPush() {
        return this.notificationPush;
    }

    public String getrecordList() {
        return this.recordList;
    }

    public String getrecordReplay() {
        return this.recordReplay;
    }

    public void setAudio_ambient(String audio_ambient) {
        this.audio_ambient = audio_ambient;
    }

    public void setAudio_eq(String audio_eq) {
        this.audio_eq = audio_eq;
    }

    public void setAudio_find(String audio_find) {
        this.audio_find = audio_find;
    }

    public void setAudio_reset(String audio_reset) {
        this.audio_reset = audio_reset;
    }

    public void setAudio_rgb(String audio_rgb) {
        this.audio_rgb = audio_rgb;
    }

    public void setAudio_setting(String audio_setting) {
        this.audio_setting = audio_setting;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setCommonPositioning(String commonPositioning) {
        this.commonPositioning = commonPositioning;
    }

    public void setDeviceInfoDetail(String deviceInfoDetail) {
        this.deviceInfoDetail = deviceInfoDetail;
    }

    public void setExamination(String examination) {
        this.examination = examination;
    }

    public void setLoseMode(String loseMode) {
        this.loseMode = loseMode;
    }

    public void setNotificationPush(String notificationPush) {
        this.notificationPush = notificationPush;
    }

    public void setRecordList(String recordList) {
        this.recordList = recordList;
    }

    public void setRecordReplay(String recordReplay) {
        this.recordReplay = recordReplay;
    }

    /**
     * Only 11 of the 14 fields are printed. commonPositioning, loseMode and notificationPush do
     * not appear. Unset fields print as 'null'. For example, with only battery set to "80", the
     * output begins PanelUIId{examination='null', recordReplay='null', battery='80'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PanelUIId{examination='");
        sb.append(this.examination);
        sb.append("', recordReplay='");
        sb.append(this.recordReplay);
        sb.append("', battery='");
        sb.append(this.battery);
        sb.append("', recordList='");
        sb.append(this.recordList);
        sb.append("', deviceInfoDetail='");
        sb.append(this.deviceInfoDetail);
        sb.append("', audio_eq='");
        sb.append(this.audio_eq);
        sb.append("', audio_rgb='");
        sb.append(this.audio_rgb);
        sb.append("', audio_find='");
        sb.append(this.audio_find);
        sb.append("', audio_reset='");
        sb.append(this.audio_reset);
        sb.append("', audio_ambient='");
        sb.append(this.audio_ambient);
        sb.append("', audio_setting='");
        sb.append(this.audio_setting);
        // This closes the quote around the audio_setting value and then the brace opened in the
        // builder's first string.
        sb.append("'}");
        return sb.toString();
    }
}
