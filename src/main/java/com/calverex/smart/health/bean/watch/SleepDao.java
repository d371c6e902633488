package com.calverex.smart.health.bean.watch;

import java.util.List;

/**
 * Room access to the health database for Sleep; SleepDao_Impl carries it out.
 */
public interface SleepDao {
    void insert(SleepData... sleepDataArr);

    void deleteDevice(String str);

    void deleteUUid(String[] strArr);

    List<SleepData> loadData(String str, int i, int i2);

    List<SleepData> loadData(String str, long j, long j2, int i, int i2);

    List<SleepData> loadData(String str, long j, long j2);

    SleepData loadData(String str, long j);

    List<Long> loadTimeList(String str, long j, long j2);

    SleepData loadUUidData(String str);
}
