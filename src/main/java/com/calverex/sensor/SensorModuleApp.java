/*
 * Ties local sensor-data cleanup to the signed-in user's home. A login event registers this object
 * as a family-shift observer and as a status listener on the home it gets from the family service,
 * and a logout event removes both. When the home reports a removed device, that device's stored
 * sensor tables are cleared on an I/O thread. The ids of devices still being cleared are kept in a
 * shared list, so a repeated removal is skipped. A family shift moves the status listener onto the
 * home the service now returns.
 */
package com.calverex.sensor;

import android.content.Context;
import android.os.Bundle;

import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorModuleApp extends ModuleApp implements IThingHomeStatusListener, OnFamilyChangeObserver {
    private final static String TAG = "SensorModuleApp";

    /**
     * Ids of devices whose table cleanup is queued or running. The caller's thread adds an id and
     * the I/O task removes it, so a copy-on-write list is used to allow access from both threads.
     */
    private final List<String> mRunningDevId = new CopyOnWriteArrayList<>();

    @Override
    public void onDeviceAdded(String devId) {
    }

    private void registerDevListener(){
        LogUtil.d(TAG + "--registerDevListener");
        // Either the family service or its home can be null, and then nothing is registered.
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        IThingHome thingHome = null;
        if(null != absFamilyService){
            thingHome = absFamilyService.getThingHome();
        }
        if (thingHome != null) {
            // Unregistering before registering lets this run again on each login and family shift
            // without adding this listener a second time.
            thingHome.unRegisterHomeStatusListener(this);
            thingHome.registerHomeStatusListener(this);
        }
    }

    private void registerFamilyShiftListener(){
        LogUtil.d(TAG + "--registerFamilyShiftListener");
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if(null != absFamilyService){
            absFamilyService.registerFamilyShiftObserver(this);
        }
        registerDevListener();
    }

    private void unRegisterDeviceListener() {
        LogUtil.d(TAG + "--unRegisterDeviceListener");
        IThingHome thingHome = null;
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (null != absFamilyService) {
            absFamilyService.unRegisterFamilyShiftObserver(this);
            thingHome = absFamilyService.getThingHome();
        }
        if (thingHome != null) {
            thingHome.unRegisterHomeStatusListener(this);
        }
    }

    private void unregisterFamilyShiftListener(){
        LogUtil.d(TAG + "--unregisterFamilyShiftListener");
        AbsFamilyService absFamilyService = (AbsFamilyService)MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if(null != absFamilyService){
            absFamilyService.unRegisterFamilyShiftObserver(this);
        }
        // This helper also detaches the home status listener, and it unregisters the family
        // observer once more.
        unRegisterDeviceListener();
    }

    @Override
    public void invokeEvent(String name, Bundle bundle) {
        super.invokeEvent(name, bundle);
        // Only the global user event is handled. Its boolean login flag chooses registration, and
        // a false or absent flag chooses removal.
        if ("global_user_event".equals(name)) {
            if (bundle.getBoolean("login")) {
                registerFamilyShiftListener();
                //登陆
            } else {
                unregisterFamilyShiftListener();
            }
        }
    }

    @Override
    public void onDeviceRemoved(final String devId) {
        LogUtil.d(TAG + "--onDeviceRemoved devId=" + devId);
        // A device whose cleanup has not finished is skipped. A removal reported twice for the
        // same id therefore starts one delete job, not two.
        if (mRunningDevId.contains(devId)) {
            LogUtil.d(TAG + "--onDeviceRemoved twice devId=" + devId);
            return;
        }
        mRunningDevId.add(devId);
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // Opens this device's sensor database and deletes the rows of every table
                // synchronously on the I/O thread. It then closes the database before releasing
                // the id for a later removal.
                ThingSensorDataCenterDbManager dbManager = new ThingSensorDataCenterDbManager(MicroContext.getApplication(), devId, true);
                dbManager.syncDeleteAllTableData();
                dbManager.closeDb();
                mRunningDevId.remove(devId);
            }
        });
    }

    @Override
    public void onGroupAdded(long groupId) {
    }

    @Override
    public void onGroupRemoved(long groupId) {
    }

    @Override
    public void onMeshAdded(String meshId) {
    }

    @Override
    public void route(Context context, String router, Bundle bundle, int i) {
        //do nothing
    }

    @Override
    public void onFamilyShift(long fromFamilyId, String fromFamilyName) {
        LogUtil.d(TAG + "--onFamilyShift " + fromFamilyId + " " + fromFamilyName);
        // Fetches the home from the family service again and re-attaches the status listener to
        // it.
        registerDevListener();
    }
}
