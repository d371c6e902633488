/*
 * Room data access for three tables: per-sample rows in sensor_data, per-day aggregates in
 * sensor_day_data, and start/end pairs in sensor_data_record. Inserts, deletes and plain lookups
 * come from the annotated queries, and the hand-written methods build on them. Averages and
 * min/max over a span of at least a day cut the span at day boundaries. Partial days are then read
 * from sensor_data and whole days from sensor_day_data. query() combines these: it fetches the
 * rows at the requested timestamps, then the min/max and average over a slightly widened window,
 * and derives min/max from the fetched rows when the range queries find none.
 */
package com.calverex.sensor.dataCenter.db.dao;

import app.device.TextAndConfigUtils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Dao
public abstract class SensorDataDao {
    static final String TAG = "SensorDataDao";

    @Query("delete from sensor_data")
    public abstract void deleteSensorData();

    @Query("delete from sensor_data_record")
    public abstract void deleteSensorDataRecordData();

    @Query("delete from sensor_day_data")
    public abstract void deleteSensorDayData();

    /**
     * Half-open range [start, end); count is 0 when nothing matches, and queryDataAvg checks count
     * before dividing.
     */
    @Query("select sum(value) as sum, count(value) as count from sensor_data where timestamp >= :start and timestamp < :end")
    public abstract SumCount queryDataSumCountInternal(long start, long end);

    /**
     * Sums the stored per-day totals, so count is the number of underlying samples, not the number
     * of days, and the combined average stays weighted by sample.
     */
    @Query("select sum(total_value) as sum, sum(total_count) as count from sensor_day_data where timestamp >= :start and timestamp < :end")
    public abstract SumCount queryDayDataSumCountInternal(long start, long end);

    /**
     * max over an empty table is NULL, hence the boxed Long return.
     */
    @Query("select max(timestamp) from sensor_data")
    public abstract Long queryLatestTimestamp();

    @Query("SELECT sum(total_count) FROM sensor_day_data WHERE timestamp >= :start and timestamp < :end")
    public abstract long syncCountSensorDataByTime(long start, long end);

    /**
     * Returns the new row ids in the order of the input list.
     */
    @Insert
    public abstract List<Long> syncInsertSensorData(List<SensorDataEntity> list);

    @Insert
    public abstract void syncInsertSensorDataRecord(SensorDataRecordEntity sensorDataRecordEntity);

    @Insert
    public abstract List<Long> syncInsertSensorDayData(List<SensorDayDataEntity> list);

    /**
     * between is inclusive at both ends, unlike the half-open aggregate queries.
     */
    @Query("select * from sensor_data where timestamp between :start and :end")
    public abstract List<SensorDataEntity> syncQueryData(long start, long end);

    @RawQuery
    public abstract List<SensorDataEntity> syncQueryData(SupportSQLiteQuery supportSQLiteQuery);

    /**
     * Returns two rows, the max row and then the min row. SQLite fills the other columns of a
     * max/min query from the row that holds the extreme, so each row carries that sample's
     * timestamp. When nothing matches, each half still yields a row of NULLs, and the callers skip
     * rows whose timestamp is 0.
     */
    @Query("select *, max(value) as value from sensor_data where timestamp >= :start and timestamp < :end union all select *, min(value) as value from sensor_data where timestamp >= :start and timestamp < :end")
    public abstract List<SensorDataEntity> syncQueryDataMinMaxInternal(long start, long end);

    /**
     * Same two-row shape over the day table; the caller reads the min/max values and their
     * recorded timestamps instead of the row's own timestamp.
     */
    @Query("select *, max(max_value) as max_value from sensor_day_data where timestamp >= :start and timestamp < :end union all select *, min(min_value) as min_value from sensor_day_data where timestamp >= :start and timestamp < :end")
    public abstract List<SensorDayDataEntity> syncQueryDayDataMinMaxInternal(long start, long end);

    @Query("SELECT * FROM sensor_data WHERE timestamp between :start and :end and (`from` == 1 or `from` == 2)")
    public abstract List<SensorDataEntity> syncQuerySensorDataByTime(long start, long end);

    /**
     * Yields 1 when a record with exactly this start and end exists, otherwise null.
     */
    @Query("select 1 from sensor_data_record where startTime == :start and endTime == :end limit 1")
    public abstract Integer syncQuerySensorDataRecord(long start, long end);

