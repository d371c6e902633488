/*
 * Bridges the container's Bluetooth calls onto the device SDK. Most request methods check their
 * arguments, fetch services through PluginManager and often the cached DeviceBean, start an SDK
 * operation, and then answer through the success or fail channel callback. Ongoing SDK
 * notifications become bean events that the on... methods push through TUNIEventBus; these cover
 * connection changes, transparent data, transfer progress, scan hits and comm-rod updates. Shared
 * state is the beacon-scanned ids, the comm-rod scan results and live comm-rod controllers keyed
 * by uuid, and the fence settings held by BeaconFenceManager. onContainerDestroy stops the
 * remaining beacon scans and tears the controllers down.
 */
package com.calverex.smart.plugin.tunibluetoothmanager;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.sdk.ble.core.commRod.BleCommRodScanner;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.sdk.blelib.utils.BluetoothUtils;
import com.calverex.sdk.blescan.ThingBleScanner;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.android.ble.IThingBleCommRodCtrl;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.IThingDeviceConnectManager;
import com.calverex.smart.android.ble.api.BleConnectStatusListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.OnBleDataTransferListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.ble.builder.BlueConnectParam;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.IMeshStateControl;
import com.calverex.smart.android.blemesh.ISigMeshControl;
import com.calverex.smart.android.blemesh.IThingMeshManager;
import com.calverex.smart.android.blemesh.IThingMeshService;
import com.calverex.smart.android.blemesh.api.MeshConnectStatusListener;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.ble.bs.os.ThingOSBlueService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunibluetoothmanager.beacon.BeaconFenceManager;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ActiveDeviceExtendModuleParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BLEBigDataChannelData;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BLEBigDataChannelDeviceToAppSuccessResponse;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BLERSSIBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BTBondParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BTDeviceInfoResponse;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BeaconFenceConfigParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BeaconFenceConfigResponse;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BeaconFenceParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BleMeshLowPowerConnectionParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BluetoothConnectReq;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BluetoothDisconnectReq;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodConnectParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodConnectStatusEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodDeviceModel;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodDpsChangeEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodDpsPublish;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodScanDeviceEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodSchemaUploadEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.Device;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.FileTransferProgressResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.LeaveBeaconFenceEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.LocalDeviceEntryParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.LocalDeviceExitParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.MeshProxyOrRelayStateParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.RecordBleConnectEventParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEBigDataBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEBigDataProgressEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEBigDataResultBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLECapabilitySupportParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLECapabilitySupportResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEConnectStatusEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEEncryptDeviceBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEFileTransferParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEFileTransferResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEOnlineStateBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEScanDeviceEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEScanParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLETransparentDataBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingMeshVendorControlEventParams;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.smart.sdk.builder.MeshConnectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@ThingRequireApi(types = IThingBleManager.class)
public class TUNIBluetoothManager extends ThingBaseUniPlugin implements ITUNIBluetoothManagerSpec {
    /**
     * Log tag for the L calls in this class; recordBleConnectEvent logs under its own tag string
     * instead.
     */
    private static final String TAG = "TUNIBluetoothManager";
    /**
     * Device ids whose beacon scan was started by startBLEScanBeacon and not yet stopped by
     * stopBLEScanBeacon; onContainerDestroy stops scans for whatever ids are still here. Stays
     * null when the BLE plugin was missing at construction.
     */
    private Set<String> devIdSet;
    /**
     * BLE manager taken from the BLE plugin once, in the constructor; code that uses it goes
     * through checkDeviceIdAndBleManager or an explicit null check first in most request paths.
     */
    private IThingBleManager mThingBleManager;
    /**
     * Holds the per-device beacon fence settings and leave registrations; it is built with
     * beaconFenceLeaveCallback, so a fence leave detected there comes back as an
     * onLeaveBeaconFence event.
     */
    private BeaconFenceManager beaconFenceManager;


    /**
     * Comm-rod scan results keyed by device uuid, filled by startBLECommRodScanDevice and read by
     * connectBLECommRodDevice to build a controller. A later scan hit with the same uuid replaces
     * the earlier bean.
     */
    private final Map<String, ScanDeviceBean> scanDeviceBeanMap = new ConcurrentHashMap<>(30);
    /**
     * Live comm-rod controllers keyed by uuid: connectBLECommRodDevice stores one as soon as its
     * connect starts, disconnectBLECommRodDevice removes it, and onContainerDestroy disconnects
     * and destroys each remaining value.
     */
    private final Map<String, IThingBleCommRodCtrl> bleCommRodCtrlMap = new HashMap();

    /**
     * 离开围栏回调
     */
    BeaconFenceManager.BeaconFenceLeaveCallback beaconFenceLeaveCallback = new BeaconFenceManager.BeaconFenceLeaveCallback() {
        @Override
        public void onLeave(String devId, String text) {
            // Wraps the device id and text reported by BeaconFenceManager into the event bean and
            // sends it to the container through onLeaveBeaconFence.
            LeaveBeaconFenceEvent leaveBeaconFenceEvent = new LeaveBeaconFenceEvent();
            leaveBeaconFenceEvent.deviceId = devId;
            leaveBeaconFenceEvent.text = text;
            onLeaveBeaconFence(leaveBeaconFenceEvent);
        }
    };

    /**
     * When the BLE plugin service is absent, the constructor returns early and leaves devIdSet,
     * mThingBleManager and beaconFenceManager null. Device checks that look at mThingBleManager
     * then report DEVICEKIT_SERVICE_NULL.
     */
    public TUNIBluetoothManager(TUNIContext uniContext) {
        super(uniContext);
        IThingBlePlugin mBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (mBlePlugin == null) {
            return;
        }
        // Starts with capacity 0 and grows as beacon scans are added.
        devIdSet = new ArraySet<>(0);
        mThingBleManager = mBlePlugin.getThingBleManager();
        beaconFenceManager = new BeaconFenceManager(beaconFenceLeaveCallback);
    }

