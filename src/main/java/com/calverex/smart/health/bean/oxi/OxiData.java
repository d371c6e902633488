package com.calverex.smart.health.bean.oxi;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's OxiData table; the fields are its columns.
 */
@Entity(tableName = "OxiData")
public class OxiData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public float spo2;
    public float pr;
    public float rr;
    public float pi;
    public String plethysmogram;
    public String day;
    public String ext_info;
    public int status;
    public long gmt_modified;
    public long measureTime;
}
