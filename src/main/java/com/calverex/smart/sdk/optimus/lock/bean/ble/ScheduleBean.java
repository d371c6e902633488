/*
 * Describes one schedule entry: a set of weekdays, an all-day flag, effective and invalid times as
 * ints, a workingDay int and a time zone id.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashSet;
import java.util.Set;

/**
 * @Desc 计划任务
 */
@Keep
public class ScheduleBean {
  /**
   * fastjson skips this set when serializing, and toString leaves out both this set and
   * timeZoneId.
   */
  @JSONField(serialize = false)
  public Set<DayOfWeek> dayOfWeeks = new HashSet<>();
  public boolean allDay;
  public int effectiveTime;
  public int invalidTime;
  public int workingDay;
  public String timeZoneId;

  /**
   * To string
   *
   * @return String
   */
  @Override
  public String toString() {
    return "ScheduleBean{"
        + "workingDay="
        + workingDay
        + ", allDay="
        + allDay
        + ", effectiveTime="
        + effectiveTime
        + ", invalidTime="
        + invalidTime
        + '}';
  }

  /**
   * Each day maps to a distinct power of two, so OR-ing them forms a mask, e.g. MONDAY|FRIDAY =
   * 2|32 = 34.
   */
  public enum DayOfWeek {
    MONDAY(2),
    TUESDAY(4),
    WEDNESDAY(8),
    THURSDAY(16),
    FRIDAY(32),
    SATURDAY(64),
    SUNDAY(1);

    private final int bit;

    DayOfWeek(int bit) {
      this.bit = bit;
    }

    public int getBit() {
      return bit;
    }
  }
}
