package com.calverex.smart.activator.device.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity;
import com.calverex.smart.activator.device.guide.ui.activity.AssistGuideActivity;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceMobileScanConfigActivity;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity;
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity;
import com.calverex.smart.activator.device.guide.ui.activity.WifiAccessoryActivity;
import com.calverex.smart.activator.device.guide.ui.activity.ZigbeeInstallCodeGuideActivity;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.List;

/**
 * Device Guide
 */
@ThingRouter({"activator_device_guide", "scan_zigbee_install_code_active",
        "assist_guide_page","replace_pid_multi_mode_activate_scan"}
)
public class ActivatorDeviceGuideApp extends ModuleApp {
    // Time of the last recorded launch in milliseconds since the epoch.
    private long lastLaunchTime;

    @Override
    public void route(Context context, String uri, Bundle extras, int requestCode) {
        // Without a context no page can be started.
        if (context == null) {
            return;
        }
        // Calls arriving within 500 ms of the last recorded launch are dropped to avoid opening a
        // page twice.
        if (System.currentTimeMillis() - lastLaunchTime <= 500) {
            L.w("thingActivator_", "start is too quick!!! <500 ");
            return;
        }
        if ("scan_zigbee_install_code_active".equals(uri)) {
            // The launch time is recorded here before starting the install code guide.
            lastLaunchTime = System.currentTimeMillis();
            /**
             * 参数含义
             * gatewayId: 网关id
             * source: 设备来源
             * installCode: 安装码
             * zigbeeMac: 子设备的macAddress
             * pid: 子设备的pid
             * isAdd: 固定为false
             */
            ZigbeeInstallCodeGuideActivity.actionStart(context,
                    extras.getString("gateway_id"),
                    extras.getString("source"),
                    extras.getString("extra_install_code"),
                    extras.getString("extra_mac_address"),
                    extras.getString("extra_pid")
                    ,false);
        } else if ("assist_guide_page".equals(uri)) {

            //辅助引导页
            /**
             * firstTitleTag 第一项标题的tag
             * preBtnText 上一步的按钮文字
             * nextBtnText 下一步的按钮文字
             * confirmBtnText 确认按钮文字
             * (java.io.Serializable)guideList 传入引导数据
             * Int, requestCode 回传监听
             */
            AssistGuideActivity.Companion.openPage((Activity)context,
                    extras.getString("first_title_tag"),
                    extras.getString("pre_btn_text"),
                    extras.getString("next_btn_text"),
                    extras.getString("confirm_btn_text"),
                    (List)extras.getSerializable("guide_list"),
                    extras.getInt("request_code"));
        } else if ("replace_pid_multi_mode_activate_scan".equals(uri)) {
            //替换pid
            DeviceMobileScanConfigActivity.actionStart(context, ConfigModeEnum.REPLACE_PID_MULTI_MODE.getType(), 0, true);
        } else {
            CategoryLevelThirdBean detail = (CategoryLevelThirdBean) extras.getSerializable("level_third_detail");
            if (detail != null) {
                // The category is stored on the shared activator context only when present;
                // otherwise the earlier value stays.
                ActivatorContext.INSTANCE.setTargetActivatorCategory(detail);
            }
            int configMode = extras.getInt("config_mode");
            int linkMode = configMode;
            // A missing or zero config_mode (getInt returns 0) or a BLE_NFC mode is replaced by
            // the first link mode listed in the category detail, but only when a detail was
            // passed.
            if ((configMode <= 0 || configMode == ConfigModeEnum.BLE_NFC.getType()) && null != detail) {
                linkMode = (Integer) detail.getLinkModeTypes().get(0);
            }
            String configUuid = extras.getString("config_uuid");
            String configMac = extras.getString("config_mac");
            String apSecurityConfig = extras.getString("config_ap_security_config");
            String configSSID = extras.getString("config_ssid");
            String configPass = extras.getString("config_pass");
            String configToken = extras.getString("config_token");
            String configGwid = extras.getString("config_gwid");
            String sourceFrom = extras.getString("extra_source_from");

            ThingPidGuideInfoBean thingPidGuideInfoBean = (ThingPidGuideInfoBean) extras.getSerializable("guide_Info_bean");

            // getFromType can yield null for an unknown type; null matches none of the branches
            // below and ends in the final else branch.
            ConfigModeEnum currentLinkMode = ConfigModeEnum.getFromType(linkMode);
            boolean isUpdatedTag = false;
            // With no known link mode, isUpdatedTag stays false, so the newer guide data is never
            // consulted.
            if(null != currentLinkMode){
                isUpdatedTag = ResetDataRepo.Companion.dataProvider().isScanActiveShowNewGuideData(currentLinkMode.getType());
            }

            ThingActivatorLogKt.logi("isUpdatedTag = " + isUpdatedTag + ",currentLinkMode = "+ currentLinkMode,"ActivatorDeviceGuideApp");
            // For NB, GPRS and BT_QRCODE the newer guide data takes priority over any passed UUID.
            if (currentLinkMode == ConfigModeEnum.NB || currentLinkMode == ConfigModeEnum.GPRS || currentLinkMode == ConfigModeEnum.BT_QRCODE) {
                if(isUpdatedTag){
                    ActivatorResetActivity.Companion.actionStart(context, linkMode, configGwid, "", thingPidGuideInfoBean, "", 0, false);
                    return;
                }

                if (!TextUtils.isEmpty(configUuid)) {
                    DeviceQRCodeConfigActivity.actionStart(context, linkMode, configUuid, configMac, 0, false);
                } else {
                    DeviceMobileScanConfigActivity.actionStart(context, linkMode, 0, false);
                }
            } else if (currentLinkMode == ConfigModeEnum.QRCODE) {
                // A QR code device with a known UUID skips the reset guide and goes straight to
                // configuration.
                if (!TextUtils.isEmpty(configUuid)) {
                    DeviceQRCodeConfigActivity.actionStart(context, linkMode, configUuid, configMac, 0, false);
                } else {
                    ActivatorResetActivity.Companion.actionStart(context, linkMode, configGwid, "",thingPidGuideInfoBean,"", 0, false);
                }

            } else if (currentLinkMode == ConfigModeEnum.WA) {
                WifiAccessoryActivity.Companion.actionStart(context, linkMode);
            } else {
                // The presence of an AP security config alone selects the hotspot connection flow.
                if (apSecurityConfig != null)
                    HotspotConnectActivity.Companion.actionStart(context, configSSID, configPass, configToken, configUuid, apSecurityConfig, linkMode, 0, true, null);
                else
                    ActivatorResetActivity.Companion.actionStart(context, linkMode, configGwid, configMode == ConfigModeEnum.BLE_NFC.getType() ? configUuid : "", thingPidGuideInfoBean,sourceFrom, 0, false);
            }
        }
    }
}
