package com.calverex.smart.health.bean.scale;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's ScaleTrendData table; the fields are its columns.
 */
@Entity(tableName = "ScaleTrendData")
public class ScaleTrendData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public int scale;
    public float weight;
    public float body_r;
    public float heart;
    public String day;
    public String ext_info;
    public int status;
    public long gmt_modified;
    public long gmt_create;
}
