package com.calverex.smart.health.bean.scale;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's ScaleDayData table; the fields are its columns.
 */
@Entity(tableName = "ScaleDayData", indices = {@Index(value = {"userId", "devId", "day"}, unique = true)})
public class ScaleDayData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public float weight;
    public float body_r;
    public String day;
    public int status;
    public long gmt_create;
    public long gmt_modified;
}
