/*
 * Builds the list of rows for the device information screen and reports it through resultSuccess
 * with code SUCCESS_GET_DATA. getData first adds the device ID row and reports at once, then asks
 * a detail manager for the device details. The manager's callback appends detail rows in a fixed
 * order and reports the same list again. All steps write into one shared itemBean list, which
 * getItemData returns directly, and onDestroy releases the detail manager that getData created.
 */
package com.calverex.smart.device.info.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.info.R;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.sdk.ThingDeviceInfoKit;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.device.info.sdk.bean.ConnectAbility;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;
import com.calverex.smart.device.info.utils.DeviceInfoDPUtils;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;


/**
 * 获取device相关信息的业务类
 */
public class DevInfoModel extends BaseModel implements IDevInfoModel {
    private static final String TAG = "DevInfoModel";

    /**
     * Code passed to resultSuccess each time the row list is reported.
     */
    public static final int SUCCESS_GET_DATA = 2;
    public static final int FAILURE_GET_DATA = 1;

    /**
     * Shared row list that every add step appends to in call order, which fixes the display order;
     * nothing here clears it.
     */
    private final ArrayList<IThingItem> itemBean = new ArrayList<>();

    /**
     * Created in getData and kept so that onDestroy can release it; it stays null if getData never
     * ran.
     */
    private IDeviceDetailInfoManager deviceDetailInfoManager;

    public static final String DP_CODE_IPC_SHOW_MAC = "ipc_show_mac";