    /**
     * The three deletes share one transaction, so the tables are cleared together or not at all.
     */
    @Transaction
    public void deleteAll() {
        deleteSensorData();
        deleteSensorDayData();
        deleteSensorDataRecordData();
    }

    /**
     * Both inserts share one transaction; only the sensor_data row ids are returned.
     */
    @Transaction
    public List<Long> syncInsertSensorDataAndDayData(List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList) {
        List<Long> ids = syncInsertSensorData(dataList);
        syncInsertSensorDayData(dayDataList);
        return ids;
    }

    /**
     * Sample-weighted average of value over [start, end).
     */
    public float queryDataAvg(long start, long end) {
        long dayTime = TimeUnit.DAYS.toMillis(1);
        float sum = 0.0f;
        long count = 0;
        // Spans shorter than one day are read wholly from sensor_data, even when they cross a day
        // boundary.
        if (end - start < dayTime) {
            LogUtil.d(TAG, TextAndConfigUtils.newBuilderWithLongAndStrings(start, "query avg:", " ~ ").append(end).toString());

            SumCount queryDataSumCountInternal = queryDataSumCountInternal(start, end);
            sum = 0.0f + queryDataSumCountInternal.sum;
            count = queryDataSumCountInternal.count;
        } else {
            // Split the range into a partial first day, whole days (from the day table) and a partial last day
            long startValue = start % dayTime != 0 ? ((start - (start % dayTime)) + dayTime) : start;
            long endValue = end % dayTime != 0 ? (end - (end % dayTime)) : end;
            // Each piece is queried only when its range is non-empty, so an aligned start or end
            // skips its partial piece.
            if (start < startValue) {
                LogUtil.d(TAG, TextAndConfigUtils.newBuilderWithLongAndStrings(start, "query avg 1:", " ~ ").append(startValue).toString());
                SumCount queryDataSumCountInternal2 = queryDataSumCountInternal(start, startValue);
                sum = 0.0f + queryDataSumCountInternal2.sum;
                count = queryDataSumCountInternal2.count;
            }
            if (startValue < endValue) {
                LogUtil.d(TAG, TextAndConfigUtils.newBuilderWithLongAndStrings(startValue, "query avg 2:", " ~ ").append(endValue).toString());
                SumCount queryDayDataSumCountInternal = queryDayDataSumCountInternal(startValue, endValue);
                sum += queryDayDataSumCountInternal.sum;
                count += queryDayDataSumCountInternal.count;
            }
            if (endValue < end) {
                LogUtil.d(TAG, TextAndConfigUtils.newBuilderWithLongAndStrings(endValue, "query avg 3:", " ~ ").append(end).toString());
                SumCount queryDataSumCountInternal3 = queryDataSumCountInternal(endValue, end);
                sum += queryDataSumCountInternal3.sum;
                count = queryDataSumCountInternal3.count + count;
            }
        }
        // With no samples the result is 0, the same value a true zero average gives.
        float avg = count > 0 ? sum / ((float) count) : 0.0f;
        LogUtil.d(TAG, "query avg:" + avg);
        return avg;
    }

