/*
 * Declares the Room access to SportData rows. It covers inserts, deletes by device or uuid set,
 * counts per device (optionally narrowed to several health types), and loads by device, health
 * types, time range or uuid. The offset and limit parameters page through what count reports.
 */
package com.calverex.smart.health.bean.watch;

import java.util.List;

/**
 * Room access to the health database for Sport; SportDao_Impl carries it out.
 */
public interface SportDao {
    void insert(SportData... data);

    void deleteDevice(String devId);

    void deleteUUid(String[] uuids);

    int count(String devId);

    int count(String devId, String[] healthType);

    List<SportData> loadAllData(String devId, int offset, int limit);

    List<SportData> loadData(String devId, String[] healthType, int offset, int limit);

    List<SportData> loadData(String devId, long startTime, long endTime, int offset, int limit);

    List<SportData> loadData(String devId, long startTime, long endTime);

    SportData loadUUidData(String uuid);

    SportData loadData(String devId, long startTime);
}