    public DevInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * 拼接设备连网能力
     *
     * @param connectAbility
     * @param deviceBean
     */
    private void addDeviceConnectAbility(ConnectAbility connectAbility, DeviceBean deviceBean) {
        // Only single BLE devices get this row, and an ability outside the three cases leaves text
        // at zero, so no row is added.
        if (deviceBean != null && deviceBean.isSingleBle()) {
            int text = 0;
            switch (connectAbility) {
                case GATEWAY:
                    text = R.string.thing_device_connect_ability_only_gateway;
                    break;
                case PHONE:
                    text = R.string.thing_device_connect_ability_only_phone;
                    break;
                case PHONE_AND_GATEWAY:
                    text = R.string.thing_device_connect_ability_gateway_and_phone;
                    break;
            }
            if (text > 0) {
                itemBean.add(new BaseDeviceInfo("dev_connect_ability",
                        ThingSdk.getApplication().getString(R.string.thing_device_connect_ability),
                        ThingSdk.getApplication().getString(text)));
            }
        }
    }
    /**
     * 拼接 NB 信号强度详情
     */
    private void addNBSignal(DeviceBean deviceBean, Integer signalStrength) {
        // Requires the capability bit with value 8, an online device and a non-virtual one; a null
        // strength then adds nothing. deviceBean is not null here because handleDeviceDetailInfo
        // checks it before calling.
        if ((deviceBean.getProductBean().getCapability() & 8) == 8
                && deviceBean.isOnline() && !deviceBean.isVirtual()) {
            if (signalStrength != null) {
                String signalInfo = "";
                // For example, -110 gives the strong label, -120 gives the medium label (from -125
                // up to -116), and -130 gives the weak label; the subtitle reads like -120dBm
                // followed by the label in parentheses.
                if (signalStrength >= -115) {
                    signalInfo = "(" + mContext.getString(R.string.thing_signal_strong) + ")";
                } else if (signalStrength >= -125) {
                    signalInfo = "(" + mContext.getString(R.string.thing_signal_medium) + ")";
                } else {
                    signalInfo = "(" + mContext.getString(R.string.thing_signal_weak) + ")";
                }
                signalInfo = signalStrength + "dBm" + signalInfo;

                // Uses the same title as the Wi-Fi strength row, so a later addSignal finds this
                // row by title and overwrites its subtitle instead of adding a second row.
                BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo("signal_strength_desc",
                        ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.wifi_signal_strength),
                        signalInfo);
                itemBean.add(baseDeviceInfo);
            }
        }
    }

    /**
     * 拼接在线状态展示
     *
     * @param deviceBean
     */
    private IThingItem addOnlineStatus(DeviceBean deviceBean) {
        // Returns a row only for beacon, single BLE, Blue Mesh or SIG Mesh devices that are not
        // BLE mesh Wi-Fi; in every other case it returns null, which the caller treats as no row.
        if (deviceBean != null && !deviceBean.isBleMeshWifi()) {
            if (deviceBean.isBeacon() || deviceBean.isSingleBle() ||
                    deviceBean.isBlueMesh() || deviceBean.isSigMesh()) {
                boolean isBeacon = deviceBean.isBeacon();
                // A device with attribute bit 0x1000 set counts as a polling device, and a polling
                // beacon gets no row (see the check below).
                boolean isPollingDevice = ((deviceBean.getAttribute() & 0x1000) > 0);
                String statusStr = "";
                if (deviceBean.isOnline()) {
                    // The device counts as locally online if any of the BLE, SIG mesh or mesh
                    // channels reports online, or if the device itself is locally online.
                    boolean isLocalOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE) ||
                            deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH) ||
                            deviceBean.getCommunicationOnline(CommunicationEnum.THING_MESH) ||
                            deviceBean.isLocalOnline();
                    boolean isCloudOnline;
                    if (deviceBean.isBlueMesh()) {
                        isCloudOnline = deviceBean.isCloudOnline();
                    } else {
                        DeviceBean parentBean = BusinessInjectManager.getInstance().getDeviceCoreCache()
                                .getDeviceBean(deviceBean.getParentId());
                        isCloudOnline = parentBean != null && parentBean.isOnline() && deviceBean.isCloudOnline();
                    }
                    // A single BLE device that is reachable locally is shown as local only, even
                    // if its cloud flag is set.
                    if (deviceBean.isSingleBle() && isLocalOnline) {
                        isCloudOnline = false;
                    }
                    // Beacons use their own labels for the three online cases, while the
                    // not-connected label is shared.
                    if (isLocalOnline && isCloudOnline) {
                        statusStr = ThingSdk.getApplication().getString(isBeacon ?
                                R.string.thing_beacon_status_local_cloud_online :
                                R.string.panel_mesh_ble_status_local_cloud_online);
                    } else if (isLocalOnline) {
                        statusStr = ThingSdk.getApplication().getString(isBeacon ?
                                R.string.thing_beacon_status_local_online :
                                com.calverex.smart.base.R.string.thing_mesh_ble_status_local_online);
                    } else if (isCloudOnline) {
                        statusStr = ThingSdk.getApplication().getString(isBeacon ?
                                R.string.thing_beacon_status_cloud_online :
                                com.calverex.smart.base.R.string.thing_mesh_ble_status_cloud_online);
                    } else {
                        statusStr = ThingSdk.getApplication().getString(R.string.thing_device_list_ble_not_connected);
                    }
                } else {
                    statusStr = ThingSdk.getApplication().getString(R.string.thing_device_list_ble_not_connected);
                }
                // A virtual or polling beacon gets no row at all, whatever its status.
                if (!(isBeacon && (deviceBean.isVirtual() || isPollingDevice))) {
                    if (!TextUtils.isEmpty(statusStr)) {
                        BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo("dev_is_online",
                                ThingSdk.getApplication().getString(R.string.thing_device_detail_mesh_online),
                                statusStr);
                        return baseDeviceInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 解析设备详情信息
     *
     * @param deviceId
     * @param deviceDetailInfo
     */
    private void handleDeviceDetailInfo(String deviceId, DeviceDetailInfo deviceDetailInfo) {
        // If either the detail info or the cached device is null, no rows are added and no second
        // report is made, so the list keeps only the device ID row.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        if (deviceDetailInfo != null && deviceBean != null) {
            // ICCID is skipped for virtual devices.
            if (!deviceBean.isVirtual()) {
                if (deviceDetailInfo.iccid != null)
                    itemBean.add(new BaseDeviceInfo("iccid", "ICCID", deviceDetailInfo.iccid));
            }
            if (deviceDetailInfo.netStrength != null) {
                itemBean.add(new BaseDeviceInfo("wifi_strength",
                        ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_wifi_strength),
                        deviceDetailInfo.netStrength));
            }
            // lanIp is preferred over ip. The row shows the masked address from ipDesensitization
            // and also passes the unmasked one as a fourth argument, and the list gives this
            // target a show button.
            if (!TextUtils.isEmpty(deviceDetailInfo.lanIp)) {
                itemBean.add(new BaseDeviceInfo("ip_address",
                        ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_ip_addr),
                        StringUtils.ipDesensitization(deviceDetailInfo.lanIp), deviceDetailInfo.lanIp));
            } else if (!TextUtils.isEmpty(deviceDetailInfo.ip)) {
                itemBean.add(new BaseDeviceInfo("ip_address",
                        ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_ip_addr),
                        StringUtils.ipDesensitization(deviceDetailInfo.ip), deviceDetailInfo.ip));
            }
            // A non-empty ipc_show_mac data point value takes precedence over the MAC from the
            // details, and either one is enough to add the row.
            String showMac = DeviceInfoDPUtils.getDpByDpCode(DP_CODE_IPC_SHOW_MAC, deviceBean);
            if (!TextUtils.isEmpty(deviceDetailInfo.mac) || !TextUtils.isEmpty(showMac)) {
                itemBean.add(new BaseDeviceInfo("mac_address",
                        ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_mac_addr),
                        TextUtils.isEmpty(showMac) ?deviceDetailInfo.mac:showMac));
            }
            if (deviceDetailInfo.timezone != null) {
                itemBean.add(new BaseDeviceInfo("timezone_id",
                        ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_panel_device_tz),
                        deviceDetailInfo.timezone));
            }
            // Runs before addSignal so that the NB row, if added, is the row that addSignal later
            // updates by title.
            addNBSignal(deviceBean, deviceDetailInfo.rsrp);

            //添加连网能力
            addDeviceConnectAbility(deviceDetailInfo.connectAbility, deviceBean);

            //获取SIG设备或非网关蓝牙的状态
            if (addOnlineStatus(deviceBean) != null) {
                itemBean.add(addOnlineStatus(deviceBean));
            }

            //是否为 Zigbee 设备
            if (deviceDetailInfo.channel != null) {
                Map<String, Object> meta = deviceDetailInfo.meta;
                // Bit 0x1 of setChannelCapability decides whether the channel row gets the revise
                // text as a fourth argument; the value must be an Integer for the cast to succeed.
                if (meta != null && meta.get("setChannelCapability") != null && (((int) meta.get("setChannelCapability")) & 0x1) == 1) {
                    itemBean.add(new BaseDeviceInfo("zig_channel_communication",
                            ThingSdk.getApplication().getString(R.string.thing_device_channels_of_communicationl),
                            deviceDetailInfo.channel,
                            ThingSdk.getApplication().getString(R.string.operation_revise)));
                } else {
                    itemBean.add(new BaseDeviceInfo("zig_channel_communication",
                            ThingSdk.getApplication().getString(R.string.thing_device_channels_of_communicationl),
                            deviceDetailInfo.channel));
                }

            }

            if (deviceDetailInfo.vendorName != null) {
                itemBean.add(new BaseDeviceInfo("is_tripartite_matter", ThingSdk.getApplication().getString(R.string.device_info_vendor_name),
                        deviceDetailInfo.vendorName));
            }

            //添加信号强度
            addSignal(deviceDetailInfo.wifiSignal, deviceBean);

            if (deviceDetailInfo.matterCode != null) {
                itemBean.add(new BaseDeviceInfo("matter_code", ThingSdk.getApplication().getString(R.string.device_info_matter_code),
                        deviceDetailInfo.matterCode));
            }

            // This second report passes the same list object, now extended by the rows above.
            resultSuccess(SUCCESS_GET_DATA, itemBean);
        }
    }

    /**
     * 添加信号强度
     *
     * @param wifiSignal 获取信号强度原数据
     * @param deviceBean
     */
    public void addSignal(final Integer wifiSignal, DeviceBean deviceBean) {
        // A null signal adds nothing.
        if (wifiSignal == null) {
            return;
        }
        String signal = null;
        try {
            // Values from 1 to 98 are shown as a percentage and values of zero or below as dBm; 99
            // and above leave signal null, so the method returns without changes. For example, 60
            // gives 60% and -55 gives -55dBm.
            if (wifiSignal.intValue() < 99 && wifiSignal.intValue() > 0) {
                signal = wifiSignal + "%";
            } else if (wifiSignal.intValue() <= 0) {
                signal = wifiSignal + "dBm";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(signal)) {
            return;
        }
        String name = new String(ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.wifi_signal_strength));
        // If a row already has the Wi-Fi strength title, such as the NB signal row, its subtitle
        // is replaced and no row is added; the first match wins.
        for (int i = 0; i < itemBean.size(); i++) {
            BaseDeviceInfo baseDeviceInfo = null;
            if (itemBean.get(i) instanceof BaseDeviceInfo) {
                baseDeviceInfo = (BaseDeviceInfo) itemBean.get(i);
            }
            if (baseDeviceInfo != null) {
                if (baseDeviceInfo.getTitle().equals(name)) {
                    baseDeviceInfo.setSubTitle(signal);
                    return;
                }
            }

        }
        // A new row is appended only when the list already has rows; in the getData flow it always
        // holds at least the device ID row.
        if (itemBean.size() > 0) {
            // If capability bit 20 (Cat.1) or bit 0x01 is set, the row uses target
            // "signal_strength_desc", which gets an operation button in the list. Otherwise it
            // uses "signal_strength", which has no button.
            if (((deviceBean.getProductBean().getCapability() >> 20) & 1) == 1
                    || (deviceBean.getProductBean().getCapability() & 0x01) == 0x01) {
                BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo("signal_strength_desc",
                        ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.wifi_signal_strength),
                        signal);
                itemBean.add(baseDeviceInfo);
            } else {
                BaseDeviceInfo baseDeviceInfo = new BaseDeviceInfo("signal_strength",
                        ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.wifi_signal_strength),
                        signal);
                itemBean.add(baseDeviceInfo);
            }
        }
    }

    @Override
    public void getData(String devId) {
        // The device ID row is reported before the detail request, so the list shows it even if
        // details never arrive.
        itemBean.add(new BaseDeviceInfo("virtual_dev_id", ThingSdk.getApplication().getString(R.string.virtual_dev_id),
                devId));
        resultSuccess(SUCCESS_GET_DATA, itemBean);
        deviceDetailInfoManager = ThingDeviceInfoKit.getNewDeviceDetailInfoManager();
        // The callback appends to the same itemBean list and reports it again.
        deviceDetailInfoManager.getDeviceDetailInfo(devId,
                deviceDetailInfo -> handleDeviceDetailInfo(devId, deviceDetailInfo));
    }

    @Override
    public ArrayList<IThingItem> getItemData() {
        // Returns the live list rather than a copy, so callers also see rows added later.
        return itemBean;
    }

    @Override
    public void onDestroy() {
        // Covers the case where getData never ran and the manager was never created.
        if (deviceDetailInfoManager != null) {
            deviceDetailInfoManager.onDestroy();
        }
    }
}
