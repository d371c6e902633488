/*
 * Handles broadcasts from a notification cancel action and from a BLE scan that delivers its
 * results through an intent. A cancel action closes the current notification. Any other intent is
 * handled only on API 26 and up. There, each scan result's manufacturer data for id 0x4C is turned
 * into a UUID and passed to dealNearUnlock. dealNearUnlock maps the UUID to a local device id, may
 * remove that device's scan filter, and enqueues a find-device job, guarded by a per-device
 * dealing flag kept in LockGeoFenceUtil.
 */
package com.calverex.smart.nearunlock.receiver

import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.nearunlock.beacon.BeaconCapacityManagement
import com.calverex.smart.nearunlock.manager.FindNotifyInstance
import com.calverex.smart.nearunlock.service.BleNearUnlockService
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil
import com.calverex.smart.nearunlock.util.ScanFilterUtil
import com.calverex.smart.nearunlock.util.SettingValues

class BleUnLockIBeaconScanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        L.d(TAG, intent?.toString() ?: "intent = null")
        if (intent != null && TextUtils.equals(intent.action, ACTION_CANCEL_NOTIFY)) {
            //取消通知
            FindNotifyInstance.getInstance().closeNotify()
            return
        }
        L.e(TAG, "receiver beacon")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // A missing error-code extra gives -1, which is taken as success. A null intent gives
            // null here, so nothing below runs.
            val errCode = intent?.getIntExtra(
                "android.bluetooth.le.extra.ERROR_CODE",
                -1
            )
            if (errCode == -1) {
                // A missing or empty list is skipped. Each entry, null ones included, is handled
                // separately, so several results in one batch can map to the same device.
                val list = intent!!.getSerializableExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT")
                as List<ScanResult?>?
                if (list != null && list.isNotEmpty()) {
                    for (r in list) {
                        LogUtils.appendDebug(StringBuilder("scanRecord info: "), r?.scanRecord?.toString(), TAG)

                        // Apple manufacturer id (0x4C) carries the iBeacon payload
                        val bytes = r?.scanRecord?.getManufacturerSpecificData(0x4C)
                        // Results with no data for this manufacturer id produce no UUID and are
                        // skipped.
                        bytes?.let {
                            val deviceLocalUuid = ScanFilterUtil.manufacturerDataToUuid(it)
                            dealNearUnlock(context = context, uuid = deviceLocalUuid)
                        }
                    }
                }
            }
        }
    }

    private fun dealNearUnlock(context: Context, uuid: String?) {
        CommonUtils.logDebugConcat("dealNearUnlock. uuid: ", uuid, TAG)
        // A null or blank UUID stops here, before any device lookup.
        if (uuid.isNullOrBlank()) {
            LogUtils.logErrorPair("illegal uuid: ", uuid, TAG)
            return
        }

        // ibeacon广播出现表示进入围栏
        val localDevId = LockGeoFenceUtil.getLocalDevId(uuid)
        // An empty lookup means no local device id is stored for this UUID. The beacon scan is
        // then restarted through BeaconCapacityManagement instead of handling the sighting.
        if (TextUtils.isEmpty(localDevId)) {
            L.e(TAG,"not found device1, because not enter geofence, unbelievable. maybe user clear the data.")
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                BeaconCapacityManagement.getInstance().rescan(context.applicationContext)
            }
            return
        }
        val settings = SettingValues.newInstance(localDevId!!)
        // When opening is no longer allowed, the device's scan filter is removed through
        // BeaconCapacityManagement, and handling goes on to the dealing-status check below.
        if (!settings.isDoorAllowedOpen()) {
            //门已经开了一次
            L.e(TAG, "door has open once.")
            if (Build.VERSION.SDK_INT >= 26) {
                BeaconCapacityManagement.getInstance()
                    .removeScanFilterLogic(context.applicationContext, localDevId)
            }
        }
        if (LockGeoFenceUtil.isDevNearUnlockInDealingStatus(localDevId)) {
            L.d(TAG, "device ibeacon is already received, now dealing status.")
            return
        }
        // The flag is set before the job is enqueued. While it stays set, later sightings of the
        // same device, in this batch or a later one, return at the check above.
        LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(localDevId!!, true)
        val findIntent = Intent()
        findIntent.putExtra("devId", localDevId)
        findIntent.putExtra("type", "findDevice")
        // The job reaches BleNearUnlockService with the local device id under "devId" and
        // "findDevice" under "type".
        BleNearUnlockService.enqueueWork(context, findIntent)
    }


    companion object {
        const val ACTION_CANCEL_NOTIFY = "CANCEL_NOTIFY"  //取消通知

        private const val TAG = "Geofence"

    }
}
