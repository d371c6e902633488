/*
 * Coordinates one device's temperature and humidity sensor data across a local database, two cloud
 * requests and one device request. The constructor builds one thread pool, one optimization
 * manager and one database manager, and hands all three to the cloud and device managers, so they
 * share the same pool and store. startSyncDataWithMemoryCache runs at most one sync at a time on
 * that pool and reports each stage to every registered callback through a single combined
 * callback. queryData reads the database synchronously. onExit tears everything down once, after
 * which both entry points do nothing.
 */
package com.calverex.sensor.dataCenter.core;

import android.content.Context;
import android.os.SystemClock;

import com.calverex.sensor.dataCenter.ble.ThingSensorDataCenterDeviceManager;
import com.calverex.sensor.dataCenter.callback.CombinedRequestDataCallback;
import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.cloud.ThingSensorDataCenterCloudManager;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThingSensorDataCenter implements IThingSensorDataCenter {
    private static final String TAG = "ThingSensorDataCenter";
    private final String mDevId;
    private final ThingSensorDataOptimizationManager mThingSensorDataOptimizationManager;
    private final ThingSensorDataCenterDbManager mThingSensorDataCenterDbManager;
    private final ThingSensorDataCenterCloudManager mThingSensorDataCenterCloudManager;
    private final ThingSensorDataCenterDeviceManager mThingSensorDataCenterDeviceManager;
    /**
     * Passes each sync stage to every callback added by startSyncDataWithMemoryCache; a callback
     * added while a sync is running joins that sync instead of starting another.
     */
    private final CombinedRequestDataCallback mBridgeCallback = new CombinedRequestDataCallback();
    private final SensorThreadPoolUtil mThingSensorThreadPoolUtil;
    /**
     * True from the moment a sync is accepted until its finally block ends; the compareAndSet on
     * it is what stops a second sync from starting.
     */
    private final AtomicBoolean isLoadSdkAndCloudRunning = new AtomicBoolean(false);
    /**
     * Set once by onExit and never cleared, so an instance cannot be used again after exit.
     */
    private final AtomicBoolean isDestroy = new AtomicBoolean(false);


    /**
     * Order matters here: the database and optimization managers must exist before the cloud and
     * device managers that receive them.
     */
    public ThingSensorDataCenter(Context context, String devId) {
        LogUtil.i(TAG + "--ThingSensorDataCenterManager init devId=" + devId);
        this.mDevId = devId;
        this.mThingSensorThreadPoolUtil = new SensorThreadPoolUtil();
        this.mThingSensorDataOptimizationManager = new ThingSensorDataOptimizationManager();
        this.mThingSensorDataCenterDbManager = new ThingSensorDataCenterDbManager(context, devId);
        this.mThingSensorDataCenterCloudManager = new ThingSensorDataCenterCloudManager(devId, mThingSensorThreadPoolUtil, mThingSensorDataCenterDbManager, mThingSensorDataOptimizationManager);
        this.mThingSensorDataCenterDeviceManager = new ThingSensorDataCenterDeviceManager(devId, mThingSensorThreadPoolUtil, mThingSensorDataCenterDbManager, mThingSensorDataOptimizationManager);
    }


    @Override
    public void onExit() {
        LogUtil.i(TAG + "--onExit isDestroy=" + this.isDestroy.get());
        // compareAndSet makes the teardown run only once, even if onExit is called repeatedly or
        // from several threads.
        if (!this.isDestroy.compareAndSet(false, true)) {
            LogUtil.i(TAG + "--onExit destroy");
            return;
        }
        // 正在请求数据，则重置状态
        isLoadSdkAndCloudRunning.set(false);

        // Callbacks are cleared first, so a sync still running on the pool has no one left to
        // notify.
        mBridgeCallback.clear();

        if (mThingSensorThreadPoolUtil != null) {
            // After shutdown, a running sync's finally block sees isShutdown as true and skips its
            // final onAllRequestSuccess report.
            mThingSensorThreadPoolUtil.shutdown();
        }

        if (mThingSensorDataCenterCloudManager != null) {
            mThingSensorDataCenterCloudManager.onDestroy();
        }

        if (mThingSensorDataCenterDeviceManager != null) {
            mThingSensorDataCenterDeviceManager.onDestroy();
        }

        if (mThingSensorDataOptimizationManager != null) {
            mThingSensorDataOptimizationManager.onDestroy();
        }

        if (mThingSensorDataCenterDbManager != null) {
            // The database is closed only after every manager that was given the database manager
            // has been destroyed.
            mThingSensorDataCenterDbManager.closeDb();
        }
    }


    @Override
    public SensorDataResult queryData(ThingSensorTemHumDBType type, long startTime, long endTime, List<Long> timeList) {
        // After onExit the database is closed, so the method returns null instead of querying it.
        if (isDestroy.get()) {
            LogUtil.d(TAG, "query data destroy type: " + type + " startTime: " + startTime + " endTime:" + endTime);
            return null;
        }
        long start = SystemClock.elapsedRealtimeNanos();
        LogUtil.d(TAG, "query data type: " + type + " startTime: " + startTime + " endTime:" + endTime);
        // Runs on the caller's thread, not the pool, and blocks until the database returns.
        SensorDataResult query = mThingSensorDataCenterDbManager.syncQuery(type, startTime, endTime, timeList);
        long end = SystemClock.elapsedRealtimeNanos();
        // The nanoseconds are divided by the nanoseconds in one millisecond as a float, so
        // 2,500,000 ns is logged as 2.5.
        LogUtil.d(TAG, "query data type: " + type + " cost:" + (((1.f * (end - start)) / TimeUnit.MILLISECONDS.toNanos(1))));
        return query;
    }


    @Override
    public void startSyncDataWithMemoryCache(final int splitTime, RequestDataCallback callback) {
        LogUtil.i(TAG + "--startSyncDataWithMemoryCache isRunning=" + isLoadSdkAndCloudRunning.get() + " isDestroy=" + isDestroy.get());
        if (isDestroy.get()) {
            LogUtil.i(TAG + "--startSyncDataWithMemoryCache destroy");
            return;
        }
        // 添加request callback
        mBridgeCallback.addCallback(callback);
        // 启动加载数据，如果已经在启动，则直接返回
        if (!isLoadSdkAndCloudRunning.compareAndSet(false, true)) {
            LogUtil.i(TAG + "--startSyncDataWithMemoryCache isLoadSdkAndCloudRunning");
            return;
        }

        // Request status is reset before the worker starts, so the failure flags read in the
        // finally block describe only this sync.
        mThingSensorDataCenterCloudManager.resetRequestStatus();
        mThingSensorDataCenterDeviceManager.resetRequestStatus();
        // 设置打点时间基准
        mThingSensorDataOptimizationManager.setSplitTimeConfig(splitTime);


        mThingSensorThreadPoolUtil.startThread(new Runnable() {
            // 云端数据请求锁
            // 云端温度数据 + 云端湿度数据
            final CountDownLatch cloudDataRequestCountDownLatch = new CountDownLatch(2);
            // 设备数据请求锁
            final CountDownLatch deviceDataRequestCountDownLatch = new CountDownLatch(1);
            // Stays false when an exception skips the awaits, which makes isFullData false.
            boolean mIsAwaitSuccess;

            @Override
            public void run() {
                long start = System.currentTimeMillis();
                LogUtil.i(TAG + "--🕙 startSyncDataWithMemoryCache  start");
                try {

                    // 检查配置是否有发生变化，如果有发生变化则清掉数据，并更新存储的对应配置
                    String spKey = "SENSOR_DATA_SPLIT_TIME_" + mDevId;
                    // The key includes the device id, so each device keeps its own stored split
                    // time.
                    String spValue = PreferencesUtil.getString(spKey);
                    String current = String.valueOf(splitTime);
                    // Data is cleared only when a stored value exists and differs from splitTime.
                    // A null stored value does not clear the data; the key is written instead.
                    if (spValue == null) {
                        PreferencesUtil.set(spKey, current);
                    }
                    if (spValue != null && !spValue.equals(current)) {
                        LogUtil.i(TAG + "--clear db data because of splitTime change old:" + spValue + " new:" + current);
                        PreferencesUtil.set(spKey, current);
                        // A changed interval wipes every stored table; for example, a stored "1"
                        // with splitTime 2 clears the data and stores "2".
                        mThingSensorDataCenterDbManager.syncDeleteAllTableData();
                    }

                    // 从数据库获取最新温湿度数据
                    Map<ThingSensorTemHumDBType, Long> dbDataMap = mThingSensorDataCenterDbManager.syncQueryLatestTimestamps();
                    // Local timestamps are reported first, from whatever the database held before
                    // any request ran.
                    mBridgeCallback.onLocalDataReady(dbDataMap);

                    // 启动数据请求
                    mThingSensorDataCenterCloudManager.startRequestCloudData(cloudDataRequestCountDownLatch, ThingSensorTemHumDBType.TEM, mBridgeCallback);
                    mThingSensorDataCenterCloudManager.startRequestCloudData(cloudDataRequestCountDownLatch, ThingSensorTemHumDBType.HUM, mBridgeCallback);
                    // None of the three requests is waited on when it starts, so cloud and device
                    // requests run at the same time.
                    mThingSensorDataCenterDeviceManager.startRequestDeviceData(deviceDataRequestCountDownLatch, mBridgeCallback);

                    // 阻塞等待，检查数据请求是否完成，超时20分钟
                    mIsAwaitSuccess = cloudDataRequestCountDownLatch.await(20, TimeUnit.MINUTES);
                    LogUtil.i(TAG + "--startSyncDataWithMemoryCache cloud data mIsAwaitSuccess:" + mIsAwaitSuccess);
                    // 只在数据查询（无论是数据库、云端数据查询）完成的时才返回数据，其他情况下都认为超时，直接返回数据即可
                    if (mIsAwaitSuccess) {
                        // 获取云端温湿度最新数据返回
                        Map<ThingSensorTemHumDBType, Long> cloudDataMap = mThingSensorDataCenterDbManager.syncQueryLatestTimestamps();
                        // Cloud timestamps are reported only when both cloud requests finished in
                        // time; after a timeout this stage is skipped.
                        mBridgeCallback.onCloudDataRequestSuccess(cloudDataMap);
                    }
                    // 阻塞等待，检查数据请求是否完成，超时20分钟
                    mIsAwaitSuccess = deviceDataRequestCountDownLatch.await(20, TimeUnit.MINUTES) && mIsAwaitSuccess;
                    LogUtil.i(TAG + "--startSyncDataWithMemoryCache device data mIsAwaitSuccess:" + mIsAwaitSuccess);
                    // Runs after both waits and before the final timestamps query in the finally
                    // block.
                    mThingSensorDataCenterDeviceManager.insertDeviceDataToDb();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG + "--❌❌❌❌  startSyncDataWithMemoryCache  InterruptedException  errMsg=" + e.getLocalizedMessage());
                } finally {
                    try {
                        boolean allRequestFailed = mThingSensorDataCenterCloudManager.isAllRequestFailed();
                        boolean requestIsFailed = mThingSensorDataCenterDeviceManager.isRequestIsFailed();
                        // 是否全部请求成功
                        boolean isFullData = !allRequestFailed && !requestIsFailed && mIsAwaitSuccess;
                        LogUtil.i(TAG + "--startSyncDataWithMemoryCache  isFullData=" + isFullData + ",allRequestFailed=" + allRequestFailed + ",requestIsFailed=" + requestIsFailed + ",mIsAwaitSuccess=" + mIsAwaitSuccess);
                        boolean shutdown = mThingSensorThreadPoolUtil.isShutdown();
                        LogUtil.e(TAG + "--startSyncDataWithMemoryCache  shutdown=" + shutdown);
                        // Skipped once onExit has shut the pool down, so a torn-down instance
                        // sends no final report.
                        if (!shutdown) {
                            // 获取云端和设备端数据的最新时间戳
                            Map<ThingSensorTemHumDBType, Long> allRequestDataMap = mThingSensorDataCenterDbManager.syncQueryLatestTimestamps();
                            mBridgeCallback.onAllRequestSuccess(false, isFullData, allRequestDataMap);
                        }
                        // Cleared here so a later call can start a new sync.
                        isLoadSdkAndCloudRunning.set(false);
                        LogUtil.i(TAG + "--🕙  startSyncDataWithMemoryCache  expend time=" + (System.currentTimeMillis() - start) + "，isAwaitSuccess=" + mIsAwaitSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If reading the final state throws, callbacks still get a final report,
                        // with true as the first argument, no full data and an empty map, and the
                        // running flag is cleared so later syncs are not blocked.
                        mBridgeCallback.onAllRequestSuccess(true, false, Collections.emptyMap());
                        isLoadSdkAndCloudRunning.set(false);
                        LogUtil.e(TAG + "--❌❌❌❌  startSyncDataWithMemoryCache  errMsg=" + e.getLocalizedMessage());
                    }

                }
            }
        });
    }


}
