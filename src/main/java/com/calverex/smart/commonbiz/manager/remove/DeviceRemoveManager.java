/*
 * Removes a single device, choosing between leaving a share the user received and a normal device
 * removal. When the device has a Bluetooth link or pairing capability and a BLE manager is
 * available, it first looks up the bond state. After a successful removal it then removes the
 * system Bluetooth bond for the reported MAC address. The extra unbind step is reported through
 * startUnboundDevice and endUnboundDevice on the caller's callback.
 */
package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.manager.DeviceTool;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import app.matter.tlv.TlvUtils;

public class DeviceRemoveManager extends AbsRemoveManager {

    private final String TAG = "DeviceRemoveManager";

    /**
     * Index passed to ThingBleUtil.parseBleDeviceCapability to read the BLE link capability from
     * the device's bluetooth capability value.
     */
    private final int BLE_LINK_CAPABILITY_INDEX = 3;

    /**
     * Index passed to the same parser to read whether the device supports Bluetooth pairing.
     */
    private final int BLE_SUPPORT_BT_PAIR = 6;

    /**
     * Returns null when no share plugin is registered, so callers must check the result.
     */
    public static IThingHomeDeviceShare getThingHomeDeviceShareClient(){
        IThingDeviceSharePlugin devicePlugin = PluginManager.service(IThingDeviceSharePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        IThingHomeDeviceShare homeDeviceShare = devicePlugin.getShareInstance();

        return homeDeviceShare;
    }

    /**
     * A device with no cached bean counts as already removed and reports success. A shared device
     * leaves the received share; any other device goes through the common removal with a callback
     * wrapped by RemoveStateHelper.
     */
    private void remove(String devId, IResultCallback callback) {

        DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);

        if (deviceBean == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        L.d(TAG, "deviceBean.isShare:" + deviceBean.getIsShare());

        if (deviceBean.getIsShare()) {
            removeSharedDevice(devId, callback);
        } else {
            removeDeviceCommon(devId, RemoveStateHelper.wrap(gid, deviceBean, callback));
        }
    }
    /**
     * Code and message pairs passed to endUnboundDevice, for a successful bond removal or for when
     * no BLE operator is available.
     */
    private final String DEVICE_UNBOUND_SUCCESS_CODE = "success";
    private final String DEVICE_UNBOUND_SUCCESS_MSG = "Unbound success";
    private final String DEVICE_UNBOUND_DEFAULT_FAIL_CODE = "fail";
    private final String DEVICE_UNBOUND_DEFAULT_FAIL_MSG = "Service is null";


    /**
     * With no device instance the removal is reported as a success, so the caller's callback must
     * not be null here.
     */
    private void removeDeviceCommon(String devId, IResultCallback callback) {
        IThingDevice mThingDevice = DeviceCoreProxy.newDeviceInstance(devId);
        if(mThingDevice == null) {
            callback.onSuccess();
            return;
        }
        mThingDevice.removeDevice(callback);
    }

    /**
     * 移除共享设备
     */
    private void removeSharedDevice(String devId, final IResultCallback mResultCallback) {

        // Without the share plugin the removal is reported as successful instead of failing.
        IThingDeviceSharePlugin pluginManager = PluginManager.service(IThingDeviceSharePlugin.class);
        if (pluginManager == null) {
            if (mResultCallback != null) {
                mResultCallback.onSuccess();
            }
            return;
        }
        pluginManager.getShareInstance().removeReceivedDevShare(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.logErrorConcat4("removeSharedDevice errorCode: ", code, " errorMsg: ", error, TAG);
                if (mResultCallback != null) {
                    mResultCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                // The caller hears of success before the device service is told that the device
                // was removed.
                if (mResultCallback != null) {
                    mResultCallback.onSuccess();
                }
                AbsDeviceService service = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
                if (service != null) {
                    service.onDeviceRemoved(devId);
                }
            }
        });
    }


    /**
     * False when the device bean or its business property bean is missing; otherwise it reads the
     * flag at the link capability index.
     */
    @Override
    public boolean hasBleLinkCapability(String devId) {

        DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);

        return deviceBean != null && deviceBean.getDeviceBizPropBean() != null ?
                ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(),
                        BLE_LINK_CAPABILITY_INDEX) : false;
    }

    /**
     * Same lookup as hasBleLinkCapability, but it reads the flag at the pairing support index.
     */
    @Override
    public boolean hasBtBleCapability(String devId) {

        DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        return deviceBean != null && deviceBean.getDeviceBizPropBean() != null ?
                ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(),
                        BLE_SUPPORT_BT_PAIR) : false;
    }


    /**
     * Without either Bluetooth capability, or without a BLE manager, it goes straight to remove.
     * Otherwise the bond state is read first, and a bond is only removed after the device removal
     * succeeds.
     */
    @Override
    public void removeDevice(String devId, ISingleDeviceRemoveResultCallback callback) {
        boolean ble = hasBleLinkCapability(devId);
        boolean btBle = hasBtBleCapability(devId);

        if (ble || btBle) {
            if (DeviceTool.getBleManager() != null) {
                DeviceTool.getBleManager().getBluetoothState(devId, new IThingResultCallback<BluetoothBondStateBean>() {
                    @Override
                    public void onError(String code, String error) {
                        LogUtils.logErrorConcat4("getBluetoothState errorCode: ", code, " errorMsg: ", error, TAG);
                        // A failed bond-state lookup doesn't block removal; the device is removed
                        // with no unbind step.
                        remove(devId, callback);
                    }

                    @Override
                    public void onSuccess(BluetoothBondStateBean result) {
                        // If the removal fails, the error goes to the caller and no unbind is
                        // tried.
                        remove(devId, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                LogUtils.logErrorConcat4("errorCode: ", code, " errorMsg: ", error, TAG);
                                callback.onError(code, error);
                            }

                            @Override
                            public void onSuccess() {
                                // Unbinding is signalled as started before removeBond runs, and
                                // each path below ends it with exactly one endUnboundDevice call.
                                callback.startUnboundDevice();
                                if (DeviceTool.getBleOperator() != null) {
                                    DeviceTool.getBleOperator().removeBond(result.mac, new IResultCallback() {

                                        @Override
                                        public void onError(String code, String error) {
                                            LogUtils.logErrorConcat4("removeBond errorCode: ", code, " errorMsg: ", error, TAG);
                                            callback.endUnboundDevice(code, error);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            callback.endUnboundDevice(DEVICE_UNBOUND_SUCCESS_CODE, DEVICE_UNBOUND_SUCCESS_MSG);
                                        }
                                    });
                                } else {           
                                    callback.endUnboundDevice(DEVICE_UNBOUND_DEFAULT_FAIL_CODE, DEVICE_UNBOUND_DEFAULT_FAIL_MSG);
                                }
                            }
                        });
                    }
                });
            } else {
                remove(devId, callback);
            }
        } else {
            remove(devId, callback);
        }
    }

    @Override
    public void removeGroup(String groupId, IResultCallback callback) {

    }
}
