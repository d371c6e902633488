/*
 * Holds one doorbell call as a mutable bean: identifying strings, a long timestamp, an optional
 * map of extra values and three call-state flags, each read and written through plain accessors
 * that do no validation.
 */
package com.calverex.smart.android.camera.sdk.bean;

import java.util.Map;

/**
 * Doorbell call data model.
 */
public class ThingDoorBellCallModel {


    /**
     * Call type
     */
    private String type;

    /**
     * Doorbell device id
     */
    private String devId;

    /**
     * Message id
     */
    private String messageId;

    /**
     * Timestamp
     */
    private long time;


    /**
     * Extra data
     */
    private Map<String, Object> ext;

    /**
     * Call id
     */
    private String cid;

    /**
     * Whether other endpoints have answered
     */
    private boolean answeredByOther;

    /**
     * Whether current endpoint has answered
     */
    private boolean answeredBySelf;

    /**
     * Whether the call is canceled
     */
    private boolean canceled;

    public String getCid() {
        return cid;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Returns the held map itself, so a caller that changes it changes this model too; it is null
     * until setExt is called.
     */
    public Map<String, Object> getExt() {
        return ext;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    /**
     * The three flags are independent fields and nothing here keeps them consistent, so
     * answeredBySelf, answeredByOther and canceled may all be true at once.
     */
    public boolean isAnsweredByOther() {
        return answeredByOther;
    }

    public boolean isAnsweredBySelf() {
        return answeredBySelf;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setAnsweredByOther(boolean answeredByOther) {
        this.answeredByOther = answeredByOther;
    }

    public void setAnsweredBySelf(boolean answeredBySelf) {
        this.answeredBySelf = answeredBySelf;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Keeps the caller's map reference as given, including null.
     */
    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Stores the value unchanged; no unit or range is checked.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out ext and cid; a null string field prints as null inside quotes, for example
        // type='null'.
        return "ThingDoorBellCallModel{" +
                "type='" + type + '\'' +
                ", devId='" + devId + '\'' +
                ", messageId='" + messageId + '\'' +
                ", time=" + time +
                ", answeredBySelf=" + answeredBySelf +
                ", answeredByOther=" + answeredByOther +
                ", canceled=" + canceled +
                '}';
    }
}
