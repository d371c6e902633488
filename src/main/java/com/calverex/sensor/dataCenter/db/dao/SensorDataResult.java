package com.calverex.sensor.dataCenter.db.dao;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;

import java.util.List;

/** The readings of a queried range with their lowest, highest and mean values. */
public class SensorDataResult {
    public List<SensorDataEntity> list;
    public SensorDataEntity min;
    public SensorDataEntity max;
    public float avg;
}
