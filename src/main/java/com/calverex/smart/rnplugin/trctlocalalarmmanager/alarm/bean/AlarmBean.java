/*
 * A plain holder with one getter and setter per field and no checks: setters keep whatever they
 * get, null strings included, and the numbers stay 0 until set. Nothing here converts units or
 * ties fields together.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean;

/** A local alarm as the panel sets it and the alarm table keeps it (times in the panel's units). */
public class AlarmBean {
    /**
     * Kept apart from id; nothing in this class links the two.
     */
    private String identify;
    private String id;
    private String name;
    private String content;
    private String bizId;
    /**
     * Held as a double like the times below, so fractional values are kept unrounded.
     */
    private double homeId;
    /**
     * Countdown, notify time and pause time are separate values; no setter derives one from
     * another.
     */
    private double countdown;
    private double notifyTime;
    private double pauseTime;
    /**
     * Flags held as ints, not booleans, so any int set is kept as it is.
     */
    private int isPause;
    private int isPush;
    private int type;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public double getHomeId() {
        return homeId;
    }

    public void setHomeId(double homeId) {
        this.homeId = homeId;
    }

    public double getCountdown() {
        return countdown;
    }

    public void setCountdown(double countdown) {
        this.countdown = countdown;
    }

    public double getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(double notifyTime) {
        this.notifyTime = notifyTime;
    }

    public double getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(double pauseTime) {
        this.pauseTime = pauseTime;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
