/*
 * Splits a time-ordered list of sensor samples into runs separated by long gaps, then thins those
 * runs so a chart gets about 300 points in all. divideData makes one pass and starts a new run
 * whenever the gap since the last kept timestamp exceeds the interval. dataSampling gives each run
 * a share of the 300 points in proportion to its size, and getSampleNumberFormArray picks evenly
 * spread samples to fill that share.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.core;

import com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsData;

import java.util.ArrayList;
import java.util.List;

public class ThingDataSamplingManager {
    private static final String TAG = "ThingDBDataSamplingManager";

    private List<List<SensorsData>> mThingChartArray;
    private List<SensorsData> mChartBeanList;


    /**
     * Keeps the first and last samples and spaces the rest div apart, spreading the remainder over
     * the earliest gaps. For size 10 and number 4, div is 2 and rem is 2, which gives indexes 0,
     * 3, 6 and 9. With number 1, the first branch wins and only the first sample is kept.
     */
    private List<SensorsData> getSampleNumberFormArray(List<SensorsData> arr, int number) {
        // Returns the input list itself, not a copy, when it needs no thinning.
        if (arr.size() <= number) {
            return arr;
        }
        if (number == 0) {
            return new ArrayList<>();
        }

        final int size = arr.size();
        int div = size / number;
        int rem = size % number;

        ArrayList<SensorsData> newArr = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            // 第一
            int idx = i;
            if (i == 0) {
                idx = i;
            } else if (i == number - 1) {
                // 最后一个
                idx = size - 1;
            } else {
                int num = Math.min(rem, i);
                idx = i * div + num;
            }
            newArr.add(arr.get(idx));
        }
        return newArr;
    }

    /**
     * 分配采样点，计算数据需要多少个采样点
     */
    public List<List<SensorsData>> dataSampling(List<List<SensorsData>> list) {

        ArrayList<List<SensorsData>> newDividedSensorDataList =
                new ArrayList<>();

        int sensorDataTotal = 0;
        for (List<SensorsData> SensorsDataList : list) {
            sensorDataTotal += SensorsDataList.size();
        }

        LogUtil.i(
                TAG
                        + "--dataSampling"
                        + "  sensorDataTotal="
                        + sensorDataTotal);

        if (sensorDataTotal == 0) {
            return new ArrayList<>();
        }

        for (List<SensorsData> dividedSensorDataList : list) {
            // Rounding up means every non-empty run keeps at least one point. Runs of 600 and 200
            // samples get 225 and 75, and rounding can push the total slightly past 300.
            int count =
                    (int) Math.ceil(
                            ((float) dividedSensorDataList.size() / sensorDataTotal) * 300);
            newDividedSensorDataList.add(getSampleNumberFormArray(dividedSensorDataList, count));
        }

        return newDividedSensorDataList;
    }

    public List<List<SensorsData>> divideData(List<SensorsData> sensorsDataList, long mDividedInterval) {

        mThingChartArray = new ArrayList<>();
        long mPreviousTs = 0L;
        long mCurrentTs;
        long mIntervalTs;

        for (SensorsData bean : sensorsDataList) {

            mCurrentTs = bean.timeStamp;

            mIntervalTs = mCurrentTs - mPreviousTs;

            // Because the previous timestamp starts at 0, the first sample opens a run when its
            // timestamp exceeds the interval. With interval 60, the timestamps 100, 130, 250, 240
            // and 260 give the runs [100, 130] and [250, 260], and 240 is dropped.
            if (mIntervalTs > mDividedInterval) {

                mChartBeanList = new ArrayList<>();
                mChartBeanList.add(bean);
                mThingChartArray.add(mChartBeanList);

            } else {

                if (mIntervalTs > 0) {

                    mChartBeanList.add(bean);

                } else {

                    LogUtil.e(
                            TAG
                                    + "--divideData  error "
                                    + " mCurrentTs="
                                    + mCurrentTs
                                    + ",mPreviousTs="
                                    + mPreviousTs
                                    + ",mIntervalTs="
                                    + mIntervalTs);
                    // out-of-order sample: skip it without moving the previous timestamp
                    continue;
                }
            }

            mPreviousTs = mCurrentTs;
        }

        LogUtil.i(
                TAG
                        + "--divideData  dataSize="
                        + mThingChartArray.size());

        return mThingChartArray;
    }

}
