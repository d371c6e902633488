package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Dao;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The sensor samples' table: inserts and deletes run when subscribed; the queries emit again when
 * the table changes.
 */
@Dao
public interface SensorsDataDao {
    Single<Integer> delete(SensorsData sensorsData);

    Single<Integer> deleteAll();

    Flowable<List<SensorsData>> findByTime(long start, long end);

    Flowable<List<SensorsData>> getAll();

    Single<List<Long>> insertAll(SensorsData... sensorsData);

    Single<List<Long>> insertSensorsData(List<SensorsData> sensorsData);
}
