/*
 * Declares the calls on a device's stored histories. Each call names a ThingSensorTemHumDBType
 * (TEM or HUM), except closeDb, syncDeleteAllTableData and syncQueryLatestTimestamps, which cover
 * both. Fetched ranges are written and checked by their own calls, apart from the readings.
 */
package com.calverex.sensor.dataCenter.db;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.List;
import java.util.Map;

/** A device's stored temperature and humidity history. */
public interface ISensorDataManager {
    void closeDb();

    long syncCountByTs(ThingSensorTemHumDBType type, long startTs, long endTs);

    boolean syncExistRecord(ThingSensorTemHumDBType type, long startTs, long endTs);

    /**
     * Raw readings and day entities of one history arrive together in a single call.
     */
    void syncInsertData(ThingSensorTemHumDBType type, List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList);

    void syncInsertRecord(ThingSensorTemHumDBType type, long startTs, long endTs);

    SensorDataResult syncQuery(ThingSensorTemHumDBType type, long startTs, long endTs, List<Long> states);

    List<SensorDataEntity> syncQueryAllRealData(ThingSensorTemHumDBType type, long startTs, long endTs);

    void syncDeleteTableData(ThingSensorTemHumDBType type);

    void syncDeleteAllTableData();

    /**
     * A boxed Long, the same value type that RequestDataCallback's maps carry for each history.
     */
    Long syncQueryLatestTimestamp(ThingSensorTemHumDBType type);

    /**
     * Returns the same map shape that RequestDataCallback hands on.
     */
    Map<ThingSensorTemHumDBType, Long> syncQueryLatestTimestamps();
}
