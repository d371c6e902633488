/*
 * Declares OxiData writes, deletes and loads. The four loadData overloads are told apart by
 * whether a second String, two long bounds and two int arguments are present.
 */
package com.calverex.smart.health.bean.oxi;

import java.util.List;

/**
 * Room access to the health database for Oxi; OxiDao_Impl carries it out.
 */
public interface OxiDao {
    void insert(OxiData... datas);

    void update(OxiData... data);

    void deleteUser(String useId);

    void deleteDevice(String devId);

    void deleteUUid(String dataId);

    OxiData loadUUidData(String uuid);

    List<OxiData> loadData(String userId, int start, int limit);

    List<OxiData> loadData(String userId, String devId, int start, int limit);

    /**
     * Returns one entity for a single long, where loadData with two longs returns a list.
     */
    OxiData loadTimeData(String userId, String devId, long time);

    List<OxiData> loadData(String userId, String devId, long start, long end);

    List<OxiData> loadDayData(String userId, String devId, String day);

    /**
     * Array form of deleteUUid(String).
     */
    void deleteUUid(String[] ids);

    int count(String userId, String devId);

    int count(String userId, String devId, long start, long end);

    List<OxiData> loadData(String userId, String devId, long start, long end, int offset, int limit);
}
