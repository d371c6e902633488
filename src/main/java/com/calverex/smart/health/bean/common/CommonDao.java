/*
 * Declares writes and reads on CommonData entities. These are a variadic insert, deletes that take
 * one String or a String array, and loads that return one entity or a list.
 */
package com.calverex.smart.health.bean.common;

import java.util.List;

/**
 * Room access to the health database for Common; CommonDao_Impl carries it out.
 */
public interface CommonDao {
    void insert(CommonData... commonDatas);

    void deleteDevice(String devId);

    void deleteUser(String userId);

    void deleteUUid(String[] uUids);

    CommonData loadUUidData(String uuid);

    List<CommonData> loadData(String devId, String healthType, String healthCode, int offset, int limit);

    /**
     * Returns one entity instead of a list when the last argument is a single long.
     */
    CommonData loadData(String devId, String healthType, String healthCode, long gmt_create);

    List<CommonData> loadData(String devId, String healthType, String healthCode, long start, long end);

    List<CommonData> loadData(String devId, String healthType, String healthCode, long start, long end, int offset, int limit);

    /**
     * Takes a String array in place of the single healthCode String of the paged load above.
     */
    List<CommonData> loadListData(String devId, String healthType, String[] healthCode, int offset, int limit);

    List<CommonData> loadDayData(String devId, String healthType, String healthCode, String day);

    List<CommonData> loadHourData(String devId, String healthType, String healthCode, String hour);

    List<CommonData> loadData(String devId, long start, long end);

    List<CommonData> loadData(String devId, String[] healthType, long start, long end);
}
