/*
 * Keeps an in-memory copy of the device's backup networks and of its current network, changes that
 * copy as the user edits and sends all of it on save. getStandbyNetData fills backupList from the
 * manager. getCurrentNetData turns a current network with network 0 into a BackupWifiBean and
 * passes it to setCurrentNet. removeBackupWifi and addBackupWifi change the list and redraw the
 * view. removeBackupWifi turns a row position back into a list index with the same one-row offset
 * that a set currentNet brings, so currentNet and the view must be kept in step. Nothing is sent
 * until saveBackupList, which closes the page when the upload succeeds.
 */
package com.calverex.smart.device.net.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.SHA256Util;
import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.view.AddWifiDialog;
import com.calverex.smart.device.net.ui.view.IStandbyNetView;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the backup network list of the device the page was opened for (its id under "devId"):
 * reads it, adds and removes rows in memory, and uploads the edited list on save.
 */
public class StandbyNetPresenter extends DeviceNetPresenter<IStandbyNetView> {
    /**
     * The list that save uploads; only this presenter's methods change it, and the view gets this
     * same list object on every redraw.
     */
    private final List<BackupWifiBean> backupList = new ArrayList<>();
    private BackupWifiBean currentNet;

    public StandbyNetPresenter(Context context, IStandbyNetView view, Intent intent) {
        super(context, view, intent);
    }

    /** An offline (or unknown) device gets the offline dialog. */
    public void getDeviceNetInfo() {
        showOfflineDialogIfOffline();
    }

    public void getStandbyNetData() {
        deviceNetSetManager.getDeviceBackupWiFiList(new IThingDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo result) {
                // Cleared before it is filled, so a reload drops any unsaved additions and
                // removals.
                backupList.clear();
                if (result != null && result.backupList != null) {
                    backupList.addAll(result.backupList);
                }
                if (view != null) {
                    view.refreshRecyclerView(backupList);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                toast(errorMessage);
            }
        });
    }

    /** The device's current network, shown above the backups when the device is on Wi-Fi. */
    public void getCurrentNetData() {
        deviceNetSetManager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                // A null result, any network value other than 0 or a closed page leaves currentNet
                // unset. No current row is then shown, and added names are checked against the
                // backups only.
                if (result == null || result.network != 0 || view == null) {
                    return;
                }
                BackupWifiBean bean = new BackupWifiBean();
                bean.ssid = result.ssid;
                bean.hash = result.hash;
                setCurrentNet(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                toast(errorMessage);
            }
        });
    }

    /** Keeps the row layout in step with the page: the current network takes row 0. */
    public void setCurrentNet(BackupWifiBean bean) {
        currentNet = bean;
        // view is called here with no null check, which is why the callback above checks view
        // before calling this method.
        view.setCurrentNet(bean);
    }

    /** Removes the backup shown at this adapter position (the current network's row is not one). */
    public void removeBackupWifi(int position) {
        // Example: with a current network set, position 2 gives index 1, while position 0 gives -1
        // and is ignored, as is any position past the end of the list.
        int index = position - (currentNet == null ? 0 : 1);
        if (index < 0 || index >= backupList.size()) {
            return;
        }
        backupList.remove(index);
        view.refreshRecyclerView(backupList);
    }

    public void addNet() {
        AddWifiDialog dialog = new AddWifiDialog(context, context.getString(R.string.thing_net_pool_add));
        dialog.setClickAddWifiDialogListener((ssid, pwd) -> {
            // The dialog closes only when the network was added; when a name is refused it stays
            // open and the toast explains why.
            if (addBackupWifi(ssid, pwd)) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Adds a network unless it is the device's current one or already a backup; tells why not. */
    public boolean addBackupWifi(String ssid, String pwd) {
        // Names are compared by ssid alone, so the same name with a different password is still
        // refused.
        if (currentNet != null && TextUtils.equals(currentNet.ssid, ssid)) {
            toast(context.getString(R.string.thing_net_pool_add_wifi_equal_to_current_tip));
            return false;
        }
        for (BackupWifiBean bean : backupList) {
            if (TextUtils.equals(bean.ssid, ssid)) {
                toast(context.getString(R.string.thing_net_pool_add_wifi_equal_to_standby_tip));
                return false;
            }
        }
        DeviceBean device = ThingOSDevice.getDeviceBean(devId);
        String localKey = device == null || device.getLocalKey() == null ? "" : device.getLocalKey();
        BackupWifiBean bean = new BackupWifiBean();
        bean.ssid = ssid;
        bean.passwd = pwd;
        // The hash covers the key, ssid and password joined in that order, so a change to any one
        // of them gives a different hash.
        bean.hash = SHA256Util.getBase64Hash(localKey + ssid + pwd);
        backupList.add(bean);
        view.refreshRecyclerView(backupList);
        return true;
    }

    public void saveBackupList() {
        deviceNetSetManager.updateDeviceBackupWiFiList(backupList, new IThingDataCallback<BackupWifiResultBean>() {
            @Override
            public void onSuccess(BackupWifiResultBean result) {
                toast(context.getString(R.string.thing_net_pool_upload_standby_success_tip));
                // Only an Activity context can be finished; with any other context, the user just
                // gets the toast.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                toast(context.getString(R.string.thing_net_pool_upload_standby_fail_toast));
            }
        });
    }
}
