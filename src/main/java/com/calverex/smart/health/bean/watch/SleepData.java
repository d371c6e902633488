package com.calverex.smart.health.bean.watch;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's SleepData table; the fields are its columns.
 */
@Entity(tableName = "SleepData")
public class SleepData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public int deepSleep;
    public int lightSleep;
    public int wakeUp;
    public int totalSleep;
    public int rem;
    public String sleepContent;
    public long gmt_create;
}
