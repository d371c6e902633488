/*
 * Keeps the set of devices that support a beacon fence and feeds their signal strength into
 * BeaconTriggerHandlerManager. Device add, delete and family-list events from the common Bluetooth
 * service update the set and add or remove a per-device beacon scan filter. RSSI arrives two ways:
 * scan results matched to a fence device by UUID, and a single-thread timer that asks the BLE
 * manager for the RSSI of each listed device that is online over BLE, every 500 ms while the set
 * is non-empty. initDeviceListener must be called to hook up both event sources; until then the
 * set stays empty.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.bluet.api.BeaconFilterSetting;
import com.calverex.smart.bluet.api.BeaconScanFilterReceiveListener;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.IBeaconFilterManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.bluet.api.ScanDeviceResult;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.check.DeviceChecker;
import com.calverex.smart.sdk.bean.DeviceBean;

import devicestore.DeviceBeanStore;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public enum BeaconFenceManager {

    INSTANCE;
    private static final String TAG = "BeaconFenceManager";

    /**
     * Device ids of the fence devices; copy-on-write, so the timer thread and scan callbacks
     * iterate over a snapshot while listener events add or remove ids.
     */
    private CopyOnWriteArrayList<String> beaconFenceDevices = new CopyOnWriteArrayList<>();
    /**
     * True from a startTask until the next stopTask, which keeps a second timer from being
     * scheduled; volatile so a write on one thread is seen on the others.
     */
    private volatile boolean isRunningTask = false;
    /**
     * Created anew on every start; stopTask shuts it down but keeps the reference.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    // Periodically reads the RSSI of every fence device
    private Runnable task = this::readRssi;

    /**
     * Source of device add, delete and list events; null when the lookup in the constructor finds
     * nothing, and then no device events arrive.
     */
    private BlueCommonService blueCommonService;

    /**
     * Adds and removes per-device beacon scan filters and delivers matching scan results; null
     * when the Bluetooth service plugin is absent.
     */
    private IBeaconFilterManager beaconFilterManager;

    private ThingCombineDeviceUpdateListener thingCombineDeviceUpdateListener = new ThingCombineDeviceUpdateListener() {
        @Override
        public void onDeviceAdd(DeviceBean deviceBean) {
            // Unsupported devices are ignored; the contains check keeps a repeated add from
            // registering the same filter twice, while the timer state is re-evaluated either way.
            if (deviceBean != null && DeviceChecker.getInstance().isSupportBeaconFence(deviceBean)) {
                if (!beaconFenceDevices.contains(deviceBean.getDevId())) {
                    beaconFenceDevices.add(deviceBean.getDevId());
                    registerBeaconListener(deviceBean.getDevId());
                }
                uploadTask();
            }
        }

        @Override
        public void onDeviceDelete(String devId) {
            // Only ids in the set have a filter to remove, so unknown ids are ignored; the timer
            // state is not re-evaluated here.
            if (beaconFenceDevices.contains(devId)) {
                beaconFenceDevices.remove(devId);
                unregisterBeaconListener(devId);
            }
        }

        @Override
        public void onFamilyDeviceListUpdate(long groupId, List<DeviceBean> deviceBeanList) {
            // Drops every existing filter before rebuilding, so the new list replaces the old one
            // rather than merging with it.
            for (String oldDevId : beaconFenceDevices) {
                unregisterBeaconListener(oldDevId);
            }
            beaconFenceDevices.clear();
            // With a null list the set stays empty and the method returns before uploadTask, so
            // the timer state is left as it was.
            if (deviceBeanList == null) {
                return;
            }
            for (DeviceBean bean : deviceBeanList) {
                if (DeviceChecker.getInstance().isSupportBeaconFence(bean)) {
                    // Skips a duplicate id within the same list.
                    if (!beaconFenceDevices.contains(bean.getDevId())) {
                        beaconFenceDevices.add(bean.getDevId());
                        registerBeaconListener(bean.getDevId());
                    }
                }
            }
            uploadTask();
        }
    };

    /**
     * The enum constructor runs once, when INSTANCE is first used; either lookup may yield null,
     * and every later use checks for that.
     */
    BeaconFenceManager() {
        blueCommonService = (BlueCommonService) MicroServiceManager.getInstance().findServiceByInterface(BlueCommonService.class.getName());
        IThingBlueServicePlugin blueServicePlugin = PluginManager.service(IThingBlueServicePlugin.class);
        if (blueServicePlugin != null) {
            beaconFilterManager = blueServicePlugin.getBeaconFilterManager();
        }
    }

    public void initDeviceListener() {
        if (blueCommonService != null) {
            blueCommonService.registerCombineDeviceListener(thingCombineDeviceUpdateListener);
        }
        if (beaconFilterManager != null) {
            // Registered as an application-wide scan receiver; each found device is passed to
            // findAndReceiveSignal.
            beaconFilterManager.registerBeaconReceiveOnApplicationCreate(new BeaconScanFilterReceiveListener() {
                @Override
                public void onThingDeviceFound(ScanDeviceResult scanDeviceResult) {
                    findAndReceiveSignal(scanDeviceResult);
                }
            });
        }
    }

    private void registerBeaconListener(String devId) {
        if (beaconFilterManager != null) {
            // The filter is built from the device id alone.
            beaconFilterManager.addBeaconScanFilterMonitor(Collections.singletonList(new BeaconFilterSetting.Builder().setId(devId)
                    .build()));
        }
    }

    private void unregisterBeaconListener(String devId) {
        if (beaconFilterManager != null) {
            beaconFilterManager.removeBeaconScanFilterMonitor(Collections.singletonList(new BeaconFilterSetting.Builder().setId(devId)
                    .build()));
        }
    }

    /**
     * Compares the UUID of each fence device's stored bean with the scanned UUID and forwards the
     * scan RSSI for the first match; a null scan result, a scan for no fence device or a device
     * missing from the store produces nothing.
     */
    private void findAndReceiveSignal(ScanDeviceResult scanDeviceResult) {
        for (String devId : beaconFenceDevices) {
            DeviceBean deviceBean = DeviceBeanStore.getDeviceBean3(devId);
            if (deviceBean != null && scanDeviceResult != null && TextUtils.equals(deviceBean.getUuid(), scanDeviceResult.getUuid())) {
                BeaconTriggerHandlerManager.INSTANCE.receiveBeaconSignal(deviceBean, scanDeviceResult.getRssi());
                return;
            }
        }
    }

    /**
     * Example: after an add the set holds one id, so the timer starts; after a family update with
     * no supported devices the set is empty and the timer stops.
     */
    private void uploadTask() {
        if (beaconFenceDevices.size() > 0) {
            startTask();
        } else {
            stopTask();
        }
    }

    private void startTask() {
        // A running timer is left alone, so repeated adds do not restart the 500 ms cycle.
        if (isRunningTask) {
            return;
        }
        isRunningTask = true;
        try {
            // Shuts down any earlier executor before replacing it, so no old timer thread keeps
            // running beside the new one.
            if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
                mScheduledExecutorService.shutdownNow();
            }
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // First run after 500 ms, then every 500 ms counted from the start of each run.
            mScheduledExecutorService.scheduleAtFixedRate(task, 500, 500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            L.e(TAG, "startTask: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void stopTask() {
        if (!isRunningTask) {
            return;
        }
        isRunningTask = false;
        try {
            if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
                // shutdownNow cancels the periodic task and interrupts a run in progress; the
                // executor is not reused, because startTask creates a new one.
                mScheduledExecutorService.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the timer thread every 500 ms while the timer is active.
     */
    private void readRssi() {
        if (beaconFenceDevices.size() > 0) {
            for (String devId : beaconFenceDevices) {
                DeviceBean deviceBean = DeviceBeanStore.getDeviceBean3(devId);
                if (deviceBean == null) {
                    continue;
                }
                // A device that is not online over BLE has its enter and exit state reset, which
                // arms both events for when it returns, and is not polled.
                if (!deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
                    BeaconTriggerHandlerManager.INSTANCE.resetSendState(devId);
                    continue;
                }
                IThingBlePlugin blePlugin = PluginManager.service(IThingBlePlugin.class);
                // Without the BLE plugin the whole pass ends, not just this device.
                if (blePlugin == null) return;
                // The read is asynchronous; the callback forwards only successful readings, paired
                // with the bean fetched in this pass.
                blePlugin.getThingBleManager().readBleRssi(
                        devId, (success, rssi) -> {
                            if (success) {
                                BeaconTriggerHandlerManager.INSTANCE.receiveBeaconSignal(deviceBean, rssi);
                            }
                        });
            }
        }
    }

}
