/*
 * Drives the network list page through IDeviceNetListView. initData asks the manager for the
 * backup list and sets the phone's Wi-Fi name at once. getDeviceNetInfo asks for the device's
 * current Wi-Fi after the offline check it inherits. A switch goes either by a backup's hash or
 * through AddWifiDialog with a typed ssid and password. Both paths share switchCallback, which on
 * success dismisses any dialog, shows a toast and reads the device's network again, so the page
 * shows the network the device ended up on.
 */
package com.calverex.smart.device.net.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.view.AddWifiDialog;
import com.calverex.smart.device.net.ui.view.IDeviceNetListView;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

/**
 * Lists the networks the device (its id under "devId") may move to: its backups, the phone's
 * Wi-Fi and any other typed in, and asks the device to switch.
 */
public class DeviceNetListPresenter extends DeviceNetPresenter<IDeviceNetListView> {
    public DeviceNetListPresenter(Context context, IDeviceNetListView view, Intent intent) {
        super(context, view, intent);
    }

    public void initData() {
        deviceNetSetManager.getDeviceBackupWiFiList(new IThingDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo result) {
                if (view != null) {
                    // A null result passes null to the view rather than an empty list.
                    view.setBackupWifiView(result == null ? null : result.backupList);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                toast(errorMessage);
            }
        });
        // Runs right after the request is sent, without waiting for its callback. view is used
        // here with no null check, so initData must be called while the page is alive.
        view.setPhoneWifiView(Wifi.INSTANCE.getCurrentSsid());
    }

    /** An offline (or unknown) device gets the offline dialog; else its current Wi-Fi is asked for. */
    public void getDeviceNetInfo() {
        if (showOfflineDialogIfOffline()) {
            return;
        }
        deviceNetSetManager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                if (view != null && result != null) {
                    // Only a device on Wi-Fi has a network name to show.
                    view.setDeviceWifiView(result.network == 0 ? result.ssid : "", result.signal);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                toast(errorMessage);
            }
        });
    }

    public void switchToBackupWifi(BackupWifiBean bean) {
        // There is no dialog to update on this path, so switchCallback gets null and only shows a
        // toast and refreshes.
        deviceNetSetManager.switchToBackupWifi(bean.hash, switchCallback(null));
    }

    public void clickOther() {
        showAddWifiDialog();
    }

    /** The dialog fills in the phone's Wi-Fi by itself. */
    public void clickPhoneCurrentNet() {
        showAddWifiDialog();
    }

    private void showAddWifiDialog() {
        AddWifiDialog dialog = new AddWifiDialog(context, context.getString(R.string.thing_net_pool_connect));
        // The dialog stays open and loading until the switch returns: success dismisses it, and
        // failure clears the loading state so the dialog can be used again.
        dialog.setClickAddWifiDialogListener((ssid, pwd) -> {
            dialog.setLoading(true);
            deviceNetSetManager.switchToNewWifi(ssid, pwd, switchCallback(dialog));
        });
        dialog.show();
    }

    private IThingDataCallback<SwitchWifiResultBean> switchCallback(AddWifiDialog dialog) {
        return new IThingDataCallback<SwitchWifiResultBean>() {
            @Override
            public void onSuccess(SwitchWifiResultBean result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                toast(context.getString(R.string.thing_net_pool_swich_net_success_toast));
                // Reads the device's network again, and this call runs the offline check first.
                getDeviceNetInfo();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (dialog != null) {
                    // Only the dialog path has a loading state to undo; the toast shows either
                    // way.
                    dialog.setLoading(false);
                }
                toast(context.getString(R.string.thing_net_pool_swich_net_fail_toast));
            }
        };
    }
}
