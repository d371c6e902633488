/*
 * Builds a password request with validity times normalised to 10-digit values and a schedule list
 * that is never empty when read through getSchedule. The schedule list is final and only grows:
 * setSchedule appends, and getSchedule adds one all-day default only if the list is empty at that
 * moment. toString reads the field directly, so it prints an empty list if getSchedule has not run
 * and setSchedule was never called.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PasswordRequest {
    private String id;
    private String name;
    private String password;

    private long effectiveTime;
    private long invalidTime;
    private int availTime;
    private final List<ScheduleBean> schedule = new ArrayList<>();
    private int sn;

    public int getAvailTime() {
        return availTime;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public String getId() {
        return id;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public List<ScheduleBean> getSchedule() {
        // Only an empty list gets the default, and once any entry exists, from setSchedule or an
        // earlier call, nothing is added. Calling setSchedule after this puts entries next to the
        // default rather than replacing it.
        if(schedule.size() == 0){
            ScheduleBean scheduleBean = new ScheduleBean();
            scheduleBean.allDay = true;
            scheduleBean.workingDay = 127;
            schedule.add(scheduleBean);
        }
        return  schedule;
    }

    public int getSn() {
        return sn;
    }

    public void setAvailTime(int availTime) {
        this.availTime = availTime;
    }

    /**
     * 到这个时间点密码才生效。 10位即可
     */
    public void setEffectiveTime(long effectiveTime) {
        // The digit count decides the handling. Thirteen digits are divided by 1000 with the
        // remainder dropped, so 1700000000123 becomes 1700000000, and ten digits are kept. Any
        // other count, such as 0, leaves the field unchanged, and the field starts at 0.
        if(String.valueOf(effectiveTime).length() == 13){
            this.effectiveTime = effectiveTime/1000;
        }else if(String.valueOf(effectiveTime).length() == 10){
            this.effectiveTime = effectiveTime;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvalidTime(long invalidTime) {
        // Same digit-count rule as setEffectiveTime, so 13 digits are divided by 1000, 10 digits
        // are kept and other lengths are ignored.
        if(String.valueOf(invalidTime).length() == 13){
            this.invalidTime = invalidTime/1000;
        }else if(String.valueOf(invalidTime).length() == 10){
            this.invalidTime = invalidTime;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Despite the set name it appends to the final list, and a null argument is stored as a null
     * entry.
     */
    public void setSchedule(ScheduleBean schedule) {
        this.schedule.add(schedule);
    }

    public void setSn(int sn) {
        this.sn = sn;
    }


    @Override
    public String toString() {
        return "PasswordRequest{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", schedule=" + schedule +
                ", sn=" + sn +
                ", effectiveTime=" + effectiveTime +
                ", invalidTime=" + invalidTime +
                ", availTime=" + availTime +
                '}';
    }
}
