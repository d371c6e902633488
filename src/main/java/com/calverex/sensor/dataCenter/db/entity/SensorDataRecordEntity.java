/*
 * A Room row for one fetched range; startTime and endTime together form the primary key, so each
 * range has exactly one row.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.Entity;

/** A time range whose data has been fetched and stored. */
@Entity(tableName = "sensor_data_record", primaryKeys = {"startTime", "endTime"})
public class SensorDataRecordEntity {
    private long startTime;
    private long endTime;

    public SensorDataRecordEntity(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
