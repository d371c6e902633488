/*
 * Declares the Room queries on SleepData rows. Rows are inserted, deleted by device or by a set of
 * uuids, and loaded by device with offset and limit paging, by time range, by one timestamp, or by
 * uuid.
 */
package com.calverex.smart.health.bean.watch;

import java.util.List;

/**
 * Room access to the health database for Sleep; SleepDao_Impl carries it out.
 */
public interface SleepDao {
    void insert(SleepData... data);

    void deleteDevice(String devId);

    void deleteUUid(String[] uuids);

    List<SleepData> loadData(String devId, int offset, int limit);

    List<SleepData> loadData(String devId, long startTime, long endTime, int offset, int limit);

    List<SleepData> loadData(String devId, long startTime, long endTime);

    SleepData loadData(String devId, long gmtCreate);

    /**
     * Returns Long values rather than whole rows.
     */
    List<Long> loadTimeList(String devId, long startTime, long endTime);

    SleepData loadUUidData(String uuid);
}
