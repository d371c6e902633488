/*
 * Room row holding one day's summary for a sensor: the lowest and highest value with the
 * timestamps they occurred at, plus a running total and count of readings.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SensorDayDataEntity {
    @PrimaryKey
    public long timestamp;     //原始数据的时间戳

    @ColumnInfo
    public float minValue = Integer.MAX_VALUE;     // 一天内的最小值
    @ColumnInfo
    public long minTimestamp;    //一天内最小值的时间戳
    @ColumnInfo
    public float maxValue = Integer.MIN_VALUE;     //一天内的最大值
    @ColumnInfo
    public long maxTimestamp;    //一天内最大值的时间戳

    @ColumnInfo
    public float totalValue;
    @ColumnInfo
    public int totalCount;


    @Override
    public String toString() {
        return "SensorDayDataEntity{" +
                "timestamp=" + timestamp +
                ", minValue=" + minValue +
                ", minTimestamp=" + minTimestamp +
                ", maxValue=" + maxValue +
                ", maxTimestamp=" + maxTimestamp +
                ", totalValue=" + totalValue +
                ", totalCount=" + totalCount +
                '}';
    }
}
