/*
 * Declares the BpgData operations an implementation must supply. These are variadic insert and
 * update, deletes that take one String or a String array, and reads that return a list, one entity
 * or an int count.
 */
package com.calverex.smart.health.bean.bpg;

import java.util.List;

/**
 * Room access to the health database for Bpg; BpgDao_Impl carries it out.
 */
public interface BpgDao {
    void insert(BpgData... bpgData);

    void update(BpgData... bpgData);

    void updateUsers(long gmt_create, String userId);

    void deleteUser(String userId);

    void deleteUUid(String uuid);

    void deleteDevice(String devId);

    void deleteUUid(String[] uuids);

    List<BpgData> loadData(String userId, int skip, int limit);

    List<BpgData> loadTimeData(String userId, String devId, long startTime, long endTime);

    List<BpgData> loadDayData(String userId, String devId, String day);

    int count(String userId, String devId);

    int count(String userId, String devId, long startTime, long endTime);

    BpgData loadUUidData(String uuid);

    /**
     * Unlike the other loadData overloads, this one returns a single entity for a String and long
     * pair.
     */
    BpgData loadData(String devId, long gmt_create);

    List<BpgData> loadData(String userId, String devId, int skip, int limit);

    List<BpgData> loadData(String userId, String devId, long startTime, long endTime, int skip, int limit);
}
