package com.calverex.smart.health.bean.common;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's CommonDayData table; the fields are its columns.
 */
@Entity(tableName = "CommonDayData")
public class CommonDayData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public String healthType;
    public String healthCode;
    public float sum;
    public float max;
    public float min;
    public float rec;
    public int count;
    public float avg;
    public int scale;
    public String day;
    public long gmt_create;
    public long gmt_modified;
}
