/*
 * Carries the identity and validity window of a password to be deleted: its numeric id, name,
 * one-time flag and start and end times. The two time setters convert their input to milliseconds
 * before storing it, so each time getter returns either a millisecond value or the last value
 * accepted, which starts at 0.
 */
package com.calverex.smart.optimus.lock.api.zigbee.request;

/**
 * 删除密码请求实体类
 * <p>
 * Delete password request entity class
 */
public class PasswordRemoveRequest {
    /**
     * 密码编号
     * <p>
     * Password number
     */
    private long id;
    /**
     * 密码名称
     * <p>
     * Password name
     */
    private String name;
    /**
     * 是否为一次性密码
     * <p>
     * Is it a one-time password
     */
    private int oneTime;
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

    public long getId() {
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


    public void setEffectiveTime(long effectiveTime) {
        // The length of the decimal text picks the unit: 13 digits are taken as milliseconds and
        // kept, and 10 digits are taken as seconds and multiplied by 1000, so 1700000000 becomes
        // 1700000000000. Any other length, such as 0, is ignored and the old value stays.
        if (String.valueOf(effectiveTime).length() == 13) {
            this.effectiveTime = effectiveTime;
        } else if (String.valueOf(effectiveTime).length() == 10) {
            this.effectiveTime = effectiveTime * 1000;
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Applies the same digit-length rule as setEffectiveTime, so a 10-digit end time is scaled to
     * milliseconds and both bounds end up in one unit.
     */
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


    @Override
    public String toString() {
        // The id is printed inside quotes even though it is a long.
        return "PasswordRemoveRequest{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", effectiveTime=" + effectiveTime +
                ", invalidTime=" + invalidTime +
                ", oneTime=" + oneTime +
                '}';
    }
}
