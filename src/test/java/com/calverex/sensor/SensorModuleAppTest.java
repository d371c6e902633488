/*
 * Stores temperature readings per device through ThingSensorDataCenterDbManager and ties their
 * removal to the home's device events. The helper store writes readings one minute apart, and
 * latest reads back the newest temperature timestamp, or null when none is left. All database work
 * goes through off on a worker thread. The first test saves two devices' histories, starts the app
 * past consent and login so SensorModuleApp becomes a home status listener, and removes one device
 * through the SDK. It then polls until only that device's history is gone and checks that the
 * listener is dropped after logout. The second test queries three readings and checks the list,
 * low, high and mean.
 */
package com.calverex.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.appsdk.sample.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** A device's sensor history kept in its Room databases, and dropped when the signed-in home removes the device. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the framework context keeps the first application an earlier test started.
@Config(instrumentedPackages = {"com.calverex.sensor", "com.calverex.smart.api"})
public class SensorModuleAppTest {
    private static final long MINUTE = 60_000L;

    /** The data center works off the main thread, as Room asks. */
    private static <T> T off(Callable<T> work) throws Exception {
        // Uses a new single-thread executor for each call. get blocks until the work ends and
        // rethrows any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private ThingSensorDataCenterDbManager store(String devId, float... values) {
        Context app = RuntimeEnvironment.getApplication();
        // One manager per device id; the caller closes it when done.
        ThingSensorDataCenterDbManager manager = new ThingSensorDataCenterDbManager(app, devId);
        List<SensorDataEntity> readings = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            // Reading i gets time (i + 1) minutes, so 20f and 21f are stamped 60000 and 120000.
            readings.add(new SensorDataEntity(values[i], (i + 1) * MINUTE, 1));
        }
        // Saved as temperature readings, with an empty second list.
        manager.syncInsertData(ThingSensorTemHumDBType.TEM, readings, Collections.emptyList());
        return manager;
    }

    private Long latest(String devId) {
        // A fresh manager is opened and closed for each lookup. A null result is how the removal
        // check below tells that the history is gone.
        ThingSensorDataCenterDbManager manager = new ThingSensorDataCenterDbManager(RuntimeEnvironment.getApplication(), devId);
        Long latest = manager.syncQueryLatestTimestamp(ThingSensorTemHumDBType.TEM);
        manager.closeDb();
        return latest;
    }

    @Test
    public void removingADeviceDeletesItsStoredHistoryOnly() throws Exception {
        off(() -> {
            store("removed", 20f, 21f).closeDb();
            store("kept", 18f).closeDb();
            return null;
        });
        // Two readings at 1 and 2 minutes make the newest stamp 2 * MINUTE = 120000.
        assertEquals(Long.valueOf(2 * MINUTE), off(() -> latest("removed")));

        // A sign-in sends the module apps' user event: the sensor app listens to the home's devices.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Records accepted version 1 in the consent preferences before the consent-gated start-up
        // runs.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit().putInt("accepted_version", 1).commit();
        app.initializeAfterPrivacyConsent();
        BizBundleInitializer.onLogin();
        IThingHomeStatusListener listener = null;
        // The listener may be registered later, so the loop idles the main looper and checks again
        // up to 100 times, with 50 ms pauses between tries: about five seconds in all.
        for (int i = 0; i < 100 && listener == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            listener = IThingHome.STATUS_LISTENERS.stream().filter(l -> l instanceof SensorModuleApp).findFirst().orElse(null);
            if (listener == null) Thread.sleep(50);
        }
        try {
            assertNotNull(listener);
            // The device's removal through the SDK tells the home's listeners.
            ThingHomeSdk.getUserInstance().loginSuccess(new User());
            HomeBean[] home = new HomeBean[1];
            ThingHomeSdk.getHomeManagerInstance().createHome("Sensors", 0, 0, "", Collections.emptyList(), new IThingHomeResultCallback() {
                @Override public void onSuccess(HomeBean bean) { home[0] = bean; }
                @Override public void onError(String code, String error) { }
            });
            DeviceBean device = new DeviceBean();
            device.setDevId("removed");
            // The device is added to the created home's list, so the removal concerns a device of
            // the signed-in home.
            home[0].getDeviceList().add(device);
            ThingHomeSdk.newDeviceInstance("removed").removeDevice(new IResultCallback() {
                @Override public void onSuccess() { }
                @Override public void onError(String code, String error) { }
            });
            // left starts non-null so the loop runs at least once. It stops when the lookup
            // returns null or after 100 tries.
            Long left = 0L;
            for (int i = 0; i < 100 && left != null; i++) {
                Thread.sleep(50);
                left = off(() -> latest("removed"));
            }
            assertNull(left);
            // The other device keeps its single reading at one minute.
            assertEquals(Long.valueOf(MINUTE), off(() -> latest("kept")));
        } finally {
            // Signing out runs even when a check fails, so later tests start without a session or
            // a registered listener.
            BizBundleInitializer.onLogout(app);
            ThingHomeSdk.getUserInstance().removeUser();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Signed out, it listens no more.
        for (int i = 0; i < 100 && IThingHome.STATUS_LISTENERS.contains(listener); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(IThingHome.STATUS_LISTENERS.contains(listener));
    }

    @Test
    public void aQueryGivesTheAskedReadingsWithTheirLowHighAndMean() throws Exception {
        // Asking for times at 1, 2 and 3 minutes matches the three stored readings exactly.
        List<Long> keys = Arrays.asList(MINUTE, 2 * MINUTE, 3 * MINUTE);
        SensorDataResult[] results = off(() -> {
            ThingSensorDataCenterDbManager manager = store("chart", 20f, 25f, 22f);
            SensorDataResult[] found = {
                    manager.syncQuery(ThingSensorTemHumDBType.TEM, MINUTE, 3 * MINUTE, keys),
                    manager.syncQuery(ThingSensorTemHumDBType.HUM, MINUTE, 3 * MINUTE, keys),
                    manager.syncQuery(ThingSensorTemHumDBType.TEM, MINUTE, 3 * MINUTE, Collections.emptyList())};
            manager.closeDb();
            return found;
        });

        SensorDataResult result = results[0];
        assertNotNull(result);
        assertEquals(3, result.list.size());
        assertEquals(25f, result.list.get(1).value, 0f);
        assertEquals(20f, result.min.value, 0f);
        assertEquals(25f, result.max.value, 0f);
        // The mean is (20 + 25 + 22) / 3 = 67 / 3, about 22.33. The low is 20 from the first
        // reading and the high is 25 from the second.
        assertEquals(67f / 3, result.avg, 0.001f);
        // humidity is kept apart from temperature; no asked times gives nothing
        assertNull(results[1]);
        assertNull(results[2]);
    }
}
