/*
 * Holds a temporary password record in public fields: its times, id, sequence number, holder phone
 * and country code. It also has an int status whose codes are listed in the nested Status
 * interface.
 */
package com.calverex.smart.optimus.lock.api.bean;

public class TempPassword {

    public long effectiveTime;
    public String name;
    public long invalidTime;
    public long createTime;
    public int id;

    public int sequenceNumber;
    public String phone;
    public String countryCode;
    /**
     * status is not checked against Status, so any int can be stored. An unset object reads 0,
     * which Status names REMOVED.
     */
    public int status;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TempPassword{");
        sb.append("effectiveTime=").append(effectiveTime);
        sb.append(", name='").append(name).append('\'');
        sb.append(", invalidTime=").append(invalidTime);
        sb.append(", createTime=").append(createTime);
        sb.append(", id=").append(id);
        sb.append(", sequenceNumber=").append(sequenceNumber);
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", countryCode='").append(countryCode).append('\'');
        sb.append(", status=").append(status).append('}');
        return sb.toString();
    }

    /**
     * Six distinct int codes from 0 to 5. Being interface fields, they are implicitly public
     * static final.
     */
    public interface Status {
        /**
         * <p>默认状态</p>
         */
        int REMOVED = 0;
        /**
         * <p>密码不可用 </p>
         */
        int INVALID = 1;
        /**
         * <p>待下发密码</p>
         */
        int TO_BE_PUBILSH = 2;
        /**
         * <p>密码可用</p>
         */
        int WORKING = 3;
        /**
         * <p>待删除密码</p>
         */
        int TO_BE_DELETED = 4;
        /**
         * <p>密码过期</p>
         */
        int EXPIRED = 5;
    }

}
