/*
 * Implements the network diagnosis service as three entry points and one check. The general
 * toolbox is set up with NetDiagnosisManager.init and then opened, and the device panel check
 * screen is opened for a given device id. The check decides from a device's cached base attributes
 * whether the panel check applies. showNetDiagnosisDialog shows a network error confirm dialog
 * whose confirm action reaches the same toolbox path as gotoNetDiagnosis.
 */
package com.calverex.smart.netdiagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

@ThingService("com.calverex.smart.netdiagnosis.api.NetDiagnosisService")
@Keep
public class NetDiagnosisServiceImpl extends NetDiagnosisService {
    @Override
    public void gotoNetDiagnosis(@NonNull Context context) {
        // Refreshes the toolbox config first, so the screen sees the current MQTT and API hosts.
        NetDiagnosisManager.init();
        Intent intent = new Intent(context, NetDiagnosisActivity.class);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application context; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void gotoPanelNetDiagnosis(@NonNull Context context, String devId) {
        // Passes the device id under the extra key "devId" to the panel check screen; this path
        // does not run NetDiagnosisManager.init.
        Intent intent = new Intent(context, NetworkCheckActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    @Override
    public boolean isSupportDeviceNetworkCheck(String devId) {
        // Returns false on an empty id, a missing device plugin or a device missing from the
        // cache, before it reads any attribute.
        if (TextUtils.isEmpty(devId)) return false;
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) return false;
        DeviceBean bean = thingDevicePlugin.getDevListCacheManager().getDev(devId);
        if (bean == null) return false;
        // Shared devices never get the check, whatever their attribute bits.
        if (bean.isShare) return false; // 如果是分享设备，那么不展示。

        // 设备基础属性中的网络检测能力位
        long mask1 = (1 << 10);
        long baseAttribute = bean.getBaseAttribute();

        if ((baseAttribute & mask1) == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void showNetDiagnosisDialog(@NonNull Context context) {

        // Shows the error dialog with an empty title; only confirming opens the toolbox.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, "", context.getString(R.string.network_error), context.getString(R.string.thing_ez_help),
                context.getString(R.string.thing_alert_confirm), false, new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onConfirm(Object data) {
                        // Goes through gotoNetDiagnosis, so the config is refreshed and the
                        // new-task flag is added when needed.
                        gotoNetDiagnosis(context);
                        return true;
                    }

                    // Returning true from both callbacks means either button press is reported as
                    // handled.
                    @Override
                    public boolean onCancel(Object data) {
                        // do nothing
                        return true;
                    }
                });
    }
}
