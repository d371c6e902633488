/*
 * Collects the filters for a lock record query: log categories as a comma-joined string, user ids,
 * a media-only flag, a start and end time, and paging by lastRowKey plus limit. The time accessors
 * take and return boxed Long values over primitive long fields. setLogCategories turns enum values
 * into the string form that the getter returns.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class RecordRequest {
  private String logCategories;
  private String userIds;
  private boolean onlyShowMediaRecord = false;
  private long startTime;
  private long endTime;
  private String lastRowKey;
  private int limit;

  /**
   * Boxes the primitive field, so this never returns null; an unset time reads as 0.
   */
  public Long getEndTime() {
    return endTime;
  }

  public String getLastRowKey() {
    return lastRowKey;
  }

  public int getLimit() {
    return limit;
  }

  public String getLogCategories() {
    return logCategories;
  }

  public Long getStartTime() {
    return startTime;
  }

  public String getUserIds() {
    return userIds;
  }

  public boolean isOnlyShowMediaRecord() {
    return onlyShowMediaRecord;
  }

  /**
   * Unboxes its argument, so passing null throws NullPointerException.
   */
  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public void setLastRowKey(String lastRowKey) {
    this.lastRowKey = lastRowKey;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  /**
   * Joins each record's type string with commas and puts no separator before the first, e.g.
   * [UNLOCK_RECORD, ALARM_RECORD] gives "unlock_record,alarm_record"; an empty list gives an empty
   * string, and a null list or null element throws NullPointerException.
   */
  public void setLogCategories(ArrayList<LogRecord> list) {
    StringBuilder sb = new StringBuilder();
    for (LogRecord record : list) {
      if (sb.length() != 0) {
        sb.append(",");
      }
      sb.append(record.getType());
    }
    this.logCategories = sb.toString();
  }

  public void setOnlyShowMediaRecord(boolean onlyShowMediaRecord) {
    this.onlyShowMediaRecord = onlyShowMediaRecord;
  }

  /**
   * Unboxes like setEndTime, so null throws NullPointerException.
   */
  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public void setUserIds(String userIds) {
    this.userIds = userIds;
  }

  @Override
  public String toString() {
    return "RecordRequest{"
        + "logCategories='"
        + logCategories
        + '\''
        + ", userIds='"
        + userIds
        + '\''
        + ", onlyShowMediaRecord="
        + onlyShowMediaRecord
        + ", startTime="
        + startTime
        + ", endTime="
        + endTime
        + ", lastRowKey='"
        + lastRowKey
        + '\''
        + ", limit="
        + limit
        + '}';
  }

  public enum LogRecord {
    ALL_RECORD("all_record"),
    UNLOCK_RECORD("unlock_record"),
    CLOSE_RECORD("close_record"),
    ALARM_RECORD("alarm_record"),
    OPERATION("operation");

    String type;

    LogRecord(String type) {
      this.type = type;
    }

    public String getType() {
      return type;
    }
  }
}
