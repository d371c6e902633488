/*
 * Declares CommonDayData writes, deletes and loads; CommonDayDao_Impl orders every list load by
 * gmt_create, newest first.
 */
package com.calverex.smart.health.bean.common;

import java.util.List;

/**
 * Room access to the health database for CommonDay; CommonDayDao_Impl carries it out.
 */
public interface CommonDayDao {
    void insert(CommonDayData... data);

    void update(CommonDayData... data);

    void deleteDevice(String devId);

    void deleteUser(String userId);

    void deleteDay(String devId, String healthType, String healthCode, String day);

    CommonDayData loadData(String devId, String healthType, String healthCode, String day);

    /**
     * With offset 20 and limit 10, the implementation returns the 21st to 30th newest rows whose
     * gmt_create lies in the inclusive range.
     */
    List<CommonDayData> loadData(String devId, String healthType, String healthCode, long startTime, long endTime, int offset, int limit);

    List<CommonDayData> loadData(String devId, String healthType, String healthCode, long startTime, long endTime);

    List<CommonDayData> loadStampData(String devId, String healthType, String healthCode, long startTime, long endTime);

    /**
     * Drops the healthCode filter, so one call spans every code of the given type.
     */
    List<CommonDayData> loadDayData(String devId, String healthType, long startTime, long endTime);

    List<CommonDayData> loadDayData(String devId, long startTime, long endTime);
}
