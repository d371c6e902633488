/*
 * Starts and stops device discovery scans, with one scan session for each key. Each start* method
 * fills a ThingActivatorScanBuilder with a single ThingActivatorScanType and the inputs that type
 * needs, then passes it to startScan. startScan wraps the builder and callback in a new
 * ThingActivatorScanKey, gets or creates a ScanDeviceManager for that key in a shared concurrent
 * map, starts it and returns the key. The caller must keep that key: stopPartScan stops one type's
 * task inside a running session, and stopScan stops the whole session and drops it from the map.
 */
package com.calverex.smart.activator.core.kit.scan

import android.content.Context

import androidx.annotation.Keep

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.inter.IThingActivatorScanDevice
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ScanType

import java.util.concurrent.ConcurrentHashMap

import unnamed.ScanDeviceManager

/**
 * 设备扫描管理器，负责扫描
 *
 * 1.每次扫描均以 {@link ThingActivatorScanKey} 作为区分  <br />
 * 2.扫描任务以 {@link ThingActivatorScanType} 作为区分  <br />
 */
@Keep
object ThingActivatorScanDeviceManager : IThingActivatorScanDevice {

    private const val TAG = "ThingActivatorScanDeviceManager"

    /**
     * A session stays here from startScan until stopScan removes it. stopPartScan never removes an
     * entry, so a session whose types were all stopped one by one stays in the map until stopScan
     * is called with its key.
     */
    private val mCacheScanMap = ConcurrentHashMap<ThingActivatorScanKey, ScanDeviceManager>()

    /**
     * Get-or-create: a key already in the map reuses its manager, otherwise a new manager is
     * stored first. The stored value is then read back and asserted non-null.
     */
    private fun init(scanKey: ThingActivatorScanKey): ScanDeviceManager {
        if (null == mCacheScanMap[scanKey]) mCacheScanMap[scanKey] = ScanDeviceManager()
        return mCacheScanMap[scanKey]!!
    }

    /**
     * This is the only entry that sets the Bluetooth device-type filter. The ScanType list is
     * passed through unchanged, and the scan type list is fixed to BLUETOOTH alone.
     */
    override fun startBlueToothDeviceSearch(
        millisTimeOut: Long,
        scanTypeList: List<ScanType>,
        thingActivatorScanCallback: ThingActivatorScanCallback,
    ): ThingActivatorScanKey? {
        val scanBuilder: ThingActivatorScanBuilder = ThingActivatorScanBuilder()
            .setBlueScanDeviceTypeList(scanTypeList)
            .setScanTypeList(arrayListOf(ThingActivatorScanType.BLUETOOTH))
            .setMillisTimeOut(millisTimeOut)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * EZ scans carry the Wi-Fi ssid, password and token on the builder. A null pwd is forwarded as
     * it is.
     */
    override fun startEzDeviceSearch(
        context: Context,
        ssid: String,
        pwd: String?,
        token: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.EZ))
            .setContext(context)
            .setMillisTimeOut(millisTimeOut)
            .setSSid(ssid)
            .setPwd(pwd)
            .setToken(token)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    override fun startFreePwdDeviceSearch(
        context: Context,
        devIdList: List<String>?,
        token: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // A null or empty list is rejected before any builder is made, so no key is created and
        // null is returned. startGatewayRouterDeviceSearch has no such check and forwards its list
        // even when it is empty.
        if (devIdList.isNullOrEmpty()) {
            loge("startFreePwdDeviceSearch need devIdList !!!")
            return null
        }
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.FREE_PWD))
            .setContext(context)
            .setMillisTimeOut(millisTimeOut)
            .setToken(token)
            .setFreePwdIdList(devIdList)

        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    override fun startGatewayRouterDeviceSearch(
        context: Context,
        token: String,
        devIdList: List<String>,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.GW_ROUTER))
            .setContext(context)
            .setToken(token)
            .setMillisTimeOut(millisTimeOut)
            .setGwRouterIdList(devIdList)
        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    override fun startGatewaySubDeviceSearch(
        gatewayId: String,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.SUB))
            .setMillisTimeOut(millisTimeOut)
            .setGwId(gatewayId)

        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    override fun startLightningDeviceSearch(
        devIdList: List<String>?,
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // This is the same guard as the free-password search: without device ids the lightning
        // scan is not started and null is returned.
        if (devIdList.isNullOrEmpty()) {
            loge("startLightningDeviceSearch need devIdList !!!")
            return null
        }
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.LIGHTNING))
            .setMillisTimeOut(millisTimeOut)
            .setLightningIdList(devIdList)

        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    /**
     * Local gateway and Matter searches need only a timeout, so no context or token is set on
     * their builders.
     */
    override fun startLocalGatewayDeviceSearch(
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.LOCAL_GATEWAY))
            .setMillisTimeOut(millisTimeOut)

        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    override fun startMatterDeviceSearch(
        millisTimeOut: Long,
        thingActivatorScanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        val scanBuilder = ThingActivatorScanBuilder()
            .setScanTypeList(arrayListOf(ThingActivatorScanType.MATTER))
            .setMillisTimeOut(millisTimeOut)

        return startScan(scanBuilder, thingActivatorScanCallback)
    }

    override fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        scanCallback: ThingActivatorScanCallback
    ): ThingActivatorScanKey? {
        // A null or empty type list means there is nothing to scan, so null is returned and no
        // manager is created. This matters for builders that callers assemble directly. The return
        // inside apply leaves startScan itself.
        scanBuilder.scanTypeList.apply {
            if (isNullOrEmpty()) {
                loge("thingActivatorScanBuilder.scanTypeList", TAG)
                return null
            }
        }

        logi(
            "------------- realStartScan ------------ : " + scanBuilder.scanTypeList,
            TAG
        )

        // Each call makes a new key from this builder and callback. That key both selects the
        // manager and is passed to its startScan. stopPartScan later reads the builder's type list
        // back through the manager's mScanKey.
        val scanKey = ThingActivatorScanKey(scanBuilder, scanCallback)
        init(scanKey).startScan(scanKey)
        return scanKey
    }

    /**
     * 停止指定类型的扫描
     */
    override fun stopPartScan(scanKey: ThingActivatorScanKey?, scanType: ThingActivatorScanType) {
        if (scanKey == null) {
            logd("stopScan failure , scanKey is null !!! ", TAG)
            return
        }
        // An unknown key does nothing, and a session that is not running returns early. A type
        // outside the session's list is only logged, and removal is still attempted.
        // scanTasks.remove returns null when no task is stored for that type, so stop runs only on
        // a task that existed. Example: for a session started with [BLUETOOTH, EZ], stopping EZ
        // removes and stops only the EZ task and leaves the BLUETOOTH entry untouched.
        mCacheScanMap[scanKey]?.apply {
            if (!isRunning()) {
                logi("this scanManager isnot in scanning")
                return
            }
            if (!this.mScanKey.scanBuilder.scanTypeList.contains(scanType)) {
                loge("current scanmanager isnot support this type")
            }
            scanTasks.remove(scanType)?.stop()
        }
    }

    override fun stopScan(scanKey: ThingActivatorScanKey?) {
        if (scanKey == null) {
            logd("stopScan failure , scanKey is null !!! ", TAG)
            return
        }
        // The manager is stopped before its entry is removed. A second stopScan with the same key
        // finds no entry and only logs a warning.
        val scanManager = mCacheScanMap[scanKey]
        if (scanManager == null) {
            logw("remove failure,dont has this scankey!")
            return
        }
        scanManager.stopScan()
        mCacheScanMap.remove(scanKey)
        logi("remove success !!!," + mCacheScanMap)
    }

}
