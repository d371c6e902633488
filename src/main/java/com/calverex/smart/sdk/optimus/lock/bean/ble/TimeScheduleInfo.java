/*
 * Bundles a validity window, a permanent flag, a userTimeSet string, an optional timeSetShifted
 * flag and a list of ScheduleBean entries. Only getScheduleDetails does more than pass a field
 * through.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TimeScheduleInfo {

  /** 是否是永久计划任务等（是指有效期显否为无限时间。） */
  private boolean permanent;

  /** 生效时间的时间戳(根据permanent判断是不是需要值) */
  private long effectiveTime;

  /** 失效时间的失去戳(用失不是永久的情况下) */
  private long expiredTime;

  private String userTimeSet;

  /**
   * Boxed, so it stays null until set and can hold three states: null, true or false.
   */
  private Boolean timeSetShifted;

  /** 计划任务内容 主要用一周 */
  private List<ScheduleBean> scheduleDetails;

  public long getEffectiveTime() {
    return effectiveTime;
  }

  public long getExpiredTime() {
    return expiredTime;
  }

  /**
   * Creates and stores an empty ArrayList when the field is null, so this never returns null; the
   * list returned is the stored one, not a copy, and after setScheduleDetails(null) the next call
   * makes a fresh list.
   */
  public List<ScheduleBean> getScheduleDetails() {

    if (null == scheduleDetails) {
      scheduleDetails = new ArrayList<>();
    }

    return scheduleDetails;
  }

  public Boolean getTimeSetShifted() {
    return timeSetShifted;
  }

  public String getUserTimeSet() {
    return userTimeSet;
  }

  public boolean isPermanent() {
    return permanent;
  }

  public void setEffectiveTime(long effectiveTime) {
    this.effectiveTime = effectiveTime;
  }

  public void setExpiredTime(long expiredTime) {
    this.expiredTime = expiredTime;
  }

  public void setPermanent(boolean permanent) {
    this.permanent = permanent;
  }

  public void setScheduleDetails(List<ScheduleBean> scheduleDetails) {
    this.scheduleDetails = scheduleDetails;
  }

  public void setTimeSetShifted(Boolean timeSetShifted) {
    this.timeSetShifted = timeSetShifted;
  }

  public void setUserTimeSet(String userTimeSet) {
    this.userTimeSet = userTimeSet;
  }
}
