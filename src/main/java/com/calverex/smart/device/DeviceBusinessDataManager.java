/*
 * Hands out the device feature managers behind IDeviceBusinessDataManagerialEntrance from one
 * process-wide object obtained through getInstance. Most getters build a new manager on every call
 * and attach a new business or api object to it, through a field or a setter, before returning it,
 * so two calls never share that state. The interceptor manager is the exception: it is created
 * once and kept in a static field of its own class. The net-set manager is bound to the device id
 * it is given, and both migration getters return a new DeviceMigrationManager with nothing
 * attached.
 */
package com.calverex.smart.device;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.smart.device.accessories.IDeviceAccessoriesManager;
import com.calverex.smart.device.common.IDeviceCommonManager;
import com.calverex.smart.device.edit.IDeviceEditManager;
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager;
import com.calverex.smart.device.group.IDeviceDetailManager;
import com.calverex.smart.device.group.IDeviceGroupManager;
import com.calverex.smart.device.info.IDeviceInfoManager;
import com.calverex.smart.device.interceptor.IDeviceInterceptorManager;
import com.calverex.smart.device.zalrivex.IDeviceZalriVexManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.device.net.IDeviceNetSetManager;
import com.calverex.smart.device.offline.IDeviceCyneRioManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.timer.IDeviceTimerManager;

import app.api.accessory.AccessoryBusiness;
import app.api.accessory.AccessoryManagerImpl;
import device.detail.api.DeviceCommonApi;
import device.detail.api.DeviceCommonManagerImpl;
import device.detail.api.DeviceDetailApi;
import device.detail.api.DeviceDetailManagerImpl;
import app.api.edit.EditBusiness;
import app.api.edit.EditManagerImpl;
import device.evaluation.impl.DeviceEvaluationManagerImpl;
import device.evaluation.impl.EvaluationBusiness;
import device.group.impl.DeviceGroupManagerImpl;
import device.group.impl.GroupBusiness;
import device.info.api.DeviceInfoApi;
import device.info.api.DeviceInfoManagerImpl;
import app.interceptor.DeviceInterceptorManagerImpl;
import zalrivex.ZalriVexBusiness;
import zalrivex.ZalriVexManagerImpl;
import app.device2.DeviceMigrationManager;
import app.base.DoubleControlBusiness;
import app.base.DoubleControlManager;
import app.base.MultiControlBusiness;
import app.base.MultiControlManager;
import cynerio.CyneRioBusiness;
import cynerio.CyneRioManagerImpl;
import ota.OtaBusiness;
import ota.OtaManagerImpl;
import app.share.DeviceShareBusiness;
import app.share.DeviceShareManagerImpl;
import app.device.timer.DeviceTimerManager;
import app.device.timer.TimerBusiness;

/**
 * 设备和业务数据管理, 暴露设备的 Business 部分
 */
@Keep
public class DeviceBusinessDataManager implements IDeviceBusinessDataManagerialEntrance {

    /**
     * Volatile so that the double-checked locking in getInstance cannot let another thread see a
     * reference to an instance whose construction has not finished.
     */
    private static volatile DeviceBusinessDataManager instance;

    @NonNull
    @Override
    public IDeviceCommonManager getCommonManager() {
        // A new manager per call; its api field is filled before return, so the caller gets a
        // manager that needs no further setup.
        DeviceCommonManagerImpl manager = new DeviceCommonManagerImpl();
        manager.api = new DeviceCommonApi();
        return manager;
    }

    @NonNull
    @Override
    public IDeviceAccessoriesManager getDeviceAccessoriesManager() {
        AccessoryManagerImpl manager = new AccessoryManagerImpl();
        // The business object is assigned straight to the manager's field; the double-control,
        // edit, multi-control, OTA, CyneRio, share and timer getters follow the same pattern.
        manager.mBusiness = new AccessoryBusiness();
        return manager;
    }

    @NonNull
    @Override
    public IDeviceDetailManager getDeviceDetailManager() {
        DeviceDetailManagerImpl manager = new DeviceDetailManagerImpl();
        manager.api = new DeviceDetailApi();
        return manager;
    }

    @NonNull
    @Override
    public IDeviceDoubleControlManager getDeviceDoubleControlManager() {
        DoubleControlManager manager = new DoubleControlManager();
        manager.business = new DoubleControlBusiness();
        return manager;
    }

