package com.calverex.smart.health.bean.bpg;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's BpgAvgData table; the fields are its columns.
 */
@Entity(tableName = "BpgAvgData")
public class BpgAvgData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public int sys;
    public int dia;
    public int pulse;
    public String day;
    public int status;
    public long gmt_modified;
    public long gmt_create;
}
