/*
 * Declares OxiAvgData writes, deletes and loads, including two int count overloads. OxiAvgData's
 * unique index on userId, devId and day limits the table to one row per non-null trio of those
 * values.
 */
package com.calverex.smart.health.bean.oxi;

import java.util.List;

/**
 * Room access to the health database for OxiAvg; OxiAvgDao_Impl carries it out.
 */
public interface OxiAvgDao {
    void insert(OxiAvgData... params);

    void update(OxiAvgData... params);

    void deleteUser(String userId);

    void deleteDevice(String devId);

    void deleteDay(String userId, String day);

    /**
     * Returns one entity for three Strings, the width of that unique index.
     */
    OxiAvgData loadDayData(String userId, String devId, String day);

    List<OxiAvgData> loadData(String userId, String devId, int now, int size);

    List<OxiAvgData> loadData(String userId, String devId, long start, long end, int now, int size);

    List<OxiAvgData> loadData(String userId, String devId, long start, long end);

    List<OxiAvgData> loadMoonData(String userId, String devId, String month);

    int count(String userId);

    int count(String userId, String devId, long start, long end);
}
