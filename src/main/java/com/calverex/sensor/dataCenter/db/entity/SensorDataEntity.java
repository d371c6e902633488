/*
 * Room row for one raw sensor reading, keyed by its timestamp and tagged with a source code that
 * isRealData and isValidData test. Room builds rows through the no-argument constructor and public
 * fields, because the three-argument constructor is marked @Ignore and is left for code that
 * creates readings directly.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class SensorDataEntity {
    /**
     * As the primary key, a second reading with an equal timestamp clashes with the row already
     * stored.
     */
    @PrimaryKey
    public long timestamp; //原始数据的时间戳
    /**
     * 数据来源
     * 3 和 4 不算实时数据
     * 4 数据异常
     */
    public int from;
    public float value;     //原始数据的值

    @Ignore
    public SensorDataEntity(float value, long timestamp,int from) {
        this.timestamp = timestamp;
        this.value = value;
        this.from = from;
    }

    public SensorDataEntity() {

    }

    public int getFrom() {
        return from;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    /**
     * 数据是否是实时数据
     * @return  boolean
     */
    public boolean isRealData(){
        // Example: from 3 gives false here yet true from isValidData, while from 0 passes both
        // checks.
        return from != 3 && from != 4;
    }

    /**
     * 数据是否是有效
     * @return boolean
     */
    public boolean isValidData(){
        return from != 4;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SensorData{" +
                "timestamp=" + timestamp +
                ", value=" + value +
                ", from=" + from +
                '}';
    }
}