    /**
     * Lowest and highest value over [start, end), each paired with the timestamp where it
     * occurred; null when no usable row is found.
     */
    public Pair<SensorDataEntity, SensorDataEntity> syncQueryDataMinMax(long start, long end) {
        Pair<SensorDataEntity, SensorDataEntity> min_max;
        long dayTime = TimeUnit.DAYS.toMillis(1);
        float min = 2.1474836E09F;
        float max = -2.1474836E09F;
        long min_timestamp = 0;
        long max_timestamp = 0;
        if (end - start < dayTime) {
            LogUtil.d(TAG, TextAndConfigUtils.newBuilderWithLongAndStrings(start, "query min max:", " ~ ").append(end).toString());

            for (SensorDataEntity item : syncQueryDataMinMaxInternal(start, end)) {
                long ts = item.timestamp;
                if (ts != 0) {
                    float val = item.value;
                    if (min > val) {
                        min_timestamp = ts;
                        min = val;
                    }
                    if (max < val) {
                        max_timestamp = ts;
                        max = val;
                    }
                }
            }
        } else {
            // Split the range into a partial first day, whole days (from the day table) and a partial last day
            long startValue = start % dayTime != 0 ? ((start - (start % dayTime)) + dayTime) : start;
            long endValue = end % dayTime != 0 ? (end - (end % dayTime)) : end;
            // Strict comparisons keep the first extreme seen, so on equal values the earlier piece
            // wins.
            if (start < startValue) {
                LogUtil.d(TAG, TextAndConfigUtils.newBuilderWithLongAndStrings(start, "query min max 1:", " ~ ").append(startValue).toString());
                List<SensorDataEntity> dataList = syncQueryDataMinMaxInternal(start, startValue);
                for (SensorDataEntity item2 : dataList) {
                    long ts2 = item2.timestamp;
                    if (ts2 != 0) {
                        float val2 = item2.value;
                        if (min > val2) {
                            min_timestamp = ts2;
                            min = val2;
                        }
                        if (max < val2) {
                            max_timestamp = ts2;
                            max = val2;
                        }
                    }
                }
            }
            if (startValue < endValue) {
                LogUtil.d(TAG, TextAndConfigUtils.newBuilderWithLongAndStrings(startValue, "query min max 2:", " ~ ").append(endValue).toString());

                for (SensorDayDataEntity item3 : syncQueryDayDataMinMaxInternal(startValue, endValue)) {
                    long ts3 = item3.timestamp;
                    if (ts3 != 0) {
                        // The result points at the sample time recorded for the day's minimum or
                        // maximum, not at the day row's timestamp.
                        if (min > item3.minValue) {
                            min_timestamp = item3.minTimestamp;
                            min = item3.minValue;
                        }
                        if (max < item3.maxValue) {
                            max_timestamp = item3.maxTimestamp;
                            max = item3.maxValue;
                        }
                    }
                }
            }
            if (endValue < end) {
                LogUtil.d(TAG, TextAndConfigUtils.newBuilderWithLongAndStrings(endValue, "query min max 3:", " ~ ").append(end).toString());

                for (SensorDataEntity item4 : syncQueryDataMinMaxInternal(endValue, end)) {
                    long ts4 = item4.timestamp;
                    if (ts4 != 0) {
                        float val3 = item4.value;
                        if (min > val3) {
                            min_timestamp = ts4;
                            min = val3;
                        }
                        if (max < val3) {
                            max_timestamp = ts4;
                            max = val3;
                        }
                    }
                }
            }
        }
        // A timestamp still 0 means no piece produced a usable row; a sample stored at timestamp 0
        // also lands here.
        if (min_timestamp == 0 || max_timestamp == 0) {
            LogUtil.d(TAG, "query min max null");
            min_max = null;
        } else {
            // The rebuilt entities take 1 as their third constructor argument, whatever the source
            // rows held.
            SensorDataEntity minEntity = new SensorDataEntity(min, min_timestamp, 1);
            SensorDataEntity maxEntity = new SensorDataEntity(max, max_timestamp, 1);
            LogUtil.d(TAG, "query min max min:" + min + " max:" + max);

            min_max = new Pair<>(minEntity, maxEntity);
        }
        return min_max;
    }

