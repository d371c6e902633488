package com.calverex.smart.health.bean.bpg;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's BpgData table; the fields are its columns.
 */
@Entity(tableName = "BpgData")
public class BpgData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public int sys;
    public int dia;
    public int pulse;
    public String bpLevel;
    public int arr;
    public String remark;
    public String day;
    public String ext_info;
    public int status;
    public long gmt_modified;
    public long gmt_create;
}
