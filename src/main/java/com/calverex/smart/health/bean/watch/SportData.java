package com.calverex.smart.health.bean.watch;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's SportData table; the fields are its columns.
 */
@Entity(tableName = "SportData")
public class SportData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String devId;
    public int type;
    public String healthType;
    public String sportType;
    public int sportTime;
    public int distance;
    public int calories;
    public int stepCount;
    public int maxRate;
    public int minRate;
    public int avgRate;
    public long startTime;
    public long endTime;
}
