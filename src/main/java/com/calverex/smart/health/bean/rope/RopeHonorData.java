package com.calverex.smart.health.bean.rope;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's RopeHonorData table; the fields are its columns.
 */
@Entity(tableName = "RopeHonorData")
public class RopeHonorData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String product_id;
    public int challenge_level;
    public int challenge_size;
    public long gmt_modified;
    public long gmt_create;
    public String ext_info;
}
