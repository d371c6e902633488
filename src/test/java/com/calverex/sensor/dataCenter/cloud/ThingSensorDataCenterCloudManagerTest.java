/*
 * Runs a cloud history fetch with no cloud answering and checks that it ends failed without
 * writing readings. A real database manager and thread pool are handed to
 * ThingSensorDataCenterCloudManager, which counts down the latch when the fetch ends; the test
 * waits up to 30 seconds for that. Storage is then read on a worker thread and should show no
 * latest timestamp and no record in the last 30 days. Finally the manager, the pool and the
 * database are released in that order.
 */
package com.calverex.sensor.dataCenter.cloud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.sensor.dataCenter.core.ThingSensorDataOptimizationManager;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Filling a device's history from the cloud asks the cloud SDK's history API window by window. */
@RunWith(RobolectricTestRunner.class)
public class ThingSensorDataCenterCloudManagerTest {

    @Test
    public void withNoCloudAnsweringTheFetchEndsFailedAndStoresNothing() throws Exception {
        ThingSensorDataCenterDbManager db = new ThingSensorDataCenterDbManager(RuntimeEnvironment.getApplication(), "cloud");
        SensorThreadPoolUtil pool = new SensorThreadPoolUtil();
        ThingSensorDataCenterCloudManager manager = new ThingSensorDataCenterCloudManager("cloud", pool, db, new ThingSensorDataOptimizationManager());
        // One count, released once when the fetch ends.
        CountDownLatch done = new CountDownLatch(1);

        manager.startRequestCloudData(done, ThingSensorTemHumDBType.TEM, null);

        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertTrue(manager.isAllRequestFailed());
        long now = System.currentTimeMillis();
        // Room reads run off the main thread, so both lookups go through a one-off executor.
        Object[] stored = Executors.newSingleThreadExecutor().submit(() -> new Object[]{
                db.syncQueryLatestTimestamp(ThingSensorTemHumDBType.TEM),
                db.syncExistRecord(ThingSensorTemHumDBType.TEM, now - TimeUnit.DAYS.toMillis(30), now)}).get();
        assertNull(stored[0]);
        assertFalse((Boolean) stored[1]);
        manager.onDestroy();
        pool.shutdown();
        db.closeDb();
    }
}
