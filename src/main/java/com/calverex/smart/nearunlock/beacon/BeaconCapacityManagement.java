/*
 * Keeps one system BLE scan that matches every device LockGeoFenceUtil holds near-unlock info for,
 * with results delivered by PendingIntent to BleUnLockIBeaconScanReceiver. Each public method
 * first lazily builds the shared PendingIntent and ScanSettings. It then rebuilds the filter list
 * from the stored devices, one filter per device id, stops the running scan and starts a new one.
 * The device passed to addScanFilterLogic is only scanned for if LockGeoFenceUtil already holds
 * it, because its id is not added to the filters here. removeScanFilterLogic clears the stored
 * info first, so that device drops out of the rebuilt filters.
 */
package com.calverex.smart.nearunlock.beacon;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.calverex.sdk.blelib.search.BleSearchUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.nearunlock.util.ScanFilterUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Map;

public class BeaconCapacityManagement {

    private static final String TAG = "BeaconCapacityManagement";

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully built instance.
     */
    private static volatile BeaconCapacityManagement sInstance;
    private PendingIntent mScanCallbackIntent;
    private ScanSettings mScanSettings;

    private BeaconCapacityManagement() {

    }

    public static BeaconCapacityManagement getInstance() {
        if (null == sInstance) {
            synchronized (BeaconCapacityManagement.class) {
                if (null == sInstance) {
                    sInstance = new BeaconCapacityManagement();
                }
            }
        }
        return sInstance;
    }

    @RequiresApi
    private void initScanCallbackIntent(Context context) {
        // Built once and reused by every start and stop call, so stopScan always gets the same
        // PendingIntent the scan was started with.
        if (null == mScanCallbackIntent) {
            // From API 31 a PendingIntent must state its mutability; it is left mutable so the
            // system can add the scan results to the broadcast intent.
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                mScanCallbackIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class),
                        PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                mScanCallbackIntent = PendingIntent.getBroadcast(context, 1,
                        new Intent(context, BleUnLockIBeaconScanReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        if (null == mScanSettings) {
            // Low latency, aggressive matching and all-matches callbacks report every matching
            // advertisement quickly rather than only the first or last one.
            ScanSettings.Builder setting = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            mScanSettings = BleSearchUtils.withDefaults(setting)
                    .build();
        }
    }

    /**
     * 注册原生beacon广播监听
     */
    @RequiresApi
    private void registerBeaconListener() {
        L.d(TAG, "registerBeaconListener called.");

        ArrayList<ScanFilter> scanFilterList = new ArrayList<>();
        Map<String, String> geoFenceInfoMap = LockGeoFenceUtil.getAllNearUnlockInfo();
        if (null != geoFenceInfoMap && geoFenceInfoMap.size() > 0) {
            for (String devId : geoFenceInfoMap.keySet()) {
                scanFilterList.add(ScanFilterUtil.getScanFilter(devId));
            }
        }

        // Stopping before starting leaves only one scan, with the current filters, registered;
        // when no device is stored the list is empty and scanning stays stopped.
        ThingHomeSdk.getBleOperator().stopScan(mScanCallbackIntent);
        if (scanFilterList.size() > 0) {
            ThingHomeSdk.getBleOperator().startScan(scanFilterList, mScanSettings, mScanCallbackIntent);
        }
    }

    @RequiresApi
    public void addScanFilterLogic(Context context, @NonNull DeviceBean deviceBean, OnAddScanFilterListener onAddScanFilterListener) {
        initScanCallbackIntent(context);
        String address = deviceBean.getDevId();
        // An empty device id returns after the intent and settings are built, without touching the
        // scan or calling the listener.
        if (TextUtils.isEmpty(address)) {
            return;
        }

        L.e(TAG, "addScanFilterLogic called with devId = " + address + ", uuid = " + deviceBean.uuid
                + ", category = " + deviceBean.getProductBean().getCategory());

        // 当前添加的设备直接启动IBeacon扫描。
        ThingHomeSdk.getBleOperator().stopScan(mScanCallbackIntent);
        // The listener runs after the scan is stopped and before it is restarted with the rebuilt
        // filters.
        if (null != onAddScanFilterListener) {
            onAddScanFilterListener.onScanReady();
        }
        registerBeaconListener();
    }

    @RequiresApi
    public void removeScanFilterLogic(Context context, String addressHex) {
        initScanCallbackIntent(context);
        if (TextUtils.isEmpty(addressHex)) {
            return;
        }
        L.i(TAG, "removeScanFilterLogic called with devId = " + addressHex);
        // The stored info must be cleared before the rebuild, otherwise the removed device would
        // still get a filter.
        LockGeoFenceUtil.clearDevNearUnlockInfo(addressHex);
        registerBeaconListener();
    }

    /**
     * 重新扫描
     * @param context
     */
    @RequiresApi
    public void rescan(Context context) {
        initScanCallbackIntent(context);
        registerBeaconListener();
    }

    public interface OnAddScanFilterListener {
        void onScanReady();
    }
}
