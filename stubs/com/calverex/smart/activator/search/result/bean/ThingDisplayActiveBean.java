// Stand-in for the pairing SDK's display bean: one row of the search-result list (a scanned, failed or paired device, or a title).
package com.calverex.smart.activator.search.result.bean;

import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ThingDisplayActiveBean implements Serializable {

    public enum DeviceItemType {
        NORMAL_ITEM_TYPE(0),
        NORMAL_TITLE_ITEM_TYPE(1),
        SUCCESS_TITLE_ITEM_TYPE(2);

        private final int itemType;

        DeviceItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getItemType() {
            return itemType;
        }
    }

    private DeviceItemType deviceItemType = DeviceItemType.NORMAL_ITEM_TYPE;
    private ThingDeviceStateEnum deviceState = ThingDeviceStateEnum.DEVICE_ADD_STATE;
    private ThingActivatorScanDeviceBean scanDeviceBean;
    private ThingDeviceActiveModeEnum selectedActiveModeEnum;
    private SuccessDeviceMoreInfoBean successDeviceMoreInfoBean;
    private String successDevId;
    private String deviceRoomName;
    private String errorCode;
    private String errorMsg;
    private String errorDesc;

    public ThingDisplayActiveBean(DeviceItemType deviceItemType) {
        this.deviceItemType = deviceItemType;
        this.scanDeviceBean = new ThingActivatorScanDeviceBean();
    }

    public ThingDisplayActiveBean(ThingActivatorScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }

    /** A device already paired: the row shows it complete. */
    public ThingDisplayActiveBean(DeviceBean deviceBean) {
        this.scanDeviceBean = scanBean(deviceBean.getDevId(), deviceBean.getName(), deviceBean.getIconUrl());
        this.successDevId = deviceBean.getDevId();
        this.deviceState = ThingDeviceStateEnum.DEVICE_COMPLETE_STATE;
    }

    /** A device whose activation was limited: the row carries the limit's error. */
    public ThingDisplayActiveBean(ThingDeviceActiveLimitBean limitBean) {
        this.scanDeviceBean = scanBean(limitBean.getUniqueId(), limitBean.getName(), limitBean.getIconUrl());
        this.successDevId = limitBean.getId();
        this.errorCode = limitBean.getErrorCode();
        this.errorMsg = limitBean.getErrorMsg();
        this.deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE;
    }

    private static ThingActivatorScanDeviceBean scanBean(String uniqueId, String name, String icon) {
        return new ThingActivatorScanDeviceBean(uniqueId == null ? "" : uniqueId, name, icon,
                new ArrayList<>(), new ArrayList<>(), "", false, false, null, 0, false, null, null);
    }

    public DeviceItemType getDeviceItemType() { return deviceItemType; }
    public void setDeviceItemType(DeviceItemType deviceItemType) { this.deviceItemType = deviceItemType; }
    public ThingDeviceStateEnum getDeviceState() { return deviceState; }
    public void setDeviceState(ThingDeviceStateEnum deviceState) { this.deviceState = deviceState; }
    public ThingActivatorScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }
    public ThingDeviceActiveModeEnum getSelectedActiveModeEnum() { return selectedActiveModeEnum; }
    public void setSelectedActiveModeEnum(ThingDeviceActiveModeEnum mode) { this.selectedActiveModeEnum = mode; }
    public SuccessDeviceMoreInfoBean getSuccessDeviceMoreInfoBean() { return successDeviceMoreInfoBean; }
    public void setSuccessDeviceMoreInfoBean(SuccessDeviceMoreInfoBean bean) { this.successDeviceMoreInfoBean = bean; }
    public String getSuccessDevId() { return successDevId; }
    public void setSuccessDevId(String successDevId) { this.successDevId = successDevId; }
    public String getDeviceRoomName() { return deviceRoomName; }
    public void setDeviceRoomName(String deviceRoomName) { this.deviceRoomName = deviceRoomName; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    /** The failure's description as the pairing kit gave it, shown under the row's failure. */
    public String getErrorDesc() { return errorDesc; }
    public void setErrorDesc(String errorDesc) { this.errorDesc = errorDesc; }

    /** Being paired now (a queued row, DEVICE_PROCESS_STATE, waits to be started). */
    public boolean isActiving() {
        return deviceState == ThingDeviceStateEnum.DEVICE_LOADING_STATE
                || deviceState == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE;
    }

    public boolean isActiveSuccess() {
        return deviceState == ThingDeviceStateEnum.DEVICE_COMPLETE_STATE;
    }

    public boolean isAlreadyActiveSuccess() {
        return isActiveSuccess() && successDevId != null && !successDevId.isEmpty();
    }

    public boolean isFailure() {
        return deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE;
    }

    public boolean isSupport(ThingDeviceActiveModeEnum mode) {
        return scanDeviceBean != null && scanDeviceBean.getSupprotActivatorTypeList().contains(mode);
    }
    private int timeOut;
    private float process;
    private boolean strongBindError;

    /** Seconds the row's activation may take. */
    public int getTimeOut() { return timeOut; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    /** Progress of the row's activation, 0 to 1000. */
    public float getProcess() { return process; }
    public void setProcess(float process) { this.process = process; }
    public boolean isStrongBindError() { return strongBindError; }
    public void setStrongBindError(boolean strongBindError) { this.strongBindError = strongBindError; }

    private String priorBindPid;
    /** The product id the device is bound to instead of its own. */
    public String getPriorBindPid() { return priorBindPid; }
    public void setPriorBindPid(String priorBindPid) { this.priorBindPid = priorBindPid; }

    /** The row's device: its scan id, or for a paired device its device id. */
    public String getUniqueId() {
        return scanDeviceBean == null ? "" : scanDeviceBean.getUniqueId();
    }

    private boolean bleWiredDeviceUseBleWifi;
    private boolean pidBindLast;
    private boolean startDoubleCheck;

    /** The row's device name and icon, as the scan gave them (the edit dialog may rename it). */
    public String getDeviceName() { return scanDeviceBean == null ? null : scanDeviceBean.getName(); }
    public void setDeviceName(String name) { if (scanDeviceBean != null) scanDeviceBean.setName(name); }
    public String getDeviceIcon() { return scanDeviceBean == null ? null : scanDeviceBean.getIcon(); }
    public void setDeviceIcon(String icon) { if (scanDeviceBean != null) scanDeviceBean.setIcon(icon); }
    public void setScanDeviceBean(ThingActivatorScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; }

    /** A wired Bluetooth device the user chose to pair over Wi-Fi instead. */
    public boolean isBleWiredDeviceUseBleWifi() { return bleWiredDeviceUseBleWifi; }
    public void setBleWiredDeviceUseBleWifi(boolean use) { this.bleWiredDeviceUseBleWifi = use; }
    /** For a product-replacing device: its replacement product is bound last. */
    public boolean isPidBindLast() { return pidBindLast; }
    public void setPidBindLast(boolean pidBindLast) { this.pidBindLast = pidBindLast; }
    public boolean isStartDoubleCheck() { return startDoubleCheck; }
    public void setStartDoubleCheck(boolean startDoubleCheck) { this.startDoubleCheck = startDoubleCheck; }
    public boolean getSupportProductReplace() { return scanDeviceBean != null && scanDeviceBean.getSupportProductReplace(); }

    /** A device row not yet started: it shows its add button (a title row is no device). */
    public boolean isAddible() {
        return deviceItemType == DeviceItemType.NORMAL_ITEM_TYPE && deviceState == ThingDeviceStateEnum.DEVICE_ADD_STATE;
    }
    /** Queued by the start effect, or stopped part way (paused, or waiting for a retry): it can be started. */
    public boolean isActivatable() {
        return deviceState == ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                || deviceState == ThingDeviceStateEnum.DEVICE_PAUSE_STATE
                || deviceState == ThingDeviceStateEnum.DEVICE_RETRY_STATE
                || deviceState == ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE;
    }
    public boolean isLoading() { return deviceState == ThingDeviceStateEnum.DEVICE_LOADING_STATE; }
    public boolean isRetryState() {
        return deviceState == ThingDeviceStateEnum.DEVICE_RETRY_STATE
                || deviceState == ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE;
    }

    private boolean supportsAny(ThingDeviceActiveModeEnum... modes) {
        for (ThingDeviceActiveModeEnum mode : modes) {
            if (isSupport(mode)) return true;
        }
        return false;
    }

    /** Pairs with the home Wi-Fi's name and password. */
    public boolean isNeedWifiDevice() {
        return supportsAny(ThingDeviceActiveModeEnum.EZ, ThingDeviceActiveModeEnum.AP, ThingDeviceActiveModeEnum.BLE_WIFI,
                ThingDeviceActiveModeEnum.BLE_WIFI_BATCH, ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
                ThingDeviceActiveModeEnum.MULT_MODE, ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                ThingDeviceActiveModeEnum.WIFI_BATCH, ThingDeviceActiveModeEnum.STATIC_IP_AP);
    }
    /** Bluetooth plus Wi-Fi (plug and play). */
    public boolean isMultiModeDevice() { return isSupport(ThingDeviceActiveModeEnum.MULT_MODE); }
    public boolean isPlugPlay() { return isMultiModeDevice(); }
    /** Paired by the phone itself (its radio or hotspot), one at a time, not through a gateway. */
    public boolean isASyncDevice() {
        return supportsAny(ThingDeviceActiveModeEnum.EZ, ThingDeviceActiveModeEnum.AP, ThingDeviceActiveModeEnum.SINGLE_BLE,
                ThingDeviceActiveModeEnum.MULT_MODE, ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST, ThingDeviceActiveModeEnum.BLE_WIRED, ThingDeviceActiveModeEnum.BLE_CAT1,
                ThingDeviceActiveModeEnum.MATTER, ThingDeviceActiveModeEnum.MATTER_DISCOVERY);
    }
    public boolean isBlueToothTypeDevice() {
        return supportsAny(ThingDeviceActiveModeEnum.SINGLE_BLE, ThingDeviceActiveModeEnum.MULT_BLE, ThingDeviceActiveModeEnum.MULT_MODE,
                ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.BLE_WIFI_BATCH, ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
                ThingDeviceActiveModeEnum.BLE_WIRED, ThingDeviceActiveModeEnum.BLE_CAT1, ThingDeviceActiveModeEnum.SIGMESH_SUB,
                ThingDeviceActiveModeEnum.BEACON);
    }
    /** A Matter device that joins the home over Thread, through a Thread gateway. */
    public boolean isMatterThreadSub() {
        return isMatterDevice() && scanDeviceBean.getMatterDeviceType() == com.calverex.smart.sdk.enums.MatterDeviceTypeEnum.THREAD;
    }
    /** A Thread Matter device found by the Bluetooth scan, which can be reached over Bluetooth too. */
    public boolean isMatterThreadBleDevice() {
        return isMatterThreadSub() && scanDeviceBean.getScanDeviceTypeList().contains(com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType.BLUETOOTH);
    }
    public boolean isMatterDevice() { return supportsAny(ThingDeviceActiveModeEnum.MATTER, ThingDeviceActiveModeEnum.MATTER_DISCOVERY); }
    public boolean isSigMeshSubOrMeshSubOrMeshGW() {
        return supportsAny(ThingDeviceActiveModeEnum.SIGMESH_SUB, ThingDeviceActiveModeEnum.MESH_SUB, ThingDeviceActiveModeEnum.MESH_GW);
    }
}
