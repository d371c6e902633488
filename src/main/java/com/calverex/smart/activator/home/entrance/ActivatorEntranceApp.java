/*
 * Handles router paths for device pairing entry points. A path found in activityMap opens that
 * Activity directly. Otherwise a fixed set of path names either opens the pairing home screen or
 * hands values read from the bundle to ThingConfigManagerImpl. The Wi-Fi helper is initialised on
 * every routed call before dispatch. A global clear event marks the category search cache for
 * clearing.
 */
package com.calverex.smart.activator.home.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.home.entrance.search.cache.CategoryMemorySearchManager;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

import app.matter.tlv.TlvUtils;

/**
 * 配网入口的路由
 */
@ThingRouter({"config_device", "config_device_home", "scan_dev_config", "device_scan_add", "scan_add_virtual_device", "scan_gprs_dev_config", "scan_parse_qrcode_device_bind", "device_gw_sub_config", "device_offline_reconnect", "device_net_conn_multi_ver"})
public class ActivatorEntranceApp extends ModuleApp {


    // Checked before the switch, so an entry here takes precedence over the named cases below.
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();


    @Override
    public void invokeEvent(String eventName, Bundle values) {
        // Base class handling runs first, and only the global_clear_event name adds the cache
        // mark.
        super.invokeEvent(eventName, values);
        if (TextUtils.equals(eventName, "global_clear_event")) {
            CategoryMemorySearchManager.markClearCache();
        }
    }

    @Override
    public void route(Context context, String pathName, Bundle bundle, int requestCode) {
        // A null context ends routing silently, before Wi-Fi initialisation.
        if (context == null) {
            return;
        }

        Wifi.INSTANCE.init();
        Class<? extends Activity> activityClass = activityMap.get(pathName);

        if (activityClass != null) {
            Intent intent = TlvUtils.createIntent(
                    context,
                    activityClass,
                    bundle
            );
            boolean contextInstanceOfActivity = context instanceof Activity;
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (!contextInstanceOfActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only when the caller is an Activity and requestCode is
            // positive. In every other case requestCode is ignored.
            if (contextInstanceOfActivity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return;
        }
        // Every case reads bundle, so a null bundle throws NullPointerException here, and so does
        // a null pathName in the switch. Unlisted paths do nothing.
        switch (pathName) {
            case "config_device":
            case "config_device_home":
                // getLong gives 0 when roomId is missing, and that 0 is passed on to the home
                // screen.
                Long roomId = bundle.getLong("roomId");
                Intent intent = new Intent(context, ActivatorHomeActivity.class);
                intent.putExtra("roomId", roomId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            case "scan_dev_config":
                String url = bundle.getString("url");
                // Missing bundle strings reach ThingConfigManagerImpl as null, here and in the
                // cases below.
                ThingConfigManagerImpl.getInstance().parseScanResult(context, url);
                break;
            case "device_scan_add":
                String uuid = bundle.getString("uuid");
                String devId = bundle.getString("devId");
                ThingConfigManagerImpl.getInstance().addDevice(context, uuid, devId);
                break;
            case "scan_add_virtual_device":
                ThingConfigManagerImpl.getInstance().addVirtualDev(context, bundle);
                break;
            case "scan_gprs_dev_config":
                String gpsUuid = bundle.getString("uuid");
                ThingConfigManagerImpl.getInstance().notifyGprsConfigUuid(gpsUuid);
                break;
            case "scan_parse_qrcode_device_bind":
                String actionScanName = bundle.getString("action_name");
                String actionScanData = bundle.getString("action_data");
                String actionScanSourceFrom = bundle.getString("source_from");
                ThingConfigManagerImpl.getInstance().parseScannedData(
                        context,
                        actionScanName,
                        actionScanData,
                        actionScanSourceFrom
                );
                break;
            case "device_gw_sub_config":
                String productId = bundle.getString("productId");
                String devid = bundle.getString("devid");
                ThingConfigManagerImpl.getInstance().gotoGatewaySubConfigActivity(context, productId, devid);
                break;
            case "device_offline_reconnect":
                String deviceId = bundle.getString("device_id");
                ThingConfigManagerImpl.getInstance().startDeviceReActiveGuide(context, deviceId);
                break;
            case "device_net_conn_multi_ver":
                String quickConfigUuid = bundle.getString("uuid");
                // Passes the QR code config mode type with the bundle's uuid, and leaves the last
                // two arguments null.
                ThingConfigManagerImpl.getInstance().startQRCodeDeviceBind(context,
                        ConfigModeEnum.QRCODE.getType(),
                        quickConfigUuid,
                        null,
                        null
                );
                break;
        }
    }

}
