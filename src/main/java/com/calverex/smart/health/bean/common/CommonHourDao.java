/*
 * Declares the same operation set as CommonDayDao for CommonHourData entities. It has variadic
 * insert and update, deletes by one String or by four Strings, a single-entity load, and list
 * loads over two long bounds.
 */
package com.calverex.smart.health.bean.common;

import java.util.List;

/**
 * Room access to the health database for CommonHour; CommonHourDao_Impl carries it out.
 */
public interface CommonHourDao {
    void insert(CommonHourData... data);

    void update(CommonHourData... data);

    void deleteDevice(String devId);

    void deleteUser(String userId);

    void deleteDay(String devId, String healthType, String healthCode, String day);

    CommonHourData loadData(String devId, String healthType, String healthCode, String day);

    /**
     * Takes offset before limit, like CommonDayDao's paged load.
     */
    List<CommonHourData> loadData(String devId, String healthType, String healthCode, long startTime, long endTime, int offset, int limit);

    List<CommonHourData> loadData(String devId, String healthType, String healthCode, long startTime, long endTime);

    List<CommonHourData> loadStampData(String devId, String healthType, String healthCode, long startTime, long endTime);
}
