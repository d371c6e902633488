package com.calverex.smart.health.bean.oxi;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's OxiAvgData table; the fields are its columns.
 */
@Entity(tableName = "OxiAvgData", indices = {@Index(value = {"userId", "devId", "day"}, unique = true)})
public class OxiAvgData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public float spo2;
    public float pr;
    public float rr;
    public float pi;
    public String day;
    public int status;
    public long gmt_modified;
    public long measureTime;
}
