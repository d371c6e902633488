/*
 * Brings a device's local sensor database in line with the cloud for one data type over roughly
 * the past year. startRequestCloudData runs startFetchCloudData on the shared pool, which splits
 * the span into 30-day windows and submits one CheckTemHumDataRunnable per window, newest first,
 * then blocks on a latch until each finishes. Each runnable compares local and cloud point counts
 * and, when they differ, pages the window from the cloud, runs it through the optimization manager
 * and writes the result to the database. The runnables share the volatile isDestroy and
 * isRequestFailed flags.
 */
package com.calverex.sensor.dataCenter.cloud;

import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.cloud.bean.SenseDataItemRes;
import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.cloud.business.ISensorCloudDataBusiness;
import com.calverex.sensor.dataCenter.cloud.business.SensorCloudDataBusinessFactory;
import com.calverex.sensor.dataCenter.core.DataCenterConstant;
import com.calverex.sensor.dataCenter.core.ThingSensorDataOptimizationManager;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;
import com.calverex.sensor.dataCenter.util.StringUtil;
import com.calverex.sensor.dataCenter.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThingSensorDataCenterCloudManager {

    private final static String TAG = "ThingSensorDataCenterCloudManager";
    private final ThingSensorDataCenterDbManager mDbManager;
    private final SensorThreadPoolUtil mThreadPoolUtil;
    private final ISensorCloudDataBusiness mSensorCloudDataBusiness;
    private final String mDevId;
    private final ThingSensorDataOptimizationManager mOptimizationManager;
    /**
     * Checked before each cloud request and page; startRequestCloudData clears it, so a destroyed
     * manager can be started again.
     */
    private volatile boolean isDestroy = false;
    /**
     * Sticky: set when any window's page request returns no data list, and cleared only by
     * resetRequestStatus.
     */
    private volatile boolean isRequestFailed = false;

    /**
     *
     * @param devId 设备id
     * @param threadPoolUtil 全局线程池
     * @param dbManager  数据库管理类
     * @param optimizationManager  数据优化处理类
     */
    public ThingSensorDataCenterCloudManager(String devId, SensorThreadPoolUtil threadPoolUtil,
                                             ThingSensorDataCenterDbManager dbManager, ThingSensorDataOptimizationManager optimizationManager) {
        mDevId = devId;
        mThreadPoolUtil = threadPoolUtil;
        mDbManager = dbManager;
        mOptimizationManager = optimizationManager;
        // The cloud request implementation is chosen once here; onDestroy forwards to it.
        mSensorCloudDataBusiness = SensorCloudDataBusinessFactory.create();
    }

    private void startFetchCloudData(final ThingSensorTemHumDBType dbType) {

        // 检查数据包含一年的本地数据,一月为间隔单位检查本地数据是否缺失，依次判断是哪个月，哪天缺失
        LogUtil.e("ThingSensorDataCenterCloudManager--⚠️⚠️⚠️  start  FetchCloudData  type=" + dbType.name());
        // All windows are laid out from this fixed start; the last window's end lands at or after
        // the current time.
        final long startTime = System.currentTimeMillis() - DataCenterConstant.ONE_YEAR_MILLIS;
        // 30天
        final long intervalTime = 2592000000L;
        // The second clock read gives a span slightly over ONE_YEAR_MILLIS, and ceil rounds a
        // partial final window up; a 365-day span, for example, gives ceil(12.17) = 13 windows and
        // maxNum 12.
        int loopCount = (int)Math.ceil((System.currentTimeMillis() - startTime) * 1.0 / intervalTime);
        int maxNum = loopCount - 1;
        LogUtil.e("ThingSensorDataCenterCloudManager--startFetchCloudData  loopCount=" + loopCount);
        // One count per window; each runnable counts down in its finally block, so the await below
        // returns only after every submitted window has finished or thrown.
        CountDownLatch countDownLatch = new CountDownLatch(loopCount);

        try{
            // 倒叙从后边开始检查，最新的最先拉取，以时间为单位查询数据是否存在
            for(int k = maxNum; k >= 0; k--) {
                // Window k covers startTime + k*30d to startTime + (k+1)*30d; with 13 windows, k =
                // 12 runs from day 360 to day 390, past now.
                long startTimeTemp = startTime + k * intervalTime;
                long endTimeTemp = startTimeTemp + intervalTime;
                // num is maxNum - k, so the newest window gets num 0 and the oldest gets maxNum.
                CheckTemHumDataRunnable checkTemHumDataRunnable = new CheckTemHumDataRunnable(maxNum - k,countDownLatch,dbType,startTimeTemp,endTimeTemp);
                mThreadPoolUtil.startThread(checkTemHumDataRunnable);
            }
        }catch (Exception e){
            LogUtil.e("ThingSensorDataCenterCloudManager--startFetchCloudData  error=" + e.getMessage());
        } finally {
            try {
                // Blocks the calling pool thread until all window tasks are done, which makes
                // startFetchCloudData synchronous for startRequestCloudData.
                countDownLatch.await();
            } catch (InterruptedException interruptedException) {
                LogUtil.e("ThingSensorDataCenterCloudManager--startFetchCloudData  interrupted  type=" + dbType.name());
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
        LogUtil.e("ThingSensorDataCenterCloudManager--⚠️⚠️⚠️  end  FetchCloudData  type=" + dbType.name());
    }

    public boolean isAllRequestFailed() {
        return isRequestFailed;
    }

    public void onDestroy() {
        LogUtil.i(TAG + "--onDestroy");
        isDestroy = true;
        mSensorCloudDataBusiness.onDestroy();
    }

    public void resetRequestStatus() {
        isRequestFailed = false;
    }

    /**
     * Checks and repairs one time window. Instances run concurrently on the pool and share the
     * outer manager's database, cloud client and flags.
     */
    public class CheckTemHumDataRunnable implements Runnable {

        protected int  mNum;
        protected long mStartTime;
        protected long mEndTime;
        protected ThingSensorTemHumDBType mType;
        protected volatile CountDownLatch mCountDownLatch;

        public CheckTemHumDataRunnable(int num, CountDownLatch countDownLatch,ThingSensorTemHumDBType type,long startTime,long endTime) {
            this.mNum = num;
            this.mStartTime = startTime;
            this.mEndTime = endTime;
            this.mType = type;
            this.mCountDownLatch = countDownLatch;
        }

        @Override
        public void run()  {

            LogUtil.e("ThingSensorDataCenterCloudManager--⏰  CheckTemHumDataRunnable  type=" + mType.name() + ",mNum=" + mNum + ",start");
            try{
                boolean isExistRecode = mDbManager.syncExistRecord(mType,mStartTime,mEndTime);
                // A completion record skips any older window. Window 0, the newest, is always
                // rechecked and is never recorded as complete.
                if(mNum != 0 && isExistRecode) {
                    LogUtil.i("ThingSensorDataCenterCloudManager--\uD83D\uDE0A  CheckTemHumDataRunnable exist type=" + mType.name() + ",Time=" + TimeUtil.getNowTime(mStartTime) + "--" +  TimeUtil.getNowTime(mEndTime) +  ",mNum=" + mNum);
                    return;
                }

                long dbSensorDataCount = mDbManager.syncCountByTs(mType,mStartTime,mEndTime);
                long cloudSensorDataCount = syncRequestCloudSensorDataCount(mDevId,mType,mStartTime,mEndTime);
                LogUtil.i("ThingSensorDataCenterCloudManager--\uD83D\uDE0A  CheckTemHumDataRunnable  type=" + mType.name() + "  dbSensorDataCount=" + dbSensorDataCount + ",cloudSensorDataCount=" + cloudSensorDataCount + ",Time=" + TimeUtil.getNowTime(mStartTime) + "--" +  TimeUtil.getNowTime(mEndTime) +  ",mNum=" + mNum);

                // syncRequestCloudSensorDataCount returns -1 when destroyed, and -1 forces a
                // re-pull. Otherwise a gap of one point is tolerated: local 100 against cloud 101
                // counts as in sync, while 100 against 102 triggers a pull.
                if (cloudSensorDataCount == -1 || Math.abs(cloudSensorDataCount - dbSensorDataCount) > 1) {
                    updateLocalDbData(mNum,mType,mStartTime,mEndTime);
                } else {
                    if (mNum != 0) {
                        // Counts agree, so the window is marked complete and later runs skip it.
                        mDbManager.syncInsertRecord(mType,mStartTime,mEndTime);
                    }
                }
            } finally {
                LogUtil.e("ThingSensorDataCenterCloudManager--⏰ CheckTemHumDataRunnable  type=" + mType.name() + ",mNum=" + mNum + ",end");
                // Counting down in finally releases the latch even when a database or cloud call
                // throws.
                mCountDownLatch.countDown();
            }
        }

        private void updateLocalDbData(final int mNum, final ThingSensorTemHumDBType sendType, final long sendStartTime, final long sendEndTime) {

            LogUtil.i("ThingSensorDataCenterCloudManager--updateLocalDbData  isDestroy="+isDestroy );
            if (isDestroy == false) {

                SensorDataEntity lastSensorDataEntity = null;

                List<SensorDataEntity> lastDayList = null;

                // The query is widened by the split time on both sides so optimization near the
                // window edges sees neighbouring points; removeItemExcludeTime trims back to the
                // window before storing.
                long queryStartTime = sendStartTime - mOptimizationManager.getSplitTime();
                long queryEndTime = sendEndTime + mOptimizationManager.getSplitTime();

                boolean isHaveMoreData = true;
                // Paging cursor: null asks for the first page, then each response's last row key
                // asks for the next.
                String rowKey = null;

                while (isHaveMoreData && !isDestroy) {

                    // Each page asks for up to 5000 points.
                    SenseDataQueryResultRes senseDataQueryResultRes = syncRequestCloudSensorData(mDevId ,sendType,queryStartTime,queryEndTime,rowKey,5000);

                    // On failure the flag is raised and the method returns without a completion
                    // record, so the window is checked again on the next run; pages already
                    // written stay.
                    if (senseDataQueryResultRes == null || senseDataQueryResultRes.getDataList() == null) {
                        isRequestFailed = true;
                        LogUtil.e("ThingSensorDataCenterCloudManager--\uD83D\uDE2D  updateLocalDbData  senseDataQueryResultRes  is  null");
                        return;
                    }

                    boolean isHaveMoreDataFy = senseDataQueryResultRes.getHasNext();
                    String rowKeyFy = senseDataQueryResultRes.getLastRowKey();

                    isHaveMoreData = isHaveMoreDataFy;
                    rowKey = rowKeyFy;

                    List<SensorDataEntity> dataList = convertSensorDataEntity(senseDataQueryResultRes.getDataList());
                    LogUtil.e("ThingSensorDataCenterCloudManager--insetTemDataToDb  size=" + dataList.size());

                    boolean isIncludeDelPoint = false;
                    if (lastSensorDataEntity != null) {
                        // 带上上一页的最后一个点一起参与优化
                        dataList.add(0, lastSensorDataEntity);
                        isIncludeDelPoint = true;
                    }

                    List<SensorDataEntity> realDataList;
                    //查找出真实的点
                    List<SensorDataEntity> notRealDataList = mOptimizationManager.startOptimizationData(dataList);

                    if (isIncludeDelPoint) {
                        // The carried-over point belongs to the previous page, so it is taken out
                        // again before day aggregation and trimming.
                        dataList.remove(0);
                        isIncludeDelPoint = false;
                        lastSensorDataEntity = null;
                    }
                    realDataList = dataList;

                    if (realDataList.size() > 0) {
                        // Saved before lastDayList is prepended, so the next page's optimization
                        // starts from this page's final real point.
                        lastSensorDataEntity = realDataList.get(realDataList.size() - 1);
                    }

                    if (lastDayList != null) {
                        LogUtil.d(TAG,"lastDayList size:" + lastDayList.size());
                        // Points held back from the previous page's last day go in front, so that
                        // day is aggregated whole.
                        realDataList.addAll(0,lastDayList);
                    }

                    if (isHaveMoreData) {
                        // While pages remain, the trailing day is cut off and held for the next
                        // page because it may continue there; on the final page nothing is held
                        // back.
                        lastDayList = computeLastDayList(realDataList);
                    } else {
                        lastDayList = null;
                    }

                    // Drops the widened margins, so only points inside the original window are
                    // aggregated and stored.
                    removeItemExcludeTime(realDataList,sendStartTime,sendEndTime);
                    removeItemExcludeTime(notRealDataList,sendStartTime,sendEndTime);

                    List<SensorDayDataEntity> dayDataList = mOptimizationManager.startOptimizationDayData(realDataList);
                    //入库
                    if (realDataList.size() > 0) {
                        LogUtil.d(TAG, "insertDbList realDataSize:" + realDataList.size() + " notRealDataSize:" + notRealDataList.size());
                    }
                    // Written on every page, so earlier pages of a window stay stored if a later
                    // page fails.
                    mDbManager.syncInsertData(sendType,notRealDataList,dayDataList);
                    // Only after the final page is a non-newest window marked complete; mType and
                    // the time fields hold the same values as the parameters.
                    if (isHaveMoreData == false && mNum != 0) {
                        mDbManager.syncInsertRecord(mType,mStartTime,mEndTime);
                    }
                }
            }
        }

        private long syncRequestCloudSensorDataCount(String devId,ThingSensorTemHumDBType type,long startTime,long endTime) {
            if(isDestroy) {
                return -1;
            }
            return mSensorCloudDataBusiness.syncRequestCloudDataCount(devId,type,startTime,endTime);
        }


        private SenseDataQueryResultRes syncRequestCloudSensorData(String devId,ThingSensorTemHumDBType type,long startTime,long endTime,String rowKey,int pageSize) {

            if(isDestroy) {
                // When destroyed, returns an empty result instead of calling the cloud.
                return new SenseDataQueryResultRes();
            }

            SenseDataQueryResultRes senseDataQueryResultRes = mSensorCloudDataBusiness.syncRequestCloudData(devId,type,startTime,endTime,rowKey,pageSize);
            return senseDataQueryResultRes;
        }

        private List<SensorDataEntity> convertSensorDataEntity(List<SenseDataItemRes> dataList) {

            if (dataList == null || dataList.isEmpty()) {
                // 调用方会修改返回的列表，需可变
                return new ArrayList<>();
            }

            // Each cloud item becomes an entity with its timestamp and its string value parsed to
            // float by StringUtil.String2Float.
            List<SensorDataEntity> tempList = new ArrayList<>(dataList.size());
            for (SenseDataItemRes item : dataList) {
                SensorDataEntity entity = new SensorDataEntity();
                entity.setTimestamp(item.getTimestamp());
                entity.setValue(StringUtil.String2Float(item.getValue()));
                // 1: 数据来自云端
                entity.setFrom(1);
                tempList.add(entity);
            }
            return tempList;
        }

        /**
         * Splits the points of the latest calendar day off the end of sourceList, removing them
         * from it and returning them in order.
         */
        private List<SensorDataEntity> computeLastDayList(List<SensorDataEntity> sourceList) {

            int index = sourceList.size();

            long pointUnit = TimeUnit.DAYS.toMillis(1);

            long lastPoint = -1;

            // Walks back from the end, and index ends at the first position whose day matches the
            // last point's day. Days are epoch-millisecond buckets, so boundaries fall at UTC
            // midnight. For points on day D-1 at 23:00 and day D at 01:00 and 05:00, index stops
            // at the 01:00 point and two points move.
            for (int i = sourceList.size() - 1; i >= 0; i--) {
                long point = sourceList.get(i).getTimestamp() / pointUnit * pointUnit;
                if (lastPoint == -1) {
                    lastPoint = point;
                } else if (point != lastPoint) {
                    break;
                }

                index = i;
            }
            if (index < sourceList.size()) {
                int size = sourceList.size() - index;
                List<SensorDataEntity> lastDayList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Removing at the same index each time shifts the next point into place, so
                    // the tail comes out in its original order.
                    lastDayList.add(sourceList.remove(index));
                }
                return lastDayList;
            }
            // Returned when sourceList is empty; the list is immutable, but the caller only reads
            // it through addAll.
            return Collections.emptyList();
        }

        /**
         * Assumes ascending timestamps. Drops leading points before startTs and trailing points
         * after endTs, stopping at the first in-range point from each end, so both bounds are
         * inclusive and out-of-range points in the middle stay.
         */
        private void removeItemExcludeTime(List<SensorDataEntity> sourceList,long startTs,long endTs) {

            Iterator<SensorDataEntity> iterator = sourceList.iterator();
            while (iterator.hasNext()) {
                SensorDataEntity entity = iterator.next();
                if (entity.getTimestamp() < startTs) {
                    iterator.remove();
                } else {
                    break;
                }
            }
            for (int i = sourceList.size() - 1; i >= 0; i--) {
                SensorDataEntity entity = sourceList.get(i);
                if (entity.getTimestamp() > endTs) {
                    sourceList.remove(i);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Clears isDestroy, then runs the whole fetch for one type on the pool. The caller's latch is
     * counted down in finally, so the caller can wait for several types together.
     */
    public void startRequestCloudData(CountDownLatch countDownLatch,ThingSensorTemHumDBType type, RequestDataCallback callback) {

        isDestroy = false;
        LogUtil.e("ThingSensorDataCenterCloudManager--startRequestCloudData  start");
        mThreadPoolUtil.startThread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    startFetchCloudData(type);
                } finally {
                    countDownLatch.countDown();
                    LogUtil.e("ThingSensorDataCenterCloudManager--startRequestCloudData end cost:" + (System.currentTimeMillis() - startTime));
                }
            }
        });
    }
}
