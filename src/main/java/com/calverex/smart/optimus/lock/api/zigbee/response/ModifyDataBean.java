/*
 * Holds the data for changing a password or unlock method on a device: the device id, a validity
 * window with a flag saying whether it applies, a name, password, one-time flag, an operate code,
 * a sendMsg operation type, schedules, a time zone, a uid and whether an acknowledgement is
 * needed. The time setters store values as given, with no conversion from seconds to milliseconds.
 * ifEffective and needSendAck have setters but no getters here, so among the shown methods only
 * toString reads them.
 */
package com.calverex.smart.optimus.lock.api.zigbee.response;

import androidx.annotation.Keep;

import com.calverex.smart.optimus.lock.api.zigbee.request.ScheduleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改数据实体类
 * <p>
 * Modify Data Entity Class
 * <p>
 * <p>
 */
@Keep
public class ModifyDataBean {
    /**
     * 设备id
     * <p>
     * Device id
     */
    private String devId;
    /**
     * 密码生效时间
     * <p>
     * Password effective time
     */
    private long effectiveTime;
    /**
     * 指明以上（effectiveTime与invalidTime）是否生效
     * <p>
     * Indicates whether the above (effectiveTime and invalidTime) takes effect
     */
    private boolean ifEffective;
    /**
     * 密码失效时间
     * <p>
     * Password invalid time
     */
    private long invalidTime;
    /**
     * 开锁方式名称
     * <p>
     * Unlock mode name
     */
    private String name;
    /**
     * 是否需要普通消息作为确定
     * <p>
     * Whether an acknowledgement message is needed
     */
    private boolean needSendAck;
    /**
     * 指明密码是否为一次性密码
     * <p>
     * Indicates whether the password is a one-time password
     */
    private int oneTime;
    /**
     * 操作
     * <p>
     * operate
     */
    private int operate;

    /**
     * 开锁密码
     * <p>
     * Opening Password
     */
    private String password;
    /**
     * 密码计划
     * <p>
     * Password plan
     */

    private List<ScheduleBean> scheduleList;
    /**
     * 操作类型
     * <p>
     * Operation type
     */
    private int sendMsg;
    /**
     * 时区
     * <p>
     * Time zone
     */
    private String timeZone;
    private String uid;

    public String getDevId() {
        return devId;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public String getName() {
        return name;
    }

    public int getOneTime() {
        return oneTime;
    }

    public int getOperate() {
        return operate;
    }

    public String getPassword() {
        return password;
    }

    /**
     * A null list, either never set or set to null, is replaced on read by a new empty list that
     * is stored in the field. Items a caller adds to the result stay in this object. No default
     * schedule entry is created.
     */
    public List<ScheduleBean> getScheduleList() {
        if (scheduleList == null){
            scheduleList = new ArrayList<>();
        }
        return scheduleList;
    }

    public int getSendMsg() {
        return sendMsg;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUid() {
        return uid;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Stored unchanged, so the value keeps whatever unit the caller used. Both 10-digit and
     * 13-digit values pass through as they are.
     */
    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    /**
     * Has no matching getter, so the flag shows up only in toString among the methods here.
     */
    public void setIfEffective(boolean ifEffective) {
        this.ifEffective = ifEffective;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedSendAck(boolean needSendAck) {
        this.needSendAck = needSendAck;
    }

    public void setOneTime(int oneTime) {
        this.oneTime = oneTime;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Stores the caller's list reference, so later changes to that list appear here. Null is
     * accepted and is replaced on the next getScheduleList call.
     */
    public void setScheduleList(List<ScheduleBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public void setSendMsg(int sendMsg) {
        this.sendMsg = sendMsg;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints the scheduleList field directly, so a list that is null and has not yet been read
        // appears as null. Each entry uses ScheduleBean's own toString, which leaves out
        // timeZoneId.
        return "ModifyData{" +
                "devId='" + devId + '\'' +
                ", effectiveTime=" + effectiveTime +
                ", ifEffective=" + ifEffective +
                ", invalidTime=" + invalidTime +
                ", name='" + name + '\'' +
                ", needSendAck=" + needSendAck +
                ", oneTime=" + oneTime +
                ", operate=" + operate +
                ", password='" + password + '\'' +
                ", scheduleList=" + scheduleList +
                ", sendMsg=" + sendMsg +
                ", timeZone='" + timeZone + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
