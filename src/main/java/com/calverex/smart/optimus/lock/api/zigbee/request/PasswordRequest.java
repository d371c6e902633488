/*
 * Carries a password to create or modify: its id, name, content, one-time flag, an int sn, a list
 * of weekly schedules and a validity window. The time setters turn 10-digit second values into
 * milliseconds and ignore lengths other than 10 or 13. getSchedule adds a default all-day,
 * every-day entry when the list is empty, so a caller reading it never gets an empty list.
 * setSchedule only appends to the final list and never replaces it.
 */
package com.calverex.smart.optimus.lock.api.zigbee.request;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建、修改密码请求实体类
 * <p>
 * Create and modify password request entity class
 */
@Keep
public class PasswordRequest {


    /**
     * 密码编号
     * <p>
     * Password number
     */
    private Long id;
    /**
     * 密码名称
     * <p>
     * Password name
     */
    private String name;
    /**
     * 密码内容
     * <p>
     * Password content
     */
    private String password;
    /**
     * 是否为一次性密码
     * <p>
     * Is it a one-time password
     */
    private int oneTime;
    private int sn;
    /**
     * 重复时间
     * <p>
     * repeat time
     */
    private final List<ScheduleBean> schedule = new ArrayList<>();
    /**
     * 有效期开始时间
     * <p>
     * Validity start time
     */
    private long effectiveTime;
    /**
     * 有效期结束时间
     * <p>
     * Validity End Time
     */
    private long invalidTime;

    public long getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * Returns the boxed Long, which stays null until setId is called.
     */
    public Long getId() {
        return id;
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

    public String getPassword() {
        return password;
    }
    public List<ScheduleBean> getSchedule() {
        // On the first read of an empty list, one default entry is added: allDay true and
        // workingDay 0x7F, the sum of all seven DayOfWeek bits (0x01+0x02+...+0x40 = 127), which
        // means every day. This changes the stored list, so a setSchedule call made after this
        // read adds its entry beside the default rather than in its place.
        if (schedule.size() == 0) {
            ScheduleBean bean = new ScheduleBean();
            bean.setAllDay(true);
            bean.setWorkingDay(0x7F);
            schedule.add(bean);
        }
        return schedule;
    }

    public int getSn() {
        return sn;
    }

    public void setEffectiveTime(long effectiveTime) {
        // A value with 13 digits is kept as milliseconds, and a value with 10 digits is multiplied
        // by 1000. Any other length is ignored and the previous value stays.
        if (String.valueOf(effectiveTime).length() == 13) {
            this.effectiveTime = effectiveTime;
        } else if (String.valueOf(effectiveTime).length() == 10) {
            this.effectiveTime = effectiveTime * 1000;
        }
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvalidTime(long invalidTime) {
        if (String.valueOf(invalidTime).length() == 13) {
            this.invalidTime = invalidTime;
        } else if (String.valueOf(invalidTime).length() == 10) {
            this.invalidTime = invalidTime * 1000;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneTime(int oneTime) {
        this.oneTime = oneTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Appends one entry to the list, which is created once with the object and has no clearing
     * method.
     */
    public void setSchedule(ScheduleBean bean) {
        this.schedule.add(bean);
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Reads the field directly, so it shows an empty list if getSchedule has not yet added the
        // default.
        return "PasswordRequest{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", schedule=" + schedule +
                ", sn=" + sn +
                ", effectiveTime=" + effectiveTime +
                ", invalidTime=" + invalidTime +
                ", oneTime=" + oneTime +
                '}';
    }
}