    @Nullable
    @Transaction
    public SensorDataResult query(long start, long end, List<Long> keys) {
        List<SensorDataEntity> list;
        if (keys == null || keys.isEmpty()) {
            LogUtil.w("query timestamps is empty, return null");
            return null;
        }
        // Elapsed-real-time nanoseconds are used only to log each step's cost in milliseconds.
        long ts = SystemClock.elapsedRealtimeNanos();

        // The range and keys are appended as numeric literals, so the list is limited to both the
        // inclusive range and the key set.
        StringBuilder list_sql = TextAndConfigUtils.newBuilderWithLongAndStrings(start, "select * from sensor_data where timestamp between ", " and ").append(end);
        // One key uses '=' instead of an IN list; for several keys, TextUtils.join writes each
        // Long as text, so keys 100 and 160 give "in (100,160)".
        if (keys.size() == 1) {
            Long key = keys.get(0);
            list_sql.append(" and timestamp = ").append(key);

        } else {
            list_sql.append(" and timestamp in (");
            String joined = TextUtils.join(",", keys);
            list_sql.append(joined);
            list_sql.append(")");
        }
        list = syncQueryData(new SimpleSQLiteQuery(list_sql.toString()));
        float ts2 = (SystemClock.elapsedRealtimeNanos() - ts) * 1.0f;
        LogUtil.d(TAG, new StringBuilder("queryData1 size: ").append(list != null ? list.size() : 0).append(" cost:")
                .append(ts2 / TimeUnit.MILLISECONDS.toNanos(1)).toString());

        long ts3 = SystemClock.elapsedRealtimeNanos();
        // The aggregate queries are half-open, so end is pushed out by 60,000 ms. This takes in a
        // sample stamped exactly at end, which the inclusive list query also returns.
        Pair<SensorDataEntity, SensorDataEntity> minMax = syncQueryDataMinMax(start, end + TimeUnit.MINUTES.toMillis(1));
        float ts4 = (SystemClock.elapsedRealtimeNanos() - ts3) * 1.0f;
        LogUtil.d(TAG, "queryData2 min_max cost:" + ts4 / TimeUnit.MILLISECONDS.toNanos(1));

        SensorDataEntity min = null;
        SensorDataEntity max = null;

        if (minMax != null && minMax.first != null && minMax.second != null) {
            min = minMax.first;
            max = minMax.second;
        } else if (list != null && !list.isEmpty()) {
            float minVal = Float.MAX_VALUE;
            float maxVal = -Float.MAX_VALUE;
            long minTimestamp = 0;
            long maxTimestamp = 0;
            for (SensorDataEntity dataEntity : list) {
                if (dataEntity.isRealData()) {
                    float value = dataEntity.value;
                    if (value < minVal) {
                        minVal = value;
                        minTimestamp = dataEntity.timestamp;
                    }
                    if (value > maxVal) {
                        maxVal = value;
                        maxTimestamp = dataEntity.timestamp;
                    }
                }
            }
            // Needs a positive timestamp for both extremes; otherwise min and max stay null and
            // the first/last path below runs.
            if (minTimestamp > 0 && maxTimestamp > 0) {

                min = new SensorDataEntity(minVal, minTimestamp, 1);
                max = new SensorDataEntity(maxVal, maxTimestamp, 1);
                LogUtil.d(TAG, "queryData2 calculated min_max from list, min=" + minVal + ", max=" + maxVal);
            }

        }
        // No real min/max exists. When rows are present, min is built from the first row and max
        // from the last row. These are picked by position, not by value.
        // avg is the first row's value, and the avg query is skipped.
        if (min == null || max == null) {
            int listSize = list != null ? list.size() : 0;
            LogUtil.d(TAG, "queryData2 no min_max found, list size=" + listSize);
            // With neither a min/max nor any rows there is nothing to report.
            if (list == null || list.isEmpty()) {
                return null;
            }
            SensorDataResult result = new SensorDataResult();
            result.list = list;
            SensorDataEntity firstEntity = list.get(0);
            SensorDataEntity lastEntity = list.get(list.size() - 1);
            min = new SensorDataEntity(firstEntity.value, firstEntity.timestamp, firstEntity.from);
            max = new SensorDataEntity(lastEntity.value, lastEntity.timestamp, lastEntity.from);
            result.min = min;
            result.max = max;
            result.avg = firstEntity.value;
            LogUtil.w("queryData2 using first/last as min/max due to no real min/max found");
            return result;
        }
        long ts5 = SystemClock.elapsedRealtimeNanos();
        // Reached only when a real min/max exists; the same one-minute widening keeps avg on the
        // same window as min and max.
        float avg = queryDataAvg(start, end + TimeUnit.MINUTES.toMillis(1));
        float ts6 = (SystemClock.elapsedRealtimeNanos() - ts5) * 1.0f;
        LogUtil.d(TAG, "queryData3 avg cost:" + ts6 / TimeUnit.MILLISECONDS.toNanos(1));

        SensorDataResult result2 = new SensorDataResult();
        // A null list is replaced with an empty one, so this result always holds a non-null list.
        result2.list = list == null ? Collections.emptyList() : list;
        result2.min = min;
        result2.max = max;
        result2.avg = avg;
        return result2;
    }
}
