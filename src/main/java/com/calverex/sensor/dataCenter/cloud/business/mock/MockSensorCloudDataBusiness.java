/*
 * Stands in for the cloud business in tests by making up readings locally instead of calling the
 * network. Both sync methods build the same list of timestamps: one candidate per minute from
 * startTime through endTime inclusive, kept only if it is older than 100 minutes before now and
 * its minute-of-hour modulo 4 is 1. The data method slices that list into pages by a numeric row
 * key. The count method returns the list's size, so the count matches what paging will yield for
 * the same range. The async method always reports failure.
 */
package com.calverex.sensor.dataCenter.cloud.business.mock;

import app.device.TextAndConfigUtils;

import com.calverex.sensor.dataCenter.cloud.bean.SenseDataItemRes;
import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.cloud.business.ISensorCloudDataBusiness;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.smart.android.network.Business;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName MockSensorCloudDataBusiness
 * @describe 模拟请求，用于测试
 */
public class MockSensorCloudDataBusiness implements ISensorCloudDataBusiness {

    /**
     * Page size used to compute the end of each slice.
     */
    private final int LIMIT = 1000;

    @Override
    public void requestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String startRowKey, int querySize, int sortType, Business.ResultListener<SenseDataQueryResultRes> listener) {


        // Every async request fails at once, with all three callback arguments null.
        listener.onFailure(null, null, null);
    }

    /**
     * 模拟同步请求云端温湿度数据
     */
    @Override
    public SenseDataQueryResultRes syncRequestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String startRowKey, int querySize) {


        List<Long> allTimeStamps = new ArrayList<>();
        long duration = TimeUnit.MINUTES.toMillis(1);
        // Candidates keep startTime's seconds offset. For example, a range of 10:00:30 to
        // 10:10:30, well in the past, keeps 10:01:30, 10:05:30 and 10:09:30.
        long time = startTime;
        Calendar calendar = Calendar.getInstance();

        long notEmptyStartTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(100);
        while (time <= endTime) {
            if (time < notEmptyStartTime) {
                calendar.setTimeInMillis(time);
                if (calendar.get(Calendar.MINUTE) % 4 == 1) {
                    allTimeStamps.add(time);
                }
            }
            time += duration;
        }


        int allTimeStampsTotalNumber = allTimeStamps.size();
        int startRowKeyInteger;
        try {
            // A null or non-numeric key, as on the first call, counts as page 0.
            startRowKeyInteger = Integer.parseInt(startRowKey);
        } catch (Throwable throwable) {
            startRowKeyInteger = 0;
        }

        // The key is a page index: key "2" gives start 2000 and end min(3000, number of
        // timestamps), and the key moves on to 3 for the reply.
        int start = startRowKeyInteger * 1000;
        startRowKeyInteger += 1;

        int end = Math.min(startRowKeyInteger * LIMIT, allTimeStampsTotalNumber);

        List<SenseDataItemRes> items = new ArrayList<>(end - start);
        SenseDataItemRes item;

        for (int i = start; i < end; i++) {
            item = new SenseDataItemRes();
            item.setTimestamp(allTimeStamps.get(i));

            calendar.setTimeInMillis(allTimeStamps.get(i));
            int d = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            boolean isHMStart = (h == 0 && m == 0);
            // Midnight on day 16 gives 18, midnight on day 1 gives 26, and every other reading
            // cycles through 20 to 24 by its position i in the whole list.
            item.setValue(String.valueOf(isHMStart && d == 15 ? 18 : (isHMStart && d == 0 ? 26 : i % 5 + 20)));
            items.add(item);
        }

        // 第一页的最后一条固定为 30
        if (startRowKeyInteger == 1 && !items.isEmpty()) {
            ((SenseDataItemRes) TextAndConfigUtils.getFromEnd(items, 1)).setValue("30");
        }

        SenseDataQueryResultRes senseDataQueryResultRes = new SenseDataQueryResultRes();
        senseDataQueryResultRes.setHasNext(end < allTimeStampsTotalNumber);
        senseDataQueryResultRes.setDataList(items);
        // The returned key is the index of the next page, ready to be passed back as startRowKey.
        senseDataQueryResultRes.setLastRowKey(String.valueOf(startRowKeyInteger));
        // The total is the size of this page, not of the whole range. Use
        // syncRequestCloudDataCount for the full count.
        senseDataQueryResultRes.setTotal(items.size());
        return senseDataQueryResultRes;
    }

    /**
     * 模拟同步查询云端历史数据数量
     */
    @Override
    public long syncRequestCloudDataCount(String devId, ThingSensorTemHumDBType type, long startTime, long endTime) {
        List<Long> allTimeStamps = new ArrayList<>();
        long duration = TimeUnit.MINUTES.toMillis(1);
        long time = startTime;
        Calendar calendar = Calendar.getInstance();

        long notEmptyStartTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(100);
        while (time <= endTime) {
            if (time < notEmptyStartTime) {
                calendar.setTimeInMillis(time);
                if (calendar.get(Calendar.MINUTE) % 4 == 1) {
                    allTimeStamps.add(time);
                }
            }
            time += duration;
        }

        return allTimeStamps.size();
    }

    @Override
    public void onDestroy() {

    }
}
