package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One sensor sample: when it was taken (the key), its value and the data point it belongs to.
 */
@Entity
public class SensorsData {
    @PrimaryKey
    public long timeStamp;
    public float value;
    public int dpId;
}
