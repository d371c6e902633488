/*
 * Carries the fields of a temporary password: a name and phone, a time zone, effective and invalid
 * times as longs, a usage count, schedules, status ints, a creation time, a serial number and an
 * id.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class TempPasswordBeanV3 {
  public String name;
  public String phone;
  public String timeZoneId;
  public long invalidTime;
  public long effectiveTime;

  /**
   * fastjson reads and writes this field under the key availTime.
   */
  @JSONField(name = "availTime")
  public int availTimes;

  public List<ScheduleBean> scheduleDetails;
  public int phase;
  public int effective;
  public long gmtCreate;
  public int sn;

  /**
   * fastjson binds this field to the JSON key id.
   */
  @JSONField(name = "id")
  public int passwordId;

  /**
   * toString leaves this out, unlike scheduleDetails, whose entries print through
   * ScheduleBean.toString.
   */
  public ScheduleBean scheduleBean;

  @Override
  public String toString() {
    return "TempPasswordBeanV3{"
        + "phase="
        + phase
        + ", timeZoneId='"
        + timeZoneId
        + '\''
        + ", effectiveTime="
        + effectiveTime
        + ", availTimes="
        + availTimes
        + ", invalidTime="
        + invalidTime
        + ", gmtCreate="
        + gmtCreate
        + ", effective="
        + effective
        + ", phone='"
        + phone
        + '\''
        + ", name='"
        + name
        + '\''
        + ", sn="
        + sn
        + ", passwordId="
        + passwordId
        + ", scheduleDetails="
        + scheduleDetails
        + '}';
  }
}