    /**
     * This and the following on... methods forward a bean to the container through TUNIEventBus
     * under a fixed "TUNIBluetoothManager." event name. When the container context is already
     * gone, the event is dropped without error.
     */
    @Override
    public void onBLECommRodDpsChange(CommRodDpsChangeEvent commRodDpsChangeEvent) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLECommRodDpsChange", commRodDpsChangeEvent);
        }
    }

    @Override
    public void onBLECommRodConnectStatusChange(CommRodConnectStatusEvent commRodConnectStatusEvent) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLECommRodConnectStatusChange", commRodConnectStatusEvent);
        }
    }

    @Override
    public void onBLECommRodSchemaUpload(CommRodSchemaUploadEvent commRodSchemaUploadEvent) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLECommRodSchemaUpload", commRodSchemaUploadEvent);
        }
    }

    @Override
    public void onBLECommRodScanDevice(CommRodScanDeviceEvent commRodScanDeviceEvent) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLECommRodScanDevice", commRodScanDeviceEvent);
        }
    }

    @Override
    public void onBLEScanBindDevice(ThingBLEScanDeviceEvent thingBLEScanDeviceEvent0) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEScanBindDevice", thingBLEScanDeviceEvent0);
        }
    }

    @Override
    public void onBLETransparentDataReport(ThingBLETransparentDataBean thingBLETransparentDataBean2) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLETransparentDataReport", thingBLETransparentDataBean2);
        }
    }

    @Override
    public void onFileTransferProgress(FileTransferProgressResult fileTransferProgressResult) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onFileTransferProgress", fileTransferProgressResult);
        }
    }

    @Override
    public void onBLEConnectStatusChange(ThingBLEConnectStatusEvent thingBLEConnectStatusEvent) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEConnectStatusChange", thingBLEConnectStatusEvent);
        }
    }

    @Override
    public void onBLEBigDataChannelProgressEvent(ThingBLEBigDataProgressEvent thingBLEBigDataProgressEvent) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEBigDataChannelProgressEvent", thingBLEBigDataProgressEvent);
        }
    }

    @Override
    public void onBLEBigDataChannelDeviceToAppSuccess(BLEBigDataChannelDeviceToAppSuccessResponse blebigDataChannelDeviceToAppSuccessResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEBigDataChannelDeviceToAppSuccess", blebigDataChannelDeviceToAppSuccessResponse);
        }
    }

    /**
     * Sent under the name "TUNIBluetoothManager.onLeaveBeanFence", which does not match the method
     * name. Container listeners must subscribe to exactly that string.
     */
    @Override
    public void onLeaveBeaconFence(LeaveBeaconFenceEvent leaveBeaconFenceEvent) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onLeaveBeanFence", leaveBeaconFenceEvent);
        }
    }

    @Override
    public void onBLEBigDataChannelUploadCloudProgress(ThingBLEBigDataProgressEvent thingBLEBigDataProgressEvent) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEBigDataChannelUploadCloudProgress", thingBLEBigDataProgressEvent);
        }
    }

    /**
     * 校验设备ID、设备缓存和蓝牙服务,失败时回调错误并返回true
     */
    private boolean checkDeviceIdAndBleManager(Device device, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Returns true, after reporting the error, at the first failed check, in this order:
        // missing or empty device id, no device plugin, device absent from the cache, no BLE
        // manager. Callers return immediately on true. For example, an id missing from the cache
        // yields DEVICEKIT_DEVICE_MODEL_NULL even when the BLE manager is also null.
        if (null == device || TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return true;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return true;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return true;
        }
        if (mThingBleManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return true;
        }
        return false;
    }

    /**
     * Validates the device, its mesh id and node id, the mesh plugin, its mesh manager and SIG
     * mesh instance, and the SIG mesh bean, then asks the mesh manager to connect that single
     * node. Success is reported once the connect request is handed over, not when the link is up.
     * Later link changes arrive as onBLEConnectStatusChange events.
     */
    @Override
    public void startBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(data.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (null == iThingDevicePlugin) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean deviceBean = iThingDevicePlugin.getDevListCacheManager().getDev(data.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        // A device without a mesh id or node id cannot be addressed in the mesh, so each case
        // fails with its own MESH_ID or NODE_ID error before any mesh service is touched.
        if (TextUtils.isEmpty(deviceBean.getMeshId())) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_MESH_ID_INVALID);
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getNodeId())) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_NODE_ID_INVALID);
            return;
        }
        IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (blueMeshPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        IThingMeshManager meshManager = blueMeshPlugin.getMeshManager();
        if (meshManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingMeshManager is null");
            return;
        }
        if (blueMeshPlugin.getSigMeshInstance() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ISigMeshManager is null");
            return;
        }

        // The SIG mesh bean is looked up by the device's mesh id; it gives the builder the network
        // to connect into, and a missing bean fails with DEVICEKIT_SIGMESH_MODEL_NULL.
        SigMeshBean sigMeshBean = blueMeshPlugin.getSigMeshInstance().getSigMeshBean(deviceBean.getMeshId());
        if (sigMeshBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SIGMESH_MODEL_NULL);
            return;
        }


        // The builder targets only this node, uses connect strategy value 2, and gets a listener
        // that turns each status change into a ThingBLEConnectStatusEvent. The event carries the
        // requested device id and the int status as a decimal string; for example, status 1 is
        // sent as "1".
        MeshConnectBuilder meshConnectBuilder = new MeshConnectBuilder.Builder().setNodeIds(deviceBean.getNodeId()).setSigMeshBean(sigMeshBean).setConnectStrategy(2).setConnectStatusListener(new MeshConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String s, int i) {
                ThingBLEConnectStatusEvent thingBLEConnectStatusEvent = new ThingBLEConnectStatusEvent();
                thingBLEConnectStatusEvent.deviceId = data.deviceId;
                thingBLEConnectStatusEvent.status = String.valueOf(i);
                onBLEConnectStatusChange(thingBLEConnectStatusEvent);
            }
        }).build();
        // connectMesh takes a list, so the single builder is wrapped in a one-element list.
        List<MeshConnectBuilder> meshConnectBuilderList = new ArrayList<>();
        meshConnectBuilderList.add(meshConnectBuilder);
        meshManager.connectMesh(meshConnectBuilderList);

        TUNIResultUtil.success(success);

    }

    /**
     * Runs the same device and mesh checks as startBLEMeshLowPowerConnection, except for the SIG
     * mesh bean lookup. It then disconnects the node by mesh id and node id and reports success
     * without waiting for the link to drop.
     */
    @Override
    public void stopBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (null == iThingDevicePlugin) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean deviceBean = iThingDevicePlugin.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getMeshId())) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_MESH_ID_INVALID);
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getNodeId())) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_NODE_ID_INVALID);
            return;
        }
        IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (blueMeshPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        IThingMeshManager meshManager = blueMeshPlugin.getMeshManager();
        if (meshManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingMeshManager is null");
            return;
        }
        meshManager.disConnectWireNodeId(deviceBean.getMeshId(), deviceBean.getNodeId());
        TUNIResultUtil.success(success);
    }

    /**
     * After the common device checks, registers a status listener for the device and reports
     * success straight after registration. Every later status change is forwarded as a
     * ThingBLEConnectStatusEvent.
     */
    @Override
    public void subscribeBLEConnectStatus(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        // Each change is forwarded with the devId and status string exactly as the SDK reports
        // them.
        mThingBleManager.registerDeviceConnectStatus(device.deviceId, new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String devId, String status) {
                ThingBLEConnectStatusEvent thingBLEConnectStatusEvent = new ThingBLEConnectStatusEvent();
                thingBLEConnectStatusEvent.deviceId = devId;
                thingBLEConnectStatusEvent.status = status;
                onBLEConnectStatusChange(thingBLEConnectStatusEvent);
            }
        });
        TUNIResultUtil.success(success);
    }

    /**
     * After the common device checks, asks the BLE manager to drop the status listener registered
     * for this device id, then reports success.
     */
    @Override
    public void unsubscribeBLEConnectStatus(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        mThingBleManager.unregisterDevcieConnectStatus(device.deviceId);
        TUNIResultUtil.success(success);
    }

    /**
     * After the common device checks, starts a beacon scan for this one device and records its id
     * in devIdSet. That record lets onContainerDestroy stop the scan if the container closes
     * before stopBLEScanBeacon is called.
     */
    @Override
    public void startBLEScanBeacon(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        IThingBlePlugin mThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (mThingBlePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingBeaconManager mThingBeaconManager = mThingBlePlugin.getThingBeaconManager();
        List<String> mList = new ArrayList<>();
        mList.add(device.deviceId);
        // The one-id list is wrapped unmodifiable before it is handed to the beacon manager.
        mThingBeaconManager.startScanBeacon(Collections.unmodifiableList(mList));
        devIdSet.add(device.deviceId);
        TUNIResultUtil.success(success);
    }

    /**
     * Mirrors startBLEScanBeacon: stops the scan for this one device and removes its id from
     * devIdSet, so teardown does not try to stop it again.
     */
    @Override
    public void stopBLEScanBeacon(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }
        IThingBlePlugin mThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (mThingBlePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        IThingBeaconManager mThingBeaconManager = mThingBlePlugin.getThingBeaconManager();
        List<String> mList = new ArrayList<String>();
        mList.add(device.deviceId);
        mThingBeaconManager.stopScanBeacon(Collections.unmodifiableList(mList));
        devIdSet.remove(device.deviceId);
        TUNIResultUtil.success(success);
    }


    /**
     * Runs the base teardown first. It then stops beacon scans for every id still in devIdSet with
     * a single call, and disconnects and destroys each stored comm-rod controller. Exceptions
     * inside the try are printed and swallowed, so one failing step ends the cleanup without
     * reaching the container.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        try {
            if (devIdSet != null && !devIdSet.isEmpty()) {
                // Copies the set into a list because stopScanBeacon takes a List; one call covers
                // every recorded device.
                List<String> devIdList = new ArrayList<>(devIdSet);
                IThingBlePlugin mThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
                if (mThingBlePlugin != null) {
                    mThingBlePlugin.getThingBeaconManager().stopScanBeacon(Collections.unmodifiableList(devIdList));
                }
            }
            if (bleCommRodCtrlMap.size() > 0) {
                Collection<IThingBleCommRodCtrl> mobileDevices = bleCommRodCtrlMap.values();
                for (IThingBleCommRodCtrl bleCommRodCtrl : mobileDevices) {
                    if (bleCommRodCtrl != null) {
                        bleCommRodCtrl.disconnect();
                        bleCommRodCtrl.destroy();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ThingPluginResult startBLEScanSync() {
        return TUNIResultUtil.syncSuccess(null);
    }

    @Override
    public void startBLEScan(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.success(success);
    }

    @Override
    public ThingPluginResult stopBLEScanSync() {
        return TUNIResultUtil.syncSuccess(null);
    }

    @Override
    public void stopBLEScan(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.success(success);
    }

    /**
     * Queues a forced direct connect for the device and reports success at once. The real outcome
     * reaches the container only through connection status events, for example after
     * subscribeBLEConnectStatus.
     */
    @Override
    public void connectBLEDevice(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        // The builder asks for a direct connect at FORCE level for this device id.
        // connectBleDevice takes a list, hence the one-element list.
        ArrayList<BleConnectBuilder> builderArrayList = new ArrayList<>();
        BleConnectBuilder bleConnectBuilder = new BleConnectBuilder().setDirectConnect(true)
                .setLevel(BleConnectBuilder.Level.FORCE).setDevId(device.deviceId);
        builderArrayList.add(bleConnectBuilder);
        mThingBleManager.connectBleDevice(builderArrayList);
        TUNIResultUtil.success(success);
    }

    /**
     * Unlike connectBLEDevice, this waits for the result. It starts the connect, arms a 30-second
     * timeout on the main looper that reports DEVICEKIT_CONNECT_ThingBLE_DEVICE_ERROR, and
     * registers a status listener. On the first "CONNECTED" status the listener cancels the
     * timeout and reports success. Other statuses are ignored, so a failed connect surfaces only
     * when the timer fires.
     */
    @Override
    public void directConnectBLEDevice(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        BleConnectBuilder bleConnectBuilder = new BleConnectBuilder().setDirectConnect(true)
                .setLevel(BleConnectBuilder.Level.FORCE).setDevId(device.deviceId);
        mThingBleManager.directConnectBleDevice(bleConnectBuilder);

        try {
            // The handler posts the timeout on the main thread; the handler and runnable are final
            // locals so the listener below can capture them and cancel that exact runnable.
            final SafeHandler handler = new SafeHandler(Looper.getMainLooper());
            final Runnable timeOutRunnable = () -> TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_CONNECT_ThingBLE_DEVICE_ERROR);
            //30秒超时
            handler.postDelayed(timeOutRunnable, 30000L);

            mThingBleManager.registerDeviceConnectStatus(device.deviceId, new BleConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(String devId, String status) {
                    if (TextUtils.equals("CONNECTED", status)) {
                        handler.removeCallbacks(timeOutRunnable);
                        TUNIResultUtil.success(success);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while arming the timer or registering the listener is reported as a
            // connect error.
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_CONNECT_ThingBLE_DEVICE_ERROR);
        }
    }

    /**
     * Asks the SDK to disconnect the device, then waits up to 10 seconds for any status other than
     * "CONNECTED". The first such status cancels the timeout and reports success; otherwise the
     * timer reports DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR. Any string other than "CONNECTED"
     * counts as disconnected.
     */
    @Override
    public void disconnectBLEDevice(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        // The builder carries only the device id; no direct-connect flag or level is set for a
        // disconnect.
        ArrayList<BleConnectBuilder> builderArrayList = new ArrayList<>(1);
        BleConnectBuilder bleConnectBuilder = new BleConnectBuilder().setDevId(device.deviceId);
        builderArrayList.add(bleConnectBuilder);
        try {
            mThingBleManager.disconnectBleDevice(builderArrayList);

            final SafeHandler handler = new SafeHandler(Looper.getMainLooper());
            final Runnable timeOutRunnable = () -> TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR);
            //10秒超时
            handler.postDelayed(timeOutRunnable, 10000L);

            mThingBleManager.registerDeviceConnectStatus(device.deviceId, new BleConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(String devId, String status) {
                    if (!TextUtils.equals("CONNECTED", status)) {
                        handler.removeCallbacks(timeOutRunnable);
                        TUNIResultUtil.success(success);
                    }
                }
            });
        } catch (Exception e) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR);
        }
    }

    /**
     * Reads the signal strength only for devices whose cached bean reports BLE communication; any
     * other device fails with INCORRECT_PARAM.
     */
    @Override
    public void getBLEDeviceRSSI(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<BLERSSIBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        if (deviceBean.isHasBleCommunication()) {
            // The read succeeds only when the SDK reports success and a non-zero value. For
            // example, isSuccess true with rssi 0 still fails with INTERNAL_ERROR, and -60
            // resolves with signal -60.
            mThingBleManager.readBleRssi(device.deviceId, (isSuccess, rssi) -> {
                BLERSSIBean thingBLERSSIBean = new BLERSSIBean();
                if (isSuccess && rssi != 0) {
                    thingBLERSSIBean.signal = rssi;
                    TUNIResultUtil.success(success, thingBLERSSIBean);
                    return;
                }
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
        }
    }

    /**
     * After the common device checks, answers straight from the BLE manager's local online flag
     * for the device; no connection attempt is made.
     */
    @Override
    public void getBLEOnlineState(Device device, ITUNIChannelCallback<ThingPluginResult<ThingBLEOnlineStateBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        ThingBLEOnlineStateBean thingBLEOnlineStateBean = new ThingBLEOnlineStateBean();
        boolean isOnline = mThingBleManager.isBleLocalOnline(device.deviceId);
        thingBLEOnlineStateBean.isOnline = isOnline;
        TUNIResultUtil.success(success, thingBLEOnlineStateBean);
    }

    /**
     * Checks the bean, the device and the BLE manager, decodes the hex string in data to bytes
     * through UniBleHelper, and sends them. The result follows the SDK callback, and an error
     * passes on the SDK's code and message.
     */
    @Override
    public void publishBLETransparentData(ThingBLETransparentDataBean thingBLETransparentDataBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (null == thingBLETransparentDataBean || TextUtils.isEmpty(thingBLETransparentDataBean.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(thingBLETransparentDataBean.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        if (mThingBleManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        // The payload crosses the channel as a hex string and is decoded to bytes here; incoming
        // reports are encoded back to hex in subscribeBLETransparentDataReport.
        mThingBleManager.publishTransferData(thingBLETransparentDataBean.deviceId, UniBleHelper.getInstance().hexStringToBytes(thingBLETransparentDataBean.data), new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_ThingBLE_DATA_ERROR, errorCode, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });

    }

    /**
     * Creates a listener that re-encodes each received byte array as hex and emits it as an
     * onBLETransparentDataReport for this device. The same instance is cached in UniBleHelper by
     * device id, because unsubscribe hands that cached instance back to
     * unregisterTransferListener.
     */
    @Override
    public void subscribeBLETransparentDataReport(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        OnBleDataTransferListener listener = new OnBleDataTransferListener() {
            @Override
            public void onReceive(byte[] bytes) {
                ThingBLETransparentDataBean thingBLETransparentDataBean = new ThingBLETransparentDataBean();
                // The event carries the subscribed device id captured here, not an id taken from
                // the received bytes.
                thingBLETransparentDataBean.deviceId = device.deviceId;
                thingBLETransparentDataBean.data = UniBleHelper.getInstance().bytesToHexString(bytes);
                onBLETransparentDataReport(thingBLETransparentDataBean);
            }
        };
        UniBleHelper.getInstance().cacheDevDataTransferListener(device.deviceId, listener);
        mThingBleManager.registerTransferListener(device.deviceId, listener);

        TUNIResultUtil.success(success);
    }

    /**
     * Looks up the cached listener. If one exists, it is removed from the cache and unregistered
     * from the BLE manager. Success is reported either way, so unsubscribing a device that never
     * subscribed also succeeds. On a failed device check, the fail callback has already been
     * called and nothing else runs.
     */
    @Override
    public void unsubscribeBLETransparentDataReport(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (!checkDeviceIdAndBleManager(device, fail)) {
            OnBleDataTransferListener listener = UniBleHelper.getInstance().getDevDataTransferListener(device.deviceId);

            if (null != listener) {
                UniBleHelper.getInstance().removeCacheDevDataTransferListener(device.deviceId);
                mThingBleManager.unregisterTransferListener(device.deviceId, listener);
                TUNIResultUtil.success(success);

            } else {
                TUNIResultUtil.success(success);
            }
        }
    }

    /**
     * Starts a big-data channel transfer and maps its callbacks. onDataFinish resolves the call
     * with the result map, and onFail rejects it with the SDK code and message. onDpsReceived,
     * onProgress and onUploadProgress become container events tagged with the device id. Only the
     * device id and BLE manager are checked; the device is not looked up in the cache.
     */
    @Override
    public void postBLEBigDataChannelWithProgress(ThingBLEBigDataBean thingBLEBigDataBean, ITUNIChannelCallback<ThingPluginResult<ThingBLEBigDataResultBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (null == thingBLEBigDataBean || TextUtils.isEmpty(thingBLEBigDataBean.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (mThingBleManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        // The device id is copied into requestParams under "devId", replacing any value already
        // there, because only that map is passed to postDataChannel. requestParams must not be
        // null.
        thingBLEBigDataBean.requestParams.put("devId", thingBLEBigDataBean.deviceId);

        mThingBleManager.postDataChannel(thingBLEBigDataBean.requestParams, new DataCustom2ChannelListener() {
            @Override
            public void onDataFinish(Map<String, Object> map) {
                ThingBLEBigDataResultBean thingBLEBigDataResultBean = new ThingBLEBigDataResultBean();
                thingBLEBigDataResultBean.deviceId = thingBLEBigDataBean.deviceId;
                thingBLEBigDataResultBean.resultParams = map;
                TUNIResultUtil.success(success, thingBLEBigDataResultBean);
            }

            @Override
            public void onDpsReceived(List<ChannelDataDps> list) {
                List<BLEBigDataChannelData> bleBigDataChannelDataList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    int count = list.size();
                    for (int i = 0; i < count; i++) {
                        ChannelDataDps dataDPS = list.get(i);
                        BLEBigDataChannelData blebigDataChannelData = new BLEBigDataChannelData();
                        blebigDataChannelData.dpsTime = dataDPS.getDpsTime();
                        blebigDataChannelData.dps = JSON.parseObject(dataDPS.getDps());
                        bleBigDataChannelDataList.add(blebigDataChannelData);
                    }
                }
                BLEBigDataChannelDeviceToAppSuccessResponse blebigDataChannelDeviceToAppSuccessResponse = new BLEBigDataChannelDeviceToAppSuccessResponse();
                blebigDataChannelDeviceToAppSuccessResponse.data = bleBigDataChannelDataList;
                onBLEBigDataChannelDeviceToAppSuccess(blebigDataChannelDeviceToAppSuccessResponse);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_POST_ThingBLE_BIGDATA_CHANNEL_WITH_PROGRESS_ERROR, String.valueOf(code), errorMsg);
            }

            // Device-side transfer progress goes out through onBLEBigDataChannelProgressEvent. The
            // cloud upload stage below uses onBLEBigDataChannelUploadCloudProgress with the same
            // bean type, so listeners tell the two apart by event name.
            @Override
            public void onProgress(int i) {
                ThingBLEBigDataProgressEvent thingBLEBigDataProgressEvent = new ThingBLEBigDataProgressEvent();
                thingBLEBigDataProgressEvent.progress = i;
                thingBLEBigDataProgressEvent.deviceId = thingBLEBigDataBean.deviceId;
                onBLEBigDataChannelProgressEvent(thingBLEBigDataProgressEvent);
            }

            @Override
            public void onUploadProgress(int i) {
                ThingBLEBigDataProgressEvent thingBLEBigDataProgressEvent = new ThingBLEBigDataProgressEvent();
                thingBLEBigDataProgressEvent.progress = i;
                thingBLEBigDataProgressEvent.deviceId = thingBLEBigDataBean.deviceId;
                onBLEBigDataChannelUploadCloudProgress(thingBLEBigDataProgressEvent);
            }
        });
    }

    /**
     * Reads the whole file at filePath into memory and wraps it, with its id, identifier and
     * version, in a FileTransferInfo for the BLE manager. Progress streams out as
     * onFileTransferProgress events. The final callback resolves with the SDK's Boolean result, so
     * a finished transfer can still resolve with result false.
     */
    @Override
    public void postBLEFileTransfer(@NonNull ThingBLEFileTransferParams thingBLEFileTransferParams, ITUNIChannelCallback<ThingPluginResult<ThingBLEFileTransferResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        // This path fetches the BLE manager fresh from the plugin instead of using
        // mThingBleManager. It checks the services before the parameters, so a missing service is
        // reported ahead of a missing device id.
        IThingBlePlugin iThingBlePlugin = PluginManager.service(IThingBlePlugin.class);

        if (iThingBlePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingBleManager bleManager = iThingBlePlugin.getThingBleManager();
        if (bleManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        if (null == thingBLEFileTransferParams || null == thingBLEFileTransferParams.deviceId) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        byte[] data;
        try {
            // Any IOException while reading the file is reported as
            // DEVICEKIT_BLE_TRANSFER_FILE_DONT_EXIT with the message "file error", and no transfer
            // is started.
            data = UniFileHelper.getFileData(thingBLEFileTransferParams.filePath);
        } catch (IOException e) {
            e.printStackTrace();
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_BLE_TRANSFER_FILE_DONT_EXIT, "file error");
            return;
        }

        final FileTransferInfo fileTransferInfo = new FileTransferInfo.Builder()
                .setFileId(thingBLEFileTransferParams.fileId)
                .setFileIdentifier(thingBLEFileTransferParams.fileIdentifier)
                .setFileVersion(thingBLEFileTransferParams.fileVersion)
                .setData(data)
                .build();


        bleManager.postFileTransfer(thingBLEFileTransferParams.deviceId, fileTransferInfo, new ActionProgressResponse<Boolean>() {
            @Override
            public void onProgress(int i) {
                FileTransferProgressResult fileTransferProgressResult = new FileTransferProgressResult();
                // File metadata is read back from fileTransferInfo, so each progress event matches
                // what was handed to the SDK; deviceId and filePath come from the request.
                fileTransferProgressResult.fileId = fileTransferInfo.getFileId();
                fileTransferProgressResult.fileIdentifier = fileTransferInfo.getFileIdentifier();
                fileTransferProgressResult.fileVersion = fileTransferInfo.getFileVersion();
                fileTransferProgressResult.deviceId = thingBLEFileTransferParams.deviceId;
                fileTransferProgressResult.progress = i;
                fileTransferProgressResult.filePath = thingBLEFileTransferParams.filePath;
                onFileTransferProgress(fileTransferProgressResult);
            }

            @Override
            public void onError(int i, String errorMsg) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_BLE_FILE_TRANSFER_ERROR, String.valueOf(i), errorMsg);
            }

            @Override
            public void onSuccess(Boolean isTransferSuccess) {
                ThingBLEFileTransferResult thingBLEFileTransferResult = new ThingBLEFileTransferResult();
                thingBLEFileTransferResult.result = isTransferSuccess;
                TUNIResultUtil.success(success, thingBLEFileTransferResult);
            }
        });
    }

    @Override
    public void cancelBLEFileTransfer(@NonNull ThingBLEFileTransferParams thingBLEFileTransferParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.success(success);
    }

    /**
     * Reads the four per-device fence settings straight from beaconFenceManager and returns them
     * with the device id. No SDK call or cache lookup is made, so an unknown id gets whatever the
     * manager returns for it.
     */
    @Override
    public void readBeaconFenceConfig(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<BeaconFenceConfigResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device id  is invalid");
            return;
        }
        BeaconFenceConfigResponse response = new BeaconFenceConfigResponse();
        response.deviceId = device.deviceId;
        response.beaconFenceRssi = beaconFenceManager.getConfigRssi(device.deviceId);
        response.isOpenEventWhenApproachingBeaconFence = beaconFenceManager.getIsOpenEventApproaching(device.deviceId);
        response.isOpenEventWhenLeaveBeaconFence = beaconFenceManager.getIsOpenEventLeave(device.deviceId);
        response.isOpenNotifyWhenLeaveBeaconFence = beaconFenceManager.getIsOpenNotify(device.deviceId);
        TUNIResultUtil.success(success, response);
    }

    /**
     * Every call overwrites the three switches, but the RSSI threshold only when one is given, so
     * a null beaconFenceRssi keeps the stored threshold. For example, params with only deviceId
     * and the switches set change the switches and leave the threshold as it was.
     */
    @Override
    public void writeBeaconFenceConfig(@NonNull BeaconFenceConfigParams beaconFenceConfigParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (null == beaconFenceConfigParams || TextUtils.isEmpty(beaconFenceConfigParams.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device id  is invalid");
        } else {
            if (null != beaconFenceConfigParams.beaconFenceRssi) {
                beaconFenceManager.setConfigRssi(beaconFenceConfigParams.deviceId, beaconFenceConfigParams.beaconFenceRssi);
            }
            beaconFenceManager.setIsOpenEventApproaching(beaconFenceConfigParams.deviceId, beaconFenceConfigParams.isOpenEventWhenApproachingBeaconFence);
            beaconFenceManager.setIsOpenNotify(beaconFenceConfigParams.deviceId, beaconFenceConfigParams.isOpenNotifyWhenLeaveBeaconFence);
            beaconFenceManager.setIsOpenEventLeave(beaconFenceConfigParams.deviceId, beaconFenceConfigParams.isOpenEventWhenLeaveBeaconFence);
            TUNIResultUtil.success(success);
        }
    }

    /**
     * Only a null device id is rejected here; an empty string is passed on to the manager and
     * reported as success.
     */
    @Override
    public void registerLeaveBeaconFenceEvent(@NonNull BeaconFenceParams beaconFenceParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (null != beaconFenceParams.deviceId) {
            beaconFenceManager.registerBeaconFenceEvent(beaconFenceParams.deviceId);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device id  is invalid");
        }
    }

    /**
     * Passes the device id to the manager without validation and always reports success.
     */
    @Override
    public void unregisterLeaveBeaconFenceEvent(@NonNull BeaconFenceParams beaconFenceParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        beaconFenceManager.unregisterBeaconFenceEvent(beaconFenceParams.deviceId);
        TUNIResultUtil.success(success);
    }

    /**
     * Reports false when the phone has no BLE support; otherwise reports whether Bluetooth is
     * enabled. This method has no failure path.
     */
    @Override
    public void bluetoothIsPowerOn(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        boolean isPowerOn = false;
        if (BluetoothUtils.isBleSupported()) {
            isPowerOn = BluetoothUtils.isBluetoothEnabled();
        }
        TUNIResultUtil.success(success, isPowerOn);
    }

    /**
     * After the common device checks, tests the device's bluetooth capability value against the
     * fixed capability 2 with ThingBleUtil. A missing biz prop bean is treated like a missing
     * device.
     */
    @Override
    public void bluetoothCapabilityOfBLEBeacon(Device device, ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }
        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(device.deviceId);

        if (deviceBean == null || deviceBean.getDeviceBizPropBean() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        boolean isSupport = ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), 2);
        TUNIResultUtil.success(success, isSupport);
    }

    /**
     * General form of the capability check, using a caller-given capability. Unlike
     * bluetoothCapabilityOfBLEBeacon, a device that is missing from the cache or has no biz props
     * is not an error; it answers isSupport false.
     */
    @Override
    public void bluetoothCapabilityIsSupport(@NonNull ThingBLECapabilitySupportParams thingBLECapabilitySupportParams, ITUNIChannelCallback<ThingPluginResult<ThingBLECapabilitySupportResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (TextUtils.isEmpty(thingBLECapabilitySupportParams.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(thingBLECapabilitySupportParams.deviceId);
        boolean isSupport = false;
        if (deviceBean != null && deviceBean.getDeviceBizPropBean() != null) {
            isSupport = ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), thingBLECapabilitySupportParams.capability);
        }

        ThingBLECapabilitySupportResult thingBLECapabilitySupportResult = new ThingBLECapabilitySupportResult();
        thingBLECapabilitySupportResult.isSupport = isSupport;

        TUNIResultUtil.success(success, thingBLECapabilitySupportResult);
    }

    /**
     * Rejects an interval of zero or less, maps the scanType string to a ScanType, and starts a
     * bind scan through the BLE operator. Each found device id is sent as an onBLEScanBindDevice
     * event instead of resolving the call. The call itself resolves only from the error callback.
     */
    @Override
    public void startBLEScanBindDevice(@NonNull ThingBLEScanParams thingBLEScanParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (thingBLEScanParams.interval <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "Argument  interval must be greater than 0");
            return;
        }
        IThingBlePlugin thingBlePlugin = (IThingBlePlugin) PluginManager.service(IThingBlePlugin.class);

        if (thingBlePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingBlePlugin is null");
            return;
        }

        IThingBleOperator thingBleOperator = thingBlePlugin.getThingBleOperator();
        ScanType scanType = null;
        // Matching is exact and case sensitive, so an unknown string such as "sig_mesh" falls back
        // to SINGLE. A null scanType throws at the switch.
        switch (thingBLEScanParams.scanType) {
            case "SIG_MESH":
                scanType = ScanType.SIG_MESH;
                break;
            case "MESH":
                scanType = ScanType.MESH;
                break;
            case "NORMAL":
                scanType = ScanType.NORMAL;
                break;
            case "SINGLE":
                scanType = ScanType.SINGLE;
                break;
            case "SINGLE_QR":
                scanType = ScanType.SINGLE_QR;
                break;
            case "Thing_BEACON":
                scanType = ScanType.THING_BEACON;
                break;
            default:
                scanType = ScanType.SINGLE;
                break;
        }
        thingBleOperator.startScanBindDevice(thingBLEScanParams.interval, scanType, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String devId) {
                ThingBLEScanDeviceEvent pThingBLEScanDeviceEvent = new ThingBLEScanDeviceEvent();
                pThingBLEScanDeviceEvent.deviceId = devId;
                onBLEScanBindDevice(pThingBLEScanDeviceEvent);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Error code "205954" is answered with success; every other code fails with
                // DEVICEKIT_BLE_DEVICE_SCAN_BIND_ERROR plus the SDK's code and message.
                if (TextUtils.equals("205954", errorCode)) {
                    TUNIResultUtil.success(success);
                    return;
                }
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_BLE_DEVICE_SCAN_BIND_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Connects through the blue service manager instead of the BLE manager, and resolves or
     * rejects from its callback. Missing optional fields get defaults: source type 0, timeout
     * 15000 ms and connect type 0. A request with only devId therefore uses a 15000 ms timeout.
     */
    @Override
    public void connectBluetoothDevice(@NonNull BluetoothConnectReq bluetoothConnectReq, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (TextUtils.isEmpty(bluetoothConnectReq.devId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(bluetoothConnectReq.devId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }


        IThingDeviceConnectManager bleServiceManager = ThingOSBlueService.getBlueServiceManager();
        BlueConnectParam.Builder builder = new BlueConnectParam.Builder()
                .setDevId(bluetoothConnectReq.devId)
                .setSourceType(bluetoothConnectReq.souceType == null ? 0 : bluetoothConnectReq.souceType.intValue())
                .setTimeoutMillis(bluetoothConnectReq.timeoutMillis == null ? 15000L : bluetoothConnectReq.timeoutMillis.longValue())
                .setConnectType(bluetoothConnectReq.connectType == null ? 0 : bluetoothConnectReq.connectType.intValue());

        bleServiceManager.connectDeviceWithCallback(builder.build(), new IResultCallback() {
            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }
        });
    }

    /**
     * Arms the 10-second timeout and registers the status listener before the disconnect is
     * issued, so the first status other than "CONNECTED" resolves the call. Otherwise the timer
     * reports DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR. The listener sits on mThingBleManager
     * while the disconnect goes through the blue service manager.
     */
    @Override
    public void disconnectBluetoothDevice(@NonNull BluetoothDisconnectReq bluetoothDisconnectReq, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (TextUtils.isEmpty(bluetoothDisconnectReq.devId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(bluetoothDisconnectReq.devId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        try {

            final SafeHandler handler = new SafeHandler(Looper.getMainLooper());
            final Runnable timeOutRunnable = () -> TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR);
            //10秒超时
            handler.postDelayed(timeOutRunnable, 10000L);

            mThingBleManager.registerDeviceConnectStatus(bluetoothDisconnectReq.devId, new BleConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(String devId, String status) {
                    if (!TextUtils.equals("CONNECTED", status)) {
                        handler.removeCallbacks(timeOutRunnable);
                        TUNIResultUtil.success(success);
                    }
                }
            });


            // Only the device id and connect type are sent for the disconnect, with connect type
            // defaulting to 0.
            IThingDeviceConnectManager bleServiceManager = ThingOSBlueService.getBlueServiceManager();
            BlueConnectParam.Builder builder = new BlueConnectParam.Builder()
                    .setDevId(bluetoothDisconnectReq.devId)
                    .setConnectType(bluetoothDisconnectReq.connectType == null ? 0 : bluetoothDisconnectReq.connectType.intValue());

            bleServiceManager.disconnectDevice(builder.build());
        } catch (Exception e) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DISCONNECT_ThingBLE_DEVICE_ERROR);
        }
    }

    /**
     * Reads the bond state for the device and maps it into BTDeviceInfoResponse: isConnected is
     * true only when connectState equals 2, and isBond copies pair. A null bean from the SDK still
     * resolves, with an empty response.
     */
    @Override
    public void getBTDeviceInfo(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<BTDeviceInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //check参数,如果deviceId异常或蓝牙服务未初始化好,则不进行后续操作
        if (checkDeviceIdAndBleManager(device, fail)) {
            return;
        }

        mThingBleManager.getBluetoothState(device.deviceId, new IThingResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean bluetoothBondStateBean) {
                BTDeviceInfoResponse btDeviceInfoResponse = new BTDeviceInfoResponse();
                if (null != bluetoothBondStateBean) {
                    btDeviceInfoResponse.deviceName = bluetoothBondStateBean.bluetoothName;
                    btDeviceInfoResponse.isConnected = bluetoothBondStateBean.connectState == 2;
                    btDeviceInfoResponse.isBond = bluetoothBondStateBean.pair;
                    btDeviceInfoResponse.mac = bluetoothBondStateBean.mac;
                }
                TUNIResultUtil.success(success, btDeviceInfoResponse);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GET_BT_INFO_ERROR, errorCode, errorMessage);

            }
        });
    }

    /**
     * Creates a bond with the given mac through the BLE operator. The mac is not checked here, so
     * the SDK callback alone decides success or INTERNAL_ERROR.
     */
    @Override
    public void connectBTBond(@NonNull BTBondParams btBondParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        IThingBlePlugin thingBlePlugin = (IThingBlePlugin) PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingBlePlugin.getThingBleOperator().createBond(btBondParams.mac, new IResultCallback() {
            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Removes the bond for the given mac through the BLE operator; as with connectBTBond, the SDK
     * callback decides the result.
     */
    @Override
    public void disconnectBTBond(@NonNull BTBondParams btBondParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        IThingBlePlugin thingBlePlugin = (IThingBlePlugin) PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingBlePlugin.getThingBleOperator().removeBond(btBondParams.mac, new IResultCallback() {
            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Has two modes, and groupId wins when both ids are present. With a groupId, it picks one
     * group member; for a local SIG mesh member it asks the mesh control to query the node status.
     * With only a deviceId, it runs the same query for a SIG mesh device or else enters the device
     * console. Success never waits for the query.
     */
    @Override
    public void localDeviceEntry(@NonNull LocalDeviceEntryParams localDeviceEntryParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        if (!TextUtils.isEmpty(localDeviceEntryParams.groupId)) {
            // 获取成员列表
            List<DeviceBean> groupDeviceBeans = null;
            try {
                // A groupId that is not a number, or any exception from the group cache, leaves
                // the member list null. That becomes an empty list and ends in
                // DEVICEKIT_GROUP_ID_INVALID.
                long groupId = Long.parseLong(localDeviceEntryParams.groupId);
                IThingGroupPlugin plugin = PluginManager.service(IThingGroupPlugin.class);
                if (plugin != null) {
                    GroupBean groupBean = plugin.getGroupCacheInstance().getGroupBean(groupId);
                    // Members are read only for a group of type 3; other group types fall through
                    // to the empty list and fail.
                    if (groupBean != null && groupBean.getGroupType() == 3) {
                        groupDeviceBeans = plugin.getGroupCacheInstance().getDeviceBeanList(groupId);
                    }
                }
            } catch (Exception e) {
                groupDeviceBeans = null;
            }

            if (groupDeviceBeans == null) {
                groupDeviceBeans = new ArrayList<>();
            }
            // 获取一个device
            DeviceBean bleDevice = null;
            // Picks the first online member, else the first member. For example, [A offline, B
            // online, C online] picks B, an all-offline list picks A, and an empty list leaves
            // null.
            for (DeviceBean deviceBean : groupDeviceBeans) {
                if (bleDevice == null) {
                    bleDevice = deviceBean;
                }
                if (deviceBean.getIsOnline()) {
                    bleDevice = deviceBean;
                    break;
                }
            }

            if (bleDevice != null) {
                // Only SIG mesh devices that are neither SIG mesh Wi-Fi nor virtual get the local
                // status query; any other chosen member just gets success.
                if (bleDevice.isSigMesh() && !bleDevice.isSigMeshWifi() && !bleDevice.isVirtual()) {
                    IThingBlueMeshPlugin iThingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
                    IMeshCommonControl iMeshCommonControl = null;
                    if (iThingBlueMeshPlugin != null) {
                        // getMeshControl's result is cast to IMeshCommonControl. When the mesh
                        // plugin is absent the query is skipped and success is still reported.
                        iMeshCommonControl = (IMeshCommonControl) iThingBlueMeshPlugin.getMeshControl(bleDevice.getDevId());
                    }
                    if (iMeshCommonControl != null) {
                        iMeshCommonControl.querySubDevStatusByLocal(
                                bleDevice.getCategory(),
                                bleDevice.getNodeId(),
                                new IResultCallback() {
                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        // Query outcomes are only logged; they never change what
                                        // the channel callback reports.
                                        L.i(TAG, "querySubDevStatusByLocal onError() called with: code = [" + errorCode + "], error = [" + errorMessage + "]");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        L.d(TAG, "querySubDevStatusByLocal onSuccess() called");
                                    }
                                });
                    }
                }
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            }
            return;
        }
        if (!TextUtils.isEmpty(localDeviceEntryParams.deviceId)) {
            IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
            if (api == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
                return;
            }
            DeviceBean deviceBean = api.getDevListCacheManager().getDev(localDeviceEntryParams.deviceId);
            if (deviceBean == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
                return;
            }

            // Same SIG mesh test as in the group branch; any other device enters the device
            // console by id instead.
            if (deviceBean.isSigMesh() && !deviceBean.isSigMeshWifi() && !deviceBean.isVirtual()) {
                IThingBlueMeshPlugin iThingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
                IMeshCommonControl iMeshCommonControl = null;
                if (iThingBlueMeshPlugin != null) {
                    iMeshCommonControl = (IMeshCommonControl) iThingBlueMeshPlugin.getMeshControl(deviceBean.getDevId());
                }
                if (iMeshCommonControl != null) {
                    iMeshCommonControl.querySubDevStatusByLocal(
                            deviceBean.getCategory(),
                            deviceBean.getNodeId(),
                            new IResultCallback() {
                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    L.i(TAG, "querySubDevStatusByLocal onError() called with: code = [" + errorCode + "], error = [" + errorMessage + "]");
                                }

                                @Override
                                public void onSuccess() {
                                    L.d(TAG, "querySubDevStatusByLocal onSuccess() called");
                                }
                            });
                }
            } else {
                // Entering by device id pairs with localDeviceExit, which calls exitDeviceConsole
                // with the same id.
                ThingOSBLE.connectService().enterDeviceConsole(localDeviceEntryParams.deviceId);
            }

            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }

    }

    /**
     * Exits the device console when a deviceId is given. A group-only request succeeds without any
     * call, since the group entry path opens no console. A request with neither id fails with
     * DEVICEKIT_DEVICE_ID_INVALID.
     */
    @Override
    public void localDeviceExit(@NonNull LocalDeviceExitParams localDeviceExitParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (!TextUtils.isEmpty(localDeviceExitParams.deviceId)) {
            ThingOSBLE.connectService().exitDeviceConsole(localDeviceExitParams.deviceId);
            TUNIResultUtil.success(success);
        } else {
            if (TextUtils.isEmpty(localDeviceExitParams.groupId)) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            } else {
                TUNIResultUtil.success(success);
            }
        }
    }

    /**
     * Sends a vendor payload to a mesh node over the local link. The hex payload is decoded with
     * HexUtil and passed to passThroughByLocal together with the mesh id, the node id, the fixed
     * value 131072004 and the caller's opCode. Only nodeId is checked; the device plugin must be
     * present, but no device is looked up.
     */
    @Override
    public void publishMeshCustomDataEvent(@NonNull ThingMeshVendorControlEventParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.nodeId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevicePlugin api = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        IThingBlueMeshPlugin iThingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (iThingBlueMeshPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        IThingMeshService thingMeshService = iThingBlueMeshPlugin.getThingMeshService();

        byte[] res = HexUtil.hexStringToBytes(params.payloadHexString);

        L.i(TAG, "publishMeshCustomDataEvent() "
                + "meshId: "
                + params.meshId
                + " nodeId: "
                + params.nodeId
                + " params: "
                + params.payloadHexString
                + " opCode: "
                + params.opCode);

        thingMeshService.passThroughByLocal(
                params.meshId,
                params.nodeId,
                131072004,
                params.opCode,
                res,
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.w(TAG, "publishMeshCustomDataEvent() "
                                + " onError code:"
                                + code
                                + ", error:"
                                + error);
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
                    }

                    @Override
                    public void onSuccess() {
                        L.i(TAG, "publishMeshCustomDataEvent() onSuccess");
                        TUNIResultUtil.success(success);
                    }
                });
    }

    /**
     * Scans for SINGLE and SINGLE_QR devices through BleCommRodScanner, with a 120000 ms timeout
     * (two minutes). Every hit is stored by uuid and sent as an onBLECommRodScanDevice event.
     * Success is reported as soon as the scan is started.
     */
    @Override
    public void startBLECommRodScanDevice(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "startBLECommRodScanDevice()");
        LeScanSetting leScanSetting = new LeScanSetting.Builder()
                .addScanType(ScanType.SINGLE)
                .addScanType(ScanType.SINGLE_QR)
                .setTimeout(120000L)
                .build();

        BleCommRodScanner.INSTANCE.startScanBleDevice(leScanSetting, bean -> {
            L.d(TAG, "startBLECommRodScanDevice() startScanBleDevice bean:" + bean.toString());
            CommRodScanDeviceEvent commRodScanDeviceEvent = new CommRodScanDeviceEvent();
            commRodScanDeviceEvent.deviceInfo = new CommRodDeviceModel();
            commRodScanDeviceEvent.deviceInfo.deviceId = bean.getId();
            commRodScanDeviceEvent.deviceInfo.name = bean.getName();
            commRodScanDeviceEvent.deviceInfo.mac = bean.getMac();
            commRodScanDeviceEvent.deviceInfo.isActive = bean.getIsbind();
            commRodScanDeviceEvent.deviceInfo.pid = bean.getProductId();
            commRodScanDeviceEvent.deviceInfo.uuid = bean.getUuid();
            // The bean is stored before the event is sent, so a connect requested as soon as the
            // container sees the event finds it in scanDeviceBeanMap.
            scanDeviceBeanMap.put(bean.getUuid(), bean);
            onBLECommRodScanDevice(commRodScanDeviceEvent);
        });

        TUNIResultUtil.success(success);
    }

    /**
     * Stops scanning through a ThingBleScanner instance for the application; beans already
     * collected stay in scanDeviceBeanMap for later connects.
     */
    @Override
    public void stopBLECommRodScanDevice(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThingBleScanner.newInstance(ThingBaseSdk.getApplication()).stopScan();
        TUNIResultUtil.success(success);
    }

    /**
     * Builds a controller from the stored scan bean for the uuid plus the caller's schema and
     * machineKey; a null controller fails with METHOD_UNKNOWN. Otherwise it tears down any
     * different controller already stored for that uuid, registers the schema listener and the
     * shared devListener, starts the connect, and stores the new controller under the uuid.
     */
    @Override
    public void connectBLECommRodDevice(@NonNull final CommRodConnectParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "connectBLECommRodDevice() params:" + JSON.toJSONString(params));

        IThingBleCommRodCtrl ctrl = ThingOSBLE.getThingCommRodCtrl(
                scanDeviceBeanMap.get(params.deviceInfo.uuid),
                params.schema,
                params.machineKey);
        if (null == ctrl) {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN);
            return;
        }
        // A replaced controller is disconnected and destroyed first. For example, connecting the
        // same uuid twice leaves only the newest controller in the map, while the same instance
        // handed back by the SDK is kept as is.
        IThingBleCommRodCtrl previousCtrl = bleCommRodCtrlMap.get(params.deviceInfo.uuid);
        if (previousCtrl != null && previousCtrl != ctrl) {
            previousCtrl.disconnect();
            previousCtrl.destroy();
        }
        // Each uploaded schema is tagged with the uuid requested here, not an id from the SDK,
        // before going out as onBLECommRodSchemaUpload.
        ctrl.registerSchemaListener(schema -> {
            CommRodSchemaUploadEvent commRodSchemaUploadEvent = new CommRodSchemaUploadEvent();
            commRodSchemaUploadEvent.uuid = params.deviceInfo.uuid;
            commRodSchemaUploadEvent.schema = schema;
            onBLECommRodSchemaUpload(commRodSchemaUploadEvent);
        });
        // The flag lets only the first of onError or onSuccess answer the channel; any later
        // callback is logged but does not call success or fail again.
        final AtomicBoolean isSuccessCallback = new AtomicBoolean(false);
        // The one devListener instance is registered on every controller, so dp and status events
        // from all connected comm-rod devices pass through it.
        ctrl.registerDevListener(devListener);
        ctrl.connect(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.w(TAG, "connectBLECommRodDevice() "
                        + "connect onError code:"
                        + code
                        + ", error:"
                        + error);
                if (isSuccessCallback.compareAndSet(false, true)) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "connectBLECommRodDevice() connect onSuccess");
                if (isSuccessCallback.compareAndSet(false, true)) {
                    TUNIResultUtil.success(success);
                }
            }
        });
        // The controller is stored as soon as connect is started, so disconnectBLECommRodDevice
        // and publishBLECommRodDps find it even while the connect is pending or after it failed.
        bleCommRodCtrlMap.put(params.deviceInfo.uuid, ctrl);
    }

    /**
     * Disconnects, destroys and then forgets the controller stored for the uuid; an unknown uuid
     * fails with METHOD_UNKNOWN.
     */
    @Override
    public void disconnectBLECommRodDevice(@NonNull CommRodDeviceModel params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "disconnectBLECommRodDevice() device:" + JSON.toJSONString(params));

        IThingBleCommRodCtrl bleCommRodCtrl = bleCommRodCtrlMap.get(params.uuid);
        if (bleCommRodCtrl == null) {
            L.w(TAG, "disconnectBLECommRodDevice() bleCommRodCtrl is null");
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN);
            return;
        }
        bleCommRodCtrl.disconnect();
        bleCommRodCtrl.destroy();
        bleCommRodCtrlMap.remove(params.uuid);
        TUNIResultUtil.success(success);
    }

    /**
     * Serializes the dps map to a JSON string with fastjson and publishes it through the stored
     * controller. The same first-callback-wins flag as in connect guards the result. Fails with
     * METHOD_UNKNOWN when no controller is stored for the uuid.
     */
    @Override
    public void publishBLECommRodDps(@NonNull CommRodDpsPublish params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "publishBLECommRodDps() dpsPublish:" + JSON.toJSONString(params));

        IThingBleCommRodCtrl bleCommRodCtrl = bleCommRodCtrlMap.get(params.deviceInfo.uuid);
        if (bleCommRodCtrl == null) {
            L.w(TAG, "publishBLECommRodDps() bleCommRodCtrl is null");
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN);
            return;
        }
        final AtomicBoolean isSuccessCallback = new AtomicBoolean(false);
        bleCommRodCtrl.publishDps(JSON.toJSONString(params.dps), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i(TAG, "publishBLECommRodDps() "
                        + "publishDps onError code:"
                        + code
                        + ", error:"
                        + error);
                if (isSuccessCallback.compareAndSet(false, true)) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "publishBLECommRodDps() publishDps onSuccess");
                if (isSuccessCallback.compareAndSet(false, true)) {
                    TUNIResultUtil.success(success);
                }
            }
        });
    }

    /**
     * Shared by every comm-rod controller. Dp updates and online changes become container events
     * keyed by the device id the SDK passes, sent as uuid; network, info and removal callbacks are
     * only logged.
     */
    private final IDevListener devListener = new IDevListener() {
        @Override
        public void onNetworkStatusChanged(String s, boolean status) {
            L.d(TAG, "onNetworkStatusChanged devId:" + s + ", status:" + status);
        }

        @Override
        public void onDevInfoUpdate(String s) {
            L.d(TAG, "onDevInfoUpdate devId:" + s);
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            L.d(TAG, "onDpUpdate devId:" + devId + ", dpStr:" + dpStr);
            CommRodDpsChangeEvent commRodDpsChangeEvent = new CommRodDpsChangeEvent();
            commRodDpsChangeEvent.uuid = devId;
            // dpStr must be a JSON object string; fastjson parses it, and its inner map is sent as
            // dps.
            commRodDpsChangeEvent.dps = JSON.parseObject(dpStr).getInnerMap();
            onBLECommRodDpsChange(commRodDpsChangeEvent);
        }

        @Override
        public void onStatusChanged(String devId, boolean status) {
            L.d(TAG, "onStatusChanged devId:" + devId + ", online:" + status);
            CommRodConnectStatusEvent commRodConnectStatusEvent = new CommRodConnectStatusEvent();
            commRodConnectStatusEvent.uuid = devId;
            // The boolean online flag becomes "CONNECTED" when true and "CONNECT_BREAK" when
            // false.
            commRodConnectStatusEvent.status = status ? "CONNECTED" : "CONNECT_BREAK";
            onBLECommRodConnectStatusChange(commRodConnectStatusEvent);
        }

        @Override
        public void onRemoved(final String uuid) {
            L.d(TAG, "onRemoved devId:" + uuid);
        }
    };

    /**
     * Reads meta key "btScyChannel", parses its string form as a JSON map, and returns true only
     * when enable is "1" and version is "1.0". Both values are compared as strings, so
     * {"enable":1,"version":"1.0"} gives true, while version "1.1" or a missing key gives false.
     */
    private boolean isSupportV2Security(DeviceBean deviceBean) {
        Map<String, Object> meta = deviceBean.getMeta();
        if (null != meta && meta.containsKey("btScyChannel")) {
            Map<String, Object> data = JSON.parseObject(String.valueOf(meta.get("btScyChannel")), new TypeReference<HashMap<String, Object>>() {
            });
            if (TextUtils.equals("1", String.valueOf(data.get("enable")))
                    && TextUtils.equals("1.0", String.valueOf(data.get("version")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encrypts the key device's keys with the target device's keys using AES-CBC without padding
     * through UniBleHelper, and returns the result as hex. Only when isSupportV2Security holds for
     * both devices are localKey and secKey combined; otherwise just the first six characters of
     * each localKey are used. If encryption returns null, the call still succeeds with an empty
     * string.
     */
    @Override
    public void getEncryptLocalKeyWithData(ThingBLEEncryptDeviceBean thingBLEEncryptDeviceBean, ITUNIChannelCallback<ThingPluginResult<String>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (null == thingBLEEncryptDeviceBean || TextUtils.isEmpty(thingBLEEncryptDeviceBean.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (TextUtils.isEmpty(thingBLEEncryptDeviceBean.keyDeviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, ThingBaseSdk.getApplication().getString(R.string.key_device_bean_error_msg));
            return;
        }
        if (mThingBleManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingDevicePlugin api = PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        // Both devices must be in the cache. A missing key device gets its own message from the
        // app resources, so the caller can tell which lookup failed.
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(thingBLEEncryptDeviceBean.deviceId);
        DeviceBean keyDeviceBean = api.getDevListCacheManager().getDev(thingBLEEncryptDeviceBean.keyDeviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        if (keyDeviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, ThingBaseSdk.getApplication().getString(R.string.key_device_bean_error_msg));
            return;
        }
        String keyDeviceLocalKey = keyDeviceBean.getLocalKey();
        String keyDeviceSecKey = keyDeviceBean.getSecKey();
        String localKey = deviceBean.getLocalKey();
        String secKey = deviceBean.getSecKey();
        boolean deviceSupportV2Security = isSupportV2Security(deviceBean);
        boolean keyDeviceSupportV2Security = isSupportV2Security(keyDeviceBean);
        String encryptedHex = "";
        if (deviceSupportV2Security && keyDeviceSupportV2Security) {
            // Each of the four keys needs at least 16 characters, because exactly the first 16 of
            // each are used. For example, a 15-character secKey fails with
            // DEVICEKIT_LOCAL_KEY_INVALID.
            if (TextUtils.isEmpty(keyDeviceLocalKey) || TextUtils.isEmpty(keyDeviceSecKey) || TextUtils.isEmpty(localKey)
                    || TextUtils.isEmpty(secKey) || keyDeviceLocalKey.length() < 16 || keyDeviceSecKey.length() < 16
                    || localKey.length() < 16 || secKey.length() < 16) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_LOCAL_KEY_INVALID);
                return;
            }
            // 用设备的localKey/secKey加密钥匙设备的localKey+secKey
            byte[] keyBytes = UniBleHelper.getInstance().stringToByte(localKey.substring(0, 16));
            byte[] ivBytes = UniBleHelper.getInstance().stringToByte(secKey.substring(0, 16));
            byte[] plainBytes = UniBleHelper.getInstance()
                    .stringToByte(keyDeviceLocalKey.substring(0, 16) + keyDeviceSecKey.substring(0, 16));
            byte[] encryptedBytes = UniBleHelper.getInstance().encryptAESCBCNoPadding(keyBytes, ivBytes, plainBytes);
            if (encryptedBytes != null) {
                encryptedHex = UniBleHelper.getInstance().bytesToHexString(encryptedBytes);
            }
        } else {
            // The fallback needs only the two localKeys, each at least 6 characters long, because
            // just the first 6 of each are used.
            if (TextUtils.isEmpty(keyDeviceLocalKey) || TextUtils.isEmpty(localKey) || keyDeviceLocalKey.length() < 6
                    || localKey.length() < 6) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_LOCAL_KEY_INVALID);
                return;
            }
            // localKey前6位补零到16字节
            byte[] zeroPadding = new byte[10];
            // The same 10 zero bytes are appended after the 6-character prefix of both the
            // device's localKey, which becomes the key, and the key device's localKey, which
            // becomes the plaintext.
            Arrays.fill(zeroPadding, (byte) 0);
            byte[] keyBytes = UniBleHelper.getInstance()
                    .mergeBytes(UniBleHelper.getInstance().stringToByte(localKey.substring(0, 6)), zeroPadding);
            // In this scheme the IV is a fixed array of 16 zero bytes rather than anything taken
            // from secKey.
            byte[] ivBytes = new byte[16];
            Arrays.fill(ivBytes, (byte) 0);
            byte[] plainBytes = UniBleHelper.getInstance()
                    .mergeBytes(UniBleHelper.getInstance().stringToByte(keyDeviceLocalKey.substring(0, 6)), zeroPadding);
            byte[] encryptedBytes = UniBleHelper.getInstance().encryptAESCBCNoPadding(keyBytes, ivBytes, plainBytes);
            if (encryptedBytes != null) {
                encryptedHex = UniBleHelper.getInstance().bytesToHexString(encryptedBytes);
            }
        }
        TUNIResultUtil.success(success, encryptedHex);
    }

    /**
     * Activates the device's extension module by activeType. Type 0 runs a multi-mode Wi-Fi enable
     * with the caller's ssid and password and a 60000 ms timeout through the activator plugin.
     * Type 1 asks the BLE manager to activate with no extra data, and type 2 does the same with a
     * map carrying ssid and pwd.
     */
    @Override
    public void activeDeviceExtendModule(@NonNull final ActiveDeviceExtendModuleParams params, final ITUNIChannelCallback<ThingPluginResult> success, final ITUNIChannelCallback<ThingPluginResult> fail) {

        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        if (null == params.activeType) {
            TUNIResultUtil.error(fail,  TUNIPluginError.INCORRECT_PARAM, "activeType is null");
            return;
        }
        // Shared by cases 1 and 2; case 0 uses its own listener because the activator reports a
        // DeviceBean on success and an int code on failure.
        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        };
        switch (params.activeType) {
            case 0: {
                MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
                multiModeActivatorBean.devId = params.deviceId;
                multiModeActivatorBean.ssid = params.ssid;
                multiModeActivatorBean.pwd = params.password;
                multiModeActivatorBean.timeout = 60000L;

                IThingDeviceActivatorPlugin iThingDeviceActivatorPlugin = PluginManager.service(IThingDeviceActivatorPlugin.class);

                if (iThingDeviceActivatorPlugin == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
                    return;
                }

                iThingDeviceActivatorPlugin.getActivator().newMultiModeActivator().startWifiEnable(multiModeActivatorBean, new IMultiModeActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean deviceBean) {
                        TUNIResultUtil.success(success);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Object handle) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, String.valueOf(errorCode), errorMsg);
                    }
                });
                break;
            }

            case 1:
                mThingBleManager.activeExtenModuleByBLEActived(params.deviceId, iResultCallback);
                break;
            case 2: {
                // The map keys are "ssid" and "pwd"; the caller's password field is sent under
                // "pwd".
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("ssid", params.ssid);
                params2.put("pwd", params.password);
                mThingBleManager.activeExtenModuleByBLEActived(params.deviceId, params2, iResultCallback);
                break;
            }

        }

    }

    /**
     * Logs the device id, src and actId and forwards them to the BLE manager for recording.
     * Success is reported even when the BLE plugin is missing and nothing was recorded.
     */
    @Override
    public void recordBleConnectEvent(@NonNull RecordBleConnectEventParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingBlePlugin thingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if (thingBlePlugin != null) {
            IThingBleManager bleManager = thingBlePlugin.getThingBleManager();
            L.i("thingble_TUNIBluetoothManager", "recordBleConnectEvent: " + params.deviceId + " " + params.src + " " + params.actId);
            bleManager.recordBleConnectEvent(params.deviceId, params.src, params.actId);
        }
        TUNIResultUtil.success(success);
    }

    /**
     * Switches the proxy state of a mesh node: the cached DeviceBean and isOpen go to the node's
     * mesh control, and the result follows its callback. The control is cast to ISigMeshControl
     * and used through IMeshStateControl.
     */
    @Override
    public void updateMeshProxyState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin api = PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (blueMeshPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        IMeshStateControl meshControl = (ISigMeshControl) blueMeshPlugin.getMeshControl(params.deviceId);
        if (meshControl == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingMeshManager is null");
            return;
        }
        meshControl.switchProxyState(deviceBean, params.isOpen, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    /**
     * Same flow as updateMeshProxyState, but calls switchRelayState, so only the node's relay
     * state is changed.
     */
    @Override
    public void updateMeshRelayState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin api = PluginManager.service(IThingDevicePlugin.class);
        if (api == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = api.getDevListCacheManager().getDev(params.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (blueMeshPlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        IMeshStateControl meshControl = (ISigMeshControl) blueMeshPlugin.getMeshControl(params.deviceId);
        if (meshControl == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "ThingBlueMeshPlugin is null");
            return;
        }
        meshControl.switchRelayState(deviceBean, params.isOpen, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }
}
