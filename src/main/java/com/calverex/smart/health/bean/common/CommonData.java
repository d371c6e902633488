package com.calverex.smart.health.bean.common;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's CommonData table; the fields are its columns.
 */
@Entity(tableName = "CommonData")
public class CommonData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public String healthType;
    public String healthCode;
    public String healthValue;
    public String day;
    public String hour;
    public int scale;
    public long gmt_create;
    public long gmt_modified;
}
