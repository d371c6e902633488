package com.calverex.smart.health.bean.unit;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A row of the health database's UnitData table; the fields are its columns.
 */
@Entity(tableName = "UnitData", indices = {@Index(value = {"devId", "bindUser", "unitName"}, unique = true)})
public class UnitData {
    @PrimaryKey
    @NonNull
    public String unitId = "";
    public String devId;
    public String bindUser;
    public String unitName;
    public String unitValue;
}