    @NonNull
    @Override
    public IDeviceEditManager getDeviceEditManager() {

        EditManagerImpl manager = new EditManagerImpl();
        manager.business = new EditBusiness();
        return manager;
    }

    @NonNull
    @Override
    public IDeviceEvaluationManager getDeviceEvaluationManager() {

        DeviceEvaluationManagerImpl manager = new DeviceEvaluationManagerImpl();
        // Here the business is passed in through a setter instead of a field, as in the group and
        // ZalriVex getters.
        manager.setEvaluationBusiness(new EvaluationBusiness());
        return manager;
    }

    @NonNull
    @Override
    public IDeviceGroupManager getDeviceGroupManager() {
        DeviceGroupManagerImpl manager = new DeviceGroupManagerImpl();
        manager.setGroupBusiness(new GroupBusiness());
        return manager;
    }

    @NonNull
    @Override
    public IDeviceInfoManager getDeviceInfoManager() {
        DeviceInfoManagerImpl manager = new DeviceInfoManagerImpl();
        manager.api = new DeviceInfoApi();
        return manager;
    }

    /**
     * Unlike the other getters, repeated calls return the same object, because it lives in the
     * static instance field of DeviceInterceptorManagerImpl; any code that writes that field
     * changes what is returned here.
     */
    @Override
    public IDeviceInterceptorManager getDeviceInterceptorManager() {
        // lazily created shared interceptor manager (double-checked locking)
        if (DeviceInterceptorManagerImpl.instance == null) {
            // Locking on the impl class object serialises creation among callers of this method.
            synchronized (DeviceInterceptorManagerImpl.class) {
                // Checked again inside the lock because another thread may have created the
                // manager while this one was waiting.
                if (DeviceInterceptorManagerImpl.instance == null) {
                    DeviceInterceptorManagerImpl.instance = new DeviceInterceptorManagerImpl();
                }
            }
        }
        return DeviceInterceptorManagerImpl.instance;
    }

    @NonNull
    @Override
    public IDeviceZalriVexManager getDeviceZalriVexManager() {
        ZalriVexManagerImpl manager = new ZalriVexManagerImpl();
        manager.setBusiness(new ZalriVexBusiness());
        return manager;
    }

    @NonNull
    @Override
    public IDeviceMultiControlManager getDeviceMultiControlManager() {
        MultiControlManager manager = new MultiControlManager();
        manager.business = new MultiControlBusiness();
        return manager;
    }

    @NonNull
    @Override
    public IDeviceOTAManager getDeviceOTAManager() {
        OtaManagerImpl manager = new OtaManagerImpl();
        manager.business = new OtaBusiness();
        return manager;
    }

    @NonNull
    @Override
    public IDeviceCyneRioManager getDeviceCyneRioManager() {

        CyneRioManagerImpl manager = new CyneRioManagerImpl();
        manager.business = new CyneRioBusiness();
        return manager;
    }

    @NonNull
    @Override
    public IDeviceShareManager getDeviceShareManager() {
        DeviceShareManagerImpl manager = new DeviceShareManagerImpl();
        manager.business = new DeviceShareBusiness();
        return manager;
    }

    @NonNull
    @Override
    public IDeviceTimerManager getDeviceTimerManager() {
        DeviceTimerManager manager = new DeviceTimerManager();
        manager.business = new TimerBusiness();
        return manager;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private DeviceBusinessDataManager() {

    }

    public static DeviceBusinessDataManager getInstance() {
        // The unlocked check lets every call after the first return without synchronising; the
        // check inside the lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (DeviceBusinessDataManager.class) {
                if (instance == null) {
                    instance = new DeviceBusinessDataManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public IDeviceMigrationManager getDeviceMigrationManager() {
        // Returns a new manager on each call with no business object attached; getMigrationManager
        // below does the same.
        return new DeviceMigrationManager();
    }

    @NonNull
    @Override
    public IDeviceNetSetManager getDeviceNetSetManager(@NonNull String devId) {
        // Not cached: each call yields a distinct manager bound to the given devId, so two calls
        // with the same id give two objects.
        return new DeviceNetSetManager(devId);
    }

    @NonNull
    @Override
    public IDeviceMigrationManager getMigrationManager() {
        return new DeviceMigrationManager();
    }
}
