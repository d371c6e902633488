/*
 * Public-field temporary password record. It holds name, password, a validity window of two longs,
 * availTime, a country code and phone, method, an sn and a passwordId. It also holds a list of
 * ScheduleBean entries, which is null until assigned.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class InnerTempPasswordBean {
    public String name;
    public String password;
    public long effectiveTime;
    public long invalidTime;
    public int availTime;
    public String countryCode;
    public String phone;
    public String method;
    public int sn;
    public int passwordId;
    public List<ScheduleBean> scheduleDetails;
}
