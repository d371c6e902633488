/*
 * Bridges device, group, Bluetooth and permission events into the home common logic service for
 * one activity's lifecycle. While started, it registers a string-keyed logic handler for each
 * device and group event, then subscribes a listener, a local Bluetooth broadcast receiver, a
 * permission callback and a device-mapper bridge. Event callbacks package their values into
 * Bundles and call executeBlock on the service under the same keys used at registration. onStop
 * detaches the receiver, listener, callback and mapper bridge in the reverse direction.
 */
package com.calverex.smart.device.list.block

import com.calverex.smart.android.common.utils.L

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.proxy.api.AbsHomeProxyService
import com.calverex.smart.home.proxy.api.PermissionResultCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.block.common.CommonBundleBlock
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.smart.homepage.block.common.CommonLongBlock
import com.calverex.smart.homepage.block.common.CommonStringBlock
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.utils.BLEUtil

class DeviceLogicBlock(private val activity: FragmentActivity) :
  SimpleLifecycleWrapper() {

  private val tag = "DeviceLogicBlock"

  /**
   * Each listener-style member is created lazily and then reused, so onStop unregisters the very
   * instance that onStart registered.
   */
  private val bleReceiver: BleReceiver by lazy { BleReceiver(this) }

  /**
   * Kotlin lazy resolves the service once on first access; if it is null then, it stays null for
   * the life of this block and every call through it is skipped.
   */
  private val service: AbsHomeCommonLogicService? by lazy {
    serviceOf<AbsHomeCommonLogicService>()
  }

  private val deviceMapperListener: DeviceOperationBridge by lazy {
    DeviceOperationBridge(activity)
  }

  private val callback: PermissionCallback by lazy { PermissionCallback(this) }

  private val deviceListener: DeviceListener by lazy { DeviceListener(this) }

  /**
   * These are compared against the integer "state" extra of the Bluetooth broadcast.
   */
  private val ble_open = 12
  private val ble_close = 10

  /**
   * Returns true only when the device supports BLE per ConfigUtil and BLEUtil reports it enabled.
   */
  private fun isBLEEnabled(): Boolean {
    return ConfigUtil.hasSupportBLE(activity) && BLEUtil.checkBLEEnabled(activity)
  }

  private class BleReceiver(private val block: DeviceLogicBlock) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      // A missing intent or extra yields 0, which matches neither ble_open nor ble_close, so no
      // refresh happens.
      val state = intent?.getIntExtra("state", 0) ?: 0
      L.i(block.tag, "bluetooth state change:" + state)
      // The cache is refreshed only when the reported state and the current isBLEEnabled result
      // disagree, e.g. state 12 while isBLEEnabled is false, or state 10 while it is true.
      if (state == block.ble_open) {
        if (!block.isBLEEnabled()) {
          block.updateBleStatus()
        }
      } else {
        if (state == block.ble_close && block.isBLEEnabled()) {
          block.updateBleStatus()
        }
      }
    }

  }

  private class PermissionCallback(private val block: DeviceLogicBlock): PermissionResultCallback {

    override fun onRequestPermissionsResult(
      activity: FragmentActivity,
      requestCode: Int,
      permissions: Array<out String>,
      grantResults: IntArray
    ) {
      // Logs the request code followed by whether any grant results arrived, e.g.
      // "onRequestPermissionsResult110,true".
      L.i("HomeDeviceBlock", StringBuilder("onRequestPermissionsResult")
          .append(requestCode)
          .append(',').append(!(grantResults.size == 0)).toString())
      // An empty result array is dropped before the request code is even checked.
      if (grantResults.size == 0) {
        return
      }
      // Only request code 110 is forwarded; results for other requests are ignored here.
      if (requestCode != 110) {
        return
      }
      // Only the request code is forwarded; the permissions and grant results themselves are not
      // passed on.
      val param = Bundle().apply { putInt("requestCode", requestCode) }
      block.service?.executeBlock("ble_and_location_permission_result", param)
    }
  }

  private class DeviceListener(private val block: DeviceLogicBlock): OnDeviceServiceListener {
    /**
     * Each forwarding callback uses a key that onStart registers with a matching Common*Block, so
     * the key strings must stay in sync between the two places.
     */
    override fun onDeviceNameChanged(devId: String?, newName: String?) {
      log(block.tag, "onDeviceNameChanged => $devId,$newName")
      block.service?.executeBlock(
        "home_device_name_change",
        Bundle().apply { putString("id", devId); putString("name", newName) }
      )
    }

    override fun onDeviceRemoved(devId: String?) {
      log(block.tag, "onDeviceRemoved => $devId")
      block.service?.executeBlock("home_device_remove", Bundle().apply { putString("id", devId) })
    }

    override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
      log(block.tag, "onDevicesAdd")
      // The added ids are not forwarded; the handler receives a null Bundle.
      block.service?.executeBlock("home_device_add", null)
    }

    override fun onGroupAdd(groupId: Long) {
      log(block.tag, "onGroupAdd => $groupId")
      val param = Bundle()
      param.putLong("id", groupId)
      block.service?.executeBlock("home_group_add", param)
    }

    override fun onGroupDissolved(groupId: Long) {
      log(block.tag, "onGroupDissolved => $groupId")
      // Looks the service up anew on each call instead of using the cached lazy field, so it can
      // still reach the service if that field resolved to null.
      serviceOf<AbsHomeCommonLogicService>()?.let {
        val param = Bundle()
        param.putLong("id", groupId)
        it.executeBlock("home_group_dissolved", param)
      }
    }

    override fun onGroupNameChanged(groupId: Long, newName: String?) {
      log(block.tag, "onGroupNameChanged => $groupId,$newName")
      val param = Bundle()
      param.putLong("id", groupId)
      param.putString("name", newName)
      block.service?.executeBlock("home_group_name_change", param)
    }

    /**
     * The three share-related callbacks only log and trigger no logic.
     */
    override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
      log(block.tag, "onShareDeviceChanged")
    }

    override fun onShareFamilyRemoved() {
      log(block.tag, "onShareFamilyRemoved")
    }

    override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
      log(block.tag, "onShareGroupChanged")
    }

  }

  /**
   * Registers the event handlers first, so that later executeBlock calls under these keys have a
   * registered logic block for the current owner.
   */
  override fun onStart(owner: LifecycleOwner) {
    log(tag, "onStart")
    service?.let {
      // The handler types follow each event's payload: String for device ids, Long for group ids,
      // Bundle for rename events that carry both an id and a name.
      it.addLogic(CommonIntBlock(owner, "home_device_add"))
      it.addLogic(CommonStringBlock(owner, "home_device_remove", "id"))
      it.addLogic(CommonLongBlock(owner, "home_group_add", "id"))
      it.addLogic(CommonLongBlock(owner, "home_group_dissolved", "id"))
      it.addLogic(CommonBundleBlock(owner, "home_device_name_change"))
      it.addLogic(CommonBundleBlock(owner, "home_group_name_change"))
    }
    serviceOf<AbsDeviceDataService>()?.addDeviceMapperListener(deviceMapperListener)

    // Registered with LocalBroadcastManager, so only broadcasts sent through the same in-process
    // manager with this action reach BleReceiver.
    LocalBroadcastManager.getInstance(activity)
      .registerReceiver(bleReceiver, IntentFilter("com.calverex.smart.bluetooth.received"))

    serviceOf<AbsDeviceService>()?.registerDeviceServiceListener(deviceListener)
    serviceOf<AbsHomeProxyService>()?.registerPermissionCallback(callback)
  }

  /**
   * Unregisters the same lazily created instances that onStart registered.
   */
  override fun onStop(owner: LifecycleOwner) {
    LocalBroadcastManager.getInstance(activity).unregisterReceiver(bleReceiver)
    serviceOf<AbsDeviceService>()?.unregisterDeviceServiceListener(deviceListener)
    serviceOf<AbsHomeProxyService>()?.unregisterPermissionCallback(callback)
    serviceOf<AbsDeviceDataService>()?.removeDeviceMapperListener(deviceMapperListener)
    log(tag, "onStop")
  }

  /**
   * Asks the device data service to refresh its cached data; nothing happens if the service or its
   * dataApi is null.
   */
  fun updateBleStatus() {
    serviceOf<AbsDeviceDataService>()?.dataApi?.updateCache()
  }
}
