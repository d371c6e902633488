/*
 * Cleans raw sensor readings using a split interval that is set in units of five minutes.
 * startOptimizationData first drops any reading that repeats the minute-level timestamp of the
 * reading before it. startDataBeautify then removes readings older than a year or in the future,
 * and fills short gaps with copies of the earlier value. startOptimizationDayData separately
 * groups readings into day buckets and reduces each bucket to the min, max, total and count of its
 * real readings. The split interval is the only state the class keeps, and the data center sets it
 * at the start of each sync.
 */
package com.calverex.sensor.dataCenter.core;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.TimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ThingSensorDataOptimizationManager {
    private static final String TAG = "DataOptimizationManager";
    /**
     * With the default of 1, the interval is five minutes until setSplitTimeConfig is called.
     */
    private int splitTimeConfig = 1;


    public long getSplitTime() {
        // Converts the config to milliseconds; for example, 2 gives 2 × 5 × 60 × 1000 = 600,000
        // ms.
        return splitTimeConfig * 5L * 60 * 1000;
    }

    public int getSplitTimeConfig() {
        return splitTimeConfig;
    }

    public void setSplitTimeConfig(int splitTimeConfig) {
        this.splitTimeConfig = splitTimeConfig;
    }



    /**
     * 根据时间轴打点，插值原则为沿用前一个点的数值
     *
     * @param splitTime 打点间隔配置，以5分钟为单位
     * @param dataList  原始数据
     * @return 打点数据
     */
    private List<SensorDataEntity> startDataBeautify(int splitTime, List<SensorDataEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return Collections.emptyList();
        }
        LogUtil.i(TAG + "--startDataBeautify  start  faultConfig=" + splitTime + ",size=" + dataList.size());
        List<SensorDataEntity> dataOptimizationEntityList = new ArrayList<>(dataList.size());
        long start = System.currentTimeMillis();
        long splitTimeMs = splitTime * 5L * 60 * 1000;
        // -1 means no reading has been kept yet.
        long lastTimestamp = -1;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            //遍历原始数据
            SensorDataEntity dataEntity = dataList.get(i);
            long sourceTime = dataEntity.getTimestamp();
            // The current time is read again for each reading, so the one-year and future limits
            // shift slightly during a long loop.
            if (sourceTime < System.currentTimeMillis() - DataCenterConstant.ONE_YEAR_MILLIS) {
                //超过一年的数据，过滤掉，不参与业务
                continue;
            }
            if (sourceTime > System.currentTimeMillis()) {
                //未来的数据不处理
                continue;
            }
            //第一次打点数据不用插值，直接使用源数据时间点
            if (i > 0) {
                //计算子数据与前一个点的时间间隔
                long currentToLastTimeDiff = sourceTime - lastTimestamp;
                //如果间隔大于1分钟且小于打点间隔，需要补点，补点规则：每60000毫秒插入1点，插入数值为前一个点的数值
                while (currentToLastTimeDiff > 60000 && currentToLastTimeDiff < splitTimeMs) {
                    lastTimestamp += 60000;
                    // A filled point takes the value of the raw reading just before this one and
                    // is marked with from 3, while real readings from startOptimizationData use 1.
                    dataOptimizationEntityList.add(new SensorDataEntity(dataList.get(i - 1).getValue(), lastTimestamp, 3));
                    currentToLastTimeDiff = sourceTime - lastTimestamp;
                }
                dataOptimizationEntityList.add(dataEntity);
            } else {//第一个数据不用插值，也不需要判断跟上一个数据的时间间隔，因为没有
                dataOptimizationEntityList.add(dataEntity);
            }
            // lastTimestamp is moved to the real reading, not left at the last filled point.
            lastTimestamp = sourceTime;
        }
        int dataOptimizationSize = dataOptimizationEntityList.size();
        long end = System.currentTimeMillis();
        LogUtil.i(TAG + "--startDataBeautify  end  dataOptimizationSize=" + dataOptimizationSize + ",\uD83D\uDD59=" + (end - start));
        return dataOptimizationEntityList;
    }

    /**
     * 数据清洗：去重后按时间轴打点
     */
    public List<SensorDataEntity> startOptimizationData(List<SensorDataEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            // The input is returned unchanged, so a null input gives null.
            return dataList;
        }
        LogUtil.i(TAG + "--startOptimizationData  faultConfig=" + splitTimeConfig + ",size=" + dataList.size());
        long start = System.currentTimeMillis();
        //去重，根据分钟级时间戳去重，同一个时间戳只保留一个，记录都为真实数据，from=1
        List<SensorDataEntity> deDuplication = new ArrayList<>(dataList.size());

        long lastTimeStamp = -1;
        // A reading is dropped only when its minute matches the reading kept just before it, so
        // duplicates that are not next to each other are kept.
        for (SensorDataEntity entityOriginal : dataList) {
            // New entities are built, so the caller's entries are not modified; each one stores
            // the minute-level timestamp instead of the original.
            SensorDataEntity entity = new SensorDataEntity();
            long timestampOriginal = entityOriginal.getTimestamp();
            //格式化为分钟级时间戳
            long timestamp = TimeFormat.formatTimeToMinuteTs(timestampOriginal);
            //与前一个相同的分钟时间戳去重
            if (lastTimeStamp == timestamp) {
                continue;
            }
            entity.setFrom(1);
            entity.setTimestamp(timestamp);
            entity.setValue(entityOriginal.value);
            deDuplication.add(entity);
            lastTimeStamp = timestamp;
        }
        long end = System.currentTimeMillis();
        LogUtil.i(TAG + "--startOptimizationData   after deduplication size=" + deDuplication.size() + ",\uD83D\uDD59=" + (end - start));
        return startDataBeautify(splitTimeConfig, deDuplication);
    }

    /**
     * 将列表数据按照天粒度进行最高最低平均
     *
     * @param dataList 列表
     * @return 结果
     */
    public List<SensorDayDataEntity> startOptimizationDayData(List<SensorDataEntity> dataList) {
        List<SensorDayDataEntity> dataEntityList = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) {
            return dataEntityList;
        }
        List<SensorDataEntity> oneDayData = new ArrayList<>();
        long dayLength = TimeUnit.DAYS.toMillis(1);
        long lastDay = -1;
        for (SensorDataEntity sensorDataEntity : dataList) {
            long timestamp = sensorDataEntity.timestamp;
            // Rounds down to a whole day counted from the epoch, so buckets start at UTC midnight;
            // for example, 90,000,000 ms falls in the bucket that starts at 86,400,000.
            long currentDay = (timestamp / dayLength) * dayLength;
            if (lastDay == -1) {
                oneDayData.add(sensorDataEntity);
            } else if (lastDay == currentDay) {
                oneDayData.add(sensorDataEntity);
            } else {
                // A change of day closes the previous group, so a day that appears again later in
                // the list produces a second entry.
                SensorDayDataEntity visibleTemHumItemInfo = setVisibleTemHumItemInfo(lastDay, oneDayData);
                dataEntityList.add(visibleTemHumItemInfo);
                // The list is reused for the next day; its summary has already been built by this
                // point.
                oneDayData.clear();
                oneDayData.add(sensorDataEntity);
            }
            lastDay = currentDay;
        }
        if (!oneDayData.isEmpty()) {
            dataEntityList.add(setVisibleTemHumItemInfo(lastDay, oneDayData));
        }

        return dataEntityList;
    }

    /**
     * Starts from the min and max that a new SensorDayDataEntity holds and counts only readings
     * marked as real, so filled points never affect the result. Because the comparisons are
     * strict, a tie keeps the earliest timestamp. totalValue and totalCount are summed, so an
     * average is total divided by count.
     */
    private SensorDayDataEntity setVisibleTemHumItemInfo(long date, List<SensorDataEntity> dataEntityList) {
        SensorDayDataEntity tempItemInfo = new SensorDayDataEntity();
        tempItemInfo.timestamp = date;
        for (SensorDataEntity sensorDataEntity : dataEntityList) {
            // 只处理真实数据
            if (sensorDataEntity.isRealData()){
                if (tempItemInfo.minValue > sensorDataEntity.getValue()) {
                    tempItemInfo.minValue = sensorDataEntity.getValue();
                    tempItemInfo.minTimestamp = sensorDataEntity.getTimestamp();
                }
                if (tempItemInfo.maxValue < sensorDataEntity.getValue()) {
                    tempItemInfo.maxValue = sensorDataEntity.getValue();
                    tempItemInfo.maxTimestamp = sensorDataEntity.getTimestamp();
                }
                tempItemInfo.totalValue += sensorDataEntity.getValue();
                tempItemInfo.totalCount += 1;
            }
        }

        return tempItemInfo;
    }

    public void onDestroy() {

    }


}
